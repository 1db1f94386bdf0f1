/*
 * Reply to a photo upload that Gson fills: a success flag and a message, plus the stored profile
 * photo value in a nested data object.
 */
package com.renberia.httpmodel;

import com.google.gson.annotations.SerializedName;

public class UploadImgResponse {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply has no data key, so check it before calling getProfile_photo().
     */
    @SerializedName("data")
    private data data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public data getData() {
        return data;
    }

    public class data {
        @SerializedName("profile_photo")
        private String profile_photo;

        public String getProfile_photo() {
            return profile_photo;
        }
    }
}
