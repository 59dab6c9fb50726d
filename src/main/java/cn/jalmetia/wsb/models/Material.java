/*
 * Describes one piece of promotional material: an id, a brand, the text and a list of Image
 * objects. Gson fills it from JSON, and it crosses screens as a Parcelable, with its pictures
 * written as a typed list that Image.CREATOR rebuilds.
 */
package cn.jalmetia.wsb.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Goods material: a brand's promotional text and pictures. Passed to its detail screen as a
 * Parcelable.
 */
public class Material implements Parcelable {

    public static final Creator<Material> CREATOR = new Creator<Material>() {
        @Override
        public Material createFromParcel(Parcel source) {
            return new Material(source);
        }

        @Override
        public Material[] newArray(int size) {
            return new Material[size];
        }
    };

    @SerializedName("id")
    private int id;
    @SerializedName("brand")
    private String brand;
    @SerializedName("content")
    private String content;
    @SerializedName("images")
    private ArrayList<Image> images;

    public Material() {
    }

    public int getId() {
        return id;
    }

    public String getBrand() {
        return brand == null ? "" : brand;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    /** Never null, so callers can count the pictures. */
    public ArrayList<Image> getImages() {
        return images == null ? new ArrayList<Image>() : images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.brand);
        dest.writeString(this.content);
        // writeTypedList also accepts a null list, and the constructor's createTypedArrayList
        // reads it back as null, so getImages still has to guard against it.
        dest.writeTypedList(this.images);
    }

    /**
     * Fields are read in the order they were written; changing one side alone breaks the rebuild.
     */
    private Material(Parcel in) {
        this.id = in.readInt();
        this.brand = in.readString();
        this.content = in.readString();
        this.images = in.createTypedArrayList(Image.CREATOR);
    }
}
