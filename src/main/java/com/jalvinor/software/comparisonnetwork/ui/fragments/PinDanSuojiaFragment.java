/*
 * Shows a paged, pull-to-refresh list of group-buy items (CollageItem) from the
 * "product/sharebuy/search" endpoint, filtered by the parameters held in a SuoJiaManager. Setup
 * first builds those filters, seeding them from location values in SPUtils, and fires a separate
 * request whose raw response is stored under "PINGPAI". It then wires the list and starts the
 * first refresh. A refresh resets pageNum to 1 and a load-more raises it. Every response either
 * replaces (page 1) or extends (later pages) the shared mdatas list and updates the refresh
 * layout's no-more-data state. An event with code 20201103 swaps in a new SuoJiaManager parsed
 * from JSON and refreshes, but only while the fragment is shown.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CollageItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SuoJiaManager;
import com.jalvinor.software.comparisonnetwork.ui.activity.PingTuanDetail2Activity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.PingdanItemAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class PinDanSuojiaFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * One-based page sent as "pageNum" in each search body; refresh sets it to 1, load-more
     * increments it before the request, and a failed request rolls it back unless it is already 1.
     */
    private int pageNum = 1;
    @BindView(R.id.rc_product)
    RecyclerView rcProduct;
    private List<CollageItem> mdatas;
    private PingdanItemAdapter mpindanAdapter;
    private List<String> mData = new ArrayList<>();
    public FragmentManager fragmentManager;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    /**
     * Together with isCanResume and the user-visible hint, this gates whether a 20201103 event may
     * replace the filters and reload.
     */
    private boolean isHidden = false;
    private boolean isCanResume = true;
    /**
     * Filter state serialized into every search request; an incoming 20201103 event replaces the
     * whole object rather than editing its fields.
     */
    private SuoJiaManager mSuoJiaManager;

    @Override
    public void onHiddenChanged(boolean hidden) {
        isHidden = hidden;
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        isCanResume = true;
        LogUtils.iTag("onuservisible", "true");


    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        LogUtils.iTag("onuservisible", "false");
    }

    @Override
    protected void initViewsAndEvents() {
        // Must run before initView, because initView ends with autoRefresh, whose search reads
        // mSuoJiaManager and would fail if it were not yet created.
        prePareDate();
        initView();
    }

    public static PinDanSuojiaFragment newInstance(String type) {
        PinDanSuojiaFragment fragment = new PinDanSuojiaFragment();
        Bundle bundle = new Bundle();
        // The type is kept in the fragment arguments under the key "type".
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_pindansuoji;
    }

    private void prePareDate() {
        mSuoJiaManager = new SuoJiaManager();
        String longitude = SPUtils.getInstance().getString("longitude");
        String latitude = SPUtils.getInstance().getString("latitude");
        String province = SPUtils.getInstance().getString("province");
        String city = SPUtils.getInstance().getString("city");
        String address = SPUtils.getInstance().getString("address");

        // Location is copied into the filters only when a province is stored; latitude and
        // longitude are then parsed with Double.valueOf, so they must hold numeric text whenever
        // province is non-empty.
        if (!TextUtils.isEmpty(province)) {
            mSuoJiaManager.getParams().setAddress(address);
            mSuoJiaManager.getParams().setLatitude(Double.valueOf(latitude));
            mSuoJiaManager.getParams().setLongitude(Double.valueOf(longitude));
            mSuoJiaManager.getParams().setProvince(province);
            mSuoJiaManager.getParams().setCity(city);
        }
        initPingPai();
    }

    private void initView() {
        mdatas = new ArrayList<>();
        mpindanAdapter = new PingdanItemAdapter(mdatas);
        mpindanAdapter.openLoadAnimation(2);
        rcProduct.setHasFixedSize(true);
        rcProduct.setLayoutManager(new LinearLayoutManager(mContext));
        rcProduct.setAdapter(mpindanAdapter);
        fragmentManager = getSupportFragmentManager();
        mpindanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The item id is held as text and parsed to an int here, so a non-numeric id would
                // throw before the detail screen opens.
                bundle.putInt("id", Integer.valueOf(mdatas.get(position).getId()));
                readyGo(PingTuanDetail2Activity.class, bundle);
            }
        });


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                // Timers of the rows about to be replaced are stopped before page 1 is requested.
                mpindanAdapter.cancelAllTimers();
                loadNewsList("product/sharebuy/search", "");
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and an error rolls it back.
                pageNum++;
                loadNewsList("product/sharebuy/search", "");

            }

        });


        // Triggers the refresh listener above, so the first page loads through the same path as a
        // manual pull-down.
        mRefreshLayout.autoRefresh();

    }

    private void initPingPai() {
        // Fixed request body with shareBuy set to false; the whole response string is saved under
        // "PINGPAI" without parsing.
        String string = "{\"token\":\"\",\"device\":\"device_web\",\"params\":{\"shareBuy\":false}}";
        Observable<String> observable = EasyHttp.post("/product/common/realUserNameList")
                .upJson(string)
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
                SPUtils.getInstance().put("PINGPAI", str);
            }
        }));

    }


    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        if (eventCenter.getEventCode() == 20201103) {
            // Event data is expected to be a JSON string of a SuoJiaManager; autoRefresh then
            // reloads from page 1 through the refresh listener.
            if ((getUserVisibleHint() && !isHidden & isCanResume)) {
                String params = (String) eventCenter.getData();
                SuoJiaManager mSuoJiaManager = JSON.parseObject(params, SuoJiaManager.class);
                this.mSuoJiaManager = mSuoJiaManager;
                mRefreshLayout.autoRefresh();
            }
        }
    }

    public void loadNewsList(String url, String arititle) {

        // The price type is reset to an empty string on every request, so a value set by an event
        // never reaches the server.
        mSuoJiaManager.getParams().setPriceType("");
        // WriteMapNullValue keeps null fields in the output as explicit nulls, so the server
        // receives every filter key.
        String paramstr = JSON.toJSONString(mSuoJiaManager.getParams(), SerializerFeature.WriteMapNullValue);

        // For example, on the second load-more pageNum is 3, and the body carries
        // "page":{"pageNum":3,"pageSize":10} followed by the serialized filters.
        String string = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":10},\"params\":" + paramstr + "}";
        Observable<String> observable = EasyHttp.post(url)
                .upJson(string)
                .cacheMode(CacheMode.NO_CACHE)//设置缓存模式-不使用缓存
                .cacheKey(url)//设置缓存key值
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(getActivity(), null) {


            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // If loading page 2 fails, pageNum drops back to 1, so the next load-more asks for
                // page 2 again; a failed refresh leaves it at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // The empty tip is shown on any failure, even if items from earlier pages are
                // still listed.
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String str) {
                super.onNext(str);
                int total = Integer.parseInt(MySutls.getJsonKeyStr(str, "total"));
                // A total of zero clears the list only on page 1 and marks that no more data
                // exists, which disables further load-more.
                if (total == 0) {
                    if (pageNum == 1 && mdatas.size() > 0) {
                        mdatas.clear();
                        mpindanAdapter.cancelAllTimers();
                        mpindanAdapter.notifyDataSetChanged();

                    }
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    // Clearing on page 1 makes a refresh replace the list; later pages skip this
                    // and append, so items are not duplicated.
                    if (pageNum == 1 && mdatas.size() > 0) {
                        mdatas.clear();
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    // An empty "products" value leaves the list as it is and only redraws it,
                    // without touching the no-more-data state.
                    if (TextUtils.isEmpty(MySutls.getJsonKeyStr(str, "products"))) {
                        mpindanAdapter.notifyDataSetChanged();
                    } else {
                        List<CollageItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "products"), new TypeReference<List<CollageItem>>() {
                        });
                        mdatas.addAll(commentlists);
                        mpindanAdapter.notifyDataSetChanged();

                        // With total 25, page 2 brings mdatas to 20, which is below 25, so
                        // load-more stays on; page 3 brings it to 25 and ends loading.
                        if (mdatas.size() < total) {
                            mRefreshLayout.setNoMoreData(false);
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }
        }));


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's item timers so they do not keep running once the fragment is gone.
        mpindanAdapter.cancelAllTimers();
    }
}
