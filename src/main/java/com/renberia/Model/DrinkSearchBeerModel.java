/*
 * Pairs a renberia_id with a name as two mutable Strings, each null until its setter runs, with
 * nothing tying the two together.
 */
package com.renberia.Model;

public class DrinkSearchBeerModel {
    private String renberia_id,name;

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
}
