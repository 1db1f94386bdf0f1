package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class DrinkmenuSearchPost {
    @FieldName(parameter="data")
    private data data;

    public data getData() {
        return data;
    }

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        @FieldName(parameter="type")
        private String type;
        @FieldName(parameter="user_id")
        private String user_id;
        @FieldName(parameter="search")
        private String search;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }
    }
}
