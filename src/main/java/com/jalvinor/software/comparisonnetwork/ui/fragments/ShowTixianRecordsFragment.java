/*
 * Shows a paged list of RecordInfor rows for one payeeId and state, fetched by POSTing JSON to
 * /payeeWithdraw/customer/page. getInstance stores the two filters, and initViewsAndEvents wires
 * the RecyclerView and the pull-to-refresh layout, then calls autoRefresh to start the first load.
 * The refresh listener resets pageNum to 1, clears mRecordInfors and calls loadDate, while
 * load-more increments pageNum and calls loadDate. loadDate's subscriber appends each page and
 * compares the list size with the server's total to decide whether load-more stays on. On error it
 * rolls pageNum back, so the next load-more retries the same page.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.RecordInfor;
import com.jalvinor.software.comparisonnetwork.ui.adapter.RecordListAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowTixianRecordsFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Backing list shared by reference with mRecorderListAdapter; loadDate appends to it and the
     * refresh listener clears it, so each change must be followed by notifyDataSetChanged.
     */
    List<RecordInfor> mRecordInfors;
    RecordListAdapter mRecorderListAdapter;
    private Integer payeeId;
    private   String state;
    /**
     * 1-based page index sent to the server: refresh resets it, load-more increments it before the
     * request, and onError decrements it without going below 1.
     */
    int pageNum = 1;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;

    /**
     * Sets payeeId and state directly on the new instance; loadDate sends them as the payeeId and
     * status filters.
     */
    public static ShowTixianRecordsFragment getInstance(Integer payeeId ,String state) {
        ShowTixianRecordsFragment addf = new ShowTixianRecordsFragment();
        addf.state = state;
        addf.payeeId = payeeId;
        return addf;
    }


    @Override
    protected void initViewsAndEvents() {

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableScrollContentWhenRefreshed(false);
        mRefreshLayout.setEnableScrollContentWhenLoaded(false);
        mRecordInfors = new ArrayList<RecordInfor>();
        mRecorderListAdapter = new RecordListAdapter(mRecordInfors);
        mRecorderListAdapter.openLoadAnimation(3);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(mRecorderListAdapter);
        mRecorderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Emptying the list and notifying the adapter before the request keeps page 1 from
                // being appended after stale rows.
                pageNum = 1;
                mRecordInfors.clear();
                mRecorderListAdapter.notifyDataSetChanged();
                loadDate();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before loading so loadDate asks for the next page; onError undoes it
                // if that request fails.
                pageNum++;
                loadDate();
            }
        });
        mRefreshLayout.autoRefresh();

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_show_tixian_record;
    }


    public void loadDate() {
         Map<String,Object> json = new HashMap<>();
            Map<String,Object> params = new HashMap<>();
            Map<String,Object> page =  new HashMap<>();
        // params carries the filters and page carries paging; note that pageSize is sent as the
        // string "10", not a number.
        params.put("payeeId",payeeId);
        params.put("status",state);
        page.put("pageNum",pageNum);
        page.put("pageSize","10");
        json.put("page",page);
        json.put("device","android");
        json.put("token", Constants.token);
        json.put("params",params);
        // WriteMapNullValue keeps a null payeeId or status in the body as an explicit null instead
        // of dropping the key.
        String jsonStr =  JSON.toJSONString(json, SerializerFeature.WriteMapNullValue);
        Observable<String> observable = EasyHttp.post("/payeeWithdraw/customer/page").upJson(jsonStr).execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
                // Rolling back keeps pageNum on the last page that loaded: a failed load of page 3
                // leaves pageNum at 2, so the next load-more asks for page 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNext(String str) {
                mRefreshLayout.finishRefresh();
                if (TextUtils.isEmpty(str)) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                } else {
                    // The body is read for its list and total keys; list is parsed into
                    // RecordInfor objects and appended to the shared list.
                    String jsonlist = MySutls.getJsonKeyStr(str, "list");
                    Integer total = MySutls.getJsonKeyStrInt(str, "total");
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    List<RecordInfor> minfors = JSON.parseObject(jsonlist, new TypeReference<List<RecordInfor>>() {
                    });

                    mRecordInfors.addAll(minfors);
                    // This notifies the adapter itself, since it returns before the final notifyDataSetChanged.
                    if (mRecordInfors.size() == 0) {
                        mRecorderListAdapter.notifyDataSetChanged();
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                        mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        return;
                    }

                    // More pages remain while fewer rows are held than total: with total 25, two
                    // pages of 10 give 20 < 25, so load-more stays on; after the third page, 25 is
                    // not below 25 and load-more is switched off.
                    if (mRecordInfors.size() < total) {
                        mRefreshLayout.finishLoadMore();
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }

                }
                mRecorderListAdapter.notifyDataSetChanged();
            }

        }));
    }


}
