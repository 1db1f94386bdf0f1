/*
 * Request body for a password change: data sends the user id with the current password, the new
 * one and the repeated new one, all as strings.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class ChangePassPostReq {
    @FieldName(parameter="data")
    private data data;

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
        /**
         * Sent under the key "conform_password" as spelled; nothing in this class checks that it
         * equals new_password.
         */
        @FieldName(parameter="conform_password")
        private String conform_password;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setCurrent_password(String current_password) {
            this.current_password = current_password;
        }

        public void setNew_password(String new_password) {
            this.new_password = new_password;
        }

        public void setConform_password(String conform_password) {
            this.conform_password = conform_password;
        }
    }
}
