/*
 * Carries nine mutable String fields: id, place name, renberia name and type, available_in_type,
 * update time, two logo values and user_property_id. Each accessor reads or writes only its own
 * field with no conversion, so callers get back exactly what was set, and null until then.
 */
package com.renberia.Model;

public class FeedResponse {

    private  String id;
    private  String place_name;
    private  String renberia_name;
    private  String renberia_type;
    private  String available_in_type;
    /**
     * updated_at is plain text, so ordering entries by time needs parsing elsewhere.
     */
    private  String updated_at;
    /**
     * logo_thumb and logo_original are independent, so one can be set while the other stays null.
     * A caller falling back from one to the other must check both.
     */
    private  String logo_thumb;
    private String user_property_id;
    private String logo_original;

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

    public String getLogo_thumb() {
        return logo_thumb;
    }

    public void setLogo_thumb(String logo_thumb) {
        this.logo_thumb = logo_thumb;
    }


}
