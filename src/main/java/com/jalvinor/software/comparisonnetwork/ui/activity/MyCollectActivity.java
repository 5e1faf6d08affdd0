/*
 * Shows a two-tab favourites screen, goods and shops, as a ViewPager of two fragments driven by a
 * sliding tab strip, with its own back button instead of the default title bar. The edit toggle
 * and the cancel button forward their clicks through CollectInterface to whichever fragment is
 * current, so each fragment must implement that interface. Any change in page scroll state
 * switches edit mode off again and tells the current fragment.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Callback.CollectInterface;
import com.jalvinor.software.comparisonnetwork.ui.adapter.MyPagerAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.MyCollectMerchandiesFragment;
import com.jalvinor.software.comparisonnetwork.ui.fragments.MyCollectShopFragment;

import java.util.ArrayList;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class MyCollectActivity extends BaseActivity {
    String flag;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.hs_tab)
    SlidingTabLayout hsTab;
    @BindView(R.id.tv_edit)
    TextView mEdit;
    @BindView(R.id.tv_cancle_button)
    TextView tvCancleButton;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The titles must stay in the same order as mFragments: index 0 is goods, index 1 is shops.
     */
    private String[] strTitle = new String[]{"商品", "店铺"};
    private MyPagerAdapter mAdapter;
    /**
     * Shared edit state: the edit button toggles it and any scroll state change resets it to
     * false.
     */
    private boolean isEdit = false;

    @Override
    protected void initPresenter() {
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        // Returning false keeps BaseActivity from adding its title bar; ivBack handles going back
        // instead.
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_collect_price;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the label reads "完成" and the cancel button is shown; otherwise the
                // label reads "编辑" and the button is hidden.
                isEdit = !isEdit;
                mEdit.setText(isEdit ? "完成" : "编辑");
                tvCancleButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                // The current page index picks the fragment, and the cast throws
                // ClassCastException if that fragment lacks CollectInterface.
                CollectInterface collectInterface = (CollectInterface) mFragments.get(viewPager.getCurrentItem());
                collectInterface.setEdit(isEdit);

            }
        });

        tvCancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectInterface collectInterface = (CollectInterface) mFragments.get(viewPager.getCurrentItem());
                collectInterface.cancleClick();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // The fragments are added before the adapter is built, and their order fixes the indexes
        // used by getCurrentItem in every listener.
        mFragments.add(MyCollectMerchandiesFragment.getInstance());
        mFragments.add(MyCollectShopFragment.getInstance());

        if (getIntent() != null) {
            flag = getIntent().getStringExtra("flag");
        }

        // The adapter gets the title array and the fragment list together, so both must have the
        // same length.
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), strTitle, mFragments);
        viewPager.setAdapter(mAdapter);
        hsTab.setViewPager(viewPager);
        // The strip and the pager both start on the goods tab.
        hsTab.setCurrentTab(0);
        viewPager.setCurrentItem(0);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // This runs on every scroll state transition of a swipe, even one that settles
                // back on the same page. It notifies the fragment at the current item at that
                // moment.
                mEdit.setText("编辑");
                isEdit = false;
                tvCancleButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                CollectInterface collectInterface = (CollectInterface) mFragments.get(viewPager.getCurrentItem());
                collectInterface.setEdit(isEdit);
            }
        });
    }


}
