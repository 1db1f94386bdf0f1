package com.renberia.httpmodel;

import com.google.gson.annotations.SerializedName;
import com.renberia.Model.Plandetails;

import java.util.ArrayList;

public class GetBusinessListResponse {
    @SerializedName("success")
    private String success;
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
        @SerializedName("place_timings")
        private place_timings place_timings;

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

        public place_timings getPlace_timings() {
            return place_timings;
        }
    }

    public class place_timings {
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
