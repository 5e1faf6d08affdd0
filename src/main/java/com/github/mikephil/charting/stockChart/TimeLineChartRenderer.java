/*
 * Line chart renderer with no behaviour of its own: it passes the chart, animator and viewport
 * handler to LineChartRenderer and inherits all drawing from it.
 */
package com.github.mikephil.charting.stockChart;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class TimeLineChartRenderer extends LineChartRenderer {
    public TimeLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
