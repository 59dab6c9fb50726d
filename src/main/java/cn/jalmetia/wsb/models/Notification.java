/*
 * Carries two message counts, system and shops, which Gson maps from JSON keys; the fields are
 * public, so the getters and setters are one way of reaching them.
 */
package cn.jalmetia.wsb.models;

import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("system_message")
    public int systemMessage;

    @SerializedName("shops_message")
    public int shopsMessage;

    public int getSystemMessage() {
        return systemMessage;
    }

    public void setSystemMessage(int systemMessage) {
        this.systemMessage = systemMessage;
    }

    public int getShopsMessage() {
        return shopsMessage;
    }

    public void setShopsMessage(int shopsMessage) {
        this.shopsMessage = shopsMessage;
    }
}
