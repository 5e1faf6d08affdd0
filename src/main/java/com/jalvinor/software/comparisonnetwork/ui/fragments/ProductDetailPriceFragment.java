/*
 * Shows a product's lowest price and a price-history line chart, with a merchant list above it.
 * Nothing loads until an EventCenter event with code 1013 delivers the product as a JSON string;
 * that sets the price label and requests a 7-day history. The three tag views call choiceTag,
 * which restyles the tags and requests a 7-, 30- or 90-day window through getListChartDate.
 * getListChartDate posts to /product/priceLogList and turns each returned point into a chart
 * entry, or clears the chart when no points come back.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.stockChart.view.CoustomDayView;
import com.github.mikephil.charting.utils.DataTimeUtil;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.GoodsDetail;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewGoodDetail;
import com.jalvinor.software.comparisonnetwork.ui.adapter.MarChantListAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MyTimerUtils;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.ListLine;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class ProductDetailPriceFragment extends BaseFragment {
    @BindView(R.id.rc_compair_top)
    RecyclerView rcCompairTop;
    @BindView(R.id.iv_chart_close)
    ImageView ivChartClose;
    @BindView(R.id.tv_low_price_des)
    TextView tvLowPricedes;
    @BindView(R.id.tv_low_price)
    TextView tvLowPrice;//最低价
    @BindView(R.id.tv_tag_one)
    TextView tvTagOne;
    @BindView(R.id.tv_tag_two)
    TextView tvTagTwo;
    @BindView(R.id.tv_tag_three)
    TextView tvTagThree;
    @BindView(R.id.cs_chart)
    CoustomDayView csChart;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    MarChantListAdapter marChantListAdapter;
    /**
     * The list handed to marChantListAdapter; the adapter shows whatever this same list instance
     * holds.
     */
    private List<GoodsDetail.ProductsBean> mData;
    /**
     * The three range tags; a view's index here is the tag number choiceTag receives, so the add
     * order below decides which tag selects 7, 30 or 90 days.
     */
    List<TextView> tvTags;
    private String sData;
    /**
     * The "yyyy-MM-dd" style day string from the most recent request, used to build its end time.
     */
    private String eData;
    /**
     * Stays null until event 1013 arrives; tag clicks made earlier restyle the tags but request
     * nothing.
     */
    private NewGoodDetail goodsDetail;
    /**
     * When true, requests carry "deviceFlag":true in their params.
     */
    private boolean isDevice=false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_compair_detail_price;
    }

    @Override
    protected void initViewsAndEvents() {
        tvLowPricedes.setText("最低价：");
        // Only the presence of the "isWZ" key counts; its value is ignored.
        if(getArguments().containsKey("isWZ")){
            isDevice=true;
        }
        mData = new ArrayList<>();
        csChart.setDispath(true);
        csChart.initChart();
        tvTags = new ArrayList<>();
        ivChartClose.setVisibility(View.GONE);
        // Index 0, 1, 2 here matches the tag numbers passed by the click listeners below.
        tvTags.add(tvTagOne);
        tvTags.add(tvTagTwo);
        tvTags.add(tvTagThree);
        marChantListAdapter = new MarChantListAdapter(mData);
        rcCompairTop.setHasFixedSize(true);
        rcCompairTop.setLayoutManager(new LinearLayoutManager(mContext));
        rcCompairTop.addItemDecoration(new ListLine(mContext, LinearLayoutManager.VERTICAL));
        rcCompairTop.setAdapter(marChantListAdapter);
        marChantListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        tvTagOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceTag(0, tvTags, csChart);
            }
        });
        tvTagTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceTag(1, tvTags, csChart);

            }
        });
        tvTagThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceTag(2, tvTags, csChart);
            }
        });
        marChantListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Any other event code is ignored. The payload is cast to String, so a non-String payload
        // for this code throws ClassCastException.
        if (eventCenter.getEventCode() == 1013) {
            goodsDetail = JSON.parseObject((String) eventCenter.getData(), NewGoodDetail.class);
            // When parsing yields null, the price label and chart keep their previous content.
            if (goodsDetail != null) {
                tvLowPrice.setText(goodsDetail.getPrice());
                // The first load uses the 7-day window without restyling the tags.
                getListChartDate(7);
            }
        }
    }

    /**
     * Highlights the tag at index tag, resets every other tag to the plain colours, then reloads
     * the chart. Tag 0 maps to 7 days and tag 1 to 30; any other value, including an out-of-range
     * one, maps to 90. For example, tag 1 colours tvTagTwo red and requests 30 days.
     */
    public void choiceTag(int tag, List<TextView> tvTags, CoustomDayView coustomDayView) {
        for (int i = 0; i < tvTags.size(); i++) {
            TextView tvTag = tvTags.get(i);
            if (i == tag) {
                tvTag.setTextColor(getResources().getColor(R.color.top_red));
                tvTag.setBackgroundColor(getResources().getColor(R.color.button_red_little));
            } else {
                tvTag.setTextColor(getResources().getColor(R.color.text_back));
                tvTag.setBackgroundColor(getResources().getColor(R.color.smmail_button_bg));
            }

        }
        if (tag == 0) {
            getListChartDate(7);
        } else if (tag == 1) {
            getListChartDate(30);
        } else {
            getListChartDate(90);
        }

    }

    /**
     * Requests price points from the start of the day max days ago to the end of today. For max =
     * 7 the window is "<day 7 before> 00:00:00" to "<today> 23:59:59". Does nothing until
     * goodsDetail is set by event 1013.
     */
    public void getListChartDate(int max) {
        if (goodsDetail == null) {
            return;
        }
        eData = DataTimeUtil.getToday();
        String endTime = eData + " 23:59:59";
        String startTime = DataTimeUtil.getDayBefore(max) + " 00:00:00";
        Observable<String> observable;
        // Both request bodies are identical except for the deviceFlag entry in params.
        if(isDevice){
            // The body is assembled by string concatenation: the session token from Constants, a
            // fixed device name, and params holding the window, product id, category name and the
            // day count as a string (for example "7").
            observable = EasyHttp.post("/product/priceLogList")
                    .upJson("{\"token\":\"" + Constants.token + "\"," +
                            "\"device\":\"device_android\"," +
                            "\"params\":{\"endTime\":\"" + endTime + "\"," +
                            "\"startTime\":\"" + startTime + "\"," +
                            "\"deviceFlag\":true," +
                            "\"productId\":\"" + goodsDetail.getId() + "\",\"name\":\"" + goodsDetail.getCategoryName() + "\"" +
                            ",\"time\":\"" + max + "\"}}")
                    .execute(String.class);
        }else{
            observable = EasyHttp.post("/product/priceLogList")
                    .upJson("{\"token\":\"" + Constants.token + "\"," +
                            "\"device\":\"device_android\"," +
                            "\"params\":{\"endTime\":\"" + endTime + "\"," +
                            "\"startTime\":\"" + startTime + "\"," +
                            "\"productId\":\"" + goodsDetail.getId() + "\",\"name\":\"" + goodsDetail.getCategoryName() + "\"" +
                            ",\"time\":\"" + max + "\"}}")
                    .execute(String.class);
        }


        // The subscriber is registered with the base fragment's progressSbManager. Each tag click
        // starts a new request, and every response that arrives redraws the chart.
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {

            @Override
            public void onStart() {
                super.onStart();
                //开始网络请求

            }

            @Override
            public void onError(ApiException e) {
                // Only a non-empty error message is toasted; the chart keeps what it showed before
                // the failure.
                super.onError(e);
                //网络请求出现异常
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String s) {
                // The "data" field is read as raw text. An empty value or the literal "[]" clears
                // the chart through setDataToChart(null, null, null).
                JSONObject object = JSON.parseObject(s);
                String data = object.getString("data");
                if (!TextUtils.isEmpty(data) && !"[]".equals(data)) {
                    JSONArray jsonArray = JSON.parseArray(data);
                    List<String> ldatas = new ArrayList<>();
                    List<Float> lprices = new ArrayList<Float>();
                    // Each element must be a JSON object with createTime and price. A missing or
                    // non-numeric price makes Float.valueOf throw.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject o = (JSONObject) jsonArray.get(i);
                        ldatas.add(o.getString("createTime"));
                        lprices.add(Float.valueOf(o.getString("price")));
                    }

                    // Dates and prices are paired by index. For example, element i with createTime
                    // "2020-01-02" and price "8.8" yields an entry with x equal to that day's
                    // milliseconds and y equal to 8.8.
                    ArrayList<Entry> e1 = new ArrayList<Entry>();
                    for (int i = 0; i < lprices.size(); i++) {
                        // The x value is createTime converted to milliseconds with a day-only
                        // "yyyy-MM-dd" pattern and the China locale, then stored as a float.
                        float longtime=MyTimerUtils.string2Millis(ldatas.get(i),new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
                        e1.add(new Entry(longtime, lprices.get(i)));
                    }
                    LineDataSet d1 = new LineDataSet(e1, "8.8");
                    d1.setColor(getResources().getColor(R.color.fill_Color));
                    d1.setLineWidth(2f);
                    d1.setCircleRadius(2f);
                    d1.setCircleColor(ContextCompat.getColor(mContext,R.color.top_red));
                    // Circle drawing is turned off, so the circle radius, colour and hole settings
                    // above have no visible effect until it is turned back on.
                    d1.setDrawCircles(false);
                    d1.setDrawCircleHole(true);
                    d1.setDrawFilled(true);
                    d1.setFillAlpha(65);
                    d1.setFillColor(ContextCompat.getColor(mContext, R.color.fill_Color));
                    d1.setHighlightEnabled(true);
                    d1.setHighLightColor(ContextCompat.getColor(mContext, R.color.fill_Color));
                    ArrayList<ILineDataSet> sets = new ArrayList<>();
                    sets.add(d1);
                    LineData cd = new LineData(sets);
                    // Values are not drawn, so the value text colour and size below take effect
                    // only if drawing is enabled.
                    cd.setDrawValues(false);
                    cd.setValueTextColor(Color.RED);
                    cd.setValueTextSize(9f);
                    // The chart view receives the raw price and date lists along with the line
                    // data, in the same index order.
                    csChart.setDataToChart(cd, lprices, ldatas);
                } else {
                    csChart.setDataToChart(null, null, null);
                }

            }
        }));

    }

}
