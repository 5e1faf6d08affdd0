/*
 * Placeholder page that only inflates the coupons layout and sets up no views or events.
 * getInstance returns a new instance with no arguments.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;

public class MyCouponFragment extends BaseFragment {
    public static MyCouponFragment getInstance() {
        MyCouponFragment addf = new MyCouponFragment();

        return addf;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.coupons_fragment;
    }

    @Override
    protected void initViewsAndEvents() {

    }
}
