/*
 * Request body that holds a user id, the current latitude and longitude, and a page number, all as
 * strings in a nested data object set through setData.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class GetSpecialPostRequest {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    /**
     * Non-static inner class: build it from an existing request with request.new data(), then fill
     * it and pass it to setData.
     */
    public class data {
        @FieldName(parameter="user_id")
        private String user_id;
        @FieldName(parameter="current_latitude")
        private String current_latitude;
        @FieldName(parameter="current_longitude")
        private String current_longitude;
        @FieldName(parameter="page_no")
        private String page_no;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setCurrent_latitude(String current_latitude) {
            this.current_latitude = current_latitude;
        }

        public void setCurrent_longitude(String current_longitude) {
            this.current_longitude = current_longitude;
        }

        public void setPage_no(String page_no) {
            this.page_no = page_no;
        }
    }
}
