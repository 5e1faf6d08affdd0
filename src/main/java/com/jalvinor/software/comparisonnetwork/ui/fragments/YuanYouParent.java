/*
 * Builds a two-tab pager from category data kept as a cached JSON string in SPUtils under
 * Constants.YUANYOU. initViewsAndEvents registers with the DemoHelper singleton and calls
 * loadCategor. When the cache is empty, loadCategor starts CateGoryService instead, and a later
 * onSyncComplete(true) calls loadCategor again to reread the cache. initDefaultData parses the
 * list and puts its first two entries, in swapped order, into the titles and the
 * ComPairYuanYouSubFragment pages. It then wires the adapter, the ViewPager and the MagicIndicator
 * in that order; the isloading flag lets this happen once per view, and onDestroyView resets it.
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
import com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment.ComPairYuanYouSubFragment;
import com.jalvinor.software.comparisonnetwork.widget.ColorFlipPagerTitleView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import la.xiong.androidquick.tool.StringUtils;
import la.xiong.androidquick.ui.eventbus.EventCenter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class YuanYouParent extends BaseFragment implements DemoHelper.CompairDataSyncListener {
    /**
     * The literals 1 and 0 that initFragment passes to ComPairYuanYouSubFragment.newInstance for
     * page 0 and page 1 equal these two values.
     */
    public static final int YUANYOU_GUONEI = 1;
    public static final int YUANYOU_GUOJI = 0;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator_title)
    MagicIndicator magicIndicatorTitle;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;

    private BaseMainFragmentAdapter mBaseMainFragmentAdapter;

    /**
     * Navigator titles, a fixed-size list view over mTitles; it stays null until initDefaultData
     * builds the tabs, so getCount reports 0 before then.
     */
    private List<String> mDataList;


    private List<Fragment> fragments;

    /**
     * Becomes true once the cache has been turned into tabs, after which loadCategor does nothing,
     * so a second sync notice cannot append the cached entries to compariTagEntities again.
     */
    private boolean isloading = false;


    /**
     * Default titles, overwritten in place by initDefaultData with the names of the first two
     * cached entries in swapped order.
     */
    private String[] mTitles = new String[]{"国内现货",
            "国际贸易", };
    private List<CompariTagEntity> compariTagEntities;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_compari_one;
    }

    @Override
    protected void initViewsAndEvents() {
        //注册事件通知
        DemoHelper.getInstance().addSyncCompairListListener(this);
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        // A fresh list on each view creation, so entries added by initDefaultData for an earlier
        // view don't pile up.
        compariTagEntities = new ArrayList<>();
        // Called after registering with DemoHelper, so if this starts CateGoryService, its
        // completion can reach onSyncComplete.
        loadCategor();
    }


    public void initFragment() {
        fragments = new ArrayList<>();
        // Pages are added in the same swapped order as the titles: page 0 shows entry 1 and page 1
        // shows entry 0. With entries [A, B], the first tab is titled B and holds B's children.
        // This needs at least two entries, which initDefaultData checks before calling.
        fragments.add(ComPairYuanYouSubFragment.newInstance(1, compariTagEntities.get(1).getChildren()));
        fragments.add(ComPairYuanYouSubFragment.newInstance(0, compariTagEntities.get(0).getChildren()));

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.iTag("onuservisible", "hide" + hidden);
        // fragments is null until the tabs are built, so a hide or show before that forwards
        // nothing; afterwards each page receives the same hidden flag.
        if (fragments == null || fragments.size() == 0) {

        } else {
            for (Fragment fragment : fragments) {
                fragment.onHiddenChanged(hidden);
            }
        }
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
     * 初始化导航条
     */
    private void initMagicIndicatorTitle() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the titles over the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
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
                        // Jumps straight to the tapped page without the scroll animation; the
                        // binding made by ViewPagerHelper then moves the indicator.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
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
        // Forwards the pager's scroll and selection events to the indicator, so the line and the
        // title colors follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicatorTitle, viewPager);
    }

    protected void loadCategor() {
        if (!isloading) {
            // An empty cache means nothing has been fetched yet. The service is started with
            // category 3 and this call returns without building tabs, leaving the loading tip
            // showing until onSyncComplete arrives.
            if (StringUtils.isEmpty(SPUtils.getInstance().getString(Constants.YUANYOU))) {
                Intent intentcity = new Intent(mContext, CateGoryService.class);
                Bundle bundle = new Bundle();
                bundle.putInt("category", 3);
                intentcity.putExtra("initValues", bundle);
                mContext.startService(intentcity);
            } else {
                // Set before building, so a sync notice that arrives later is ignored for this
                // view.
                isloading = true;
                initDefaultData();
            }
        }
    }

    public void initDefaultData() {
        // The tip is cleared before parsing, so with exactly one cached entry no tabs are built
        // and the page stays empty without an error state.
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        List<CompariTagEntity> commentlists = JSON.parseObject(SPUtils.getInstance().getString(Constants.YUANYOU), new TypeReference<List<CompariTagEntity>>() {
        });
        LogUtils.iTag("shuju", SPUtils.getInstance().getString(Constants.YUANYOU));
        if (commentlists.size() > 0) {
            compariTagEntities.addAll(commentlists);
            if (compariTagEntities.size() > 1) {
                mTitles[1] = compariTagEntities.get(0).getName();
                mTitles[0] = compariTagEntities.get(1).getName();
                // Arrays.asList shares mTitles, so the swapped names written just above are what
                // the navigator shows.
                mDataList = Arrays.asList(mTitles);
                //第一步
                initFragment();
                //第二步
                mBaseMainFragmentAdapter = new BaseMainFragmentAdapter(getChildFragmentManager(), 2, fragments);
                //销毁非当前部分tab
                mBaseMainFragmentAdapter.setDestroy(true);
                viewPager.setAdapter(mBaseMainFragmentAdapter);
                //设置预加载一个
                viewPager.setOffscreenPageLimit(1);
                //第三步
                initMagicIndicatorTitle();
            }
        } else {
            // Reached when the cached JSON parses to an empty list; the error state and toast
            // replace the content.
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
            showToast("服务器数据异常...");
        }
    }


    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);

    }

    @Override
    public void onSyncComplete(boolean isSuccess) {
        // On success, loadCategor rereads the cache, and it does nothing if isloading is already
        // true. On failure, the page is left in the error state with a toast, and nothing here
        // retries.
        if (isSuccess) {
            LogUtils.iTag("ceshidatachange", "请求成功");
            loadCategor();
        } else {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.error);
            ToastUtils.showShort("获取数据失败");
        }
    }


    @Override
    public void onDestroyView() {
        // Cleared so that a recreated view rebuilds its tabs from the cache. Unregistered so the
        // singleton neither keeps this fragment nor calls into a torn-down view; initViewsAndEvents
        // registers again.
        isloading = false;
        DemoHelper.getInstance().removeSyncCompairListListener(this);
        super.onDestroyView();

    }
}
