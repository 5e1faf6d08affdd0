/*
 * Shows a paged list of income records from /promoter/incomeDetails/page, filtered by an optional
 * start date and end date. getData builds each request from pageNum, sData and eData; page 1
 * replaces the list and later pages append to it. Pull-to-refresh, load-more, the All tab, the
 * 1/3/6-month tabs and the custom date picker each set that shared state and then call getData.
 * The month tabs end at the date cached in the today field and start that many months before the
 * current date. The picker fills its own two text fields, and submit copies them into the filter.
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
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.utils.DataTimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.PaymentReItem;
import com.jalvinor.software.comparisonnetwork.ui.adapter.PaymentReAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import flyn.StatusBarUtil;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PaymentReActivity extends BaseActivity {
    @BindView(R.id.lin_back)
    LinearLayout linBack;
    @BindView(R.id.tv_web_tittle)
    TextView tvWebTittle;
    @BindView(R.id.view_all)
    View viewAll;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.tv_m1)
    TextView tvM1;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.tv_m3)
    TextView tvM3;
    @BindView(R.id.view_6)
    View view6;
    @BindView(R.id.tv_m6)
    TextView tvM6;
    @BindView(R.id.view_time)
    View viewTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;


    /**
     * Backing list shared with the adapter. It is only assigned once and is cleared and refilled
     * in place, so the adapter keeps seeing the same list.
     */
    private List<PaymentReItem> mdatas;
    private PaymentReAdapter mPaymentReAdapter;
    /**
     * Page to request, starting at 1 with 10 rows per page. Load-more increments it and a failed
     * request steps it back.
     */
    private int pageNum = 1;
    /**
     * Which picker text field onTimeSelect fills: 1 for the start, 2 for the end.
     */
    private int mCuurentClick = 1;
    private TimePickerView pvCustomTime;
    private TextView tv_sData, tv_eData;
    /**
     * Active filter as yyyy-MM-dd strings. Empty means no bound, and with both empty every record
     * is listed.
     */
    private String sData = "", eData = "";
    private String today;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightMode(this, Color.rgb(11, 104, 243));
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected void initPresenter() {
        // sData and eData start empty and pageNum starts at 1, so the first load is page 1 with no
        // date filter.
        getData();
        linBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and empties the list at once, so stale rows do not
                // show while the request runs.
                pageNum = 1;
                mdatas.clear();
                mPaymentReAdapter.notifyDataSetChanged();
                getData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the next page. onNext appends it, and onError steps pageNum back so a
                // retry asks for the same page.
                pageNum++;
                getData();
            }
        });
        // Read once here and used as the end date for the 1, 3 and 6 month filters.
        today = DataTimeUtil.getToday();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_payment_receipt;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mdatas = new ArrayList<>();
        mPaymentReAdapter = new PaymentReAdapter(mdatas);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mPaymentReAdapter);
    }

    /**
     * Builds the date picker, only on the first tap of the custom-time tab. It opens on the
     * current date, shows only year, month and day, and uses the popu_time layout, whose two text
     * fields each pull the wheel's current date through returnData.
     */
    private void initCustomTimePicker() {
        //Calendar 类是一个抽象类
        //Calendar类中有一个静态方法getInstance(),该方法返回一个Calendar对象
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February and month 2 below is March.
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 2, 28);
        pvCustomTime = new TimePickerView.Builder(this, myonTimeSelectListener)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.popu_time, new CustomListener() {
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void customLayout(View v) {
                        tv_sData = v.findViewById(R.id.tv_sData);
                        tv_eData = v.findViewById(R.id.tv_eData);
                        tv_sData.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCuurentClick = 1;
                                // returnData reports the wheel's date to myonTimeSelectListener,
                                // which writes it into the field chosen by mCuurentClick.
                                pvCustomTime.returnData();
                            }
                        });
                        tv_eData.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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

    /**
     * Formats the picked date as yyyy-MM-dd and writes it into the start or end text field. The
     * filter itself only changes on submit.
     */
    TimePickerView.OnTimeSelectListener myonTimeSelectListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String stringByFormat = MySutls.getDate(date, "yyyy-MM-dd");
            if (mCuurentClick == 1) {
                tv_sData.setText(stringByFormat);

            }
            if (mCuurentClick == 2) {
                tv_eData.setText(stringByFormat);

            }
        }
    };

    public void cancel(View view) {
        // Closes the picker and leaves sData and eData as they were, so the list is not reloaded.
        pvCustomTime.dismiss();
    }

    /**
     * If either field is still empty, the picker closes and no request is sent. sData and eData
     * still take the field text, though, so a later getData call, for example from refresh, uses
     * the partly filled range.
     */
    public void submit(View view) {
        pvCustomTime.dismiss();
        sData = tv_sData.getText().toString();
        eData = tv_eData.getText().toString();
        if (TextUtils.isEmpty(sData) || TextUtils.isEmpty(eData)) {
            return;
        }
        // Page 1 makes onNext clear the old rows before adding the filtered ones.
        pageNum = 1;
        getData();
    }

    /**
     * Requests one page of 10 rows for the current filter. Empty dates are sent as empty strings;
     * set dates get day-boundary times, so the start becomes yyyy-MM-dd 00:00:00 and the end
     * becomes yyyy-MM-dd 23:59:59, covering the whole end day.
     */
    public void getData() {
        String e = "", s = "", params = "";
        if (!TextUtils.isEmpty(eData)) {
            e = eData + " 23:59:59";
        }
        if (!TextUtils.isEmpty(sData)) {
            s = sData + " 00:00:00";
        }
        // The token is read from the token preference on each call and inserted into the JSON text
        // as-is.
        final String token = SPUtils.getInstance().getString("token");
        params = "{\"token\":\"" + token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":10},\"params\":{\"endTime\":\"" + e + "\",\"startTime\":\"" + s + "\"}}";
        Observable<String> observable = EasyHttp.post("/promoter/incomeDetails/page").upJson(params).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) ToastUtils.showShort(e.getMessage());
                if (pageNum > 1) pageNum--;
                // Both finish calls run because the failed request may have come from either a
                // refresh or a load-more.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNext(String str) {
                // total is compared below with the count of all rows loaded so far, so it counts
                // the whole filtered result, not this page.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(str, "total"));
                // With no results, the list is emptied, refresh ends and load-more is turned off.
                if (total == 0) {
                    mdatas.clear();
                    mPaymentReAdapter.notifyDataSetChanged();
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    // Only page 1 replaces the list; later pages append to it.
                    if (pageNum == 1) {
                        mdatas.clear();
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    List<PaymentReItem> lists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"),
                            new TypeReference<List<PaymentReItem>>() {
                            });
                    mdatas.addAll(lists);
                    mPaymentReAdapter.notifyDataSetChanged();
                    // Example: with total 25 and 10 rows per page, pages 1 and 2 give 10 and 20
                    // rows, so load-more stays on. Page 3 brings the count to 25, which turns
                    // load-more off.
                    if (mdatas.size() < total) {
                        mRefreshLayout.setNoMoreData(false);
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_all, R.id.tv_m1, R.id.tv_m3, R.id.tv_m6, R.id.tv_time})
    public void onViewClicked(View view) {
        // This local today hides the field. The end date comes from this.today, and this local
        // value becomes the start date.
        Date today = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        switch (view.getId()) {
            // All clears both dates, so getData sends empty bounds and the list shows every
            // record.
            case R.id.tv_all:
                viewAll.setVisibility(View.VISIBLE);
                view1.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view6.setVisibility(View.INVISIBLE);
                viewTime.setVisibility(View.INVISIBLE);
                sData = "";
                eData = "";
                pageNum = 1;
                getData();
                break;
            case R.id.tv_m1:
                view1.setVisibility(View.VISIBLE);
                viewAll.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view6.setVisibility(View.INVISIBLE);
                viewTime.setVisibility(View.INVISIBLE);
                pageNum = 1;
                // The end comes from the value cached in initPresenter, while the start is
                // computed from the current date, so the end stays at the day the screen was set
                // up.
                eData = this.today;
                // The start is now minus one month. On the 31st it lands on the last day of a shorter
                // month.
                c.add(Calendar.MONTH, -1);
                today = c.getTime();
                sData = new SimpleDateFormat("yyyy-MM-dd").format(today);
                getData();
                break;
            case R.id.tv_m3:
                view3.setVisibility(View.VISIBLE);
                viewAll.setVisibility(View.INVISIBLE);
                view1.setVisibility(View.INVISIBLE);
                view6.setVisibility(View.INVISIBLE);
                viewTime.setVisibility(View.INVISIBLE);
                pageNum = 1;
                eData = this.today;
                // Same as the 1-month tab with a three-month span; a current month of May gives a
                // start in February.
                c.add(Calendar.MONTH, -3);
                today = c.getTime();
                sData = new SimpleDateFormat("yyyy-MM-dd").format(today);
                getData();
                break;
            case R.id.tv_m6:
                view6.setVisibility(View.VISIBLE);
                viewAll.setVisibility(View.INVISIBLE);
                view1.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                viewTime.setVisibility(View.INVISIBLE);
                pageNum = 1;
                eData = this.today;
                // Calendar.add rolls across year boundaries, so a current month of March gives a
                // start in September of the year before.
                c.add(Calendar.MONTH, -6);
                today = c.getTime();
                sData = new SimpleDateFormat("yyyy-MM-dd").format(today);
                getData();
                break;
            case R.id.tv_time:
                viewTime.setVisibility(View.VISIBLE);
                viewAll.setVisibility(View.INVISIBLE);
                view1.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view6.setVisibility(View.INVISIBLE);
                // The picker is built on the first tap and reused after that. This tab changes
                // neither sData nor eData and does not reload until submit.
                if (pvCustomTime == null) {
                    initCustomTimePicker();
                    pvCustomTime.show();
                } else {
                    pvCustomTime.show();
                }
                break;
        }
    }
}
