package com.github.mikephil.charting.stockChart.model;

/**
 * One bar of a K-line: the high, low and closing price and the traded volume of one period, as
 * the RSI, CCI and SAR beans read them.
 */
public class KLineDataModel {

    private double high;
    private double low;
    private double close;
    private double volume;

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
