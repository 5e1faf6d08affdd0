/*
 * Shows a promoter's earnings summary (award amount, unsettled amount, and user, order and trade
 * counts) for a chosen date range, and fetches it again on pull-to-refresh. The range lives in the
 * shared fields sData and eData. The tab handler sets them to a one-, three- or six-month window
 * ending today, clears them for all time, or opens a date picker whose submit button copies the
 * picked labels into them. getData then reads those fields, widens them to whole-day timestamps,
 * posts them with the stored token, and writes five keys from the reply into the text views.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.utils.DataTimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import flyn.StatusBarUtil;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProfitActivity extends BaseActivity {


    @BindView(R.id.lin_back)
    LinearLayout linBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_web_tittle)
    TextView tvWebTittle;
    private TimePickerView pvCustomTime;//自定义时间对话框
    @BindView(R.id.tv_totalAwardAmount)
    TextView tvTotalAwardAmount;
    @BindView(R.id.tv_unBalanceAmount)
    TextView tvUnBalanceAmount;
    @BindView(R.id.tv_totalUserQty)
    TextView tvTotalUserQty;
    @BindView(R.id.tv_totalOrderQty)
    TextView tvTotalOrderQty;
    @BindView(R.id.tv_totalTradeQty)
    TextView tvTotalTradeQty;
    @BindView(R.id.tv_m1)
    TextView tvM1;
    @BindView(R.id.tv_m3)
    TextView tvM3;
    @BindView(R.id.tv_m6)
    TextView tvM6;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.view_all)
    View viewAll;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.view_3)
    View view3;
    @BindView(R.id.view_6)
    View view6;
    @BindView(R.id.view_time)
    View viewTime;
    private String today;
    /**
     * Start and end labels inside the picker's custom layout; they are looked up when the picker
     * is built, so they stay null until the custom-range tab is first tapped.
     */
    private TextView tv_sData;
    private TextView tv_eData;

    /**
     * Which label the next picker callback writes: 1 for start, 2 for end; starts at 1.
     */
    private int mCuurentClick = 1;
    /**
     * Chosen range as yyyy-MM-dd strings; an empty string means no bound on that side, and getData
     * then sends an empty value for it.
     */
    private String sData="";
    private String eData="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightMode(this, Color.rgb(11,104,243));
    }

    @Override
    protected void initPresenter() {
        // The first load runs with both bounds empty, so it sends empty startTime and endTime, the
        // same request the all-time tab makes.
        getData();
        linBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Pull-to-refresh reuses whatever range is currently stored, so it repeats the last tab or
        // picker choice.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_profit;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // End date of every preset range (1, 3 or 6 months).
        today = DataTimeUtil.getToday();

    }

    /**
     * Runs when returnData() is called from one of the picker's two labels, and writes the wheel's
     * current date as yyyy-MM-dd into the label chosen by mCuurentClick. It only fills a label;
     * the range fields and the fetch wait for submit.
     */
    TimePickerView.OnTimeSelectListener myonTimeSelectListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String stringByFormat = MySutls.getDate(date, "yyyy-MM-dd");
            if (mCuurentClick==1){
                tv_sData.setText(stringByFormat);
            }
            if (mCuurentClick==2){
                tv_eData.setText(stringByFormat);
            }
        }
    };

    /**
     * Builds the picker once; onViewClicked calls it on the first custom-range tap and reuses the
     * result afterwards. Calendar months are zero-based, so month 1 is February and month 2 is
     * March in the range bounds.
     */
    private void initCustomTimePicker() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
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
                        //为时间选择器增加两个按钮
                        tv_sData = v.findViewById(R.id.tv_sData);
                        tv_eData = v.findViewById(R.id.tv_eData);
                        // Tapping a label makes it the target and then pulls the wheel's date into
                        // it through myonTimeSelectListener; the target must be set before
                        // returnData() or the date lands in the other label.
                        tv_sData.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCuurentClick=1;
                                pvCustomTime.returnData();

                            }
                        });
                        tv_eData.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mCuurentClick=2;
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


    public void cancel(View view) {
        //为时间选择器增加两个按钮
        pvCustomTime.dismiss();
    }

    /**
     * Copies both labels into the stored range even when one is empty, but fetches only when both
     * are filled; a half-filled range stays stored, and the next pull-to-refresh sends it.
     */
    public void submit(View view) {
        //为时间选择器增加两个按钮
        pvCustomTime.dismiss();

        String _sData = tv_sData.getText().toString();
        String _eData = tv_eData.getText().toString();
        sData=_sData;
        eData=_eData;
        if (!TextUtils.isEmpty(_sData) && !TextUtils.isEmpty(_eData)){
            getData();
        }
    }


    /**
     * A stored day d becomes startTime "d 00:00:00" and endTime "d 23:59:59", so the last day
     * counts in full; an empty bound stays an empty string.
     */
    public void getData(){
        String _eData = "";
        String _sData = "";
        if (!TextUtils.isEmpty(eData)){
            _eData = eData+ " 23:59:59";
        }
        if (!TextUtils.isEmpty(sData)){
            _sData = sData+ " 00:00:00";
        }
        String token = SPUtils.getInstance().getString("token");
        String url = "promoter/order/total";
        // Concatenating null gives the four letters null, so date goes out as the string "null" on
        // every request.
        String jsonStr = "{\"token\":\"" + token + "\",\"device\":\"device_android\",\"params\":{\"endTime\":\"" +_eData + "\",\"startTime\":\"" + _sData + "\",\"date\":\"" + null + "\"}}";
        Observable<String> data = EasyHttp.post(url).upJson(jsonStr).execute(String.class);
        // Both callbacks end the refresh indicator, so pull-to-refresh finishes whether the
        // request succeeds or fails.
        data.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                refreshLayout.finishRefresh(0);
                // An error with an empty message shows no toast.
                if (!StringUtils.isEmpty(e.getMessage())){
                    ToastUtils.showShort(e.getMessage());
                }

            }

            @Override
            public void onNext(String s) {
                refreshLayout.finishRefresh(0);
                // Each value is taken by key from the raw reply string and shown as returned, with
                // no number formatting.
                String totalAwardAmount = MySutls.getJsonKeyStr(s, "totalAwardAmount");
                String totalUserQty = MySutls.getJsonKeyStr(s, "totalUserQty");
                String totalTradeQty = MySutls.getJsonKeyStr(s, "totalTradeQty");
                String unBalanceAmount = MySutls.getJsonKeyStr(s, "unBalanceAmount");
                String totalOrderQty = MySutls.getJsonKeyStr(s, "totalOrderQty");
                tvTotalAwardAmount.setText(totalAwardAmount);
                tvUnBalanceAmount.setText(unBalanceAmount);
                tvTotalUserQty.setText(totalUserQty);
                tvTotalOrderQty.setText(totalOrderQty);
                tvTotalTradeQty.setText(totalTradeQty);
            }
        });
    }

    /**
     * Each tab shows its own underline view and hides the other four. The preset tabs set the end
     * to today (captured at start-up) and the start to now minus N months, formatted yyyy-MM-dd,
     * then fetch at once. With N = 3, a tap on the 10th of May gives a start of the 10th of
     * February.
     */
    @OnClick({R.id.tv_m1, R.id.tv_m3, R.id.tv_m6, R.id.tv_time,R.id.tv_all})
    public void onViewClicked(View view) {
        Date nowDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        SimpleDateFormat sportTimeFormat = new SimpleDateFormat("yyyy-MM-dd");

        switch (view.getId()) {
            case R.id.tv_m1:
                view1.setVisibility(View.VISIBLE);
                viewAll.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view6.setVisibility(View.INVISIBLE);
                viewTime.setVisibility(View.INVISIBLE);
                eData = today;
                // Subtracting months clamps to the length of the target month: from the 31st, one month
                // earlier lands on the last day of a 30-day month or of February.
                calendar.add(calendar.MONTH, -1);
                nowDate = calendar.getTime();
                sData = sportTimeFormat.format(nowDate);
                getData();
                break;
            case R.id.tv_m3:
                view3.setVisibility(View.VISIBLE);
                viewAll.setVisibility(View.INVISIBLE);
                view1.setVisibility(View.INVISIBLE);
                view6.setVisibility(View.INVISIBLE);
                viewTime.setVisibility(View.INVISIBLE);
                eData = today;
                calendar.add(calendar.MONTH, -3);
                nowDate = calendar.getTime();
                sData = sportTimeFormat.format(nowDate);
                getData();
                break;
            case R.id.tv_m6:
                view6.setVisibility(View.VISIBLE);
                viewAll.setVisibility(View.INVISIBLE);
                view1.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                viewTime.setVisibility(View.INVISIBLE);
                eData = today;
                calendar.add(calendar.MONTH, -6);
                nowDate = calendar.getTime();
                sData = sportTimeFormat.format(nowDate);


                getData();
                break;
            // This tab only opens the picker; the stored range changes, and data reloads, only
            // when submit is tapped.
            case R.id.tv_time:
                viewTime.setVisibility(View.VISIBLE);
                viewAll.setVisibility(View.INVISIBLE);
                view1.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view6.setVisibility(View.INVISIBLE);

                if (pvCustomTime==null){
                    initCustomTimePicker();
                    pvCustomTime.show();
                }else {
                    pvCustomTime.show();
                }
                break;
            // Clearing both bounds makes getData send empty startTime and endTime.
            case R.id.tv_all:
                viewAll.setVisibility(View.VISIBLE);
                view1.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                view6.setVisibility(View.INVISIBLE);
                viewTime.setVisibility(View.INVISIBLE);
                sData="";
                eData="";
                getData();
                break;
        }
    }


}
