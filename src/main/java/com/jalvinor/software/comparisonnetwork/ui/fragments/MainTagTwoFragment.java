/*
 * Shows live prices for one commodity type, taken from the "type" argument or "fuel" by default.
 * The prices appear as a two-column grid of current items above a list for the chosen region, fed
 * by a presenter through the MainTagOneContract.View callbacks. initViewsAndEvents links the
 * presenter, sets the title and loading state, and starts a 500 ms timer. On the main thread that
 * timer runs setDefaultData, which builds both adapters before it issues any request. The
 * presenter answers by replacing the contents of the shared lists. Region tabs open a province
 * popup fed by the stored city groups, and grid items open a chart popup.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.stockChart.view.CoustomDayView;
import com.github.mikephil.charting.stockChart.view.DayDayView;
import com.github.mikephil.charting.stockChart.view.OneDayView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Commont.contract.MainTagOneContract;
import com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter.MainTagOnePreSonner;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AreaEntyty;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.USD_CNY;
import com.jalvinor.software.comparisonnetwork.ui.adapter.AreaChoiceAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.NowAreadStateAdapter;
import com.jalvinor.software.comparisonnetwork.ui.adapter.NowTimeAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.PopUtils;
import com.jalvinor.software.comparisonnetwork.widget.GridLine;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.ListLine;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.RichText;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MainTagTwoFragment extends BaseFragment<MainTagOnePreSonner> implements MainTagOneContract.View {


    public static final String TAG = "MainTagTwoFragment";
    @BindView(R.id.rc_now)
    RecyclerView mRcNow;


    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.rt_now_price_title)
    RichText rtTitle;


    @BindView(R.id.rc_area_state)
    RecyclerView rcAreaState;

    /**
     * Adapter for the region list; it holds mData2, so showAreaBottomList must change that same
     * list object in place instead of assigning a new one.
     */
    private NowAreadStateAdapter nowASAdapter;
    private List<NowPriceItem> mData2;


    @BindView(R.id.lin_bottom)
    LinearLayout lin_bottom;
    @BindView(R.id.lin_bottom_empty)
    LinearLayout lin_bottom_empty;

    /**
     * Adapter for the top grid; it holds mDatas, which showTopList clears and refills in place.
     */
    private NowTimeAdapter madapterTime;
    private List<NowPriceItem> mDatas;

    private JSONObject object, object2;
    /**
     * The region sent with the first bottom-list request. onClick resets it to the tapped tab's
     * name and clears deFaultCity.
     */
    private String deFaultArea = "华东";
    private String deFaultCity = null;

    /**
     * A null bundle leaves the arguments unset, so getType falls back to "fuel".
     */
    public static MainTagTwoFragment getInstance(Bundle bundle) {
        MainTagTwoFragment fragment = new MainTagTwoFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Here getType is called only for its side effect of setting the title for "lng" or "naphtha".
     * The lists are not built yet; initDate builds them after its delay.
     */
    @Override
    protected void initViewsAndEvents() {
        mPresenter.setVM(this);

        getType();

        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);

        initDate();
    }

    /**
     * Runs once, from the timer in initDate. Pull-to-refresh is turned off, but refreshLayout's
     * no-more-data flag is still set later by showAreaBottomList.
     */
    public void setDefaultData() {

        //顶部一

        refreshLayout.setEnableRefresh(false);
        // These list instances are shared with their adapters. Later updates clear and refill them
        // rather than replacing them, so the adapters keep seeing the same lists.
        mDatas = new ArrayList<>();
        mData2 = new ArrayList<>();

        madapterTime = new NowTimeAdapter(mDatas);
        madapterTime.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRcNow.setHasFixedSize(true);
        mRcNow.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRcNow.addItemDecoration(new GridLine(mContext));
        mRcNow.setAdapter(madapterTime);


        nowASAdapter = new NowAreadStateAdapter(mData2);
        rcAreaState.setHasFixedSize(true);
        rcAreaState.setLayoutManager(new LinearLayoutManager(mContext));
        rcAreaState.addItemDecoration(new ListLine(mContext, LinearLayoutManager.VERTICAL));
        rcAreaState.setAdapter(nowASAdapter);

        // Tapping any grid cell opens the chart popup anchored at that cell, whatever its
        // position.
        madapterTime.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                initKeyLinePopWindow(view, true);
            }
        });
        // Tab 1 starts highlighted to match the default region "华东" that the bottom-list request
        // below uses.
        addressTag1.setTextColor(Color.parseColor("#FF5151"));
