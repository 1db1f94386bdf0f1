/*
 * Plain holder of a special's name, message and last-update text, all strings set and read with no
 * checks. updated_date is kept as text, not parsed to a date.
 */
package com.renberia.Model;

/**
 * One special offer of a place.
 */
public class SpecialListModel {
    private String name;
    private String special_message;
    private String updated_date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecial_message() {
        return special_message;
    }

    public void setSpecial_message(String special_message) {
        this.special_message = special_message;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }
}
