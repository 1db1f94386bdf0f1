/*
 * Holds one business record as mutable String properties: ids, a property type, name, address,
 * update date, coordinates, contact number, website, currency, a user id and fourteen day-prefixed
 * values. Each getter returns its own field and each setter stores its argument as given, with no
 * validation, conversion or cross-field checks. Every value is null until set, and null or empty
 * input is kept as it is. No method reads another field, so setters can be called in any order.
 */
package com.renberia.Model.BusinessModelClass;

public class BusinessInfoMainModel {
    
    /**
     * BusinessInfoModel shares the property, business and currency fields, but it has beerwine_id
     * instead of business_id and lacks user_id and the day fields.
     */
    private String business_id;
    
    /**
     * Type id and type name are independent fields and nothing keeps them consistent, so changing
     * one means setting the other too.
     */
    private String property_typeid;
    
    private String property_typename;
    
    private String business_name;
    
    private String business_address;
    
    /**
     * Kept as raw text with no date parsing or format check, so comparing or sorting by it needs
     * parsing elsewhere.
     */
    private String business_updated_date;
    
    /**
     * Coordinates are Strings, so numeric use needs Double.parseDouble or similar, which throws
     * NumberFormatException on non-numeric text and NullPointerException on null.
     */
    private String business_latitude;
    
    private String business_longitude;
    
    private String business_contactno;
    
    private String business_website;
    
    /**
     * Currency id and name are set separately, with no link enforced between them.
     */
    private String business_currencyid;
    
    private String business_currency_name;

    /**
     * Fourteen values, an _o and a _c field for each of the seven prefixes mon through sun. Each
     * is a free-form String, with no format check and no ordering check between the two members of
     * a pair.
     */
    private String mon_o,mon_c,tues_o,tues_c,wed_o,wed_c,thurs_o,thurs_c,fri_o,fri_c,sat_o,sat_c,sun_o,sun_c;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Declared after its accessors, which compiles because field use inside methods does not
     * depend on declaration order.
     */
    private String user_id;

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getProperty_typeid() {
        return property_typeid;
    }

    public void setProperty_typeid(String property_typeid) {
        this.property_typeid = property_typeid;
    }

    public String getProperty_typename() {
        return property_typename;
    }

    public void setProperty_typename(String property_typename) {
        this.property_typename = property_typename;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getBusiness_address() {
        return business_address;
    }

    public void setBusiness_address(String business_address) {
        this.business_address = business_address;
    }

    public String getBusiness_updated_date() {
        return business_updated_date;
    }

    public void setBusiness_updated_date(String business_updated_date) {
        this.business_updated_date = business_updated_date;
    }

    public String getBusiness_latitude() {
        return business_latitude;
    }

    public void setBusiness_latitude(String business_latitude) {
        this.business_latitude = business_latitude;
    }

    public String getBusiness_longitude() {
        return business_longitude;
    }

    public void setBusiness_longitude(String business_longitude) {
        this.business_longitude = business_longitude;
    }

    public String getBusiness_contactno() {
        return business_contactno;
    }

    public void setBusiness_contactno(String business_contactno) {
        this.business_contactno = business_contactno;
    }

    public String getBusiness_website() {
        return business_website;
    }

    public void setBusiness_website(String business_website) {
        this.business_website = business_website;
    }

    public String getBusiness_currencyid() {
        return business_currencyid;
    }

    public void setBusiness_currencyid(String business_currencyid) {
        this.business_currencyid = business_currencyid;
    }

    public String getBusiness_currency_name() {
        return business_currency_name;
    }

    public void setBusiness_currency_name(String business_currency_name) {
        this.business_currency_name = business_currency_name;
    }

    /**
     * Each day accessor touches only its own field, so setting mon_o leaves mon_c unchanged and
     * filling a full week needs all fourteen setters.
     */
    public String getMon_o() {
        return mon_o;
    }

    public void setMon_o(String mon_o) {
        this.mon_o = mon_o;
    }

    public String getMon_c() {
        return mon_c;
    }

    public void setMon_c(String mon_c) {
        this.mon_c = mon_c;
    }

    public String getTues_o() {
        return tues_o;
    }

    public void setTues_o(String tues_o) {
        this.tues_o = tues_o;
    }

    public String getTues_c() {
        return tues_c;
    }

    public void setTues_c(String tues_c) {
        this.tues_c = tues_c;
    }

    public String getWed_o() {
        return wed_o;
    }

    public void setWed_o(String wed_o) {
        this.wed_o = wed_o;
    }

    public String getWed_c() {
        return wed_c;
    }

    public void setWed_c(String wed_c) {
        this.wed_c = wed_c;
    }

    public String getThurs_o() {
        return thurs_o;
    }

    public void setThurs_o(String thurs_o) {
        this.thurs_o = thurs_o;
    }

    public String getThurs_c() {
        return thurs_c;
    }

    public void setThurs_c(String thurs_c) {
        this.thurs_c = thurs_c;
    }

    public String getFri_o() {
        return fri_o;
    }

    public void setFri_o(String fri_o) {
        this.fri_o = fri_o;
    }

    public String getFri_c() {
        return fri_c;
    }

    public void setFri_c(String fri_c) {
        this.fri_c = fri_c;
    }

    public String getSat_o() {
        return sat_o;
    }

    public void setSat_o(String sat_o) {
        this.sat_o = sat_o;
    }

    public String getSat_c() {
        return sat_c;
    }

    public void setSat_c(String sat_c) {
        this.sat_c = sat_c;
    }

    public String getSun_o() {
        return sun_o;
    }

    public void setSun_o(String sun_o) {
        this.sun_o = sun_o;
    }

    public String getSun_c() {
        return sun_c;
    }

    public void setSun_c(String sun_c) {
        this.sun_c = sun_c;
    }
}
