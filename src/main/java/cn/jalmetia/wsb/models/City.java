/*
 * Carries a city's code and name, filled by Gson from the region file and rebuilt from a Parcel
 * through CREATOR. writeToParcel and the private Parcel constructor must handle the fields in the
 * same order, code then name, or the two swap on the way back.
 */
package cn.jalmetia.wsb.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 城市 of an address: its region code and name. Passed inside Address as a Parcelable.
 */
public class City implements Parcelable {

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        // A null name comes back as an empty string so list labels never show null; getCode can
        // still return null.
        return name == null ? "" : name;
    }

    public City() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    private City(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }
}
