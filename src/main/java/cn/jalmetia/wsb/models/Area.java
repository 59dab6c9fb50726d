/*
 * Carries an area's code and name, filled by Gson from the region file and rebuilt from a Parcel
 * through CREATOR. writeToParcel and the private Parcel constructor must handle the fields in the
 * same order, code then name, or the two swap on the way back.
 */
package cn.jalmetia.wsb.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 区/县 of an address: its region code and name. Passed inside Address as a Parcelable.
 */
public class Area implements Parcelable {

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel source) {
            return new Area(source);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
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

    public Area() {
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

    private Area(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }
}
