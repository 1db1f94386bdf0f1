/*
 * Request body that carries a user id, a property id and a list of detail ids inside one nested
 * data object, which is attached through setData.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

import java.util.ArrayList;

public class GetDrinkMenuDataPostReq {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        @FieldName(parameter="user_id")
        private String user_id;
        @FieldName(parameter="property_renberia_id")
        private String property_renberia_id;
        @FieldName(parameter="property_renberia_detail_ids")
        private ArrayList<String> property_renberia_detail_ids;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setProperty_renberia_id(String property_renberia_id) {
            this.property_renberia_id = property_renberia_id;
        }

        /**
         * Keeps the caller's list itself, not a copy, so changes made to that list after this call
         * still show in the request.
         */
        public void setProperty_renberia_detail_ids(ArrayList<String> property_renberia_detail_ids) {
            this.property_renberia_detail_ids = property_renberia_detail_ids;
        }
    }
}
