package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of fragments. When destroy is on, a page that leaves the kept range has its fragment
 * detached as usual; when it is off, every page stays. setFragments swaps in a new list of pages.
 */
public class BaseMainFragmentAdapter extends FragmentPagerAdapter {
    private final FragmentManager fragmentManager;
    private final int pageCount;
    private List<Fragment> fragments;
    private boolean destroy;

    public BaseMainFragmentAdapter(FragmentManager fm, int pageCount, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.pageCount = pageCount;
        this.fragments = fragments;
    }

    public void setDestroy(boolean destroy) {
        this.destroy = destroy;
    }

    /** Replaces the pages; the fragments of old pages that are not in the new list are removed. */
    public void setFragments(List<Fragment> fragments) {
        if (this.fragments != null && this.fragments != fragments) {
            android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment old : this.fragments) {
                if (fragments == null || !fragments.contains(old)) {
                    transaction.remove(old);
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return Math.min(pageCount, fragments.size());
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (destroy) {
            super.destroyItem(container, position, object);
        }
    }
}
