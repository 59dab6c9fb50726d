/*
 * Holds the URLs of one picture at four sizes. Gson fills it from JSON through the serialized
 * names, and it moves between screens through a Parcel. writeToParcel and the private Parcel
 * constructor handle the four strings in the same order, and CREATOR is the entry Android uses to
 * rebuild an instance.
 */
package cn.jalmetia.wsb.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One picture in its sizes; every field is a URL. Passed to the photo viewer as a Parcelable.
 */
public class Image implements Parcelable {

    /**
     * Android looks up this static field to rebuild Image objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @SerializedName("big")
    private String big;
    @SerializedName("medium")
    private String medium;
    @SerializedName("small")
    private String small;
    @SerializedName("thumbnail")
    private String thumbnail;

    public Image() {
    }

    public String getBig() {
        return big;
    }

    public void setBig(String big) {
        this.big = big;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.big);
        dest.writeString(this.medium);
        dest.writeString(this.small);
        dest.writeString(this.thumbnail);
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them; changing one side alone would
     * swap the URLs between sizes.
     */
    private Image(Parcel in) {
        this.big = in.readString();
        this.medium = in.readString();
        this.small = in.readString();
        this.thumbnail = in.readString();
    }
}
