/*
 * Holds one tracking step as Gson reads it: the step text, which reads as an empty string when
 * missing, and its start time as a Date.
 */
package cn.jalmetia.wsb.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One tracking step of a shipment.
 */
public class Process {

    @SerializedName("context")
    private String context;
    @SerializedName("begin_at")
    private Date beginAt;

    public String getContext() {
        return context == null ? "" : context;
    }

    public Date getBeginAt() {
        return beginAt;
    }
}
