package com.github.mikephil.charting.stockChart.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.stockChart.TimeLineChartRenderer;

/**
 * Intraday (time-sharing) price chart: x labels are HH:mm, drawn by the time-line renderer.
 */
public class OneDayView extends TimeChartView {

    public OneDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRenderer(new TimeLineChartRenderer(this, getAnimator(), getViewPortHandler()));
    }

    @Override
    protected String timePattern() {
        return "HH:mm";
    }
}
