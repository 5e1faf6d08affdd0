/*
 * Drives the comparison screen's network calls and its price-history dialog. Each request posts
 * JSON through EasyHttp and hands the response to the view, and failures show a toast when they
 * carry a message. The chart runs in a fixed order. showLine or showLine2 sets lineName and the
 * currency flag, then showDialog casts the view to BaseFragment and opens the bottom dialog. Its
 * bindView finds the low-price label and the chart and loads seven days, and tag clicks later
 * reload 7, 30 or 90 days. Both getSearchList overloads share currentdata, the remembered contract
 * date.
 */
package com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.stockChart.view.CoustomDayView;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Commont.contract.CompairActivityContract;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchItemTwo;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubRealEntity;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.MyTimerUtils;
import com.jalvinor.software.comparisonnetwork.widget.ButtomDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BijiaPresenter extends CompairActivityContract.bijiaoPreSenter {
    /**
     * Created on the first showDialog and reused afterwards.
     */
    private ButtomDialog buttomDialog;
    /**
     * Set when the dialog view binds; getListChartDate's response writes the lowest price here, so
     * it must be set first.
     */
    private TextView tvLowPrice;
    CoustomDayView coustomDayView;
    /**
     * Product group sent as the chart request's name; set by showLine and showLine2.
     */
    private String lineName;
    /**
     * Picks the sign before the lowest price: yuan when true, dollar when false.
     */
    private boolean isRMB = true;
    /**
     * The view cast in showDialog; chart colours and tag styling read resources from it, so the
     * view must be a BaseFragment.
     */
    private BaseFragment baseFragment;
    public static final String TAG = "CompairPreSenter";

    @Override
    public void getKData(String Json) {

    }

    @Override
    public void goBuy(int productId) {
        // Forwards straight to the view, with no request.
        mView.readgoBuy(productId);
    }

    @Override
    public void ShowMore(String searchKey, String result) {
        mView.showMore(searchKey, result);
    }

    @Override
    public void getTopList() {
        // Only this request builds a progress dialog, with a "comparing" message; every other
        // request passes null in its place.
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("比价中...");
                return dialog;
            }
        };
        // FIRSTREMOTE tries the network first and falls back to the response cached under this
        // key.
        Observable<String> observable = EasyHttp.post("/betaBrtWtiExcRateAPI/getAll")
                .upJson("{\"token\":null,\"device\":\"device_android\",\"params\":{}}")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/betaBrtWtiExcRateAPI/getAll")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, mProgressDialog) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The toast is skipped when the exception has no message.
                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String str) {
                // The raw response string goes to the view unparsed.
                mView.ShowTopList(str);

            }
        }));
    }

    @Override
    public void getRate() {
        // EasyHttp parses the response into NowPriceItem before it reaches ShowRate.
        Observable<NowPriceItem> observable = EasyHttp.post("/areaPriceRecordAPI/exchangeRate/get")
                .upJson("{\"token\":null,\"device\":\"device_android\",\"params\":{}}")
                .execute(NowPriceItem.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<NowPriceItem>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(NowPriceItem str) {
                mView.ShowRate(str);

            }
        }));
    }

    public void showDialog() {
        baseFragment = (BaseFragment) mView;
        if (buttomDialog == null)
            buttomDialog = new ButtomDialog(mContext);
        // The listener hands the dialog's view to initdialogView, which wires the controls.
        buttomDialog.setViewListener(new ButtomDialog.ViewListener() {

            @Override
            public void bindView(View view) {
                initdialogView(view);
            }
        }).setContentView(R.layout.activity_history_kline_dialog2);
        buttomDialog.show();
    }

    private void initdialogView(View view) {
        // List order sets the index choiceTag uses: 0 is tv_tag_one, 1 is tv_tag_two, 2 is
        // tv_tag_three.
        List<TextView> tvTags = new ArrayList<>();
        tvLowPrice = (TextView) view.findViewById(R.id.tv_low_price);
        TextView tvTagone = (TextView) view.findViewById(R.id.tv_tag_one);
        TextView tvTagTwo = (TextView) view.findViewById(R.id.tv_tag_two);
        TextView tvTagThree = (TextView) view.findViewById(R.id.tv_tag_three);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_chart_close);
        tvTags.add(tvTagone);
        tvTags.add(tvTagTwo);
        tvTags.add(tvTagThree);
        coustomDayView = (CoustomDayView) view.findViewById(R.id.cs_chart);
        // The chart is set up before the first seven-day load, so the data has a ready chart.
        coustomDayView.initChart();
        //默认加载一周的数据图
        getListChartDate(7);
        tvTagone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceTag(0, tvTags, coustomDayView);
            }
        });
        tvTagTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceTag(1, tvTags, coustomDayView);
            }
        });
        tvTagThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceTag(2, tvTags, coustomDayView);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses; the dialog object stays for the next showDialog.
                buttomDialog.dismiss();
            }
        });


    }

    public void choiceTag(int tag, List<TextView> tvTags, CoustomDayView coustomDayView) {
        // The selected tag gets top_red text on button_red_little, and the rest get text_back on
        // smmail_button_bg.
        for (int i = 0; i < tvTags.size(); i++) {
            TextView tvTag = tvTags.get(i);
            if (i == tag) {
                tvTag.setTextColor(baseFragment.getResources().getColor(R.color.top_red));
                tvTag.setBackgroundColor(baseFragment.getResources().getColor(R.color.button_red_little));
            } else {
                tvTag.setTextColor(baseFragment.getResources().getColor(R.color.text_back));
                tvTag.setBackgroundColor(baseFragment.getResources().getColor(R.color.smmail_button_bg));
            }
        }
        // Index 0 loads 7 days and 1 loads 30; any other value, not only 2, loads 90.
        if (tag == 0) {
            //绘制最近七天的图表
            getListChartDate(7);
        } else if (tag == 1) {
            //绘制最近30天的图表
            getListChartDate(30);

        } else {
            //绘制最近90天的图表
            getListChartDate(90);
        }
    }

    /**
     * Contract date of the last search, read and written by both getSearchList overloads; starts
     * as null.
     */
    private String currentdata;

    @Override
    public void getSearchList(String result, boolean ischangedate) {
        // result must be request JSON with a params object, because getParams() is dereferenced
        // below.
        SubRealEntity subCompairEntity = JSON.parseObject(result, SubRealEntity.class);
        SubRealEntity.PageBean pageBean = new SubRealEntity.PageBean();
        // Each search restarts at page 1 with 10 items, whatever paging result carried.
        pageBean.setPageNum(1);
        pageBean.setPageSize(10);
        // A false flag remembers the request's own date. A true flag overwrites it with the
        // remembered date, which is null if no earlier call stored one.
        if (!ischangedate) {
            currentdata = subCompairEntity.getParams().getContractDate();
        } else {
            subCompairEntity.getParams().setContractDate(currentdata);
        }
        // WriteMapNullValue keeps null fields, so the body still carries token as null instead of
        // dropping the key.
        subCompairEntity.setToken(null);
        subCompairEntity.setPage(pageBean);
        LogUtils.iTag("searchdata", JSON.toJSONString(subCompairEntity, SerializerFeature.WriteMapNullValue));
        Observable<String> observable = EasyHttp.post("/product/search")
                .upJson(JSON.toJSONString(subCompairEntity, SerializerFeature.WriteMapNullValue))
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String str) {
                mView.ShowSearchList(str);
                LogUtils.iTag(TAG, "结果" + str);
            }
        }));
    }

    @Override
    public void getSearchList(String result, String data) {
        // The request is skipped when data equals the stored date. With date D stored, a call with
        // D does nothing, while a call with E stores E and searches; an empty stored date always
        // lets the call through.
        if (StringUtils.isEmpty(currentdata) || !currentdata.equals(data)) {//当有一个为空或不相等的时候  这里触发的
            currentdata = data;
            SubRealEntity subCompairEntity = JSON.parseObject(result, SubRealEntity.class);
            SubRealEntity.PageBean pageBean = new SubRealEntity.PageBean();
            pageBean.setPageNum(1);
            pageBean.setPageSize(10);
            // Unlike the flag overload, the date here always comes from data, not from the request
            // JSON.
            subCompairEntity.getParams().setContractDate(data);
            subCompairEntity.setToken(null);
            subCompairEntity.setPage(pageBean);
            LogUtils.iTag("searchdata", JSON.toJSONString(subCompairEntity, SerializerFeature.WriteMapNullValue));
            Observable<String> observable = EasyHttp.post("/product/search")
                    .upJson(JSON.toJSONString(subCompairEntity, SerializerFeature.WriteMapNullValue))
                    .execute(String.class);
            observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (!StringUtils.isEmpty(e.getMessage()))
                        ToastUtils.showShort(e.getMessage());
                }

                @Override
                public void onNext(String str) {
                    mView.ShowSearchList(str);
                    LogUtils.iTag(TAG, "结果" + str);
                }
            }));
        }
    }

    @Override
    public void showLine(SearchItem item) {
        lineName = item.getGroup();
        // Brent and WTI prices show in dollars and every other type in yuan. The first product
        // decides, so products must not be empty and its price type must not be null.
        if (item.getProducts().get(0).getPriceType().equals("brent") || item.getProducts().get(0).getPriceType().equals("wti")) {
            isRMB = false;
        } else {
            isRMB = true;
        }

        showDialog();

    }

    @Override
    public void showLine2(SearchItemTwo item) {
        lineName = item.getGroup();
        // Unlike showLine, a price type rejected by MySutls.isNotEmpty falls back to yuan instead
        // of reaching equals.
        if (MySutls.isNotEmpty(item.getProducts().get(0).getPriceType())) {
            if (item.getProducts().get(0).getPriceType().equals("brent") || item.getProducts().get(0).getPriceType().equals("wti")) {
                isRMB = false;
            } else {
                isRMB = true;
            }
        } else {
            //如果项为空默认人民币展示
            isRMB = true;
        }

        showDialog();

    }

    public void getListChartDate(int max) {
        // The body is built by concatenation: for group G and max 30 it carries name "G" and time
        // "30", both as strings, alongside Constants.token.
        Observable<String> observable = EasyHttp.post("/product/price")
                .upJson("{\"token\":\"" + Constants.token + "" +
                        "\",\"device\":\"device_android\",\"params\":" +
                        "{\"name\":" + "\"" + lineName + "" + "\"" +
                        ",\"time\":" + "\"" + max + "" + "\"}}")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String str) {
                // The lowest price sits at the top level of the response, while dates and prices
                // are nested inside the price value.
                String str1 = MySutls.getJsonKeyStr(str, "price");
                String lowestPrice = MySutls.getJsonKeyStr(str, "lowest");
                String str2 = MySutls.getJsonKeyStr(str1, "dates");
                String str3 = MySutls.getJsonKeyStr(str1, "prices");
                if(isRMB){
                    tvLowPrice.setText("￥" + lowestPrice);
                }else{
                    tvLowPrice.setText("$" + lowestPrice);
                }
                List<String> ldatas = JSON.parseObject(str2,
                        new TypeReference<List<String>>() {
                        });
                List<Float> lprices = JSON.parseObject(str3,
                        new TypeReference<List<Float>>() {
                        });
                ArrayList<Entry> e1 = new ArrayList<>();
                // The loop runs over prices and indexes dates by the same i, so dates needs at
                // least as many entries. Each yyyy-MM-dd date becomes epoch milliseconds for the x
                // value.
                for (int i = 0; i < lprices.size(); i++) {
                    float longtime = MyTimerUtils.string2Millis(ldatas.get(i), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
                    e1.add(new Entry(longtime, lprices.get(i)));

                }
                // One data set, drawn with circles at points, a filled area at alpha 65 and
                // highlight colour rgb 244, 117, 117.
                LineDataSet set1 = new LineDataSet(e1, "8.8");
                set1.setColor(baseFragment.getResources().getColor(R.color.text_green_core));
                set1.setLineWidth(2f);
                set1.setDrawCircles(true);
                set1.setCircleRadius(2f);
                set1.setCircleColor(ContextCompat.getColor(mContext, R.color.top_red));
                set1.setDrawFilled(true);
                set1.setFillAlpha(65);
                set1.setFillColor(ContextCompat.getColor(mContext, R.color.fill_Color));
                set1.setHighlightEnabled(true);
                set1.setHighLightColor(Color.rgb(244, 117, 117));
                set1.setDrawCircleHole(false);
                ArrayList<ILineDataSet> sets = new ArrayList<>();
                sets.add(set1);
                LineData cd = new LineData(sets);
                // Point labels are hidden, so the value text colour and size only matter if labels
                // are turned back on.
                cd.setDrawValues(false);
                cd.setValueTextColor(Color.RED);
                cd.setValueTextSize(9f);
                coustomDayView.setDataToChart(cd, lprices);

            }
        }));
    }

}
