/*
 * Carries one place for the lists and the map as plain fields with getters and setters and no
 * checks. Every value is kept as a string, including latitude, longitude, the miles distance and
 * the two counts, so code that needs numbers must parse them itself. Each field stays null until
 * its setter is called, so a reader must allow for nulls on a partly filled model.
 */
package com.renberia.Model;

/**
 * One place in a list or on the map; property_type_id is the place id.
 */
public class GetNearbyModel {
    private String property_type_id;
    private String name;
    private String place_type;
    private String address;
    /**
     * Latitude and longitude are both text, so they must be parsed before use as coordinates.
     */
    private String latitude;
    private String longitude;
    /**
     * The distance is held as the text it was set with, with no parsing or unit handling in this
     * class.
     */
    private String miles;
    private String menu_updated_date;
    private String count_data;
    private String count_data_wine;

    public String getProperty_type_id() {
        return property_type_id;
    }

    public void setProperty_type_id(String property_type_id) {
        this.property_type_id = property_type_id;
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

    public String getMiles() {
        return miles;
    }

    public void setMiles(String miles) {
        this.miles = miles;
    }

    public String getMenu_updated_date() {
        return menu_updated_date;
    }

    public void setMenu_updated_date(String menu_updated_date) {
        this.menu_updated_date = menu_updated_date;
    }

    public String getCount_data() {
        return count_data;
    }

    public void setCount_data(String count_data) {
        this.count_data = count_data;
    }

    public String getCount_data_wine() {
        return count_data_wine;
    }

    public void setCount_data_wine(String count_data_wine) {
        this.count_data_wine = count_data_wine;
    }
}
