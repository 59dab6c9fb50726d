/*
 * Holds a province's code and name from JSON and travels as a Parcelable; the two strings are
 * written and read in the same order.
 */
package cn.jalmetia.wsb.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 省份 of an address: its region code and name. Passed inside Address as a Parcelable.
 */
public class Province implements Parcelable {

    public static final Creator<Province> CREATOR = new Creator<Province>() {
        @Override
        public Province createFromParcel(Parcel source) {
            return new Province(source);
        }

        @Override
        public Province[] newArray(int size) {
            return new Province[size];
        }
    };

    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;

    /**
     * Unlike the name, the code is returned as stored and is null when the JSON lacks it.
     */
    public String getCode() {
        return code;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public Province() {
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

    /**
     * Reads code before name, matching writeToParcel.
     */
    private Province(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }
}
