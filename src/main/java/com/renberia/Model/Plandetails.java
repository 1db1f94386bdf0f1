/*
 * Holds two String plan values whose Gson SerializedName annotations bind each field to the JSON
 * key with the same text. A field can therefore be renamed without changing which key fills it.
 */
package com.renberia.Model;

import com.google.gson.annotations.SerializedName;

public class Plandetails {

    @SerializedName("is_property_in_plan")
    private String is_property_in_plan;
    @SerializedName("remaining_plan_days")
    private String remaining_plan_days;

    public String getIs_property_in_plan() {
        return is_property_in_plan;
    }

    public void setIs_property_in_plan(String is_property_in_plan) {
        this.is_property_in_plan = is_property_in_plan;
    }

    public String getRemaining_plan_days() {
        return remaining_plan_days;
    }

    public void setRemaining_plan_days(String remaining_plan_days) {
        this.remaining_plan_days = remaining_plan_days;
    }
}
