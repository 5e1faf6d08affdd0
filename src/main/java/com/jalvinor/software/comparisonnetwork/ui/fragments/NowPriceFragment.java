/*
 * Shows four price pages in a ViewPager, with a tab strip of titles above it. initViewsAndEvents
 * builds the page list first, hands it to the adapter, and only then sets up the title strip,
 * because the strip is bound to the pager that already holds that adapter. Titles and pages are
 * matched by position: the title at index i selects page i. The first page is its own fragment
 * type. The other three reuse one fragment type, told apart by a "type" string in their arguments.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.adapter.BaseMainFragmentAdapter;
import com.jalvinor.software.comparisonnetwork.widget.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class NowPriceFragment extends BaseFragment {
    /**
     * Filled from the layout by the binding step before initViewsAndEvents uses it.
     */
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator_title)
    MagicIndicator magicIndicatorTitle;
    private BaseMainFragmentAdapter mBaseMainFragmentAdapter;
    private List<Fragment> fragments;
    /**
     * The order must stay in step with initFragment: index 0 is the first fragment, and indices 1
     * to 3 match the fuel, lng and naphtha pages.
     */
    private String[] mTitles = {"原油", "燃料油", "LNG","石脑油"};
    /**
     * Arrays.asList gives a fixed-size list backed by mTitles, so titles can be read but not added
     * or removed.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_now_price;
    }

    @Override
    protected void initViewsAndEvents() {

        initFragment();
        // initFragment must run first, because fragments is still null before it. The count 4
        // passed here must equal the number of fragments and titles.
        mBaseMainFragmentAdapter = new BaseMainFragmentAdapter(getChildFragmentManager(), 4, fragments);
        mBaseMainFragmentAdapter.setDestroy(true);
        viewPager.setAdapter(mBaseMainFragmentAdapter);
        // Keeps one page on each side of the current page alive; with four pages, at most three
        // are held at once.
        viewPager.setOffscreenPageLimit(1);
        initMagicIndicatorTitle();

    }

    /**
     * Only logs visibility changes; the base class does the real visibility work.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        LogUtils.iTag("kankan", "获取焦点");

    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        LogUtils.iTag("kankan", "市区焦点");
    }

    /**
     * Builds a new list on each call, so calling it again replaces the pages the adapter was
     * given.
     */
    public void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(new MainTagOneFragment());
        Bundle mbundle1 = new Bundle();
        mbundle1.putString("type", "fuel");
        fragments.add(MainTagTwoFragment.getInstance(mbundle1));
        Bundle mbundle2 = new Bundle();
        mbundle2.putString("type", "lng");
        fragments.add(MainTagTwoFragment.getInstance(mbundle2));
        Bundle mbundle3 = new Bundle();
        mbundle3.putString("type", "naphtha");
        fragments.add(MainTagTwoFragment.getInstance(mbundle3));
    }

    private void initMagicIndicatorTitle() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // A pivot of 0.65 keeps the selected title a little right of centre when the strip
        // scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns zero tabs rather than throwing if the list is ever unset.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.text_back));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.top_red));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false jumps straight to the page with no sliding animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 2 is LinePagerIndicator's exact-width mode, so the fixed line width set
                // below applies instead of the title width.
                indicator.setMode(2);
                // dip2px turns dp into pixels for the screen density; for example, 2dp is 6px at a
                // density of 3.0.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The line's leading edge speeds up while its trailing edge slows down, so the bar
                // stretches and then shrinks as it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.top_red));
                return indicator;
            }
        });
        magicIndicatorTitle.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page events to the indicator, so swipes move the
        // underline and title colours.
        ViewPagerHelper.bind(magicIndicatorTitle, viewPager);
    }
}
