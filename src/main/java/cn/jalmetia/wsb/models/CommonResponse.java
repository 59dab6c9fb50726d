package cn.jalmetia.wsb.models;

import com.google.gson.annotations.SerializedName;

/**
 * Plain answer of requests that return no data: whether the server did it.
 */
public class CommonResponse {

    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
