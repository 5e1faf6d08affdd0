/*
 * Shows the user's system messages as a paged list, ten per page, from /message/findByMessage with
 * msgType system_message. initPresenter builds the adapter over the shared messages list and
 * starts the first load; initViewsAndEvents sets the title and wires pull-to-refresh and
 * load-more. Each response is checked against the page number it was sent for, so a reply that
 * arrives after a refresh or a newer page request is dropped.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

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
import com.jalvinor.software.comparisonnetwork.widget.ListLine;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageList extends  BaseActivity  {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * True when the last accepted page came back full, which is the only signal that another page
     * may exist.
     */
    private boolean isMore = false;
    private int pageNum = 1;
    MessageListAdpater messageListAdpater;
    /**
     * Shared with the adapter by reference; pages are appended to it and refresh empties it in
     * place.
     */
    List<MessageItem> messages;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;

    @Override
    protected void initPresenter() {
        messages= new ArrayList<>();
        messageListAdpater=new MessageListAdpater(messages);
        messageListAdpater.openLoadAnimation(3);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList. addItemDecoration(new ListLine(mContext, LinearLayout.VERTICAL));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(messageListAdpater);
        loadMessageList();

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.system_message_list;
    }

    @Override
    protected  void initViewsAndEvents(Bundle bundle){
        tvTitle.setText("系统消息");
        // The spinner is closed right after the request starts, not when the reply arrives; the
        // cleared list fills in later.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageNum=1;
                isMore = false;
                messages.clear();
                messageListAdpater.notifyDataSetChanged();
                loadMessageList();
                refreshlayout.setNoMoreData(false);
                refreshlayout.finishRefresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is closed at once when the last page came back short, without a
                // request. Otherwise the page number is raised and the spinner is closed
                // immediately, before the response arrives.
                if(isMore){
                    refreshLayout.setNoMoreData(false);
                    pageNum++;
                    loadMessageList();
                    refreshLayout.finishLoadMore();
                }else{
                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(true);
                }

            }
        });


    }
    public void loadMessageList() {
        String  bodyjson="{\"token\":\"" + Constants.token  + "\",\"device\":\"device_android\"" +
                ",\"page\":{\"pageNum\":" + pageNum+",\"pageSize\":10},\"params\":{\"msgType\":\"system_message\"}}";
        // Captures the page this request is for. Example: page 2 is requested, then a refresh sets
        // pageNum to 1; the page 2 reply sees 2 against 1 and is ignored.
        final int requestPage = pageNum;
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                XLoadingDialog dialog = XLoadingDialog.with(mContext)
                        .setBackgroundColor(Color.parseColor("#aa000000")) // 设置背景色
                        .setMessageColor(Color.WHITE)     // 设置文字颜色
                        .setMessage("正在加载...")
                        .setCanceled(false);
                return dialog;
            }
        };
        Observable<String> observable = EasyHttp.post("/message/findByMessage")
                .upJson(bodyjson)
                .execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this,mProgressDialog ) {
            // Errors show a toast, the list stays as it was, and a failed page is asked for again next time.
            public void onError(ApiException e) {
                super.onError(e);
                // Only the newest request rolls the page back, so a stale failure cannot undo a
                // newer page number.
                if(requestPage>1&&requestPage==pageNum){
                    pageNum--;
                }
                if(!StringUtils.isEmpty(e.getMessage()))
                { ToastUtils.showShort(  e.getMessage());  }
            }
            @Override             public void onNext(String  response) {
                if(requestPage!=pageNum){
                    return;
                }
                List<MessageItem> commentlists = JSON.parseObject( MySutls.getJsonKeyStr(response,"list") , new TypeReference<List<MessageItem>>() {});
                 // A missing list shows the empty tip and leaves isMore as it was.
                 if(commentlists==null){
                     loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                     return;
                 }
                // Example: 7 rows mean the last page, so load-more is closed; exactly 10 rows keep
                // it open, even if the next page turns out empty.
                if(commentlists.size()<10){
                    isMore=false;
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }else{isMore=true;
                }
                messages.addAll(commentlists);

                // The empty tip shows only when no rows exist after appending, and is cleared otherwise.
                if(messages.size()==0){
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }else{
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                }
                messageListAdpater.notifyDataSetChanged();

            }

    });
}
}
