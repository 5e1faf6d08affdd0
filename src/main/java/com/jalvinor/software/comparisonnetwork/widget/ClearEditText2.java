package com.jalvinor.software.comparisonnetwork.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The map address search field: a ClearEditText, whose clear button empties the typed place name.
 */
public class ClearEditText2 extends ClearEditText {

    public ClearEditText2(Context context) {
        super(context);
    }

    public ClearEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
