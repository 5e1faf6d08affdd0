/*
 * Replaces YAxis of MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
 * The vertical axis, drawn left of the data.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
