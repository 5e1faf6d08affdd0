/*
 * Shows a paged list of messages fetched from the server in a RecyclerView with pull-to-refresh
 * and load-more. initPresenter creates the shared messages list and adapter and loads the first
 * page. initViewsAndEvents wires the refresh and load-more gestures, which adjust pageNum and
 * isMore before calling loadMessageList. Each response page is appended to messages, and isMore
 * records whether that page came back full. The next load-more therefore either requests the
 * following page or reports no more data.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.MessageItem;
import com.jalvinor.software.comparisonnetwork.ui.adapter.MessageListAdpater;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class BidMessageList extends BaseActivity {

    /**
     * messages is created once and handed to the adapter. Later code only mutates it in place and
     * then calls notifyDataSetChanged.
     */
    MessageListAdpater messageListAdpater;
    List<MessageItem> messages;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    /**
     * isMore starts false and becomes true only after a page of 10 or more items arrives. pageNum
     * is the 1-based page sent in the next request.
     */
    private boolean isMore = false;
    private int pageNum = 1;

    @Override
    protected void initPresenter() {
        messages = new ArrayList<>();
        messageListAdpater = new MessageListAdpater(messages);
        messageListAdpater.openLoadAnimation(3);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(messageListAdpater);
        // rvList is used directly above, so it must already be bound when initPresenter runs.
        loadMessageList();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.system_message_list;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("系统消息");
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets to page 1 and empties the list before loading, so the new first
                // page is not appended after stale rows.
                pageNum = 1;
                isMore = false;
                messages.clear();
                messageListAdpater.notifyDataSetChanged();
                loadMessageList();
                refreshlayout.setNoMoreData(false);
                // finishRefresh runs right after the request is started, not when it returns, so
                // the refresh indicator stops before the data arrives.
                refreshlayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after a full first page of 10, isMore is true, so this requests page 2.
                // If page 2 returns 4 items, isMore becomes false and the next pull only marks no
                // more data.
                if (isMore) {
                    refreshLayout.setNoMoreData(false);
                    pageNum++;
                    loadMessageList();
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                }
            }
        });
    }

    public void loadMessageList() {
        // Builds the request body by string concatenation: token, device, page with pageNum and
        // pageSize 10, and params with msgType. The page size here must match the 10 that onNext
        // uses to decide isMore.
        String json = "{\"token\":\"" + Constants.token + "\"," +
                "\"device\":\"device_android\"," +
                "\"page\":{" +
                "\"pageNum\":" + pageNum + "," +
                "\"pageSize\":" + 10 +
                "}," +
                "\"params\":{" +
                "\"msgType\":\"mark_message\"" +
                "}" +
                "}";
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                XLoadingDialog dialog = XLoadingDialog.with(mContext)
                        .setBackgroundColor(Color.parseColor("#aa000000")) // 设置背景色
                        .setMessageColor(Color.WHITE)// 设置提示语字体颜色
                        .setMessage("正在加载...")
                        .setCanceled(false);// 设置是否可以被取消
                return dialog;
            }
        };
        Observable<String> observable = EasyHttp.post("/message/findByMessage")
                .upJson(json).execute(String.class);
        ProgressSubscriber subscriber = new ProgressSubscriber<String>(this, mProgressDialog) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Rolls back the increment made by load-more, so the next attempt asks for the
                // same page again; page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String result) {
                // Only the list value of the response is parsed. When it parses to null, the empty
                // status is set while isMore and the existing rows are left untouched.
                List<MessageItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(result, "list"), new TypeReference<List<MessageItem>>() {
                });
                if (commentlists == null) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                } else {
                    // Fewer than 10 items means the last page was reached.
                    if (commentlists.size() < 10) {
                        isMore = false;
                    } else {
                        isMore = true;
                    }
                    messages.addAll(commentlists);
                    // The empty state depends on the accumulated list, so an empty later page
                    // keeps earlier items visible; once rows exist the tip is cleared.
                    if (messages.size() == 0) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    } else {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    }
                    messageListAdpater.notifyDataSetChanged();
                }

            }
        };
        observable.subscribe(subscriber);
    }

}
