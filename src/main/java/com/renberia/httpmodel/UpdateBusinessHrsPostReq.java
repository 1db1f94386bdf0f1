/*
 * Request body that sets weekly opening hours: a user id and a property id, then an open time and
 * a close time for each day from Monday to Sunday, fourteen time strings in all, inside a nested
 * data object set through setData.
 */
package com.renberia.httpmodel;

import com.renberia.baseapi.FieldName;

public class UpdateBusinessHrsPostReq {
    @FieldName(parameter="data")
    private data data;

    public void setData(data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so it must be built from an existing request with request.new
     * data(); each setter stores one value and returns nothing, so the calls cannot be chained.
     */
    public class data {
        @FieldName(parameter="user_id")
        private String user_id;
        @FieldName(parameter="user_property_id")
        private String user_property_id;
        /**
         * Each day has an open field and a close field; the times are free-form strings, and
         * nothing here checks that close comes after open or that both fields of a pair are set.
         */
        @FieldName(parameter="mon_open")
        private String mon_open;
        @FieldName(parameter="mon_close")
        private String mon_close;
        @FieldName(parameter="tue_open")
        private String tue_open;
        @FieldName(parameter="tue_close")
        private String tue_close;
        @FieldName(parameter="wed_open")
        private String wed_open;
        @FieldName(parameter="wed_close")
        private String wed_close;
        @FieldName(parameter="thu_open")
        private String thu_open;
        @FieldName(parameter="thu_close")
        private String thu_close;
        @FieldName(parameter="fri_open")
        private String fri_open;
        @FieldName(parameter="fri_close")
        private String fri_close;
        @FieldName(parameter="sat_open")
        private String sat_open;
        @FieldName(parameter="sat_close")
        private String sat_close;
        @FieldName(parameter="sun_open")
        private String sun_open;
        @FieldName(parameter="sun_close")
        private String sun_close;

        /**
         * Any field that is never set stays null in the object.
         */
        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_property_id(String user_property_id) {
            this.user_property_id = user_property_id;
        }

        public void setMon_open(String mon_open) {
            this.mon_open = mon_open;
        }

        public void setMon_close(String mon_close) {
            this.mon_close = mon_close;
        }

        public void setTue_open(String tue_open) {
            this.tue_open = tue_open;
        }

        public void setTue_close(String tue_close) {
            this.tue_close = tue_close;
        }

        public void setWed_open(String wed_open) {
            this.wed_open = wed_open;
        }

        public void setWed_close(String wed_close) {
            this.wed_close = wed_close;
        }

        public void setThu_open(String thu_open) {
            this.thu_open = thu_open;
        }

        public void setThu_close(String thu_close) {
            this.thu_close = thu_close;
        }

        public void setFri_open(String fri_open) {
            this.fri_open = fri_open;
        }

        public void setFri_close(String fri_close) {
            this.fri_close = fri_close;
        }

        public void setSat_open(String sat_open) {
            this.sat_open = sat_open;
        }

        public void setSat_close(String sat_close) {
            this.sat_close = sat_close;
        }

        public void setSun_open(String sun_open) {
            this.sun_open = sun_open;
        }

        public void setSun_close(String sun_close) {
            this.sun_close = sun_close;
        }
    }
}
