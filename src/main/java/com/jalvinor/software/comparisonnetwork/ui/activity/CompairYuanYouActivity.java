/*
 * Shows three identical pages, one per month, under a tab strip, with three date labels for a
 * window of three consecutive months. initPresenter seeds the year and month from today, fills the
 * labels, builds the fragments and adapter, then wires the tab strip to the ViewPager. The
 * checkYearAndMonth array is shared state: onEventComing replaces it and setDefautData reads it to
 * redraw the labels. A page change moves the tab indicator and calls changeTextColor, so the label
 * at the same index is the one drawn white.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.sch.calendar.entity.Date;
import com.sch.calendar.util.DateUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Commont.contract.CompairActivityContract;
import com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter.CompairPreSenter;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;
import com.jalvinor.software.comparisonnetwork.ui.adapter.BaseMainFragmentAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.CompairOnlyOneFragment;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CompairYuanYouActivity extends BaseActivity<CompairPreSenter> implements CompairActivityContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_shuaixuan)
    ImageView ivShuaixuan;
    @BindView(R.id.tv_date_one)
    TextView tvDateOne;
    @BindView(R.id.tv_date_two)
    TextView tvDateTwo;
    @BindView(R.id.tv_date_three)
    TextView tvDateThree;
    @BindView(R.id.iv_date)
    ImageView ivDate;
    @BindView(R.id.magic_indicator_title)
    MagicIndicator magicIndicatorTitle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private BaseMainFragmentAdapter mBaseMainFragmentAdapter;
    private List<Fragment> fragments;
    /**
     * One title per page; the count must stay equal to the three fragments and to the three cases
     * in changeTextColor.
     */
    private String[] mTitles = {"平均贴水10", "平均贴水10", "平均贴水10"};
    /**
     * Arrays.asList returns a fixed-size list backed by mTitles, so the tab count stays at three;
     * calling add on it throws UnsupportedOperationException.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
    /**
     * Index 0 holds the year and index 1 the month; onEventComing replaces the whole array and
     * setDefautData reads both slots.
     */
    private int[] checkYearAndMonth = new int[2];
    @Override
    protected void initPresenter() {
        //默认取当前年份和月份
        Date today = DateUtil.today();
        int year = today.getYear();
        int month = today.getMonth();
        // The current month becomes the first month of the three-month window.
        checkYearAndMonth[0] = year;
        checkYearAndMonth[1] = month;
        setDefautData();
        changeStatusBarColor(R.color.top_red);
        // Must run before the adapter is built, because the adapter constructor receives the
        // fragments list, which is null until this call.
        initFragment();
        // The page count of 3 matches the three fragments just added.
        mBaseMainFragmentAdapter = new BaseMainFragmentAdapter(getSupportFragmentManager(), 3, fragments);
        mBaseMainFragmentAdapter.setDestroy(true);
        viewPager.setAdapter(mBaseMainFragmentAdapter);
        // With three pages and a limit of 1, showing the middle page keeps both neighbours
        // created.
        viewPager.setOffscreenPageLimit(1);
        // Runs last so the page-change listener is attached to a pager that already has its
        // adapter.
        initMagicIndicatorTitle();

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Expects an int[] with the year at 0 and the month at 1; there is no filter on the event,
        // so data of another type throws ClassCastException here, and a shorter array fails in
        // setDefautData.
        checkYearAndMonth = (int[]) eventCenter.getData();
        // Only the labels are refreshed; the fragments and the selected page stay as they were.
        setDefautData();

    }

    //设置默认显示日期，近三个月
    public void setDefautData() {
        LogUtils.iTag("datakankan", "year" + checkYearAndMonth[0] + "data" + checkYearAndMonth[1]);
        // The first label is the chosen month itself.
        tvDateOne.setText(checkYearAndMonth[0] + "-" + MySutls.formatTwoint(checkYearAndMonth[1]));
        // Adding 1 or 2 to month 11 or 12 would pass 12, so these two branches roll over into the
        // next year; for year Y and month 11 the labels are Y-11, Y-12 and (Y+1)-01.
        if (checkYearAndMonth[1] == 11) {

            // Month 12 already has two digits, so it is concatenated directly.
            tvDateTwo.setText(checkYearAndMonth[0] + "-" + (checkYearAndMonth[1] + 1));
            tvDateThree.setText((checkYearAndMonth[0] + 1) + "-01");

        } else if (checkYearAndMonth[1] == 12) {
            // Month 12 puts both later labels in the next year: Y-12, (Y+1)-01, (Y+1)-02.
            tvDateTwo.setText((checkYearAndMonth[0] + 1) + "-01");
            tvDateThree.setText((checkYearAndMonth[0] + 1) + "-02");
        } else {
            // For any other month, such as 5, the three labels show months 5, 6 and 7 of the same
            // year.
            tvDateTwo.setText(checkYearAndMonth[0] + "-" + MySutls.formatTwoint(checkYearAndMonth[1] + 1));
            tvDateThree.setText(checkYearAndMonth[0] + "-" + MySutls.formatTwoint(checkYearAndMonth[1] + 2));
        }
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_compair;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Highlights the first label to match page 0, which the pager shows first.
        changeTextColor(0);
        //选择日期
        ivDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(CheckinActivity.class);
            }
        });
        //切换对比商品
        ivShuaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(CategoryAllActivity.class);
            }
        });
    }

    public void initFragment() {
        // Creates a new list on each call; the three fragments are built with no arguments, so the
        // pages differ only by position.
        fragments = new ArrayList<>();
        fragments.add(new CompairOnlyOneFragment());
        fragments.add(new CompairOnlyOneFragment());
        fragments.add(new CompairOnlyOneFragment());

    }

    private void initMagicIndicatorTitle() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the three titles evenly across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard returns zero tabs; in this class mDataList is always set when the
                // field is initialised.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                // The navigator passes an index from 0 to getCount() - 1, so it is always within
                // mDataList.
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.colorline));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.white));
                simplePagerTitleView.setTextSize(14f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false jumps to the page without a scroll animation;
                        // onPageSelected still fires, so the label colours update.
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 60dp width below, whatever the width of
                // the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 60));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // Different interpolators for the start and end edges make the line stretch and
                // then shrink as it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.white));
                return indicator;
            }
        });
        magicIndicatorTitle.setNavigator(commonNavigator);
        //把ViewPager的滑动事件转给magicIndicator，并同步日期文字颜色
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Forwarding each scroll offset lets the indicator line follow the finger during a
                // swipe.
                magicIndicatorTitle.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicatorTitle.onPageSelected(position);
                // Keeps the date labels in step with the pager: selecting page i draws label i
                // white.
                changeTextColor(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicatorTitle.onPageScrollStateChanged(state);
            }
        });
    }

    public void changeTextColor(int tag) {
        // All three labels are reset first, so exactly one stays white after the switch.
        tvDateOne.setTextColor(getResources().getColor(R.color.colorline));
        tvDateTwo.setTextColor(getResources().getColor(R.color.colorline));
        tvDateThree.setTextColor(getResources().getColor(R.color.colorline));
        // A tag outside 0 to 2 leaves all three labels in the normal colour.
        switch (tag) {
            case 0:
                tvDateOne.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                tvDateTwo.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                tvDateThree.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }


    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void ShowSearchList(String jsonStr) {
    }

    //跳到商品详情
    @Override
    public void readgoBuy(int id) {
        Bundle bundle = new Bundle();
        // ProductDetailActivity receives the id under the key "id".
        bundle.putInt("id", id);
        readyGo(ProductDetailActivity.class, bundle);

    }

    @Override
    public void showMore(String whcicity, String commoditycode) {
        Bundle bundle = new Bundle();
        // The whcicity argument travels under the key "searchparams" and the commoditycode
        // argument under "name".
        bundle.putString("searchparams", whcicity);
        bundle.putString("name", commoditycode);
        readyGo(MoreShoperListActivity.class, bundle);
    }

    @Override
    public void ShowTopList(String jsonStr) {
    }

    @Override
    public void ShowRate(NowPriceItem uc) {

    }
}
