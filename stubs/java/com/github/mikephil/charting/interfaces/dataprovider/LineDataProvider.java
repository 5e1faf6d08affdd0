/*
 * Replaces LineDataProvider of MPAndroidChart (com.github.mikephil.charting), which no registry
 * here serves. What a line renderer needs from its chart: the data, the lowest value shown and the
 * mapping from values to pixels.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.MPPointF;

public interface LineDataProvider {

    LineData getLineData();

    float getYChartMin();

    /** Pixel position of the value pair inside the chart's content rectangle. */
    MPPointF getPixelForValues(float x, float y);
}
