/*
 * Describes a place as mutable fields: name, type, a miles value, user_property_id,
 * menu_updated_date, three placelastlog_ Strings and a list of NearestPlaceAvailSize entries. Each
 * accessor reads or writes only its own field, so values stay null until set. Several fields are
 * declared after their accessors, which Java allows.
 */
package com.renberia.Model;

import java.util.ArrayList;

public class NearestPlacewithBeer {

    
    private String name;
    
    private String type;
    
    /**
     * The distance is a String, so comparing it as text misorders values: "10" sorts before "9",
     * and numeric sorting needs parsing first.
     */
    private String miles;

    
    private String user_property_id;

    public String getPlacelastlog_name() {
        return placelastlog_name;
    }

    public void setPlacelastlog_name(String placelastlog_name) {
        this.placelastlog_name = placelastlog_name;
    }

    public String getPlacelastlog_available() {
        return placelastlog_available;
    }

    public void setPlacelastlog_available(String placelastlog_available) {
        this.placelastlog_available = placelastlog_available;
    }

    public String getPlacelastlog_logtime() {
        return placelastlog_logtime;
    }

    public void setPlacelastlog_logtime(String placelastlog_logtime) {
        this.placelastlog_logtime = placelastlog_logtime;
    }

    /**
     * Three separately set Strings; nothing keeps them consistent with each other.
     */
    private String placelastlog_name,placelastlog_available,placelastlog_logtime;

    public ArrayList<NearestPlaceAvailSize> getAvailSizes() {
        return availSizes;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getAvailSizes.
     */
    public void setAvailSizes(ArrayList<NearestPlaceAvailSize> availSizes) {
        this.availSizes = availSizes;
    }

    
    private ArrayList<NearestPlaceAvailSize> availSizes;

    public String getUser_property_id() {
        return user_property_id;
    }

    public void setUser_property_id(String user_property_id) {
        this.user_property_id = user_property_id;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    
    private String menu_updated_date;
}
