/*
 * Shows a paged list of TodayPriceBean items, loaded from /product/lastReleasedProduct/page and
 * filtered by a SearchTodayParamsBean whose category is fixed when the fragment is created.
 * Refresh and load-more drive pageNum and call loadDate, which embeds the serialized filter in a
 * hand-built JSON body and appends each returned page. The fragment coordinates with other screens
 * through EventBus. On becoming visible it posts code 20201110 with a label taken from the filter.
 * On 20201109 for its own category it opens TodayPriceChoicepopActivity with the filter, and on
 * 20201015 it takes the edited filter back and refreshes. Code 1113 reloads page 1.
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchTodayParamsBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.TodayPriceBean;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductNewDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.TodayPriceChoicepopActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.TodayPriceAdapter;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class TodayPriceListFragment extends BaseFragment {
@BindView(R.id.rv_list)
RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    TodayPriceAdapter mTodayPriceAdapter;
    private boolean isMore = false;
    List<TodayPriceBean> mTodayPriceBeans;
    private int pageNum = 1;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    private Integer categoryid;
    /**
     * Current filter: getInstance seeds it with only the category id, and onEventComing replaces
     * it wholesale with a filter received back whose category matches.
     */
    private SearchTodayParamsBean todayParams;
    public static  TodayPriceListFragment getInstance(Integer param) {
        TodayPriceListFragment orderStateFragment = new TodayPriceListFragment();
        orderStateFragment.categoryid = param;
        orderStateFragment.todayParams =  new SearchTodayParamsBean();
        orderStateFragment.todayParams.setCategoryId(param);
        return orderStateFragment;
    }
    /**
     * Mirrors onHiddenChanged so that a returned filter is applied only while this fragment is
     * shown.
     */
    private  boolean isHidden = false;
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        isCanResume =true;
        LogUtils.iTag("onuservisible","true");
        if(todayParams != null ){
            // Category 1 labels with the port name, or a fixed default when that is empty; other
            // categories use province plus city, or the filter label when no province is set.
            if(todayParams.getCategoryId()==1){
                EventBus.getDefault().post(new EventCenter<>(20201110,TextUtils.isEmpty(todayParams.getPortcn())?"全部":todayParams.getPortcn()));
            }else {
                if(!TextUtils.isEmpty(todayParams.getProvince())){
                    EventBus.getDefault().post(new EventCenter<>(20201110,todayParams.getProvince()+todayParams.getCity()));

                }else {
                    EventBus.getDefault().post(new EventCenter<>(20201110,"筛选"));

                }
            }
        }
        else {
            EventBus.getDefault().post(new EventCenter<>(20201110,"筛选"));

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
       isHidden = hidden;
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        LogUtils.iTag("onuservisible","false");
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        Bundle bundle = new Bundle();
        if(eventCenter.getEventCode()==1113){
            pageNum = 1;
            loadDate();
        }else if(eventCenter.getEventCode()==20201109){
            // Several fragments may receive this event; only one whose categoryid equals the
            // posted id opens the filter screen, and a null matches a null.
            Integer id = (Integer)eventCenter.getData();
            //筛选
            if(categoryid == null ? id == null : categoryid.equals(id)){
                bundle.putString("searchtoday", JSON.toJSONString(todayParams, SerializerFeature.WriteMapNullValue));
                readyGo(TodayPriceChoicepopActivity.class, bundle);
            }
        }
        else if(eventCenter.getEventCode()==20201015&&getUserVisibleHint()&&!isHidden&isCanResume){

            String params = (String)eventCenter.getData();
            SearchTodayParamsBean temseach = JSON.parseObject(params,SearchTodayParamsBean.class);
            if(temseach.getCategoryId() == categoryid.intValue()){
                todayParams =temseach;
                mRefreshLayout.autoRefresh();
            }
        }

    }

    @Override
    protected void initViewsAndEvents() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mTodayPriceBeans = new ArrayList<>();
        mTodayPriceAdapter = new TodayPriceAdapter(mTodayPriceBeans);
        mTodayPriceAdapter.openLoadAnimation(3);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(mTodayPriceAdapter);

        mTodayPriceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes mTodayPriceBeans directly because the adapter shares that list;
                // the clicked bean's id is passed to the detail screen.
                bundle.putInt("id", mTodayPriceBeans.get(position).getId());
                readyGo(ProductNewDetailActivity.class, bundle);

            }
        });


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting pageNum and clearing before the request stops page 1 rows from being
                // appended after the old ones.
                pageNum = 1;
                mTodayPriceBeans.clear();
                mTodayPriceAdapter.notifyDataSetChanged();
                loadDate();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before loading so loadDate asks for the next page; onError undoes it
                // if the request fails.
                pageNum++;
                loadDate();
            }
        });
        mRefreshLayout.autoRefresh();
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_today_price;
    }

    private boolean isCanResume = true;


    public void loadDate() {
        IProgressDialog loadprogress = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("请稍后...");
                return dialog;
            }
        };

        String params = JSON.toJSONString(todayParams, SerializerFeature.WriteMapNullValue);
        // The body is concatenated by hand with params embedded as raw JSON; for example, pageNum
        // 2 produces "page":{"pageNum":2,"pageSize":10} next to the token and device fields.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":10},\"params\":" + params + "}";


        Observable<String> observable = EasyHttp.post("/product/lastReleasedProduct/page").upJson(json).execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // Keeps pageNum on the last page that loaded, so a failed page is requested again
                // on the next load-more.
                if (pageNum > 1) {
                    pageNum--;
                }
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNext(String str) {

                // Both finish calls run in every branch, so whichever spinner, refresh or
                // load-more, started this request is stopped.
                if (TextUtils.isEmpty(str)) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                } else {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    String list = JSON.parseObject(str).getString("list");
                    // Page 1 is cleared here as well as in the refresh listener, so the 1113
                    // event, which resets pageNum without clearing, still replaces the rows
                    // instead of appending to them.
                    if (pageNum == 1) {
                        mTodayPriceBeans.clear();

                    }
                    List<TodayPriceBean> todayPriceBeans = JSON.parseObject(list, new TypeReference<List<TodayPriceBean>>() {
                    });
                    //判断是不是最后一页
                    if (todayPriceBeans.size() == 0) {
                        // An empty page is the only end-of-data signal, since no total is read; a
                        // final page of exactly 10 rows therefore needs one more request that
                        // returns nothing before load-more is turned off.
                        mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        // The empty placeholder shows only when nothing at all is loaded, so an
                        // empty later page leaves the earlier rows visible.
                        if (mTodayPriceBeans.isEmpty()) {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                        }
                        mTodayPriceAdapter.notifyDataSetChanged();
                        return;
                    }
                    mTodayPriceBeans.addAll(todayPriceBeans);

                }

                mTodayPriceAdapter.notifyDataSetChanged();

            }
        }));


    }


}
