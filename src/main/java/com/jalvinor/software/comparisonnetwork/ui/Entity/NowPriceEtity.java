package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A tile of the price pages.
 */
public class NowPriceEtity {
    /**
     * A drawable resource id.
     */
    private int id;
    private String name;
    /**
     * A drawable resource id.
     */
    private int backgroundid;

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

    public int getBackgroundid() {
        return backgroundid;
    }

    public void setBackgroundid(int backgroundid) {
        this.backgroundid = backgroundid;
    }
}
