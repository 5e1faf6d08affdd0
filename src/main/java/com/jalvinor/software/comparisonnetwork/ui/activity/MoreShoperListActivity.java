/*
 * Shows paged product search results in a RecyclerView with pull-to-refresh and load-more.
 * initPresenter builds the adapter over moreItems, reads the search parameters, title and display
 * type from the "initValues" bundle, and fires the first request. The refresh and load-more
 * listeners change pageNum and call loadMoreList again. Each response either empties the list and
 * shows the empty tip, or replaces (page 1) or appends to moreItems before notifying the adapter.
 * initViewsAndEvents attaches a listener to moreListAdapter, so initPresenter must already have
 * run.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.MoreItem;
import com.jalvinor.software.comparisonnetwork.ui.adapter.MoreListAdpater;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MoreShoperListActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * List handed to the adapter, and the list every response edits; each edit is followed by
     * notifyDataSetChanged.
     */
    List<MoreItem> moreItems;
    MoreListAdpater moreListAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;

    private boolean isMore = false;
    /**
     * Page number starting at 1; the page size sent in loadMoreList is fixed at 10.
     */
    private int pageNum = 1;
    /**
     * Raw JSON text spliced unquoted into the request body, so it must itself be valid JSON; if no
     * bundle supplies it, the body carries the literal null.
     */
    private String params;//列表请求参数
    private String name;//标题
    /**
     * With "txt", items keep their own item types; any other value switches every item to type 2
     * after each load.
     */
    private String type = "txt";
    /**
     * Forwarded to the detail screen when an item is opened.
     */
    private boolean isWZ = false;

    @Override
    protected void initPresenter() {
        moreItems = new ArrayList<MoreItem>();
        moreListAdapter = new MoreListAdpater(moreItems);
        moreListAdapter.openLoadAnimation(3);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(moreListAdapter);

        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null && bundle.containsKey("searchparams")) {
            // Only the presence of the key matters, so even a false value turns isWZ on.
            if (bundle.containsKey("isWZ")) {
                isWZ = true;
            }
            params = bundle.getString("searchparams");
            LogUtils.iTag("contract_params", params);
            name = bundle.getString("name");
            type = bundle.getString("type", "txt");
        }
        // The default title is kept unless a non-empty name arrived.
        if (MySutls.isNotEmpty(name)) {
            tvTitle.setText(name);
        }
        loadMoreList();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.system_message_list;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Going back to page 1 makes onNext clear the old items before adding the new
                // ones.
                pageNum = 1;
                loadMoreList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; onError undoes this if the request
                // fails.
                pageNum++;
                loadMoreList();
            }
        });

        /**
         * 点击事件
         */
        moreListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes moreItems directly, so the list and the adapter rows must
                // stay in step.
                int id = moreItems.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                if (isWZ) {
                    bundle.putBoolean("isWZ", true);
                }
                readyGo(ProductDetailActivity.class, bundle);
            }
        });
    }

    public void loadMoreList() {
        // For example, pageNum 2 with params {"k":"v"} gives
        // {"token":"…","device":"device_android","page":{"pageNum":2,"pageSize":10},"params":{"k":"v"}},
        // with the token inserted between quotes as it stands.
        String json = "{\"token\":"
                + "\"" + Constants.token + "\""
                + ",\"device\":"
                + "\"device_android\",\"page\":{\"pageNum\":"
                + pageNum
                + ",\"pageSize\":"
                + 10
                + "},\"params\":"
                + params + "}";

        // Supplies the dialog that ProgressSubscriber shows while the request runs.
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("请稍后...");
                return dialog;
            }
        };

        // The response comes back as a raw string, and the fields below are pulled out of it by
        // key.
        Observable<String> observable = EasyHttp.post("/product/search").upJson(json).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(MoreShoperListActivity.this, mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Both are finished because the same handler serves refresh and load-more, and
                // either may be running.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Rolling back the load-more increment means the next attempt asks for the same
                // page again; page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String dMoreStr) {
                // parseInt needs the "total" value to be integer text; anything else throws here.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(dMoreStr, "total"));
                // A total of zero clears the list on any page, shows the empty tip and turns
                // load-more off.
                if (total == 0) {
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    moreItems.clear();
                    moreListAdapter.notifyDataSetChanged();
                    loadingTip.setVisibility(View.VISIBLE);
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    loadingTip.setVisibility(View.GONE);
                    // Page 1 replaces the contents; later pages append to them.
                    if (pageNum == 1) {
                        if (moreItems.size() > 0) {
                            moreItems.clear();
                        }
                    }
                    List<MoreItem> dMorelists = JSON.parseObject(MySutls.getJsonKeyStr(dMoreStr, "list"), new TypeReference<List<MoreItem>>() {
                    });
                    moreItems.addAll(dMorelists);
                    if (type.equals("txt")) {
                        moreListAdapter.notifyDataSetChanged();
                    } else {
                        // This re-applies type 2 to the items from earlier pages as well, not only
                        // to the new ones.
                        setAllImgType();
                    }

                    // Load-more stays open only while fewer than total items are held and at least
                    // one full page has arrived. With total 25, page 1 gives 10 items and it stays
                    // open; page 3 brings 25, which is not below 25, so it closes. With total 8,
                    // the 8 items are below 10, so it closes at once.
                    if (moreItems.size() < total && moreItems.size() >= 10) {
                        mRefreshLayout.setNoMoreData(false);
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    /**
     * 设置全部为大图模式
     */
    public void setAllImgType() {
        // Marks every held item as type 2, then refreshes the whole adapter once.
        for (int i = 0; i < moreItems.size(); i++) {
            moreItems.get(i).setItemType(2);
        }
        moreListAdapter.notifyDataSetChanged();
    }
}
