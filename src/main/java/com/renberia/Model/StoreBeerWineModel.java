/*
 * Read-only holder with getters but no setters and no constructor taking values. Its private
 * fields can therefore be filled only by reflection, such as Gson deserialization, with JSON keys
 * matching the field names. abv, rating and logged_time stay as text.
 */
package com.renberia.Model;

/**
 * One beer or wine the user logged or follows.
 */
public class StoreBeerWineModel {
    private String renberia_id;
    private String name;
    private String style_name;
    private String abv;
    private String logged_time;
    private String rating;
    private String note;
    private String logo_path;

    public String getRenberia_id() {
        return renberia_id;
    }

    public String getName() {
        return name;
    }

    public String getStyle_name() {
        return style_name;
    }

    public String getAbv() {
        return abv;
    }

    public String getLogged_time() {
        return logged_time;
    }

    public String getRating() {
        return rating;
    }

    public String getNote() {
        return note;
    }

    public String getLogo_path() {
        return logo_path;
    }
}
