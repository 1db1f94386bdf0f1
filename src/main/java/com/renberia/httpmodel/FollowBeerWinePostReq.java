package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class FollowBeerWinePostReq {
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
        @FieldName(parameter="renberia_id")
        private String renberia_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getRenberia_id() {
            return renberia_id;
        }

        public void setRenberia_id(String renberia_id) {
            this.renberia_id = renberia_id;
        }
    }
}
