/*
 * Generic reply read by Gson: success and message strings, plus a data object whose only field is
 * a page_content string.
 */
package com.renberia.httpmodel;

import com.google.gson.annotations.SerializedName;

public class CommonSuccessResponse {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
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
        @SerializedName("page_content")
        private String page_content;

        public String getPage_content() {
            return page_content;
        }
    }
}
