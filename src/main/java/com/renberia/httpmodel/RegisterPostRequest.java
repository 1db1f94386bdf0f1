package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class RegisterPostRequest {
    @FieldName(parameter="data")
    private data data;

    public data getData() {
        return data;
    }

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
        @FieldName(parameter="conform_password")
        private String conform_password;
        @FieldName(parameter="latitude")
        private String latitude;
        @FieldName(parameter="longitude")
        private String longitude;

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getConform_password() {
            return conform_password;
        }

        public void setConform_password(String conform_password) {
            this.conform_password = conform_password;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
