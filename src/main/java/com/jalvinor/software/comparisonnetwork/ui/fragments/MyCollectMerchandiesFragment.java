/*
 * Shows the user's collected products as a paged, pull-to-refresh list, and lets the user check
 * items and cancel the collection. initViewsAndEvents wires the adapter and listeners, then calls
 * autoRefresh. The first page therefore arrives through the refresh listener, which resets pageNum
 * and clears the list before calling loadDate. loadDate appends the parsed TodayPriceBean items to
 * mTodayPriceBeans, the list the adapter was built on, so notifying the adapter is enough to
 * redraw. The host drives edit mode and cancellation through setEdit and cancleClick, and a
 * successful cancel refreshes again from page one.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.LogUtils;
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
import com.jalvinor.software.comparisonnetwork.ui.Callback.CollectInterface;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewCommitData;
import com.jalvinor.software.comparisonnetwork.ui.Entity.TodayPriceBean;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductNewDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.MerchandisAdapter;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.ToastUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class MyCollectMerchandiesFragment extends BaseFragment implements CollectInterface {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    MerchandisAdapter mMerchandisAdapter;
    List<NewCommitData> mdatas;
    /**
     * Backing list shared with the adapter. It is only cleared and appended in place, never
     * reassigned, because the adapter holds this same instance.
     */
    List<TodayPriceBean> mTodayPriceBeans;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    private boolean isMore = false;
    /**
     * Page sent with the next request, starting at 1. Load-more increments it before the call, and
     * a failed call steps it back so the same page is requested again.
     */
    private int pageNum = 1;
    private boolean isHidden = false;
    private boolean isCanResume = true;    //是否执行onResume
    private Integer categoryid;

    public static MyCollectMerchandiesFragment getInstance() {
        MyCollectMerchandiesFragment orderStateFragment = new MyCollectMerchandiesFragment();
        return orderStateFragment;
    }


    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        isCanResume = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        this.isHidden = hidden;
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        LogUtils.iTag("onuservisible", "false");
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

        super.onEventComing(eventCenter);

    }

    @Override
    protected void initViewsAndEvents() {

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mTodayPriceBeans = new ArrayList<>();
        mMerchandisAdapter = new MerchandisAdapter(mTodayPriceBeans);
        mMerchandisAdapter.openLoadAnimation(3);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(mMerchandisAdapter);

        mMerchandisAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_check_state:
                        // The checked flag lives on the bean in mTodayPriceBeans, the list that
                        // cancleCollect passes to ShoppingCarBiz.getShopid.
                        boolean ischeck = mTodayPriceBeans.get(position).isChecked();
                        mTodayPriceBeans.get(position).setChecked(!ischeck);
                        mMerchandisAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        mMerchandisAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped bean's id is passed under key id to ProductNewDetailActivity.
                bundle.putInt("id", mTodayPriceBeans.get(position).getId());
                readyGo(ProductNewDetailActivity.class, bundle);
            }
        });

        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and empties the list first, so the response
                // replaces the list rather than adding to it. resetNoMoreData re-enables load-more
                // after an earlier last page.
                pageNum = 1;
                mTodayPriceBeans.clear();
                mMerchandisAdapter.notifyDataSetChanged();
                mRefreshLayout.resetNoMoreData();
                loadDate();
            }
        });

        //加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request, and onError rolls it back if the
                // request fails.
                pageNum += 1;
                loadDate();
            }
        });
        // Starts the first load through the refresh listener above, so pageNum and the list are
        // reset exactly as on a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_collect;
    }


    /**
     * Posts page pageNum, with a page size of 10, to /product/collectPage along with the stored
     * token. It then updates the list, the loading tip and the refresh footer from the result.
     * Callers set pageNum before calling it.
     */
    public void loadDate() {

        new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("请稍后...");
                return dialog;
            }
        };
        Map<String, Object> json = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> page = new HashMap<>();
        page.put("pageNum", pageNum);
        page.put("pageSize", "10");
        json.put("params", params);
        json.put("page", page);
        json.put("device", "android");
        json.put("token", Constants.token);
        json.put("params", params);
        // WriteMapNullValue keeps map entries whose value is null, so a null Constants.token is
        // sent as an explicit null rather than dropped.
        String jsonStr = JSON.toJSONString(json, SerializerFeature.WriteMapNullValue);
        Observable<String> observable = EasyHttp.post("/product/collectPage").upJson(jsonStr).execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());

                // Example: a load-more from page 2 to 3 that fails puts pageNum back to 2, so the
                // next load-more asks for page 3 again. Page 1 is never decremented.
                if (pageNum > 1)
                    pageNum -= 1;
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
                // Both finish calls are made because the failed request may have started from
                // either a refresh or a load-more.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();

            }

            @Override
            public void onNext(String result) {

                mRefreshLayout.finishRefresh();

                // An empty body is treated as the end of the data. It shows the empty state and
                // stops further loading without touching the list.
                if (TextUtils.isEmpty(result)) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishRefreshWithNoMoreData();
                } else {
                    // The string that MySutls.getJsonKeyStr returns for key list is parsed as the
                    // page's TodayPriceBean items.
                    String jsonlist = MySutls.getJsonKeyStr(result, "list");
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    List<TodayPriceBean> todayPriceBeans = JSON.parseObject(jsonlist, new TypeReference<List<TodayPriceBean>>() {
                    });
                    // An empty page ends paging and returns before notifying the adapter. The
                    // empty state is shown only when no earlier pages are listed.
                    if (todayPriceBeans.size() == 0) {
                        if (mTodayPriceBeans.isEmpty())
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMoreWithNoMoreData();

                        return;
                    } else {
                        // A short page, for example 7 items, is the last one and disables further
                        // load-more. A full page of 10 finishes whichever action started it,
                        // judged by whether pageNum is 1.
                        if ((todayPriceBeans.size() < 10)) {

                            mRefreshLayout.finishLoadMoreWithNoMoreData();

                        } else {
                            if (pageNum == 1)
                                mRefreshLayout.finishRefresh();
                            else
                                mRefreshLayout.finishLoadMore();
                        }
                    }
                    // On a refresh the list was emptied in onRefresh, so page 1 is not duplicated
                    // here.
                    mTodayPriceBeans.addAll(todayPriceBeans);
                }
                mMerchandisAdapter.notifyDataSetChanged();
            }
        }));


    }


    /**
     * Posts the ids that ShoppingCarBiz.getShopid returns for the current list to
     * /product/deleteCollect, then reloads on success. It stops with a toast if the list is empty
     * or no ids come back.
     */
    private void cancleCollect() {

        if (mTodayPriceBeans.size() == 0) {
            ToastUtil.showToast("暂无数据");
            return;
        }

        for (int i=0; i<mTodayPriceBeans.size(); i++){
        }
        List<Integer> ids = new ArrayList<>();
        ids = ShoppingCarBiz.getShopid(mTodayPriceBeans);
        if (ids.size() == 0) {
            ToastUtil.showToast("请选择您要取消关注的商品");
            return;
        }
        Map<String, Object> json = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        json.put("params", params);
        // The ids are nested under params, and unlike the page request no page object is sent.
        params.put("ids", ids);
        json.put("device", "android");
        json.put("token", Constants.token);
        String jsonStr = JSON.toJSONString(json, SerializerFeature.WriteMapNullValue);
        Observable<String> observable = EasyHttp.post("/product/deleteCollect").upJson(jsonStr).execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String result) {
                // Reloading through autoRefresh runs onRefresh, which resets to page 1 and clears
                // the list, so the cancelled items disappear.
                mRefreshLayout.autoRefresh();

            }
        }));

    }

    @Override
    public void setEdit(boolean isEdit) {
        // The check covers a call made before initViewsAndEvents has created the adapter.
        if (mMerchandisAdapter != null) {
            mMerchandisAdapter.setIsShowEdit(isEdit);
        }
    }

    @Override
    public void cancleClick() {
        cancleCollect();
    }
}
