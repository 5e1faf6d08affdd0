/*
 * An AgentWeb progress indicator that passes show and hide on to a LoadingTip as its loading and
 * finish states. It also asks to fill its parent frame in both directions.
 */
package com.jalvinor.software.comparisonnetwork.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.just.agentweb.BaseIndicatorView;

public class MyIndicator extends BaseIndicatorView {
    ProgressDialog dialog = null;
    LoadingTip loadingTip = null;

    /**
     * loadingTip must be non-null, because show and hide dereference it without a check.
     */
    public MyIndicator(Context context, LoadingTip loadingTip) {
        super(context);
        this.loadingTip = loadingTip;
    }


    @Override
    public void show() {
        super.show();
        // The base show runs first, and then the tip switches to its loading state.
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void hide() {
        super.hide();
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public FrameLayout.LayoutParams offerLayoutParams() {

        // MATCH_PARENT in both directions makes the indicator cover the whole frame it is placed
        // in.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
