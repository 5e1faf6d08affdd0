/*
 * Replaces ChartAnimator of MPAndroidChart (com.github.mikephil.charting), which no registry here
 * serves. Only what the renderers read: the phases (0 to 1) of the x and y animation. Nothing in
 * the app animates a chart, so both phases stay 1 and every point is drawn at its value.
 */
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    private float phaseX = 1f;
    private float phaseY = 1f;

    /** Share of the entries of each set drawn, from the first one. */
    public float getPhaseX() {
        return phaseX;
    }

    /** Share of each value's height above the chart's minimum that is drawn. */
    public float getPhaseY() {
        return phaseY;
    }
}
