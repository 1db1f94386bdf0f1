/*
 * Reply to a sign-in that Gson fills by key name: a success flag and a message at the top, and the
 * user's id, names, email, photo, address and user type inside a nested data object.
 */
package com.renberia.httpmodel;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    /**
     * The success flag is a String, not a boolean, so callers compare its text.
     */
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    /**
     * Gson leaves this field null when the reply has no data key, so check getData() before
     * reading the user fields.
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
        @SerializedName("id")
        private String id;
        @SerializedName("first_name")
        private String first_name;
        @SerializedName("last_name")
        private String last_name;
        @SerializedName("email")
        private String email;
        @SerializedName("profile_photo")
        private String profile_photo;
        @SerializedName("address")
        private String address;
        @SerializedName("user_type")
        private String user_type;

        public String getId() {
            return id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getEmail() {
            return email;
        }

        public String getProfile_photo() {
            return profile_photo;
        }

        public String getAddress() {
            return address;
        }

        public String getUser_type() {
            return user_type;
        }
    }
}
