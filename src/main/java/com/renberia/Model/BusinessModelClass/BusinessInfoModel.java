/*
 * Holds a business record as mutable String properties identified by beerwine_id. It has the same
 * property type, business and currency fields as BusinessInfoMainModel, but no business_id,
 * user_id or day fields. Each getter returns its own field and each setter stores its argument as
 * given, so values stay null until set and no field depends on another.
 */
package com.renberia.Model.BusinessModelClass;

public class BusinessInfoModel {
    private String beerwine_id;
    /**
     * Type id and type name are set separately, so changing one does not update the other.
     */
    private String property_typeid;
    private String property_typename;
    private String business_name;
    private String business_address;
    /**
     * Kept as raw text with no date parsing, so sorting or comparing by it needs parsing
     * elsewhere.
     */
    private String business_updated_date;
    /**
     * Latitude and longitude are Strings, so numeric use needs parsing, which fails on null or
     * non-numeric text.
     */
    private String business_latitude;
    private String business_longitude;
    private String business_contactno;
    private String business_website;
    /**
     * Currency id and name are independent fields, with no link enforced between them.
     */
    private String business_currencyid;
    private String business_currency_name;

    /**
     * Currency accessors come first although their fields are declared last; declaration order has
     * no effect on which field each accessor reaches.
     */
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
     * The id field is spelled beerwine_id, not renberia_id as in the other models. Any name-based
     * mapping has to match this spelling.
     */
    public String getBeerwine_id() {
        return beerwine_id;
    }

    public void setBeerwine_id(String beerwine_id) {
        this.beerwine_id = beerwine_id;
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
}
