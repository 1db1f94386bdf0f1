/*
 * Reply to a business-hours request, read by Gson: success and message strings plus a data object
 * with an opening and a closing time for each day of the week.
 */
package com.renberia.httpmodel;

import com.google.gson.annotations.SerializedName;

public class BuisnessHrsResponse {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    /**
     * data is a single object, not a list, holding one set of weekly hours.
     */
    @SerializedName("data")
    private data data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public data getData() {
        return data;
    }

    /**
     * Fourteen string fields, one open and one close for each day from Monday to Sunday; Gson
     * leaves any key missing from the reply as null.
     */
    public class data {
        /**
         * Keys follow the pattern day_open and day_close with three-letter day names, mon through
         * sun.
         */
        @SerializedName("mon_open")
        private String mon_open;
        @SerializedName("mon_close")
        private String mon_close;
        @SerializedName("tue_open")
        private String tue_open;
        @SerializedName("tue_close")
        private String tue_close;
        @SerializedName("wed_open")
        private String wed_open;
        @SerializedName("wed_close")
        private String wed_close;
        @SerializedName("thu_open")
        private String thu_open;
        @SerializedName("thu_close")
        private String thu_close;
        @SerializedName("fri_open")
        private String fri_open;
        @SerializedName("fri_close")
        private String fri_close;
        @SerializedName("sat_open")
        private String sat_open;
        @SerializedName("sat_close")
        private String sat_close;
        @SerializedName("sun_open")
        private String sun_open;
        @SerializedName("sun_close")
        private String sun_close;

        /**
         * Getters only: Gson fills the values from the JSON keys above, and app code never sets
         * them.
         */
        public String getMon_open() {
            return mon_open;
        }

        public String getMon_close() {
            return mon_close;
        }

        public String getTue_open() {
            return tue_open;
        }

        public String getTue_close() {
            return tue_close;
        }

        public String getWed_open() {
            return wed_open;
        }

        public String getWed_close() {
            return wed_close;
        }

        public String getThu_open() {
            return thu_open;
        }

        public String getThu_close() {
            return thu_close;
        }

        public String getFri_open() {
            return fri_open;
        }

        public String getFri_close() {
            return fri_close;
        }

        public String getSat_open() {
            return sat_open;
        }

        public String getSat_close() {
            return sat_close;
        }

        public String getSun_open() {
            return sun_open;
        }

        public String getSun_close() {
            return sun_close;
        }
    }
}
