/*
 * Presenter for a price-comparison screen. It posts JSON requests through EasyHttp and hands each
 * server reply to the contract view, mostly as raw JSON strings. Search requests are rebuilt from
 * the caller's JSON with a fixed first page of ten. The last contract date is kept so that the
 * two-argument search can skip repeats. showLine and showLine2 store the product group name and
 * currency, then open a bottom dialog whose chart loads 7, 30 or 90 days of prices for that group.
 * The dialog, its views and the view cast to BaseFragment live in shared fields, so showLine or
 * showLine2 must run before any chart request.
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

public class CompairPreSenter extends CompairActivityContract.Presenter {
    public static final String TAG = "CompairPreSenter";
    /**
     * Lowest-price label in the chart dialog. It is looked up again each time the dialog view is
     * bound, and each chart reply writes to it.
     */
    private TextView tvLowPrice;
    /**
     * Product group name sent as "name" in chart requests; set by showLine or showLine2.
     */
    private String lineName;
    /**
     * Created on the first showDialog call and reused on later calls.
     */
    private ButtomDialog buttomDialog;
    /**
     * Chart inside the dialog; chart replies draw into whichever instance was bound last.
     */
    CoustomDayView coustomDayView;
    /**
     * The view cast to BaseFragment in showDialog. Its resources supply the tag and line colors,
     * so it stays null until a dialog has been shown.
     */
    private BaseFragment baseFragment;
    /**
     * Contract date of the last search sent; the two-argument getSearchList compares against it to
     * drop repeated requests.
     */
    private String currentdata;
    /**
     * Chooses the currency sign for the lowest price: true gives "￥", false gives "$".
     */
    private boolean isRMB=true;

    @Override
    public void getKData(String Json) {

    }

    @Override
    public void goBuy(int id) {
        mView.readgoBuy(id);
    }

    @Override
    public void ShowMore(String searchkey,String name) {
        mView.showMore(searchkey,name);
    }

    @Override
    public void getTopList() {
        // Progress dialog for the subscriber, built from mContext whenever the subscriber asks for
        // it.
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("比价中...");
                return dialog;
            }

        };
        // The body carries a null token and empty params. FIRSTREMOTE asks the network first and
        // falls back to the copy cached under the same key, so the view can receive a cached list
        // when the request fails.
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
                // Only a non-empty error message is toasted; an error without a message shows
                // nothing here.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                mView.ShowTopList(str);
            }

        }));

    }

    @Override
    public void getRate() {
        // Unlike getTopList, this request passes no progress dialog and sets no cache mode; the
        // reply is parsed straight into NowPriceItem.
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
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(NowPriceItem str) {
                mView.ShowRate(str);
            }

        }));
    }

    public void showDialog() {
        // The cast requires the view to be a BaseFragment, since choiceTag and chart replies read
        // colors through it.
        baseFragment = (BaseFragment) mView;
        if (buttomDialog == null) {
            buttomDialog = new ButtomDialog(mContext);
        }
        // The listener is set again on every call, so each bind runs initdialogView on the
        // inflated layout and refreshes the shared view fields.
        buttomDialog.setViewListener(new ButtomDialog.ViewListener() {
            @Override
            public void bindView(View v) {
                initdialogView(v);
            }
        })
                .setContentView(R.layout.activity_history_kline_dialog2);
        buttomDialog.show();
    }

    private void initdialogView(View v) {
        // The list order matches the tag indexes 0, 1 and 2 that choiceTag receives.
        List<TextView> tvTags = new ArrayList<>();
        tvLowPrice = v.findViewById(R.id.tv_low_price);
        TextView tvTagone = v.findViewById(R.id.tv_tag_one);
        TextView tvTagTwo = v.findViewById(R.id.tv_tag_two);
        TextView tvTagThree = v.findViewById(R.id.tv_tag_three);
        ImageView ivClose = v.findViewById(R.id.iv_chart_close);
        tvTags.add(tvTagone);
        tvTags.add(tvTagTwo);
        tvTags.add(tvTagThree);
        coustomDayView = v.findViewById(R.id.cs_chart);
        // The chart is initialized before the first request so the reply finds a ready chart; the
        // dialog opens on the 7-day range.
        coustomDayView.initChart();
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
                buttomDialog.dismiss();
            }
        });
    }

    /**
     * Highlights the tag at index tag, resets the others, then loads the matching range: 0 gives 7
     * days, 1 gives 30, and any other value gives 90. For example, tag 5 highlights no tag but
     * still loads 90 days.
     */
    public void choiceTag(int tag, List<TextView> tvTags, CoustomDayView coustomDayView) {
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
        if (tag == 0) {
            getListChartDate(7);
        } else if (tag == 1) {
            getListChartDate(30);
        } else {
            getListChartDate(90);
        }
    }

    @Override
    public void getSearchList(String searchJson) {
        // Whatever the input said, the search asks for page 1 with 10 items and a null token. The
        // contract date found in the input is recorded, so a later two-argument call with the same
        // date sends nothing.
        SubRealEntity subCompairEntity = JSON.parseObject(searchJson, SubRealEntity.class);
        SubRealEntity.PageBean pageBean = new SubRealEntity.PageBean();
        pageBean.setPageNum(1);
        pageBean.setPageSize(10);
        currentdata=subCompairEntity.getParams().getContractDate();
        subCompairEntity.setToken(null);
        subCompairEntity.setPage(pageBean);
        // WriteMapNullValue keeps null fields, so the token is sent as "token":null rather than
        // dropped.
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
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                mView.ShowSearchList(str);
                LogUtils.iTag(TAG, "结果" + str);
            }

        }));
    }

    /**
     * Sends only when the date differs from the last one. If currentdata is A, a call with A
     * returns at once. A call with B stores B first, then searches with the contract date replaced
     * by B. Because currentdata is updated before the request, a second call with B sends nothing
     * even if the first search failed.
     */
    @Override
    public void getSearchList(String searchJson, String data) {
        if(StringUtils.isEmpty(currentdata)||!currentdata.equals(data)) {
            currentdata=data;
            SubRealEntity subCompairEntity = JSON.parseObject(searchJson, SubRealEntity.class);
            SubRealEntity.PageBean pageBean = new SubRealEntity.PageBean();
            pageBean.setPageNum(1);
            pageBean.setPageSize(10);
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
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }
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
        // The first product's price type picks the currency: "brent" or "wti" shows dollars and
        // anything else yuan. An empty product list makes get(0) throw.
        lineName = item.getGroup();
        if(item.getProducts().get(0).getPriceType().equals("brent")||item.getProducts().get(0).getPriceType().equals("wti")){
            isRMB=false;
        }else {
            isRMB=true;
        }
        showDialog();
    }

    @Override
    public void showLine2(SearchItemTwo item) {
        lineName = item.getGroup();
        // Unlike showLine, a price type that MySutls.isNotEmpty rejects is not compared and falls
        // back to yuan.
        if(MySutls.isNotEmpty(item.getProducts().get(0).getPriceType())){
            if(item.getProducts().get(0).getPriceType().equals("brent")||item.getProducts().get(0).getPriceType().equals("wti")){
                isRMB=false;
            }else {
                isRMB=true;
            }
        }else{
            isRMB=true;
        }

        showDialog();
    }

    /**
     * Requests the price history of lineName for the last max days, sending the name and max as
     * JSON strings. For example, max 30 with group G sends "params":{"name":"G","time":"30"}.
     */
    public void getListChartDate(int max) {
        Observable<String> observable = EasyHttp.post("/product/price")
                .upJson("{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"name\":\"" + lineName + "\",\"time\":\"" + max + "\"}}")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                // The reply holds a top-level "lowest" value and a "price" object with "dates" and
                // "prices" arrays; each is pulled out as JSON text.
                String price = MySutls.getJsonKeyStr(str, "price");
                String lowest = MySutls.getJsonKeyStr(str, "lowest");
                String datas = MySutls.getJsonKeyStr(price, "dates");
                String prices = MySutls.getJsonKeyStr(price, "prices");
                if (isRMB) {
                    tvLowPrice.setText("￥" + lowest);
                } else {
                    tvLowPrice.setText("$" + lowest);
                }
                List<String> ldatas = JSON.parseObject(datas, new TypeReference<List<String>>() {
                });
                List<Float> lprices = JSON.parseObject(prices, new TypeReference<List<Float>>() {
                });

                ArrayList<Entry> e1 = new ArrayList<>();
                // Adds one point per price, with x set to the matching date parsed as yyyy-MM-dd
                // into milliseconds and cast to float. The dates list must be at least as long as
                // the prices list.
                for (int i = 0; i < lprices.size(); i++) {
                    float longtime = MyTimerUtils.string2Millis(ldatas.get(i),new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
                    e1.add(new Entry(longtime, lprices.get(i)));
                }
                // One filled line in the data-text green, drawn without circles and without value
                // labels.
                LineDataSet set1 = new LineDataSet(e1, "8.8");
                set1.setColor(baseFragment.getResources().getColor(R.color.text_green_core));
                set1.setLineWidth(2f);
                set1.setDrawCircles(false);
                set1.setCircleRadius(2f);
                set1.setCircleColor(ContextCompat.getColor(mContext,R.color.top_red));
                set1.setDrawFilled(true);
                set1.setFillAlpha(65);
                set1.setFillColor(ContextCompat.getColor(mContext, R.color.fill_Color));
                set1.setHighlightEnabled(true);
                set1.setHighLightColor(Color.rgb(244, 117, 117));
                set1.setDrawCircleHole(false);

                ArrayList<ILineDataSet> sets = new ArrayList<>();
                sets.add(set1);

                LineData cd = new LineData(sets);
                cd.setDrawValues(false);
                cd.setValueTextColor(Color.RED);
                cd.setValueTextSize(9f);
                // coustomDayView is the instance bound by the last initdialogView, so the reply
                // draws into the dialog currently open.
                coustomDayView.setDataToChart(cd, lprices);

            }

        }));
    }
}
