/*
 * Holds the editable values of one drink-menu size row through plain getters and setters with no
 * checks. Type and unit each have a code field and a *_name field, so a row can keep a chosen
 * value alongside the label shown for it. visit_us is the only non-text field. A new row returns
 * no nulls from its getters, since every text field starts as "" and visit_us starts false.
 */
package com.renberia.Model;

/**
 * One size row of the drink-menu editor; the text fields start as "" because they are sent as they are.
 */
public class DrinkMenuRowModel {
    /**
     * Starts empty, like every text field here. Only a setter call gives it a value.
     */
    private String property_renberia_detail_id = "";
    private String type = "";
    private String type_name = "";
    private String size = "";
    private String unit = "";
    private String unit_name = "";
    private String price = "";
    /**
     * Defaults to false, and no getter on a new row returns null.
     */
    private boolean visit_us;

    public String getProperty_renberia_detail_id() {
        return property_renberia_detail_id;
    }

    public void setProperty_renberia_detail_id(String property_renberia_detail_id) {
        this.property_renberia_detail_id = property_renberia_detail_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isVisit_us() {
        return visit_us;
    }

    public void setVisit_us(boolean visit_us) {
        this.visit_us = visit_us;
    }
}
