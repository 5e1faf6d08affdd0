/*
 * Replaces XAxis of MPAndroidChart (com.github.mikephil.charting), which no registry here serves.
 * The horizontal axis, drawn under the data.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
