/*
 * Request body for a drink-menu search: data sends a type, the user id and the search text.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class DrinkmenuSearchPost {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        @FieldName(parameter="type")
        private String type;
        @FieldName(parameter="user_id")
        private String user_id;
        /**
         * The text goes under the key "search"; if it is never set it stays null rather than
         * empty.
         */
        @FieldName(parameter="search")
        private String search;

        public void setType(String type) {
            this.type = type;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setSearch(String search) {
            this.search = search;
        }
    }
}
