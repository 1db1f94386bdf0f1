/*
 * Request body for a global search that carries the user id and the search text in a nested data
 * object set through setData.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class MainsearchPostReq {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        @FieldName(parameter="user_id")
        private String user_id;
        /**
         * The search text is stored as given, without trimming.
         */
        @FieldName(parameter="global_search")
        private String global_search;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setGlobal_search(String global_search) {
            this.global_search = global_search;
        }
    }
}
