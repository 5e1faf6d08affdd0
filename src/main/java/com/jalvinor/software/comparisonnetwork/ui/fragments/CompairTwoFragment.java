/*
 * Shows a two-page pager of CompairTagTwoSubFragment pages with a MagicIndicator tab strip, built
 * from a category list cached as JSON in SPUtils under Constants.CHENGPING. initViewsAndEvents
 * registers this fragment with DemoHelper and calls loadCategor. If the cache is empty,
 * loadCategor starts CateGoryService with category 3, and onSyncComplete then calls loadCategor
 * again on success or shows the error state on failure. Once the cache is read, the pages and tabs
 * are built from its first two entries in reversed order. The isloading flag, shared by these
 * methods, limits that build to once per view, and onDestroyView resets it and unregisters the
 * listener.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Service.CateGoryService;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.ui.adapter.BaseMainFragmentAdapter;
import com.jalvinor.software.comparisonnetwork.widget.ColorFlipPagerTitleView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import la.xiong.androidquick.tool.StringUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CompairTwoFragment extends BaseFragment implements DemoHelper.CompairDataSyncListener {

    @BindView(R.id.magic_indicator_title)
    MagicIndicator magicIndicatorTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;

    /**
     * Set once the cached list is consumed; it blocks further loadCategor calls until
     * onDestroyView clears it.
     */
    private boolean isloading = false;
    /**
     * Default tab titles; loadCategor overwrites both slots in place when the cache holds at least
     * two entries.
     */
    private String[] mTitles = {"半成品油", "成品油"};
    /**
     * Arrays.asList gives a fixed-size view backed by mTitles, so writes into the array also show
     * through this list.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
    private List<CompariTagEntity> compariTagEntities;
    private List<Fragment> fragments;
    private BaseMainFragmentAdapter mBaseMainFragmentAdapter;
    /**
     * Stays 1 unless the fragment's arguments carry a "type" int.
     */
    private int type = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_compari_one;
    }

    @Override
    protected void initViewsAndEvents() {
        // Registered before loadCategor, so a sync started from there can report back through
        // onSyncComplete.
        DemoHelper.getInstance().addSyncCompairListListener(this);
        compariTagEntities = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("type")) {
            type = bundle.getInt("type");
        }
        // The loading state stays until loadCategor finds cached data or onSyncComplete reports a
        // failure.
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        loadCategor();
    }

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
     * 初始化头部标题
     */
    private void initMagicIndicatorTitle() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the titles evenly across the strip width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Read on each call, so it reflects the mDataList that loadCategor assigned.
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
                        // Passing false jumps straight to the page with no scroll animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 50dp width set below rather than
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 5));
                indicator.setLineWidth(UIUtil.dip2px(context, 50));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.top_red));
                return indicator;
            }
        });
        magicIndicatorTitle.setNavigator(commonNavigator);
        // Links the pager's scroll and selection events to the indicator so the tab highlight
        // follows swipes.
        ViewPagerHelper.bind(magicIndicatorTitle, viewPager);
    }

    protected void loadCategor() {
        // This guard keeps the adapter and pages from being built twice for the same view.
        if (isloading) return;
        // With no cached list, only the service is started; isloading stays false so the retry
        // from onSyncComplete can proceed.
        if (StringUtils.isEmpty(SPUtils.getInstance().getString(Constants.CHENGPING))) {
            Intent intentcity = new Intent(mContext, CateGoryService.class);
            Bundle bundle = new Bundle();
            bundle.putInt("category", 3);
            intentcity.putExtra("initValues", bundle);
            mContext.startService(intentcity);
        } else {
            isloading = true;
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            String citylist2 = SPUtils.getInstance().getString(Constants.CHENGPING);
            List<CompariTagEntity> commentlists = JSON.parseObject(citylist2, new TypeReference<List<CompariTagEntity>>() {
            });
            // A cached list with no entries lands on the toast branch with isloading already true,
            // so later calls return early.
            if (commentlists.size() > 0) {
                compariTagEntities.addAll(commentlists);
                // Pages are built only with at least two entries; with exactly one, the loading
                // tip is already finished but no adapter or tabs are set.
                if (compariTagEntities.size() > 1) {
                    // The order is swapped: entry 1 becomes tab 0 and entry 0 becomes tab 1. For
                    // example, a cached list [A, B] gives tabs B, A, and the fragments added below
                    // follow the same order so each tab matches its page.
                    mTitles[0] = compariTagEntities.get(1).getName();
                    mTitles[1] = compariTagEntities.get(0).getName();
                    mDataList = Arrays.asList(mTitles);
                    fragments = new ArrayList<>();
                    // Each page receives its own entry, serialised back to JSON, as its only
                    // argument.
                    fragments.add(CompairTagTwoSubFragment.newInstance(JSON.toJSONString(compariTagEntities.get(1))));
                    fragments.add(CompairTagTwoSubFragment.newInstance(JSON.toJSONString(compariTagEntities.get(0))));
                    mBaseMainFragmentAdapter = new BaseMainFragmentAdapter(getChildFragmentManager(), 2, fragments);
                    mBaseMainFragmentAdapter.setDestroy(false);
                    viewPager.setAdapter(mBaseMainFragmentAdapter);
                    // A limit of 2 keeps both pages in memory, so switching tabs does not recreate
                    // either page.
                    viewPager.setOffscreenPageLimit(2);
                    //初始化头部分类
                    initMagicIndicatorTitle();
                }
            } else {
                showToast("服务器数据异常...");
            }
        }
    }


    @Override
    public void onSyncComplete(boolean isSuccess) {
        if (isSuccess) {
            loadCategor();
        } else {
            // A failure leaves isloading false, so a later successful callback can still load the
            // pages.
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
            ToastUtils.showShort("获取数据失败");
        }
    }

    @Override
    public void onDestroyView() {
        // Reset so a recreated view runs the full load again; unregistering stops DemoHelper from
        // calling onSyncComplete into a fragment whose views are gone.
        isloading = false;
        DemoHelper.getInstance().removeSyncCompairListListener(this);
        super.onDestroyView();
    }
}
