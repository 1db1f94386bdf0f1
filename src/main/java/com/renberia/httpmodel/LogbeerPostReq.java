/*
 * Request body that pairs a user id and user property id with a renberia id, and carries
 * availability, a note and a rating, all as strings inside one nested data object.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class LogbeerPostReq {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    public class data {
        @FieldName(parameter="user_id")
        private String user_id;
        @FieldName(parameter="user_property_id")
        private String user_property_id;
        @FieldName(parameter="renberia_id")
        private String renberia_id;
        /**
         * Availability and rating are plain strings, and nothing in this class checks their values
         * or ranges.
         */
        @FieldName(parameter="available")
        private String available;
        @FieldName(parameter="note")
        private String note;
        @FieldName(parameter="rating")
        private String rating;

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_property_id(String user_property_id) {
            this.user_property_id = user_property_id;
        }

        public void setRenberia_id(String renberia_id) {
            this.renberia_id = renberia_id;
        }

        public void setAvailable(String available) {
            this.available = available;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }
    }
}
