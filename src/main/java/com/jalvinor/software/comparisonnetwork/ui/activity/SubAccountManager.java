/*
 * Shows a paged list of sub-accounts loaded from the server, and lets the user enable or disable,
 * edit, delete or add them. loadAddressList posts a JSON body with the token and the current
 * pageNum to the page endpoint. It reads "total" and "list" from the reply and appends the rows to
 * mdatas, which the adapter displays directly. pageNum is the shared paging state:
 * pull-to-refresh, a finished removal and event 1111 reset it to 1, load-more increments it, and a
 * failed later page rolls it back. Toggle and delete requests go to their own endpoints and report
 * through toasts or a reload.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCountInforStata;
import com.jalvinor.software.comparisonnetwork.ui.adapter.SubAccountItemAdpater;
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

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class SubAccountManager extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;

  private   CommonDialog commonDialog;
    /**
     * The same list instance is handed to the adapter, so rows change only by mutating it and then
     * calling notifyDataSetChanged; assigning a new list here would leave the adapter showing the
     * old one.
     */
    private List<SubCountInforStata> mdatas;
  SubAccountItemAdpater subAccountadapter;


    private boolean isMore = false;
    /**
     * One-based page index sent as page.pageNum; each request asks for 10 rows.
     */
    private int pageNum = 1;


    private int defaultPostion = -1;
    private int frompage = 0;


    /**
     * Passed as the third ProgressSubscriber argument on every list load, and cleared after the
     * first successful reply, so only loads before then pass true.
     */
    private boolean isFirstLoading = true;
    private boolean isRefreshing = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_subaccount_manager;
    }

    //去除默认样式
    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }


    @Override
    protected void initToolBarSet(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(false);
        if (actionBar != null) {
            // Keeps the bar in the inherited defalutActionbar field after the back arrow is
            // configured.
            defalutActionbar = actionBar;
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.core_back3);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }
    }


    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        initToolBarSet(actionBar);

        // Read from the launching Bundle under the key "frompage".
        frompage = MySutls.getBundleInt(this, "frompage");


        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

         mdatas = new ArrayList<>();
           // The list must exist before the adapter is built, because the adapter is given this
           // reference.
           subAccountadapter = new SubAccountItemAdpater(mdatas);
        subAccountadapter.openLoadAnimation(3);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(subAccountadapter);



        // Requests the first page at once; the reply arrives asynchronously, so the listeners
        // below are in place before rows appear.
        loadAddressList();

        ///启用或禁用子账号
        subAccountadapter.setreApplyQxLisener(new SubAccountItemAdpater.ReApplayQxLisener() {
            @Override
            public void applay(SubCountInforStata item, boolean open, boolean istouch) {

                // Sends the requested state straight to the server; the item object itself is not
                // updated here.
                reApplyQx(item, open);
            }
        });


        subAccountadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only tv_edit opens the editor; a click on any other child view registered
                    // with the adapter falls through to the delete branch.
                    if(view.getId()==R.id.tv_edit){

                        Bundle bundle = new Bundle();
                        bundle.putInt("frompage", 1);
                        // The editor receives frompage 1 and the row id converted to int by
                        // MySutls.toInt.
                        bundle.putInt("id", MySutls.toInt(mdatas.get(position).getId()));
                        readyGo(SubAccountAddOrEditActivity.class, bundle);

                    }else{///删除
                       ///调用后台
                        remove(MySutls.toInt(mdatas.get(position).getId()));

                    }

            }
        });


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                isMore = false;
                // Rows are cleared before the request, so the list stays empty until page 1
                // arrives or the request fails.
                mdatas.clear();
                subAccountadapter.notifyDataSetChanged();
                isRefreshing = true;
                loadAddressList();
                // Turns load-more back on in case an earlier page had reported no more data.
                refreshlayout.setNoMoreData(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onError in loadAddressList undoes it so that a
                // retry asks for the same page.
                pageNum++;
                isRefreshing = true;
                loadAddressList();
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor with no Bundle, unlike the edit path, which passes frompage 1
                // and an id.
                readyGo(SubAccountAddOrEditActivity.class);
            }
        });

    }


    public void showDeleteDialog() {


        // The callback reaches the dialog through the commonDialog field, which show() has already
        // assigned by the time any button is pressed; only the negative button is handled here.
        commonDialog = DialogUtil.getDialogBuilder(mContext).
                setTitle("提示").setMessage("确认删除吗？").setCancelable(true).setPositiveButton("确定").
                setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
           @Override
           public void onDialogButClick(boolean isConfirm) {
               if (!isConfirm) {
                   commonDialog.cancel();
               }
           }
       }).show();


    }


    public void reApplyQx(final SubCountInforStata item, final boolean open) {


        // Built by string concatenation: the id is inserted unquoted and open as a JSON boolean,
        // e.g. id 7 and open true give params {"customerId":7,"state":true}.
        String postJson = "{\"token\":\"" + Constants.token + "\",\"device\":\""
                + "device_android" + "\",\"params\":" + "{\"customerId\":" + item.getId() + "," +
                "\"state\":" + open + "" + "}"

                + "}";

        Observable<String> observable = EasyHttp.post("/childCustomerAPI/updateState").upJson(postJson).execute(String.class);
        // Passes no custom dialog, unlike the list load, which supplies its own ProgressDialog.
        observable.subscribe(new ProgressSubscriber<String>(SubAccountManager.this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());

                }
            }

            @Override
            public void onNext(String str) {

                // The message depends only on the requested flag; the response body is not read.
                if (open) {
                    ToastUtils.showShort("账号" + item.getCustomerName() + "已启用");
                } else {
                    ToastUtils.showShort("账号" + item.getCustomerName() + "被禁用");

                }


            }
        });

    }


    public void remove(int id) {


        // For id 12 the params part becomes {"id":12}.
        String postJson = "{\"token\":\"" + Constants.token + "\",\"device\":\""
                + "device_android" + "\",\"params\":" + "{\"id\":" + id + "" + "}"

                + "}";

        // On success the list is reloaded from page 1 (see onNext); on failure the list is left as
        // it is.
        Observable<String> observable = EasyHttp.post("/childCustomerAPI/remove").upJson(postJson).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(SubAccountManager.this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());

                }
            }

            @Override
            public void onNext(String str) {

                // reload from the first page so the list is rebuilt without duplicates
                pageNum = 1;
                loadAddressList();

            }
        });

    }


    public void loadAddressList() {
        // For pageNum 2 the body carries "page":{"pageNum":2,"pageSize":10} and an empty params
        // object.
        String postJson = "{\"token\":\"" + Constants.token + "\",\"device\":\"" + "device_android" + "\",\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":" + 10 + "},\"params\":{}}";


        // A new ProgressDialog is built only when the subscriber asks for it, using the activity
        // context.
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("请稍候...");
                return dialog;
            }
        };


        Observable<String> observable = EasyHttp.post("/childCustomerAPI/page").upJson(postJson).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(SubAccountManager.this, mProgressDialog, isFirstLoading, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Rolls back the increment from load-more, e.g. a failed page 3 sets pageNum to 2,
                // so the next load-more asks for page 3 again; page 1 is never decremented.
                if (pageNum > 1) {
                    pageNum--;
                }

                // Both calls are made because the failure may belong to either a refresh or a
                // load-more gesture.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();


                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());

                }
            }

            @Override
            public void onNext(String str) {
                isFirstLoading = false;
                // Integer.parseInt throws NumberFormatException if the text returned for "total"
                // is not a decimal integer.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(str, "total"));
                // The count shown is the server total, not the number of rows loaded so far.
                tvTotal.setText("您已创建" + total + "个子账号，最多还可以创建3个");

                if (total == 0) {
                    // the last one removed: its row goes too
                    mdatas.clear();
                    subAccountadapter.notifyDataSetChanged();
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);

                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    // With nothing on the server, load-more is disabled until a refresh re-enables
                    // it.
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    // A page-1 reply replaces the rows. This matters for reloads after a removal
                    // or event 1111, which do not clear the list first as pull-to-refresh does.
                    if (pageNum == 1 && mdatas.size() > 0) {
                        mdatas.clear();
                    }


                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();

                    // fastjson needs the TypeReference to produce SubCountInforStata elements
                    // rather than generic JSON objects.
                    List<SubCountInforStata> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"), new TypeReference<List<SubCountInforStata>>() {
                    });

                    mdatas.addAll(commentlists);
                    subAccountadapter.notifyDataSetChanged();

                    // E.g. total 23: after page 2 there are 20 rows, fewer than 23, so load-more
                    // stays on; page 3 adds 3, reaching 23, so no more data is set.
                    if (mdatas.size() < total) {
                        isMore = true;
                        mRefreshLayout.setNoMoreData(false);
                    } else {
                        isMore = false;
                        mRefreshLayout.setNoMoreData(true);
                    }

                }
            }
        });
    }


    @Override
    protected void initPresenter() {

    }


    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);

        // Event code 1111 reloads from page 1 without clearing first; the page-1 branch in onNext
        // replaces the rows when the reply arrives.
        if (eventCenter.getEventCode() == 1111) {
            pageNum = 1;
            isRefreshing = true;


            loadAddressList();


        }

    }
}
