/*
 * Hosts the today's-price tabs: a ViewPager with one TodayPriceListFragment per tab title, linked
 * to a SlidingTabLayout, under a custom toolbar whose back arrow closes the screen. It works with
 * the rest of the app through EventBus. Tapping the sort area posts code 20201109 with the
 * category id of the current tab. onEventComing updates the tvSort label from code 20201015, which
 * carries a JSON SearchTodayParamsBean such as the one TodayPriceChoicepopActivity submits, or
 * from code 20201110, which carries the label text itself.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabLayout;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchTodayParamsBean;
import com.jalvinor.software.comparisonnetwork.ui.adapter.MyPagerAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.TodayPriceListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import la.xiong.androidquick.ui.eventbus.EventCenter;

/*
 * 今日价格主页面
 * */
public class TodayPriceActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.hs_tab)
    SlidingTabLayout hsTab;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] strTitle = {"成品油", "中间产品"};
    /**
     * Indexed by tab position. Only the first strTitle.length entries are used, so the two tabs
     * map to categories 2 and 9.
     */
    private Integer[] categoryids = {2, 9, 4, 3, 5};

    private MyPagerAdapter mAdapter;
    String flag;

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        if (eventCenter.getEventCode() == 20201015) {
            String params = (String) eventCenter.getData();
            SearchTodayParamsBean temseach = JSON.parseObject(params, SearchTodayParamsBean.class);
            // Category 1 filters by port, so the label shows the port. Any other category shows
            // the province followed by the city, which is the province alone when the city was set
            // to an empty string.
            if (temseach.getCategoryId() == 1) {
                tvSort.setText(temseach.getPort());
            } else {
                tvSort.setText(temseach.getProvince() + temseach.getCity());
            }
        } else if (eventCenter.getEventCode() == 20201110) {
            String params = (String) eventCenter.getData();
            tvSort.setText(params);
        }
    }

    @Override
    protected void initToolBarSet(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(false);
        if (actionBar != null) {
            defalutActionbar = actionBar;
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.core_back3);
            // The back arrow finishes this activity directly instead of using default up
            // navigation.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @OnClick({R.id.lin_sort})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.lin_sort:
                // getCurrentTab indexes categoryids, so tab 0 posts category 2 and tab 1 posts
                // category 9.
                EventBus.getDefault().post(new EventCenter<>(20201109, categoryids[hsTab.getCurrentTab()]));
                break;

            default:
                break;
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_today_price;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        initToolBarSet(actionBar);

        // One fragment is created per title before the adapter is built, so the adapter receives
        // the full list.
        for (int i = 0; i < strTitle.length; i++) {
            if (hsTab != null) {
                mFragments.add(TodayPriceListFragment.getInstance(categoryids[i]));
            }
        }

        if (getIntent() != null) {
            flag = getIntent().getStringExtra("flag");
        }

        // The adapter pairs strTitle[i] with mFragments[i]. setViewPager must follow setAdapter,
        // because the tab strip reads its titles from the pager's adapter and rejects a pager
        // without one.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), strTitle, mFragments);
        viewPager.setAdapter(mAdapter);
        hsTab.setViewPager(viewPager);
        hsTab.setCurrentTab(0);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
