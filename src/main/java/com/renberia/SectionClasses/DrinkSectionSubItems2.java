/*
 * A list Item whose isSection always returns false, holding eight public final Strings, a size
 * list and two flags. Every field except ischecked is fixed by the constructor, and ischecked
 * changes only through setIschecked. Because the Strings are public, callers can read them
 * directly as well as through the getters.
 */
package com.renberia.SectionClasses;

import com.renberia.Adapter.Item;

import java.util.ArrayList;

public class DrinkSectionSubItems2 implements Item {
    public final String beer_wineid,title, beerstyle, abv,type,currency,property_renberia_id,drink_type;
    /**
     * The final modifier fixes only the reference. The ArrayList passed to the constructor is
     * stored without copying, so whoever holds it can still change its contents, and getSizelist
     * returns that same list.
     */
    public final ArrayList<SizeModel> sizelist;
    
    private final boolean isdeck;
    private boolean ischecked;

    /**
     * Parameter order differs from field order: type follows property_renberia_id and drink_type
     * comes last. Most parameters are Strings, so swapped arguments still compile.
     */
    public DrinkSectionSubItems2(String beer_wineid, String title, String beerstyle, String abv, ArrayList<SizeModel> sizelist, String currency, String property_renberia_id, String type, boolean isdeck, boolean ischecked, String drink_type) {
        this.beer_wineid = beer_wineid;
        this.title = title;
        this.beerstyle = beerstyle;
        this.abv = abv;
        this.sizelist = sizelist;
        this.currency= currency;
        this.property_renberia_id= property_renberia_id;
        this.type= type;
        this.isdeck = isdeck;
        this.ischecked = ischecked;
        this.drink_type = drink_type;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public boolean isdeck() {
        return isdeck;
    }

    public String getProperty_renberia_id() {
        return property_renberia_id;
    }

    public String getTitle() {
        return title;
    }

    public String getBeerstyle() {
        return beerstyle;
    }

    public String getAbv() {
        return abv;
    }

    public String getType() {
        return type;
    }
    public ArrayList<SizeModel> getSizelist() {
        return sizelist;
    }

    public String getCurrency() {
        return currency;
    }
    public String getBeer_wineid() {
        return beer_wineid;
    }

    public String getDrink_type() {
        return drink_type;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
