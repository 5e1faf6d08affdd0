/*
 * Holds a name and type that are fixed when the object is built, and a check flag that starts
 * false and changes only through setCheck.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * An order kind of the order list filter.
 */
public class OrderKindBean {
    private String name;
    private String type;
    private boolean check;

    public OrderKindBean(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
