/*
 * Holds one sub-account row of a company account: an id, a name, a login counter, a head image
 * URL, the permissions and the enabled state. The permissions and the state both arrive as strings
 * and need converting before use.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A sub-account of a company account.
 */
public class SubCountInforStata {
    private int id;
    private String customerName;
    private String loginCounter;
    private String headImgUrl;
    /**
     * The permissions as JSON text.
     */
    private String customerPermissionList;
    /**
     * "true" when enabled, "false" when disabled.
     */
    private String state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getLoginCounter() {
        return loginCounter;
    }

    public void setLoginCounter(String loginCounter) {
        this.loginCounter = loginCounter;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getCustomerPermissionList() {
        return customerPermissionList;
    }

    public void setCustomerPermissionList(String customerPermissionList) {
        this.customerPermissionList = customerPermissionList;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
