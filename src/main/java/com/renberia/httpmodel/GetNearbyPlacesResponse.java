/*
 * Models a JSON reply listing places, which Gson fills by matching each @SerializedName key to a
 * field: top-level success, message and total_page_count strings plus a list of data entries. Each
 * entry holds address, latitude, longitude, id, miles, name, place type and menu date strings, and
 * three count objects read from item_count_data, item_count_data_beer and item_count_data_wine.
 * The three count classes share the same nine string keys but are distinct types, so one cannot be
 * assigned where another is expected. All values, coordinates and counts included, are Strings,
 * and any key missing from the JSON leaves its field null.
 */
package com.renberia.httpmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetNearbyPlacesResponse {

    /**
     * Status text as sent by the server; it is not converted to a boolean here, so callers compare
     * the string themselves.
     */
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    /**
     * Page total as a string; a caller paging through results parses it and must handle null or
     * non-numeric text.
     */
    @SerializedName("total_page_count")
    private String total_page_count;
    @SerializedName("data")
    private ArrayList<data> data;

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

    public String getTotal_page_count() {
        return total_page_count;
    }

    public void setTotal_page_count(String total_page_count) {
        this.total_page_count = total_page_count;
    }

    public ArrayList<data> getData() {
        return data;
    }

    /**
     * Stores the given list reference itself, so later changes to that list are visible through
     * getData.
     */
    public void setData(ArrayList<data> data) {
        this.data = data;
    }
    /**
     * One place entry; Gson builds one for each element of the data array, filling only the keys
     * present.
     */
    public class data{
        /**
         * Each of the three count objects is bound to its own key, so a reply that sends only some
         * of them leaves the others null, and callers must check each one before reading a count.
         */
        @SerializedName("item_count_data")
        private item_count_data item_count_data;
        @SerializedName("item_count_data_beer")
        private item_count_data_beer item_count_data_beer;
        @SerializedName("item_count_data_wine")
        private item_count_data_wine item_count_data_wine;
        @SerializedName("address")
        private String address;
        /**
         * Latitude and longitude are kept as text; turning them into numbers is left to the
         * caller, which must handle null and malformed values.
         */
        @SerializedName("latitude")
        private String latitude;
        @SerializedName("longitude")
        private String longitude;
        /**
         * Also read and written by getProperty_type_id and setProperty_type_id, so a change
         * through either pair is seen by the other.
         */
        @SerializedName("user_property_id")
        private String user_property_id;
        /**
         * Held as the server's string; no unit conversion or parsing happens in this class.
         */
        @SerializedName("miles")
        private String miles;
        @SerializedName("name")
        private String name;
        @SerializedName("place_type")
        private String place_type;
        /**
         * Date kept as the server's string; no format is imposed or checked here.
         */
        @SerializedName("menu_updated_date")
        private String menu_updated_date;

        public String getUser_property_id() {
            return user_property_id;
        }

        public void setUser_property_id(String user_property_id) {
            this.user_property_id = user_property_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        // Alias for user_property_id
        public String getProperty_type_id() {
            // Returns the user_property_id value; no JSON key property_type_id is mapped, so this
            // getter never reads a separate field.
            return user_property_id;
        }

        /**
         * Overwrites user_property_id, replacing whatever Gson read from the user_property_id key.
         */
        public void setProperty_type_id(String property_type_id) {
            this.user_property_id = property_type_id;
        }

        public String getMiles() {
            return miles;
        }

        public void setMiles(String miles) {
            this.miles = miles;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlace_type() {
            return place_type;
        }

        public void setPlace_type(String place_type) {
            this.place_type = place_type;
        }

        public String getMenu_updated_date() {
            return menu_updated_date;
        }

        public void setMenu_updated_date(String menu_updated_date) {
            this.menu_updated_date = menu_updated_date;
        }

        /**
         * Returns the held count object itself, not a copy, so setters called on it change this
         * entry's counts.
         */
        public item_count_data getItem_count_data() {
            return item_count_data;
        }

        public void setItem_count_data(item_count_data item_count_data) {
            this.item_count_data = item_count_data;
        }

        /**
         * Null when the reply has no item_count_data_beer key for this place.
         */
        public item_count_data_beer getItem_count_data_beer() {
            return item_count_data_beer;
        }

        public void setItem_count_data_beer(item_count_data_beer item_count_data_beer) {
            this.item_count_data_beer = item_count_data_beer;
        }

        public item_count_data_wine getItem_count_data_wine() {
            return item_count_data_wine;
        }

        public void setItem_count_data_wine(item_count_data_wine item_count_data_wine) {
            this.item_count_data_wine = item_count_data_wine;
        }
    }
    /**
     * Per-category counts for one entry, one string per key; a category absent from the JSON stays
     * null rather than zero, so sums or displays must treat null as missing.
     */
    public  class item_count_data {
        @SerializedName("featured")
        private String featured;
        @SerializedName("on_desk")
        private String on_desk;
        @SerializedName("house")
        private String house;
        @SerializedName("casks")
        private String casks;
        /**
         * Like the other counts, on_tap is text; callers parse it before doing arithmetic, e.g.
         * "3" parses to 3, while null makes Integer.parseInt throw.
         */
        @SerializedName("on_tap")
        private String on_tap;
        @SerializedName("bottles")
        private String bottles;
        @SerializedName("cans")
        private String cans;
        @SerializedName("kegs")
        private String kegs;
        @SerializedName("growlers")
        private String growlers;

        public String getFeatured() {
            return featured;
        }

        public void setFeatured(String featured) {
            this.featured = featured;
        }

        public String getOn_desk() {
            return on_desk;
        }

        public void setOn_desk(String on_desk) {
            this.on_desk = on_desk;
        }

        public String getHouse() {
            return house;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public String getCasks() {
            return casks;
        }

        public void setCasks(String casks) {
            this.casks = casks;
        }

        public String getOn_tap() {
            return on_tap;
        }

        public void setOn_tap(String on_tap) {
            this.on_tap = on_tap;
        }

        public String getBottles() {
            return bottles;
        }

        public void setBottles(String bottles) {
            this.bottles = bottles;
        }

        public String getCans() {
            return cans;
        }

        public void setCans(String cans) {
            this.cans = cans;
        }

        public String getKegs() {
            return kegs;
        }

        public void setKegs(String kegs) {
            this.kegs = kegs;
        }

        public String getGrowlers() {
            return growlers;
        }

        public void setGrowlers(String growlers) {
            this.growlers = growlers;
        }
    }

    /**
     * Same nine keys and types as item_count_data, filled from the item_count_data_beer key; a
     * change to the field list of one class is not mirrored in the others.
     */
    public  class item_count_data_beer {
        @SerializedName("featured")
        private String featured;
        @SerializedName("on_desk")
        private String on_desk;
        @SerializedName("house")
        private String house;
        @SerializedName("casks")
        private String casks;
        @SerializedName("on_tap")
        private String on_tap;
        @SerializedName("bottles")
        private String bottles;
        @SerializedName("cans")
        private String cans;
        @SerializedName("kegs")
        private String kegs;
        @SerializedName("growlers")
        private String growlers;

        public String getFeatured() {
            return featured;
        }

        public void setFeatured(String featured) {
            this.featured = featured;
        }

        public String getOn_desk() {
            return on_desk;
        }

        public void setOn_desk(String on_desk) {
            this.on_desk = on_desk;
        }

        public String getHouse() {
            return house;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public String getCasks() {
            return casks;
        }

        public void setCasks(String casks) {
            this.casks = casks;
        }

        public String getOn_tap() {
            return on_tap;
        }

        public void setOn_tap(String on_tap) {
            this.on_tap = on_tap;
        }

        public String getBottles() {
            return bottles;
        }

        public void setBottles(String bottles) {
            this.bottles = bottles;
        }

        public String getCans() {
            return cans;
        }

        public void setCans(String cans) {
            this.cans = cans;
        }

        public String getKegs() {
            return kegs;
        }

        public void setKegs(String kegs) {
            this.kegs = kegs;
        }

        public String getGrowlers() {
            return growlers;
        }

        public void setGrowlers(String growlers) {
            this.growlers = growlers;
        }
    }
    /**
     * Third copy of the same key set, filled from the item_count_data_wine key; kept as a separate
     * type, so code written for item_count_data cannot take an instance of it without conversion.
     */
    public  class item_count_data_wine {
        @SerializedName("featured")
        private String featured;
        @SerializedName("on_desk")
        private String on_desk;
        @SerializedName("house")
        private String house;
        @SerializedName("casks")
        private String casks;
        @SerializedName("on_tap")
        private String on_tap;
        @SerializedName("bottles")
        private String bottles;
        @SerializedName("cans")
        private String cans;
        @SerializedName("kegs")
        private String kegs;
        @SerializedName("growlers")
        private String growlers;

        public String getFeatured() {
            return featured;
        }

        public void setFeatured(String featured) {
            this.featured = featured;
        }

        public String getOn_desk() {
            return on_desk;
        }

        public void setOn_desk(String on_desk) {
            this.on_desk = on_desk;
        }

        public String getHouse() {
            return house;
        }

        public void setHouse(String house) {
            this.house = house;
        }

        public String getCasks() {
            return casks;
        }

        public void setCasks(String casks) {
            this.casks = casks;
        }

        public String getOn_tap() {
            return on_tap;
        }

        public void setOn_tap(String on_tap) {
            this.on_tap = on_tap;
        }

        public String getBottles() {
            return bottles;
        }

        public void setBottles(String bottles) {
            this.bottles = bottles;
        }

        public String getCans() {
            return cans;
        }

        public void setCans(String cans) {
            this.cans = cans;
        }

        public String getKegs() {
            return kegs;
        }

        public void setKegs(String kegs) {
            this.kegs = kegs;
        }

        public String getGrowlers() {
            return growlers;
        }

        public void setGrowlers(String growlers) {
            this.growlers = growlers;
        }
    }
}