//加载中
        mPresenter.getCityList();
        // The requests go out only after both adapters are attached, so the presenter's answers
        // always find a list to fill. The city groups arrive separately and are stored in listAll.
        mPresenter.getTopList(getType());
        mPresenter.getAreaBottoList(getType(), deFaultArea, deFaultCity);
    }

    /**
     * Reads the type from the arguments each time it is called. An empty or missing value becomes
     * "fuel". For "lng" and "naphtha" it also changes rtTitle's icon and text; any other type
     * leaves the title as the layout set it.
     */
    public String getType() {
        String type = getArguments() == null ? null : getArguments().getString("type");
        if (TextUtils.isEmpty(type)) {
            type = "fuel";
        }

        if (type.equals("lng")) {
            rtTitle.setmDrawable(R.drawable.icon_panjia_lng2x);
            rtTitle.setText("实时LNG");
        } else if (type.equals("naphtha")) {
            rtTitle.setmDrawable(R.drawable.icon_panjia_shinaoyou2x);
            rtTitle.setText("实时石脑油");
        }
        return type;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_main_tag_two;
    }

    /**
     * Delays list setup by 500 ms on an io-thread timer. The single tick is observed on the main
     * thread, so setDefaultData can touch views. The subscriber goes through progressSbManager.
     * Errors only show their message as a toast when that message is non-empty.
     */
    public void initDate() {
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(progressSbManager.add(new ProgressSubscriber<Long>(mContext, null) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtils.iTag(TAG, "延迟开始" + TimeUtils.getNowString());
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        if (!StringUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showShort(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Long s) {
                        LogUtils.iTag(TAG, "延迟结束====" + TimeUtils.getNowString() + Thread.currentThread().getName());
                        setDefaultData();
                    }

                }));
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Any presenter error switches the loading tip to its server-error state.
     */
    @Override
    public void showErrorTip(String msg) {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
    }

    @Override
    public void returnKDate(String newsSummaries) {

    }

    /**
     * Handles a JSON object with an integer "total" and a "list" array. A total of 0 shows the
     * empty state and leaves the grid cleared. Otherwise the grid gets the parsed items. If
     * "total" is not an integer, Integer.parseInt throws.
     */
    @Override
    public void showTopList(String json) {
        // Old items are cleared first so that each response replaces the grid rather than adding
        // to it.
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }

        int total = Integer.parseInt(MySutls.getJsonKeyStr(json, "total"));
        if (total == 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
        } else {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            List<NowPriceItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(json, "list"), new TypeReference<List<NowPriceItem>>() {
            });
            mDatas.addAll(commentlists);
        }
        madapterTime.notifyDataSetChanged();
    }

    @Override
    public void showBottomList(String json) {

    }

    /**
     * Fills the region list from the same "total"/"list" shape. When total is 0 it swaps in the
     * empty panel instead of the list.
     */
    @Override
    public void showAreaBottomList(String json) {


        if (mData2 != null && mData2.size() > 0) {
            mData2.clear();
        }

        int total = Integer.parseInt(MySutls.getJsonKeyStr(json, "total"));
        if (total == 0) {
            lin_bottom_empty.setVisibility(View.VISIBLE);
            lin_bottom.setVisibility(View.GONE);
        } else {
            lin_bottom_empty.setVisibility(View.GONE);
            lin_bottom.setVisibility(View.VISIBLE);
            List<NowPriceItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(json, "list"), new TypeReference<List<NowPriceItem>>() {
            });
            mData2.addAll(commentlists);
            // The no-more-data flag compares what is loaded against the total. For example, total
            // 25 with 10 items gives 10 < 25, so more data is allowed. Because mData2 was just
            // cleared, only this response's items count.
            if (mData2.size() < total) {
                refreshLayout.setNoMoreData(false);
            } else {
                refreshLayout.setNoMoreData(true);
            }
        }
        nowASAdapter.notifyDataSetChanged();


    }

    @BindView(R.id.re_address_tag1)
    RelativeLayout reTag1;
    @BindView(R.id.re_address_tag2)
    RelativeLayout reTag2;
    @BindView(R.id.re_address_tag3)
    RelativeLayout reTag3;
    @BindView(R.id.re_address_tag4)
    RelativeLayout reTag4;
    @BindView(R.id.re_address_tag5)
    RelativeLayout reTag5;
    @BindView(R.id.address_tag1)
    TextView addressTag1;
    @BindView(R.id.address_tag2)
    TextView addressTag2;
    @BindView(R.id.address_tag3)
    TextView addressTag3;
    @BindView(R.id.address_tag4)
    TextView addressTag4;
    @BindView(R.id.address_tag5)
    TextView addressTag5;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Each tab greys all five labels and then colours its own red. It sets its region and clears
     * the city, then opens the province popup with its index from 0 to 4. That index selects the
     * matching group in initProvince. No list request is made until a province in the popup is
     * picked.
     */
    @OnClick({R.id.re_address_tag1, R.id.re_address_tag2, R.id.re_address_tag3, R.id.re_address_tag4, R.id.re_address_tag5})
    public void onClick(View view) {
        addressTag1.setTextColor(Color.parseColor("#333333"));
        addressTag2.setTextColor(Color.parseColor("#333333"));
        addressTag3.setTextColor(Color.parseColor("#333333"));
        addressTag4.setTextColor(Color.parseColor("#333333"));
        addressTag5.setTextColor(Color.parseColor("#333333"));
        switch (view.getId()) {
            case R.id.re_address_tag1:
                deFaultArea = "华东";
                deFaultCity = null;
                showPopWindow(addressTag1, reTag1, 0);
                addressTag1.setTextColor(Color.parseColor("#FF5151"));
                break;
            case R.id.re_address_tag2:
                deFaultArea = "华中";
                deFaultCity = null;
                addressTag2.setTextColor(Color.parseColor("#FF5151"));
                showPopWindow(addressTag2, reTag2, 1);
                break;
            case R.id.re_address_tag3:
                deFaultArea = "华北";
                deFaultCity = null;
                addressTag3.setTextColor(Color.parseColor("#FF5151"));
                showPopWindow(addressTag3, reTag3, 2);
                break;
            case R.id.re_address_tag4:
                deFaultArea = "华西";
                deFaultCity = null;
                addressTag4.setTextColor(Color.parseColor("#FF5151"));
                showPopWindow(addressTag4, reTag4, 3);
                break;
            case R.id.re_address_tag5:
                deFaultArea = "华南";
                deFaultCity = null;
                addressTag5.setTextColor(Color.parseColor("#FF5151"));
                showPopWindow(addressTag5, reTag5, 4);
                break;
        }
    }

    /**
     * On first display handView draws 14 points. choiceTag redraws with 14 points for tag 0 and 30
     * points for any other tag. The isleft flag is passed straight through to PopUtils.
     */
    public void initKeyLinePopWindow(View view, boolean isleft) {

        PopUtils.showPopKLineView2(mContext, view, new PopUtils.HandleViewCallBack2() {
            @Override
            public void handView(View view, CoustomDayView dayDayView) {
                getListChartDate(dayDayView, 14);
            }

            @Override
            public void choiceTag(CoustomDayView csChart, int num) {
                if (num == 0) {
                    getListChartDate(csChart, 14);
                } else {
                    getListChartDate(csChart, 30);
                }
            }
        }, isleft);
    }

    /**
     * Fills count points with Math.random values from 0 to 100. The y entries are cut to whole
     * numbers, while xValues2 keeps fractions. Both are given to csChart, the LineData and
     * xValues2 together.
     */
    public void getListChartDate(CoustomDayView csChart, int count) {
        ArrayList<String> xValues = new ArrayList<>();
        List<Float> xValues2 = new ArrayList<>();
        ArrayList<Entry> yValues = new ArrayList<>();
        // y轴的数值
        for (int i = 0; i < count; i++) {
            xValues2.add((float) (Math.random() * 100));
            yValues.add(new Entry(i, (int) (Math.random() * 100)));
        }
        // y轴数据集
        LineDataSet lineDataSet = new LineDataSet(yValues, "8.8");

        lineDataSet.setColor(getResources().getColor(R.color.text_green_core));

        lineDataSet.setLineWidth(2f);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setCircleRadius(2f);
        lineDataSet.setCircleColor(ContextCompat.getColor(mContext, R.color.top_red));
        lineDataSet.setDrawFilled(true);
        // Fill alpha is on the 0–255 scale, so 65 is about a quarter opaque.
        lineDataSet.setFillAlpha(65);
        lineDataSet.setFillColor(ContextCompat.getColor(mContext, R.color.fill_Color));
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setHighLightColor(Color.rgb(244, 117, 117));

        lineDataSet.setDrawCircleHole(false);//设置小圆圈里面有没有圆心

        // 创建线数据集
        ArrayList<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> dataSets = new ArrayList<>();
        // 把数据集合加进来
        dataSets.add(lineDataSet);

        LineData lineData = new LineData(dataSets);

        // 是否显示值在点上面
        lineData.setDrawValues(false);
        lineData.setValueTextColor(Color.RED);
        lineData.setValueTextSize(9f);

        csChart.setDataToChart(lineData, xValues2);
    }

    /**
     * When the popup view is ready, the province list is rebuilt for the given region index and a
     * fresh adapter is attached to the popup's RecyclerView.
     */
    public void showPopWindow(TextView tvChange, RelativeLayout relativeLayout, int type) {
        PopUtils.showPopCityListWindow(mContext, relativeLayout, new PopUtils.HandleViewCallBack() {
            @Override
            public void handView(View popView) {
                initProvince(type);
                areaASAdapter = new AreaChoiceAdapter(mRrovince);
                rcProvince = popView.findViewById(R.id.province);
                rcProvince.setLayoutManager(new LinearLayoutManager(mContext));
                rcProvince.addItemDecoration(new ListLine(mContext, LinearLayoutManager.VERTICAL));
                rcProvince.setAdapter(areaASAdapter);
                areaASAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        tvChange.setText(mRrovince.get(position).getCity());
                        AreaEntyty areaEntyty = mRrovince.get(position);
                        mPresenter.getAreaBottoList(getType(), areaEntyty.getAreaName(), areaEntyty.getCity());
                        PopUtils.dismissLoadingDialog(mContext);
                    }
                });
            }

            @Override
            public void handView(View view, OneDayView oneDayView, DayDayView dayDayView) {

            }
        });
    }

    @Override
    public void showMeddle(USD_CNY uc) {

    }

    /**
     * City groups as delivered by showCityList, indexed by region in the order given in the note
     * above initProvince. Stays null until that callback arrives.
     */
    private List<List<AreaEntyty>> listAll;
    private List<AreaEntyty> mRrovince;
    private AreaChoiceAdapter areaASAdapter;
    RecyclerView rcProvince;

    /**
     * Only stores the groups. A popup opened before this arrives shows an empty province list.
     */
    @Override
    public void showCityList(List<List<AreaEntyty>> lists) {
        listAll = lists;
    }

    // 0华东；1华中；2华北；3华西；4华南；

    public void initProvince(int type) {
        // Leaves the list empty until showCityList has delivered; then requires at least type+1
        // groups. A type outside 0-4
        // leaves the list empty.
        mRrovince = new ArrayList<>();
        if (listAll == null) {
            return;
        }
        // Each case copies the chosen group into a new list, so changes to mRrovince do not affect
        // listAll.
        switch (type) {
            case 0:
                mRrovince.addAll(listAll.get(0));
                break;
            case 1:
                mRrovince.addAll(listAll.get(1));
                break;
            case 2:
                mRrovince.addAll(listAll.get(2));
                break;
            case 3:
                mRrovince.addAll(listAll.get(3));
                break;
            case 4:
                mRrovince.addAll(listAll.get(4));
                break;
        }
    }

    /**
     * Calls PopUtils.dismissLoadingDialog before the view goes away, so nothing stays tied to the
     * fragment's destroyed view.
     */
    @Override
    public void onDestroyView() {
        PopUtils.dismissLoadingDialog(mContext);
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.iTag("Kankan","创建了没2");
    }
}
