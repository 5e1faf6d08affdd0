/*
 * Holds one product's details as plain fields with matching accessors, plus a nested ProductsBean
 * with just a seller name and a display price. Price, minimum buy quantity and contract date are
 * strings, while qty and lockQty are ints, so only the stock counts have a numeric default of 0
 * when absent. Nothing is computed here: the raw price and its display form priceCN, and the two
 * quantities, are stored side by side with no rule tying them.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A product as /product/get returns it.
 */
public class GoodsDetail {
    private String name;
    private String priceType;
    /**
     * Kept apart from priceCN; setting one does not update the other.
     */
    private String price;
    private String priceCN;
    private String unitIdCN;
    private String userName;
    private String userId;
    private String contactName;
    private String phone;
    /**
     * A string, unlike qty, so comparing it with a quantity needs parsing and must allow for null
     * or empty.
     */
    private String minBuyQty;
    private String contractDate;
    private int qty;
    /**
     * Stored independently of qty; the bean does not check that it stays within qty.
     */
    private int lockQty;
    private boolean collectFlag;
    /**
     * HTML text.
     */
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceCN() {
        return priceCN;
    }

    public void setPriceCN(String priceCN) {
        this.priceCN = priceCN;
    }

    public String getUnitIdCN() {
        return unitIdCN;
    }

    public void setUnitIdCN(String unitIdCN) {
        this.unitIdCN = unitIdCN;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMinBuyQty() {
        return minBuyQty;
    }

    public void setMinBuyQty(String minBuyQty) {
        this.minBuyQty = minBuyQty;
    }

    public String getContractDate() {
        return contractDate;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getLockQty() {
        return lockQty;
    }

    public void setLockQty(int lockQty) {
        this.lockQty = lockQty;
    }

    public boolean isCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    /**
     * Returns the stored HTML unchanged; no escaping or filtering happens here.
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Carries only a seller name and a display price, independent of the outer bean's fields of
     * the same names.
     */
    public static class ProductsBean {
        private String userName;
        private String priceCN;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPriceCN() {
            return priceCN;
        }

        public void setPriceCN(String priceCN) {
            this.priceCN = priceCN;
        }
    }
}
