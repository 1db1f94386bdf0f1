/*
 * Plain text holder for one menu size row, with getters and setters and no checks. It has the same
 * property_renberia_detail_id field as DrinkMenuRowModel, so a row of each can be matched by that
 * id. Price, size and unit are kept as strings.
 */
package com.renberia.SectionClasses;

/**
 * One size and price of a drink on a place's menu.
 */
public class SizeModel {
    private String price;
    private String size;
    private String unit;
    private String renberia_type;
    private String property_renberia_detail_id;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getRenberia_type() {
        return renberia_type;
    }

    public void setRenberia_type(String renberia_type) {
        this.renberia_type = renberia_type;
    }

    public String getProperty_renberia_detail_id() {
        return property_renberia_detail_id;
    }

    public void setProperty_renberia_detail_id(String property_renberia_detail_id) {
        this.property_renberia_detail_id = property_renberia_detail_id;
    }
}
