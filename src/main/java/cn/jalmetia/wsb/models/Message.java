/*
 * Holds one system message as Gson reads it; the text getters give an empty string for missing
 * values. setState changes the read state on this object only, for example to 0 to mark it read.
 */
package cn.jalmetia.wsb.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A system message. State 0 is read; any other state is unread.
 */
public class Message implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("desc")
    private String desc;
    @SerializedName("state")
    private int state;
    @SerializedName("created_at")
    private String createdAt;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreatedAt() {
        return createdAt == null ? "" : createdAt;
    }
}
