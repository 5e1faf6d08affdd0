/*
 * Shows the user's delivery addresses as a paged list and lets them add, edit, delete or mark one
 * as the default. Each request posts a hand-built JSON body with the shared token to an EasyHttp
 * endpoint, and each successful change reloads page 1 through loadAddressList. That method appends
 * pages into mdatas, the list the adapter displays, and compares its size with the server's total
 * to decide whether load-more stays enabled. pageNum and defaultPostion are shared across the
 * callbacks; delete reads the row stored by the last child click. When opened with frompage 1,
 * tapping a row returns that address to the caller instead.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.AddressItem;
import com.jalvinor.software.comparisonnetwork.ui.adapter.AddreeItemAdpater;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * 收货地址管理
 */

public class ManageAddress extends BaseActivity {


    @BindView(R.id.tv_add)
    TextView tvAdd;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;


    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;


    /**
     * Adapter built over mdatas itself, so changes to that list show only after a
     * notifyDataSetChanged call.
     */
    AddreeItemAdpater AddreeAdapter;
    private boolean isMore = false;
    private int pageNum = 1;
    /**
     * Row index of the last child click; delete removes and identifies the address at this index,
     * so it must still point at the same row when the user confirms.
     */
    private int defaultPostion = -1;
    private List<AddressItem> mdatas;
    private CommonDialog commonDialog;
    private int frompage = 0;     //1 订单跳转，点击条件地址直接回传地址

