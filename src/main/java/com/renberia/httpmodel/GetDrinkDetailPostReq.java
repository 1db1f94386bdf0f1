/*
 * Request body that carries a user id, a detail id and a type inside one nested data object, which
 * is attached with setData.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class GetDrinkDetailPostReq {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so it must be created from an existing request as request.new data()
     * before its setters are called.
     */
    public class data {
        @FieldName(parameter="user_id")
        private String user_id;
        @FieldName(parameter="property_renberia_detail_id")
        private String property_renberia_detail_id;
        @FieldName(parameter="type")
        private String type;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setProperty_renberia_detail_id(String property_renberia_detail_id) {
            this.property_renberia_detail_id = property_renberia_detail_id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
