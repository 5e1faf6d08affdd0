/*
 * A plain bean with a getter and setter per field and no logic; every field but participantTotal
 * is a String, so quantities, money and dates stay as the text they arrived in and any parsing
 * happens in the code that reads them.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A bidding (purchase tender) row of the bidding lists.
 */
public class BiddingItem {
    private String id;
    private String title;
    private String categoryName;
    private String realName;
    /**
     * Text as received; unlike expirationDate, no format is fixed for it here.
     */
    private String createDate;
    /**
     * Text, so a fractional or blank quantity passes through unchanged.
     */
    private String qty;
    private String unitIdCN;
    /**
     * Text, so no rounding or formatting is applied here.
     */
    private String deposit;
    private String payWayCN;
    /**
     * A date as yyyy-MM-dd; the adapters append " 00:00:00" before parsing it.
     */
    private String expirationDate;
    /**
     * The only numeric field; it stays 0 when never set.
     */
    private int participantTotal;
    /**
     * The two parts of the location are kept apart; nothing here joins them.
     */
    private String addressPre;
    private String addressDetail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getUnitIdCN() {
        return unitIdCN;
    }

    public void setUnitIdCN(String unitIdCN) {
        this.unitIdCN = unitIdCN;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getPayWayCN() {
        return payWayCN;
    }

    public void setPayWayCN(String payWayCN) {
        this.payWayCN = payWayCN;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    /**
     * Stored as given, with no check that it is in yyyy-MM-dd form.
     */
    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getParticipantTotal() {
        return participantTotal;
    }

    public void setParticipantTotal(int participantTotal) {
        this.participantTotal = participantTotal;
    }

    public String getAddressPre() {
        return addressPre;
    }

    public void setAddressPre(String addressPre) {
        this.addressPre = addressPre;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }
}
