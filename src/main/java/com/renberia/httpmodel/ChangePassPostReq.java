package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class ChangePassPostReq {
    @FieldName(parameter="data")
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        @FieldName(parameter="user_id")
        private String user_id;
        @FieldName(parameter="current_password")
        private String current_password;
        @FieldName(parameter="new_password")
        private String new_password;
        @FieldName(parameter="conform_password")
        private String conform_password;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCurrent_password() {
            return current_password;
        }

        public void setCurrent_password(String current_password) {
            this.current_password = current_password;
        }

        public String getNew_password() {
            return new_password;
        }

        public void setNew_password(String new_password) {
            this.new_password = new_password;
        }

        public String getConform_password() {
            return conform_password;
        }

        public void setConform_password(String conform_password) {
            this.conform_password = conform_password;
        }
    }
}
