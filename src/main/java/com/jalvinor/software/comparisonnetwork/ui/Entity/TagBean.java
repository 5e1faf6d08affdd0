package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A tag cell of the all-categories page.
 */
public class TagBean {
    private String name;
    private boolean check;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }
}
