package com.jalvinor.software.comparisonnetwork.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The news detail screens' scroll view; they scroll it with smoothScrollTo and read its child.
 */
public class CoustmeScrollView extends ScrollView {

    public CoustmeScrollView(Context context) {
        super(context);
    }

    public CoustmeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoustmeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
