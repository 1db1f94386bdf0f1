package com.renberia.SectionClasses;

import com.renberia.Adapter.Item;

/**
 * Header row of a sectioned list: a title and the number of rows under it.
 */
public class SectionHeader implements Item {
    private final String title, count;

    public SectionHeader(String title, String count) {
        this.title = title;
        this.count = count;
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
