/*
 * Replaces Description of MPAndroidChart (com.github.mikephil.charting), which no registry here
 * serves. A text drawn in the chart's bottom right corner.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private final String text = "Description Label";

    public String getText() {
        return text;
    }
}
