/*
 * Supplies the fragment_modle layout to BaseFragment and does no view setup of its own in
 * initViewsAndEvents.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;

public class ModeFragment extends BaseFragment {

    @Override
    protected void initViewsAndEvents() {


    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_modle;
    }
}
