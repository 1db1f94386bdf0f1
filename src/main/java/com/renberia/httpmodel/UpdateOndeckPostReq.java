/*
 * Request body that carries a user id and a list of renberia ids in a nested data object.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

import java.util.ArrayList;

public class UpdateOndeckPostReq {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        @FieldName(parameter="user_id")
        private String user_id;
        @FieldName(parameter="property_renberia_ids")
        private ArrayList<String> property_renberia_ids;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Keeps the list passed in, not a copy, so later changes to that list show in this
         * request.
         */
        public void setProperty_renberia_ids(ArrayList<String> property_renberia_ids) {
            this.property_renberia_ids = property_renberia_ids;
        }
    }
}
