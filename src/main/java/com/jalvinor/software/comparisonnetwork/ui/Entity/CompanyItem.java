/*
 * Holds a single realName string, null until setRealName is called, with no validation.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

public class CompanyItem {
    String realName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
