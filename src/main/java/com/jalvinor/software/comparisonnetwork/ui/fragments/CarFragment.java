/*
 * Supplies the fragment_car layout to BaseFragment and sets up no views or events of its own.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;

public class CarFragment extends BaseFragment {

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_car;
    }

}
