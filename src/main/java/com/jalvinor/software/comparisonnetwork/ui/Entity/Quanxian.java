/*
 * Pairs a permission id and name with a selection flag that a UI can toggle.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A permission that can be granted to a sub-account.
 */
public class Quanxian {
    private int id;
    private String name;
    /**
     * Starts false, and only setIscheck changes it, so a freshly built list has nothing selected.
     */
    private boolean ischeck;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
