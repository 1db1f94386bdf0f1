/*
 * Request body for creating an account that holds the user type, first and last name, email,
 * password and its confirmation, and latitude and longitude, all as strings inside a nested data
 * object attached via setData.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class RegisterPostRequest {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        @FieldName(parameter="user_type")
        private String user_type;
        @FieldName(parameter="first_name")
        private String first_name;
        @FieldName(parameter="last_name")
        private String last_name;
        @FieldName(parameter="email")
        private String email;
        @FieldName(parameter="password")
        private String password;
        /**
         * The confirmation is sent as its own field, and this class does not compare it with
         * password.
         */
        @FieldName(parameter="conform_password")
        private String conform_password;
        /**
         * Coordinates are strings, so the caller picks the number format before setting them.
         */
        @FieldName(parameter="latitude")
        private String latitude;
        @FieldName(parameter="longitude")
        private String longitude;

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setConform_password(String conform_password) {
            this.conform_password = conform_password;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
