/*
 * This fragment only supplies the fragment_jinbiao layout and sets up no views or events.
 * getInstance returns a new instance on every call.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;

public class SellJinBiaoFragment extends BaseFragment{
    @Override
    protected void initViewsAndEvents() {

    }

    public static SellJinBiaoFragment getInstance() {
        SellJinBiaoFragment sb=new SellJinBiaoFragment();
        return sb;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_jinbiao;
    }
}
