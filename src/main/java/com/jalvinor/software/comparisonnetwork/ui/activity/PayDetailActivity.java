/*
 * Shows a payee's withdrawal records in six swipeable tabs, one fragment each, linked to a sliding
 * tab strip. All fragments receive the same payee id and differ only in the status key they are
 * given, with null for the "all" tab. An incoming event with code 20200121 switches the strip to
 * the tab at index 3.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.MyPagerAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.ShowTixianRecordsFragment;

import java.util.ArrayList;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class PayDetailActivity extends BaseActivity {

    /**
     * Read from the "initValues" bundle; stays null if there is no intent, and is then passed as
     * null to every fragment.
     */
    Integer payeeId;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Never changed here, so the screen always opens on the first tab.
     */
    int flag = 0;
    @BindView(R.id.hs_tab)
    SlidingTabLayout hsTab;
    /**
     * Titles are matched to fragments by position, so their order must follow the order of the
     * mFragments.add calls.
     */
    private String[] strTitle = new String[]{"全部", "提现中", "提现成功", "提现失败(退款中)", "提现失败(已退款)", "待系统处理"};
    private MyPagerAdapter mAdapter;

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return true;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Index 3 is the fourth title and the fragment created with "fail_refunding".
        if (eventCenter.getEventCode() == 20200121) {
            hsTab.setCurrentTab(3);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pay_detail;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        initToolBarSet(actionBar);
        if (getIntent() != null) {
            payeeId = getIntent().getBundleExtra("initValues").getInt("payeeId");
        }
        tvTitle.setText("提现记录");
        // A null status key is used for the "all" tab.
        mFragments.add(ShowTixianRecordsFragment.getInstance(payeeId, null));
        mFragments.add(ShowTixianRecordsFragment.getInstance(payeeId, "pending"));
        mFragments.add(ShowTixianRecordsFragment.getInstance(payeeId, "success"));
        mFragments.add(ShowTixianRecordsFragment.getInstance(payeeId, "fail_refunding"));
        mFragments.add(ShowTixianRecordsFragment.getInstance(payeeId, "fail_refunded"));
        mFragments.add(ShowTixianRecordsFragment.getInstance(payeeId, "sys_handle"));
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), strTitle, mFragments);
        viewPager.setAdapter(mAdapter);
        // The tab strip is bound after the adapter is set so it can read the page titles; the tab
        // and the pager are then both set to flag.
        hsTab.setViewPager(viewPager);
        hsTab.setCurrentTab(flag);
        viewPager.setCurrentItem(flag);

    }


}
