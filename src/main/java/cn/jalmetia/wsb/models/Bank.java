package cn.jalmetia.wsb.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bank a card can be opened at. Its code is what the card forms send as bank_code.
 */
public class Bank implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;

    public String getName() {
        return name == null ? "" : name;
    }

    public String getCode() {
        return code;
    }
}
