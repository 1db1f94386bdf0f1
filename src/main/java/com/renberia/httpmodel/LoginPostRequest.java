/*
 * Request body for sign-in that holds the email, password, device token and device type as strings
 * in a nested data object attached with setData.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class LoginPostRequest {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        @FieldName(parameter="email")
        private String email;
        @FieldName(parameter="password")
        private String password;
        @FieldName(parameter="device_token")
        private String device_token;
        @FieldName(parameter="device_type")
        private String device_type;

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * Stores the password exactly as given; this class neither hashes nor checks it.
         */
        public void setPassword(String password) {
            this.password = password;
        }

        public void setDevice_token(String device_token) {
            this.device_token = device_token;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }
    }
}
