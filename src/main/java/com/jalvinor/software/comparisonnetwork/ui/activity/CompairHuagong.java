/*
 * Shows the fragment_compair_huagong layout as an activity, with nothing set up in either
 * lifecycle hook.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;

public class CompairHuagong extends BaseActivity {
    /**
     * Left empty, as is initViewsAndEvents, so the screen is static layout only.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_compair_huagong;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

    }
}
