/*
 * Models a JSON reply that Gson fills by matching each @SerializedName key to a field: top-level
 * success, message and total_page_count strings plus a list of data entries, each entry carrying
 * name, place, type, timestamp, logo and id strings. Callers read it through the getters after
 * parsing. Every value, counts and timestamps included, is kept as a String, so any numeric or
 * date use needs parsing by the caller. A key absent from the JSON leaves its field null.
 */
package com.renberia.httpmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetFeedResponse {

    @SerializedName("total_page_count")
    private String total_page_count;
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private ArrayList<data> data;

    public String getTotal_page_count() {
        return total_page_count;
    }

    public void setTotal_page_count(String total_page_count) {
        this.total_page_count = total_page_count;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<data> getData() {
        return data;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getData.
     */
    public void setData(ArrayList<data> data) {
        this.data = data;
    }
    /**
     * One feed entry; Gson creates an instance for each element of the data array and fills only
     * the keys present in it.
     */
    public class data{
        @SerializedName("renberia_name")
        private String renberia_name;
        @SerializedName("place_name")
        private String place_name;
        @SerializedName("renberia_type")
        private String renberia_type;
        @SerializedName("available_in_type")
        private String available_in_type;
        @SerializedName("updated_at")
        private String updated_at;
        @SerializedName("logo_path")
        private String logo_path;

        /**
         * Read from its own key alongside logo_path; neither value is derived from the other here.
         */
        @SerializedName("logo_original")
        private String logo_original;

        @SerializedName("user_property_id")
        private String user_property_id;

        @SerializedName("id")
        private String id;

        public String getLogo_original() {
            return logo_original;
        }

        public void setLogo_original(String logo_original) {
            this.logo_original = logo_original;
        }

        public String getUser_property_id() {
            return user_property_id;
        }

        public void setUser_property_id(String user_property_id) {
            this.user_property_id = user_property_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPlace_name() {
            return place_name;
        }

        public void setPlace_name(String place_name) {
            this.place_name = place_name;
        }

        public String getRenberia_name() {
            return renberia_name;
        }

        public void setRenberia_name(String renberia_name) {
            this.renberia_name = renberia_name;
        }

        public String getRenberia_type() {
            return renberia_type;
        }

        public void setRenberia_type(String renberia_type) {
            this.renberia_type = renberia_type;
        }

        public String getAvailable_in_type() {
            return available_in_type;
        }

        public void setAvailable_in_type(String available_in_type) {
            this.available_in_type = available_in_type;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getLogo_path() {
            return logo_path;
        }

        public void setLogo_path(String logo_path) {
            this.logo_path = logo_path;
        }
    }

}
