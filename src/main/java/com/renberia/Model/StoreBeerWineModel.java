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

    public void setRenberia_id(String renberia_id) {
        this.renberia_id = renberia_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStyle_name() {
        return style_name;
    }

    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }

    public String getAbv() {
        return abv;
    }

    public void setAbv(String abv) {
        this.abv = abv;
    }

    public String getLogged_time() {
        return logged_time;
    }

    public void setLogged_time(String logged_time) {
        this.logged_time = logged_time;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getLogo_path() {
        return logo_path;
    }

    public void setLogo_path(String logo_path) {
        this.logo_path = logo_path;
    }
}
