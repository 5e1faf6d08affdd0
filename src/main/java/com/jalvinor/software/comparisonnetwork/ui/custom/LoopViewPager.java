package com.jalvinor.software.comparisonnetwork.ui.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A pager that can loop: with boundary looping on, swiping past the last page shows the first
 * again and back past the first shows the last. Positions given and reported are the adapter's
 * own.
 */
public class LoopViewPager extends ViewPager {
    private boolean boundaryLooping;
    private PagerAdapter realAdapter;
    private final Map<OnPageChangeListener, OnPageChangeListener> wrappers = new HashMap<>();

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int count = realCount();
                if (state != SCROLL_STATE_IDLE || !boundaryLooping || count < 2) {
                    return;
                }
                int current = LoopViewPager.super.getCurrentItem();
                if (current == 0) {
                    LoopViewPager.super.setCurrentItem(count, false);
                } else if (current == count + 1) {
                    LoopViewPager.super.setCurrentItem(1, false);
                }
            }
        });
    }

    public void setBoundaryLooping(boolean boundaryLooping) {
        this.boundaryLooping = boundaryLooping;
    }

    /** Pages are made again whenever they come back into range; a view is in one place at a time. */
    public void setBoundaryCaching(boolean boundaryCaching) {
    }

    private int realCount() {
        return realAdapter == null ? 0 : realAdapter.getCount();
    }

    private boolean looping() {
        return boundaryLooping && realCount() > 1;
    }

    private int toReal(int position) {
        int count = realCount();
        return looping() ? (position - 1 + count) % count : position;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        realAdapter = adapter;
        super.setAdapter(adapter == null ? null : new LoopAdapter());
        if (adapter != null) {
            setCurrentItem(0, false);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(looping() ? item + 1 : item, smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        return toReal(super.getCurrentItem());
    }

    @Override
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        OnPageChangeListener wrapper = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(toReal(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        wrappers.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        OnPageChangeListener wrapper = wrappers.remove(listener);
        super.removeOnPageChangeListener(wrapper != null ? wrapper : listener);
    }

    /**
     * The real pages, with a copy of the last before the first and of the first after the last.
     * A real page and its copy are one page object (a view is in one place at a time): while both
     * positions are in range the page is made once and given up when neither holds it.
     */
    private class LoopAdapter extends PagerAdapter {
        private final SparseArray<Object> made = new SparseArray<>();
        private final SparseIntArray holders = new SparseIntArray();

        @Override
        public int getCount() {
            return looping() ? realCount() + 2 : realCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return realAdapter.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            realAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            realAdapter.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            realAdapter.setPrimaryItem(container, toReal(position), object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int real = toReal(position);
            Object page = made.get(real);
            if (page == null) {
                page = realAdapter.instantiateItem(container, real);
                made.put(real, page);
            }
            holders.put(real, holders.get(real) + 1);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int real = toReal(position);
            int left = holders.get(real) - 1;
            if (left > 0) {
                holders.put(real, left);
                return;
            }
            holders.delete(real);
            made.remove(real);
            realAdapter.destroyItem(container, real, object);
        }
    }
}
