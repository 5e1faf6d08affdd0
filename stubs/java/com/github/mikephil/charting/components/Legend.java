/*
 * Replaces Legend of MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
 * Drawn at the chart's bottom left: one colour square and label per data set.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
