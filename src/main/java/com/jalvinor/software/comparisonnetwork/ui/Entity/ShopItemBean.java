/*
 * Carries one collected shop row: its id and userId, name, logo and address text, a creation time
 * as text, a product count, and a check flag for the list. Each field has a plain getter and
 * setter with no checks, so whatever is written is returned unchanged.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A shop the user collected.
 */
public class ShopItemBean {
    private int id;
    private int userId;
    private String userName;
    private String userLogo;
    private String addressDetail;
    private String createTime;
    /**
     * productNumber is an int, so a count that was never set reads as 0 rather than null.
     */
    private int productNumber;
    /**
     * check is list selection state kept beside the row data, and it reads false until set.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
