/*
 * A list Item whose isSection always returns true, carrying a title, a count String and two flags.
 * Title, count and isdeck are final and fixed by the constructor; only ondeck_check can change
 * afterwards, through its setter.
 */
package com.renberia.SectionClasses;

import com.renberia.Adapter.Item;

public class DrinkSectionHeader implements Item {
    private final String title,count;
    
    private final boolean isdeck;
    private boolean ondeck_check;

    public DrinkSectionHeader(String title, String count, boolean isdeck, boolean ondeck_check) {
        this.title = title;
        this.count = count;
        this.isdeck = isdeck;
        this.ondeck_check= ondeck_check;
    }

    public boolean isOndeck_check() {
        return ondeck_check;
    }

    public void setOndeck_check(boolean ondeck_check) {
        this.ondeck_check = ondeck_check;
    }

    public boolean isdeck() {
        return isdeck;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
