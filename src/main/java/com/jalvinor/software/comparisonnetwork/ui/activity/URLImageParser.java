package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.content.Context;
import android.widget.TextView;

/**
 * The same picture loader as {@link ImageGet}, taking its arguments in the other order
 * (InfromationDetail's article text).
 */
public class URLImageParser extends ImageGet {

    public URLImageParser(TextView textView, Context context) {
        super(context, textView);
    }
}
