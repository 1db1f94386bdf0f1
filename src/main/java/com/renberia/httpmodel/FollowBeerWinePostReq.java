/*
 * Request body that pairs the user id with a renberia_id, both sent as strings under data.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class FollowBeerWinePostReq {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        @FieldName(parameter="user_id")
        private String user_id;
        @FieldName(parameter="renberia_id")
        private String renberia_id;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setRenberia_id(String renberia_id) {
            this.renberia_id = renberia_id;
        }
    }
}
