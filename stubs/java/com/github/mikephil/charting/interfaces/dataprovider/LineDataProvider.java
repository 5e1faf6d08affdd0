/*
 * Replaces LineDataProvider of MPAndroidChart (com.github.mikephil.charting), which no registry
 * here serves. What a line renderer needs from its chart: the data, the value ranges shown and the
 * mapping from values to pixels.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.MPPointF;

public interface LineDataProvider {

    LineData getLineData();

    float getXChartMin();

    float getXChartMax();

    float getYChartMin();

    float getYChartMax();

    /** Pixel position of the value pair inside the chart's content rectangle. */
    MPPointF getPixelForValues(float x, float y);
}
