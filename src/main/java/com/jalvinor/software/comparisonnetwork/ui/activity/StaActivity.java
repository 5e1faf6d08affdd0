/*
 * Shows a paged list of reconciliation statistics fetched from the server, with an optional start
 * and end date filter chosen in a custom time picker. Views are set up in initViewsAndEvents.
 * initPresenter then loads page 1 through getOrder and wires pull-to-refresh and load-more to the
 * same call. The picker writes selected dates into its own two text views, and submit copies them
 * into sData and eData, resets to page 1 and reloads. pageNum, mdatas and the date strings are
 * shared state that every load reads and updates.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.StaItem;
import com.jalvinor.software.comparisonnetwork.ui.adapter.StaAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StaActivity extends BaseActivity {
    private TimePickerView pvCustomTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * One-based page index sent in the request. Load-more advances it, a refresh or a new date
     * range resets it to 1, and a failed load steps it back.
     */
    private int pageNum = 1;
    private StaAdapter mStaAdapter;
    /**
     * Backing list owned by mStaAdapter. It is changed in place and the adapter notified, so it
     * must not be replaced with a new list.
     */
    private List<StaItem> mdatas;
    /**
     * Selects which picker text view receives the next selected date: 1 for start, 2 for end.
     */
    private int mCuurentClick = 1;
    private TextView tv_sData;
    private TextView tv_eData;

    /**
     * Committed filter dates in yyyy-MM-dd form. Empty means no bound on that side, and getOrder
     * then sends an empty time for it.
     */
    private String sData = "";
    private String eData = "";


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sta;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("对账统计");
        mdatas = new ArrayList<StaItem>();
        mStaAdapter = new StaAdapter(mdatas);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mStaAdapter);
        llTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is rebuilt on every tap, which also rebinds tv_sData and tv_eData to
                // the new layout's views.
                initCustomTimePicker();
                pvCustomTime.show();
            }
        });
    }

    @Override
    protected void initPresenter() {
        getOrder();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the list first leaves the view empty while the request is in flight;
                // onNext refills it from page 1.
                pageNum = 1;
                mdatas.clear();
                mStaAdapter.notifyDataSetChanged();
                getOrder();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request is sent; onError undoes this if the page fails.
                pageNum++;
                getOrder();
            }
        });
    }

    TimePickerView.OnTimeSelectListener myonTimeSelectListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String stringByFormat = MySutls.getDate(date, "yyyy-MM-dd");
            // Only the text view last tapped is updated. The committed filter does not change
            // until submit.
            if (mCuurentClick == 1) {
                tv_sData.setText(stringByFormat);
            }
            if (mCuurentClick == 2) {
                tv_eData.setText(stringByFormat);
            }

        }
    };

    private void initCustomTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February.
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 2, 28);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerView.Builder(this, myonTimeSelectListener)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.popu_time, new CustomListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void customLayout(View v) {
                        // These fields are assigned only here, when the picker layout is built, so
                        // submit and the time listener depend on the picker having been opened.
                        tv_sData = (TextView) v.findViewById(R.id.tv_sData);
                        tv_eData = (TextView) v.findViewById(R.id.tv_eData);
                        tv_sData.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCuurentClick = 1;
                                // returnData makes the picker report its currently scrolled date
                                // to myonTimeSelectListener, which fills this view because
                                // mCuurentClick is now 1.
                                pvCustomTime.returnData();
                            }
                        });
                        tv_eData.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCuurentClick = 2;
                                pvCustomTime.returnData();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#000000"))
                .build();
    }

    public void getOrder() {
        String endTime = "";
        String startTime = "";
        // Whole-day bounds: a start day D becomes "D 00:00:00" and an end day D becomes "D
        // 23:59:59", so both end days are included.
        if (!TextUtils.isEmpty(eData)) {
            endTime = eData + " 23:59:59";
        }
        if (!TextUtils.isEmpty(sData)) {
            startTime = sData + " 00:00:00";
        }

        // The page size is fixed at 10. onNext never uses it directly and decides whether more
        // pages exist from total alone.
        String putJson = "{\"token\":\"" + SPUtils.getInstance().getString("token") + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":10},\"params\":{\"endTime\":\"" + endTime + "\",\"startTime\":\"" + startTime + "\"}}";

        Observable<String> result = EasyHttp.post("/promoter/order/page")
                .upJson(putJson)
                .execute(String.class);
        result.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException ee) {
                super.onError(ee);
                if (!StringUtils.isEmpty(ee.getMessage())) {
                    ToastUtils.showShort(ee.getMessage());
                }
                // Rolls back the load-more increment so the next load-more asks for the same page
                // again; the guard keeps pageNum at 1 or above.
                if (pageNum > 1) {
                    pageNum--;
                }
                mStaAdapter.notifyDataSetChanged();
                // Both finish calls stop whichever indicator, refresh or load-more, started this
                // request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNext(String response) {
                // total is the server's count of all matching items, not of this page; parseInt
                // throws if the value is not a number.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(response, "total"));
                if (total == 0) {
                    mdatas.clear();
                    mStaAdapter.notifyDataSetChanged();
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mRefreshLayout.finishRefresh(0);

                    // With zero results, both refresh and load-more are closed and further loading
                    // is turned off until a later result turns it back on.
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    //没有数据时，刷新控件，使其无法再上拉加载
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    // Page 1 replaces the list, and later pages append to it.
                    if (pageNum == 1) {
                        mdatas.clear();
                    }
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    List<StaItem> lists = JSON.parseObject(MySutls.getJsonKeyStr(response, "list"), new TypeReference<List<StaItem>>() {
                    });
                    mdatas.addAll(lists);
                    mStaAdapter.notifyDataSetChanged();
                    // Example with total 25: pages 1 and 2 leave 10 and 20 items, so loading more
                    // stays enabled; page 3 brings the count to 25 and further loading is turned
                    // off.
                    if (mdatas.size() < total) {
                        mRefreshLayout.setNoMoreData(false);
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }


        });

    }

    /**
     * Closes the picker without changing sData or eData, so the current filter stays in effect.
     */
    public void cancel(View view) {
        pvCustomTime.dismiss();
    }

    /**
     * Dismisses the picker and commits both text views. A reload from page 1 happens only when
     * both dates are set, and the label then shows them joined by 至.
     */
    public void submit(View view) {
        pvCustomTime.dismiss();
        sData = tv_sData.getText().toString();
        eData = tv_eData.getText().toString();
        if (!TextUtils.isEmpty(sData) && !TextUtils.isEmpty(eData)) {
            tvTime.setText(sData + "至" + eData);
            pageNum = 1;
            getOrder();
        }
    }
}
