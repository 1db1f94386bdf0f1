/*
 * Request body whose data field carries the user_id and user_property_id strings, each tagged by
 * FieldName with its parameter name.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class GetPlaceDetailPostReq {
    @FieldName(parameter="data")
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    /**
     * Being a non-static inner class, it needs an enclosing GetPlaceDetailPostReq to be
     * constructed, e.g. req.new data(), after which it is passed to req.setData.
     */
    public class data{
        @FieldName(parameter="user_id")
        private String user_id;
        @FieldName(parameter="user_property_id")
        private String user_property_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_property_id() {
            return user_property_id;
        }

        public void setUser_property_id(String user_property_id) {
            this.user_property_id = user_property_id;
        }
    }

}
