/*
 * Shows the user's orders in a tab strip over a ViewPager, with one OrderStateFragment per order
 * state. The toolbar title names the current order category. The category and starting tab come
 * from the launch bundle initValues, and a popup grid of categories can change them later. Each
 * change rebuilds the fragments and adapter through resetView. Type sharebuy uses eight tabs, with
 * an extra in_share_buy state; every other type uses seven. The category is kept in the static
 * field type, and popup choices are also posted on EventBus.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.stockChart.view.DayDayView;
import com.github.mikephil.charting.stockChart.view.OneDayView;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OrderKindBean;
import com.jalvinor.software.comparisonnetwork.ui.adapter.MyPagerAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.OrderKindsAdpater;
import com.jalvinor.software.comparisonnetwork.ui.fragments.OrderStateFragment;
import com.jalvinor.software.comparisonnetwork.utils.PopUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class MyOderActivity extends BaseActivity {
    @BindView(R.id.hs_tab)
    SlidingTabLayout hsTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private MyPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    int flag = 0;
    /**
     * The title arrays and state-code arrays line up by index. Tab i shows strTitle[i] (or
     * strTitleP[i]), and its fragment is built with the code at the same index. The first tab is
     * given a null code.
     */
    private String[] strTitle = new String[]{"全部", "待签署", "待支付","拉货中", "待结算", "已完成", "已取消"};
    private String[] strTitleP = new String[]{"全部", "待签署", "待支付","拼单中","拉货中", "待结算", "已完成", "已取消"};
    private String[] strTitleCN = new String[]{null, "draft_status", "wait_paid", "in_transport", "wait_balance", "completed", "canceled"};
    private String[] strTitleCNP = new String[]{null, "draft_status", "wait_paid","in_share_buy", "in_transport", "wait_balance", "completed", "canceled"};

    /**
     * Static, so the chosen category is shared beyond this instance. It is set at launch and by
     * each popup pick.
     */
    public static String type = "none";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.re_title)
    RelativeLayout reTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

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
        // An event with this code selects tab index 3 of the current set. That is the in_transport
        // tab in the seven-tab set and the in_share_buy tab in the eight-tab set.
        if(eventCenter.getEventCode()==20200121){
            hsTab.setCurrentTab(3);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_oders;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        initToolBarSet(actionBar);

        // Fragments built here with the int overload do not last: every branch below calls
        // resetView, which clears mFragments and rebuilds it.
        for (int i = 0; i < strTitle.length; i++) {
            if (hsTab != null) {
                mFragments.add(OrderStateFragment.getInstance(strTitleCN[i], i));
            }
        }
        if (getIntent() != null && getIntent().getBundleExtra("initValues") != null) {
            Bundle bundle = getIntent().getBundleExtra("initValues");
            // page is the starting tab index and defaults to 0. A bundle without type gives nono,
            // which falls through to the final branch and is treated as common.
            flag = bundle.getInt("page", 0);
            type = bundle.getString("type","nono");
        } else {
            type = "common";
        }
        if(type.equals("sharebuy")){
            resetView(true,flag);
            tvTitle.setText("拼单订单");
            // choicepostion is the index into getKindsBean's list that the popup shows as checked.
            choicepostion = 1;
        }else if(type.equals("oil")){
            resetView(false,flag);
            tvTitle.setText("原油订单");
            choicepostion = 1;
        }
        else if(type.equals("common")){
            resetView(false,flag);
            tvTitle.setText("普通订单");
        }else if(type.equals("quota_pay")){
            resetView(false,flag);
            tvTitle.setText("额度支付订单");
            choicepostion = 1;
        }
        else if(type.equals("bid")){
            resetView(false,flag);
            tvTitle.setText("招标订单");
            choicepostion = 2;
        }
        else {
            type="common";
            resetView(false,flag);
            tvTitle.setText("普通订单");
        }

    }

    /**
     * Removes the current pages, builds one fragment per title of the chosen set, wraps them in a
     * new adapter, and selects tab flag on both the tab strip and the pager. flag must be a valid
     * index: 0–6 for seven tabs, 0–7 for eight.
     */
    private void resetView(boolean pingTuan,int flag) {
        viewPager.removeAllViews();
        mFragments.clear();
        if (pingTuan) {
            for (int i = 0; i < strTitleP.length; i++) {
                if (hsTab != null) {
                    mFragments.add(OrderStateFragment.getInstance(strTitleCNP[i], true));
                }
            }
            mAdapter = new MyPagerAdapter(getSupportFragmentManager(), strTitleP, mFragments);
        } else {
            for (int i = 0; i < strTitle.length; i++) {
                if (hsTab != null) {
                    mFragments.add(OrderStateFragment.getInstance(strTitleCN[i], false));
                }
            }
            mAdapter = new MyPagerAdapter(getSupportFragmentManager(), strTitle, mFragments);
        }
        // Keeps the field in step with the tab actually selected.
        this.flag = flag;
        viewPager.setAdapter(mAdapter);
        hsTab.setViewPager(viewPager);
        hsTab.setCurrentTab(flag);
        viewPager.setCurrentItem(flag);
    }

    @OnClick(R.id.tv_title)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                showPopWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the action bar's own title because tvTitle shows it instead. Shows a custom back arrow
     * whose click finishes the activity.
     */
    @Override
    protected void initToolBarSet(ActionBar actionBar) {
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            defalutActionbar = actionBar;
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.core_back3);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Opens the category popup below reTitle. The second handView callback fills its grid, three
     * columns wide, with the categories and marks choicepostion as checked.
     */
    public void showPopWindow() {
        PopUtils.shopPopOrderKinds(mContext, reTitle, new PopUtils.HandleViewCallBack() {
            @Override
            public void handView(View view, OneDayView dayKLineView, DayDayView dayDayKLineView) {

            }

            @Override
            public void handView(View popView) {
                List<OrderKindBean> kindBeans = getKindsBean();

                // choicepostion must lie within getKindsBean's three entries (0–2) or get throws.
                kindBeans.get(choicepostion).setCheck(true);
                RecyclerView rcKind = (RecyclerView) popView.findViewById(R.id.rc_kind);
                OrderKindsAdpater kindsAdpater = new OrderKindsAdpater(kindBeans);
                rcKind.setHasFixedSize(true);
                rcKind.setLayoutManager(new GridLayoutManager(mContext,3));
                rcKind.setAdapter(kindsAdpater);
                kindsAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Single selection: every entry is unchecked before the picked one is
                        // checked.
                        for (OrderKindBean kindBean : kindBeans) {
                            kindBean.setCheck(false);
                        }
                        choicepostion = position;
                        kindBeans.get(position).setCheck(true);
                        type = kindBeans.get(position).getType();
                        tvTitle.setText(kindBeans.get(position).getName());
                        PopUtils.dismissLoadingDialog(mContext);
                        kindsAdpater.notifyDataSetChanged();
                        // The popup offers common, quota_pay and bid, so this rebuilds the
                        // seven-tab set and jumps back to tab 0.
                        resetView(type.endsWith("sharebuy"),0);

                        // Broadcasts the picked category type under this event code to EventBus
                        // subscribers.
                        EventBus.getDefault().post(new EventCenter<>(20201113,kindBeans.get(position).getType()));
                    }
                });
            }
        });
    }


    /**
     * A new list is built on each call, so checked state from an earlier popup never carries over.
     * The order common, quota_pay, bid fixes the indices that choicepostion refers to.
     */
    private List<OrderKindBean> getKindsBean() {
        List<OrderKindBean> beans = new ArrayList<>();
        OrderKindBean kindBean = new OrderKindBean("普通订单", "common");
        kindBean.setCheck(false);
        beans.add(kindBean);
        kindBean = new OrderKindBean("额度支付订单", "quota_pay");
        beans.add(kindBean);
        kindBean = new OrderKindBean("招标订单", "bid");
        beans.add(kindBean);
        return beans;
    }


    /**
     * Index of the checked popup category. It defaults to 0 and is set by the type branches in
     * initViewsAndEvents and by each popup pick.
     */
    private int choicepostion = 0;


}
