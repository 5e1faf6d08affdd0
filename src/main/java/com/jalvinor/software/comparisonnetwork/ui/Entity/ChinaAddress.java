package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.util.List;

/**
 * A node of the province/city tree the area pickers read.
 */
public class ChinaAddress {
    private String name;
    /**
     * The next level down (cities of a province), or null.
     */
    private List<ChinaAddress> children;

    /**
     * The text the options picker shows for this node.
     */
    public String getPickerViewText() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChinaAddress> getChildren() {
        return children;
    }

    public void setChildren(List<ChinaAddress> children) {
        this.children = children;
    }
}
