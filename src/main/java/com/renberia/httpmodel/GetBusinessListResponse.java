/*
 * Reply listing businesses, read by Gson: a success string and an array of entries. Each entry
 * holds the place's id and name, its currency and property type, address, coordinates, phone
 * number and website as strings, plus a Plandetails object and the week's opening hours as a
 * BuisnessHrsResponse.data.
 */
package com.renberia.httpmodel;

import com.google.gson.annotations.SerializedName;
import com.renberia.Model.Plandetails;

import java.util.ArrayList;

public class GetBusinessListResponse {
    @SerializedName("success")
    private String success;
    /**
     * If the data key is absent, this list is null rather than empty.
     */
    @SerializedName("data")
    private ArrayList<data> data;

    public String getSuccess() {
        return success;
    }

    public ArrayList<data> getData() {
        return data;
    }

    public class data {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        /**
         * Currency and property type each arrive as a pair: a text value and its id.
         */
        @SerializedName("currency_symbol")
        private String currency_symbol;
        @SerializedName("currency_id")
        private String currency_id;
        @SerializedName("property_type")
        private String property_type;
        @SerializedName("property_type_id")
        private String property_type_id;
        @SerializedName("address")
        private String address;
        /**
         * Latitude and longitude come as strings and are not parsed here.
         */
        @SerializedName("latitude")
        private String latitude;
        @SerializedName("longitude")
        private String longitude;
        @SerializedName("contact_number")
        private String contact_number;
        @SerializedName("website")
        private String website;
        @SerializedName("plan_detail")
        private Plandetails plan_detail;
        /**
         * Parsed with the hours reply's inner data class, so the same fourteen day fields apply; a
         * place without this key gets null.
         */
        @SerializedName("place_timings")
        private BuisnessHrsResponse.data place_timings;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCurrency_symbol() {
            return currency_symbol;
        }

        public String getCurrency_id() {
            return currency_id;
        }

        public String getProperty_type() {
            return property_type;
        }

        public String getProperty_type_id() {
            return property_type_id;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getContact_number() {
            return contact_number;
        }

        public String getWebsite() {
            return website;
        }

        public Plandetails getPlan_detail() {
            return plan_detail;
        }

        /** The same opening and closing times the hours update answers with. */
        public BuisnessHrsResponse.data getPlace_timings() {
            return place_timings;
        }
    }
}
