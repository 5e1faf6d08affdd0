/*
 * Shows a paged list of group-buy price-lock items, fetched by POSTing JSON built from a
 * SuoJiaManager that is parsed from the launching bundle's "suojia" string. That string is parsed
 * before the list is set up, because the list setup ends with autoRefresh, which starts the first
 * request through loadNewsList. The field pageNum is shared by the refresh, load-more and error
 * paths: refresh resets it to 1, load-more increments it, and a failed later page steps it back.
 * The adapter's timers are cancelled on refresh, when page 1 comes back empty, and when the
 * activity is destroyed.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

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
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CollageItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SuoJiaManager;
import com.jalvinor.software.comparisonnetwork.ui.adapter.PingdanItemAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class PinDanSuojiaActivity extends BaseActivity {
    public FragmentManager fragmentManager;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rc_product)
    RecyclerView rcProduct;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    private int pageNum=1;
    private List<String> mData = new ArrayList<>();
    private List<CollageItem> mdatas;
    private SuoJiaManager mSuoJiaManager;
    private PingdanItemAdapter mpindanAdapter;

    private boolean isHidden = false;
    private boolean isCanResume = true;



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_pindansuoji;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        tvTitle.setText("拼单锁价");
        // Must run before initView, since the automatic first refresh reads mSuoJiaManager's
        // params inside loadNewsList.
        prePareDate();
        /*拼单锁价*/
        initView();
    }
    private void initView() {
        mdatas = new ArrayList<>();
        mpindanAdapter = new PingdanItemAdapter(mdatas);
        mpindanAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rcProduct.setHasFixedSize(true);
        rcProduct.setLayoutManager(new LinearLayoutManager(mContext));
        rcProduct.setAdapter(mpindanAdapter);
        fragmentManager = getSupportFragmentManager();
        mpindanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The item id is held as a string and parsed to an int, then passed to the detail
                // screen under the key "id".
                int mid = Integer.valueOf(mdatas.get(position).getId());
                bundle.putInt("id",mid);
                readyGo(PingTuanDetail2Activity.class,bundle);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always restarts at the first page, and the adapter's timers are
                // stopped because the rows they belong to are about to be replaced.
                pageNum=1;
                mpindanAdapter.cancelAllTimers();
                loadNewsList("product/sharebuy/search","");
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; onError steps it back, so a retry asks
                // for the same page again.
                pageNum++;
                loadNewsList("product/sharebuy/search","");
            }
        });
        // Triggers onRefresh, which loads the first page without the user pulling down.
        mRefreshLayout.autoRefresh();

    }
    /**
     * Posts a fixed request with an empty token and shareBuy set to false, and stores the raw
     * response string in SPUtils under "PINGPAI"; errors only produce a toast.
     */
    private void initPingPai() {
        String params =  "{\"token\":\"\",\"device\":\"device_web\",\"params\":{\"shareBuy\":false}}";
        Observable<String> mobservable = EasyHttp.post("/product/common/realUserNameList")
                .upJson(params)
                .execute(String.class);
        /*订阅*/
        mobservable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {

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
            public void onNext(String result) {
                SPUtils.getInstance().put("PINGPAI",result);
            }
        }));

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
    }


    private void prePareDate(){
        // The JSON is parsed only when the bundle string is non-empty; otherwise mSuoJiaManager
        // keeps its previous value.
        String suoJiaMangerstr = MySutls.getBundleStr(this,"suojia");
        if(!TextUtils.isEmpty(suoJiaMangerstr)){
            mSuoJiaManager = JSON.parseObject(suoJiaMangerstr,SuoJiaManager.class);
        }

    }

    @Override
    protected void initPresenter() {

    }


    public void loadNewsList( String url, String arititle) {
        // Forces descending sort on the shared params object before each request, overriding
        // whatever the bundle supplied.
        mSuoJiaManager.getParams().setSortRule("desc");
        // WriteMapNullValue writes null fields as explicit nulls instead of leaving them out of
        // the params JSON.
        String hsparam = JSON.toJSONString(mSuoJiaManager.getParams(), SerializerFeature.WriteMapNullValue);

        // For page 2 this yields
        // {"token":"…","device":"device_android","page":{"pageNum":2,"pageSize":10},"params":{…}},
        // so each page holds up to ten items.
        String params = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":10},\"params\":" +
                hsparam +
                "}";
        Observable<String> mobservable =
                EasyHttp.post(url).
                        upJson(params).
                        cacheMode(CacheMode.NO_CACHE).
                        cacheKey(url).
                        execute(String.class);
        mobservable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {


            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Only later pages are rolled back; page 1 stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // On any failure the empty state is shown, even if earlier pages are already in
                // the list.
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String result) {
                super.onNext(result);
                // total is the server's item count across all pages. It is compared below with the
                // number of rows held, to decide whether more pages exist.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(result, "total"));
                if (total == 0) {

                    // When the first page reports zero items, rows left over from an earlier load
                    // are removed along with their timers.
                    if(pageNum==1 &&mdatas.size()>0){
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
                    // A successful first page replaces the old rows, so a refresh does not append
                    // duplicates.
                    if(pageNum==1 &&mdatas.size()>0){
                        mdatas.clear();
                    }

                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    // If the response has no products value, the list is only redrawn, so after a
                    // page-1 reload it shows as empty.
                    if (TextUtils.isEmpty(MySutls.getJsonKeyStr(result, "products"))) {
                        mpindanAdapter.notifyDataSetChanged();
                    } else {
                        List<CollageItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(result, "products"),new TypeReference<List<CollageItem>>(){});
                        mdatas.addAll(commentlists);
                        mpindanAdapter.notifyDataSetChanged();
                        // For example, with a total of 25, the list holds 20 rows after page 2, so
                        // loading more stays enabled; after page 3 it holds 25, so no further
                        // pages are offered.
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
        // Stops the adapter's timers once the activity is torn down.
        mpindanAdapter.cancelAllTimers();
    }

}
