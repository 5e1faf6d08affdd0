/*
 * Feeds a FragmentStatePagerAdapter from a list of fragments and a matching array of titles
 * supplied by the three-argument constructor; the page count comes from the list.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentStatePagerAdapter {
    ArrayList<Fragment> mFragments;
    String[] strTitle;

    public MyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Titles and fragments are paired by index, so the array needs at least as many entries as the
     * list has fragments.
     */
    public MyPagerAdapter(FragmentManager fm, String[] strTitle, ArrayList<Fragment> mFragments) {
        super(fm);
        this.strTitle = strTitle;
        this.mFragments = mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return strTitle[position];
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as stale after notifyDataSetChanged, so the pager
        // destroys the current fragments and rebuilds them from the list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // With the one-argument constructor the list stays null, and the pager shows zero pages
        // instead of failing.
        return mFragments != null ? mFragments.size() : 0;
    }
}
