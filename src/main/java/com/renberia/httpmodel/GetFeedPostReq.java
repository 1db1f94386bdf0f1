/*
 * Request body that holds a user id and a page number, both as strings, inside the nested data
 * object that setData attaches.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class GetFeedPostReq {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        @FieldName(parameter="user_id")
        private String user_id;
        @FieldName(parameter="page_no")
        private String page_no;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setPage_no(String page_no) {
            this.page_no = page_no;
        }
    }
}
