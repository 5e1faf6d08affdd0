package com.github.mikephil.charting.stockChart.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Daily price chart: one point per day, x labels are MM-dd.
 */
public class DayDayView extends TimeChartView {

    public DayDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String timePattern() {
        return "MM-dd";
    }
}
