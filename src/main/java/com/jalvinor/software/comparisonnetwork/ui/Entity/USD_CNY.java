package com.jalvinor.software.comparisonnetwork.ui.Entity;

/**
 * The answer of the exchange-rate call of the market page: the dollar's price in yuan and its
 * change against the day before.
 */
public class USD_CNY {
    private double price;
    private double adjustPrice;
    private double adjustPricePercent;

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
}