    /**
     * Stays true until the first successful list response, and is passed to each list request's
     * progress subscriber together with the dialog.
     */
    private boolean isFirstLoading = true;

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Event code 1111 restarts paging from page 1; the page-1 branch of loadAddressList then
        // replaces the current rows rather than appending.
        if (eventCenter.getEventCode() == 1111) {
            pageNum = 1;
            loadAddressList();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Read before the click listeners are set, because the row click handler depends on it.
        frompage = MySutls.getBundleInt(this, "frompage");
        tvTitle.setText("收货地址管理");
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mdatas = new ArrayList<>();
        AddreeAdapter = new AddreeItemAdpater(mdatas);
        AddreeAdapter.openLoadAnimation(3);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(AddreeAdapter);
        loadAddressList();
        AddreeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (frompage == 1) {
                    AddressItem addressItem = mdatas.get(position);
                    Intent in = new Intent();
                    Bundle bd = new Bundle();
                    bd.putSerializable("address", addressItem);
                    in.putExtra("initValues", bd);
                    // The picked address is returned wrapped in a Bundle under "initValues" with
                    // result code 3, and the screen closes.
                    setResult(3, in);
                    finish();

                }
            }
        });
        AddreeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the switch so that a later confirmed delete acts on this row.
                defaultPostion = position;
                Bundle bd;
                switch (view.getId()) {

                    case R.id.lin_checkicon:        //设为默认地址
                        // Skips the request when the row is already the default address.
                        if (!mdatas.get(position).isDefaultAddress()) {
                            setDefaultAddress(mdatas.get(position).getId());
                        }
                        break;
                    case R.id.ly_edit:
                        bd = new Bundle();
                        bd.putInt("id", mdatas.get(position).getId());
                        readyGo(AddressEditActivity.class, bd);                //编辑状态

                        break;
                    case R.id.ly_delete:
                        showDeleteDialog();
                        break;
                }
            }
        });


        // 设置下拉监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-to-refresh empties the list and shows the empty list at once, then loads
                // page 1; setNoMoreData(false) turns load-more back on after an earlier last page.
                pageNum = 1;
                isMore = false;
                mdatas.clear();
                AddreeAdapter.notifyDataSetChanged();
                loadAddressList();
                refreshlayout.setNoMoreData(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request; if that request fails, onError
                // lowers it again so the next load-more asks for the same page.
                pageNum++;
                loadAddressList();
            }
        });


        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                readyGo(AddressEditActivity.class);


            }
        });
    }

    public void showDeleteDialog() {
        // Confirming runs delete; cancelling only closes the dialog, leaving defaultPostion
        // unchanged.
        commonDialog = DialogUtil.getDialogBuilder(mContext)
                .setTitle("提示")
                .setMessage("确认删除吗？")
                .setCancelable(true)
                .setPositiveButton("确定")
                .setNegativeButton("取消")
                .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if (isConfirm) {
                            delete();
                        } else {
                            commonDialog.cancel();
                        }
                    }
                })
                .show();
    }

    //根据id 删除地址
    public void delete() {
        // The id comes from the row at defaultPostion at the moment the user confirms.
        String reqContent = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\"," + "\"params\":{\"id\":" + mdatas.get(defaultPostion).getId() + "}}";
        Observable<String> observable = EasyHttp.post("/address/delete").upJson(reqContent).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
                // The local row is removed at once and page 1 is then reloaded, so later pages stay
                // aligned with the server. A deletion that empties the list switches the tip to the
                // empty state.
                mdatas.remove(defaultPostion);
                if (mdatas.size() == 0) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
                AddreeAdapter.notifyDataSetChanged();
                pageNum = 1;
                loadAddressList();
            }
        });

    }

    // 加载地址列表
    public void loadAddressList() {
        // The page size is fixed at 10; for example, with a total of 23 the pages return 10, 10
        // and 3 rows.
        String reqContent = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\"," + "\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":" + 10 + "},\"params\":{}}";

        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("请稍候...");
                return dialog;
            }
        };
        Observable<String> observable = EasyHttp.post("/address/selectPage").upJson(reqContent).execute(String.class);
        // Unlike the other requests, this one supplies a "please wait" progress dialog and its own
        // show flag.
        observable.subscribe(new ProgressSubscriber<String>(this, mProgressDialog, isFirstLoading, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Undoes the load-more increment; page 1 is never lowered, so a failed refresh
                // retries page 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Both finish calls run on error too, so neither the refresh nor the load-more
                // indicator stays spinning.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
                isFirstLoading = false;
                // The "total" value counts all addresses on the server, not just this page.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(response, "total"));
                // With a total of 0, the rows are not cleared and load-more is disabled because no
                // further page can exist.
                if (total == 0) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);//无数据
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);

                } else {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    // On page 1 the old rows are dropped before adding the new ones, so a reload
                    // after delete, set-default or an event does not duplicate them.
                    if ((pageNum == 1) && (mdatas.size() > 0)) {
                        mdatas.clear();
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    List<AddressItem> commentlists = JSON.parseObject(
                            MySutls.getJsonKeyStr(response, "list"),
                            new TypeReference<List<AddressItem>>() {
                            });
                    mdatas.addAll(commentlists);
                    AddreeAdapter.notifyDataSetChanged();

                    // Worked through with a total of 23: after page 2 there are 20 rows, 20 < 23
                    // keeps load-more on; after page 3 there are 23 rows, so no more data is set.
                    if (mdatas.size() < total) {
                        isMore = true; // 还有未加载完的数据
                        mRefreshLayout.setNoMoreData(false);
                    } else {
                        isMore = false; // 已加载完全部数据
                        mRefreshLayout.setNoMoreData(true);
                    }
                }
            }
        });
    }

    public void setDefaultAddress(int id) {
        // The id and defaultAddress flag are sent; the fixed page object asks for page 1 with 10
        // rows.
        String reqContent = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":1,\"pageSize\":10},\"params\":{\"id\":" + id + ",\"defaultAddress\":" + true + "}}";

        Observable<String> observable = EasyHttp.post("/address/setUpDefault").upJson(reqContent).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
                // Reloading page 1 refreshes every row's default flag, since the server may have
                // cleared it on the previous default address.
                pageNum = 1;
                loadAddressList();
            }
        });

    }

}
