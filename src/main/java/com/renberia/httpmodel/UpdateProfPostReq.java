/*
 * Request body for editing a profile that holds the user id, first and last name and address, all
 * as strings inside a nested data object set through setData.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class UpdateProfPostReq {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, made with request.new data(); any field that is not set stays null.
     */
    public class data {
        @FieldName(parameter="user_id")
        private String user_id;
        @FieldName(parameter="first_name")
        private String first_name;
        @FieldName(parameter="last_name")
        private String last_name;
        @FieldName(parameter="address")
        private String address;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
