package cn.jalmetia.wsb.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product spec (colour, size...) and the values it can take; the first value is the default.
 */
public class Spec {

    @SerializedName("name")
    private String name;
    @SerializedName("spec_values")
    private List<SpecValue> specValues;

    public String getName() {
        return name == null ? "" : name;
    }

    public List<SpecValue> getSpecValues() {
        return specValues;
    }
}
