/*
 * Replaces LineData of MPAndroidChart (com.github.mikephil.charting), which no registry here
 * serves. Only what the app calls: the line data sets of one chart and their common value style.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<ILineDataSet>() : dataSets;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /**
     * The bounds are worked out again from the sets on every call, so entries added later count at
     * once, unlike MPAndroidChart, which keeps bounds worked out when the data is built or
     * notifyDataChanged runs.
     */
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            if (set.getEntryCount() > 0) min = Math.min(min, set.getXMin());
        }
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            if (set.getEntryCount() > 0) max = Math.max(max, set.getXMax());
        }
        return max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            if (set.getEntryCount() > 0) min = Math.min(min, set.getYMin());
        }
        return min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) {
            if (set.getEntryCount() > 0) max = Math.max(max, set.getYMax());
        }
        return max;
    }

    /** Applies to every data set. */
    public void setDrawValues(boolean enabled) {
        for (ILineDataSet set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setValueTextColor(int color) {
        for (ILineDataSet set : dataSets) {
            set.setValueTextColor(color);
        }
    }

    /** Size in dp, for every data set. */
    public void setValueTextSize(float size) {
        for (ILineDataSet set : dataSets) {
            set.setValueTextSize(size);
        }
    }
}
