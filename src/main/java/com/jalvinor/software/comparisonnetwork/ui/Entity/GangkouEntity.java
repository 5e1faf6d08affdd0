/*
 * Holds one port as an int id, a name and a checked flag with plain accessors; id reads 0 and
 * checked reads false until they are set.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A port.
 */
public class GangkouEntity {
    private int id;
    private String name;
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
