/*
 * Replacement for the AgentWeb library (com.just.agentweb), which no registry here serves.
 * Written from this project's callers: only what they use.
 */
package com.just.agentweb;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A loading indicator laid over the web view: shown when a page starts, told the progress, and
 * hidden when it is done. {@link #offerLayoutParams()} says where it sits in the web frame.
 */
public abstract class BaseIndicatorView extends FrameLayout {

    public BaseIndicatorView(Context context) {
        super(context);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /** Progress from 0 to 100. */
    public void setProgress(int newProgress) {
    }

    public abstract LayoutParams offerLayoutParams();
}
