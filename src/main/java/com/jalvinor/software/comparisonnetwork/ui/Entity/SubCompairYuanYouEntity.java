/*
 * Holds the tags offered on a crude or refined oil comparison screen: a type number plus two tag
 * lists, one for pricing kinds and one for oil kinds. Both lists are null until set. The getters
 * return the stored lists, so changes made through them show in this object.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import java.util.List;

/**
 * The tags of a crude/refined oil comparison screen.
 */
public class SubCompairYuanYouEntity {
    private int type;
    /**
     * Pricing kinds (BRT, WTI, fixed).
     */
    private List<CompariTagEntity> jIJIaTypeKinds;
    /**
     * Oil kinds.
     */
    private List<CompariTagEntity> youPingKinds;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The field's mixed capitals carry into the accessor names, so getJIJIaTypeKinds and
     * setJIJIaTypeKinds are the names to call.
     */
    public List<CompariTagEntity> getJIJIaTypeKinds() {
        return jIJIaTypeKinds;
    }

    public void setJIJIaTypeKinds(List<CompariTagEntity> jIJIaTypeKinds) {
        this.jIJIaTypeKinds = jIJIaTypeKinds;
    }

    public List<CompariTagEntity> getYouPingKinds() {
        return youPingKinds;
    }

    public void setYouPingKinds(List<CompariTagEntity> youPingKinds) {
        this.youPingKinds = youPingKinds;
    }
}
