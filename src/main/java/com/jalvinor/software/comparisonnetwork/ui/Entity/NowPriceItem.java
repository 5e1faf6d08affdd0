/*
 * Holds one price reading: category and type labels, the current price, three change figures and
 * the reading's date. The numeric fields are primitive doubles, so any that were never set read as
 * 0.0, which cannot be told apart from a genuine zero.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * A price record: crude oil quotes, area prices and the exchange rate.
 */
public class NowPriceItem {
    private String categoryName;
    private String typeCN;
    private double price;
    private double adjustPrice;
    /**
     * Stored as given; this class does not derive it from price or adjustPrice, so the three
     * values agree only if whatever set them made them agree.
     */
    private double adjustPricePercent;
    private double adjustRate;
    /**
     * yyyy-MM-dd, possibly followed by a time.
     */
    private String priceDate;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTypeCN() {
        return typeCN;
    }

    public void setTypeCN(String typeCN) {
        this.typeCN = typeCN;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getAdjustPrice() {
        return adjustPrice;
    }

    public void setAdjustPrice(double adjustPrice) {
        this.adjustPrice = adjustPrice;
    }

    public double getAdjustPricePercent() {
        return adjustPricePercent;
    }

    public void setAdjustPricePercent(double adjustPricePercent) {
        this.adjustPricePercent = adjustPricePercent;
    }

    public double getAdjustRate() {
        return adjustRate;
    }

    public void setAdjustRate(double adjustRate) {
        this.adjustRate = adjustRate;
    }

    public String getPriceDate() {
        return priceDate;
    }

    /**
     * Stored as given; taking the first ten characters yields the date part for both forms the
     * field comment allows.
     */
    public void setPriceDate(String priceDate) {
        this.priceDate = priceDate;
    }
}
