/*
 * Replaces AxisBase of MPAndroidChart (com.github.mikephil.charting), which no registry here
 * serves. What both axes share: how many labels, grid lines and their colour, and the label
 * formatter (plain numbers when none is set).
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {

    private int labelCount = 6;
    private boolean drawGridLines = true;
    private int gridColor = Color.rgb(220, 220, 220);
    private IAxisValueFormatter valueFormatter;

    /** At least 2: the first and last label sit at the ends of the axis. */
    public void setLabelCount(int count) {
        this.labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return new DecimalFormat("0.##").format(value);
    }
}
