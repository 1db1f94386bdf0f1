package com.renberia.baseapi;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every server reply: status is the "success" key ("1" or "0").
 */
public class BaseApiResponse {
    @SerializedName("success")
    private String status;
    @SerializedName("message")
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
