/*
 * Pages backed by a list held by reference: getCount follows its current size, and the pager calls
 * getItem only when it has no fragment yet for that page.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of a fixed list.
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
