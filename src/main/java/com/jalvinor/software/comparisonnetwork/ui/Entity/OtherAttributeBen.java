/*
 * Holds one named attribute with a start value and an end value, all as strings set through plain
 * accessors; nothing checks or orders the two values.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 *其他属性信息
 * */
public class OtherAttributeBen {
    private String name;   //名称
    private String startValues;
    private String endValues;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartValues() {
        return startValues;
    }

    public void setStartValues(String startValues) {
        this.startValues = startValues;
    }

    public String getEndValues() {
        return endValues;
    }

    public void setEndValues(String endValues) {
        this.endValues = endValues;
    }
}
