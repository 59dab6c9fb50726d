package cn.jalmetia.wsb.network.exception;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of a failed request: an ErrorEnums code and the server's message.
 */
public class ApiError {

    @SerializedName("error")
    private int error;
    @SerializedName("error_message")
    private String errorMessage;

    public ApiError() {
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
