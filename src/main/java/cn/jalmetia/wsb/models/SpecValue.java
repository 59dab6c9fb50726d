package cn.jalmetia.wsb.models;

import com.google.gson.annotations.SerializedName;

/**
 * One value of a spec. Skus name the values they stand for by id.
 */
public class SpecValue {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
