/*
 * Shows a paged list of drivers from the server, lets the user tick rows, and offers edit, delete
 * and add actions through a bottom dialog opened from the title bar's right button.
 * Pull-to-refresh sets pageNum to 1 and load-more increments it. Both then call loadDriverLists,
 * whose callback either replaces or appends to mdatas, the list the adapter draws. Selection lives
 * in each DriverEntity's check flag, which the edit action and deleteDriver read to find the
 * chosen rows. A successful delete, or an event with code 1111, calls autoRefresh so the list is
 * reloaded from page 1.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.DriverEntity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.DriverListWhiteAdpater;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.BottomDialog;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.ManageDailog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class ManageDriverActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    DriverListWhiteAdpater mDriverListAdapter;
    /**
     * Rows fetched so far across pages, in server order. The adapter is built from this list and
     * is notified after each change made here.
     */
    private List<DriverEntity> mdatas;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    /**
     * Next page to request, starting at 1. Refresh resets it, load-more increments it before the
     * request, and a failed request undoes the increment so a retry asks for the same page.
     */
    private int pageNum = 1;
    /**
     * Kept in a field so the button handlers bound inside the dialog's view can dismiss it. A new
     * dialog is built on every click of the right button.
     */
    ManageDailog manageDailog;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_manager_driver;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setText("司机管理");
        tvSubmit.setVisibility(View.GONE);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mdatas = new ArrayList<>();
        mDriverListAdapter = new DriverListWhiteAdpater(mdatas);
        mDriverListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mDriverListAdapter);

        mDriverListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row flips its selection, so several rows can be ticked at once; delete
                // accepts that, but edit rejects it.
                boolean isCheck = mdatas.get(position).isCheck();
                mdatas.get(position).setCheck(!isCheck);
                mDriverListAdapter.notifyDataSetChanged();
            }
        });

        tvRight.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // The dialog's view is wired in bindView. Each of the three buttons closes the
                // dialog first and then acts on the current selection in mdatas.
                manageDailog = new ManageDailog(getSupportFragmentManager(), new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        TextView tvEdit = v.findViewById(R.id.tv_car_edit);
                        TextView tvDelete = v.findViewById(R.id.tv_car_delete);
                        TextView tvAdd = v.findViewById(R.id.tv_car_add);
                        tvEdit.setOnClickListener(new OnClickFastListener() {
                            @Override
                            public void onFastClick(View v) {
                                manageDailog.dismiss();
                                // Looks for exactly one ticked row. A second ticked row stops the
                                // scan at once with a toast, and no ticked row gives a different
                                // toast. For example, with rows 0 and 3 ticked the scan aborts on
                                // reaching row 3.
                                DriverEntity tdr = null;
                                for (int i = 0; i < mdatas.size(); i++) {
                                    if (mdatas.get(i).isCheck() == true) {
                                        if (tdr != null) {
                                            ToastUtils.showShort("您只能选择一位司机信息进行编辑");
                                            return;
                                        }
                                        tdr = mdatas.get(i);
                                    }
                                }
                                if (tdr == null) {
                                    ToastUtils.showShort("请选择一位要编辑的司机信息。");
                                } else {
                                    Bundle bundle = new Bundle();
                                    // The chosen driver is passed as a JSON string under the key
                                    // "driverinfor".
                                    bundle.putString("driverinfor", JSON.toJSONString(tdr));
                                    readyGo(AddDriverActivity.class, bundle);
                                }
                            }
                        });
                        tvDelete.setOnClickListener(new OnClickFastListener() {
                            @Override
                            public void onFastClick(View v) {
                                manageDailog.dismiss();
                                deleteDriver();
                            }
                        });
                        tvAdd.setOnClickListener(new OnClickFastListener() {
                            @Override
                            public void onFastClick(View v) {
                                manageDailog.dismiss();
                                // Opened with no bundle, unlike the edit path, which passes the
                                // chosen driver.
                                readyGo(AddDriverActivity.class);
                            }
                        });
                    }
                });
                manageDailog.showManagerDialog();
            }
        });

        // Restarts at page 1. The old rows are cleared only when the response arrives, and the
        // no-more-data state is reset so load-more works again.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            pageNum = 1;
            loadDriverLists();
            refreshlayout.setNoMoreData(false);//恢复上拉状态
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so that loadDriverLists asks for the next page;
                // its onError rolls this back.
                pageNum++;
                loadDriverLists();
            }
        });

        //进入自动刷新
        mRefreshLayout.autoRefresh();
    }

    /**
     * Collects the ids of all ticked rows into one comma-separated string; for example, ids 12 and
     * 15 give "12,15". Nothing is sent when no row is ticked.
     */
    public void deleteDriver() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < mdatas.size(); i++) {
            if (mdatas.get(i).isCheck() == true) {
                stringBuffer.append(mdatas.get(i).getId());
                stringBuffer.append(",");
            }
        }
        String driverids = stringBuffer.toString();
        if (TextUtils.isEmpty(driverids)) {
            ToastUtils.showShort("请选择要删除的司机。");
            return;
        }
        // Drops the trailing comma the loop leaves, so "12,15," becomes "12,15".
        driverids = driverids.substring(0, driverids.length() - 1);
        // The body nests the ids under "params", beside the token from Constants and the device
        // tag. This is the same envelope that loadDriverLists builds by hand.
        Map<String, Object> jsonstr = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("driverIds", driverids);
        jsonstr.put("token", Constants.token);
        jsonstr.put("device", "device_android");
        jsonstr.put("params", params);
        final Observable<String> observable = EasyHttp.post("/driver/deleteByDriver")
                .upJson(JSON.toJSONString(jsonstr))
                .execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                // The response body is not read. Any success reloads from page 1, which removes
                // the deleted rows and clears every selection.
                mRefreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Fetches one page of 10 drivers for the current pageNum. How the result is merged depends on
     * pageNum when the response arrives.
     */
    public void loadDriverLists() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":10},\"params\":{}}";
        final Observable<String> observable = EasyHttp.post("/driver/pageByDriver")
                .upJson(json)
                .execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Undoes the load-more increment so the failed page is asked for again; page 1
                // stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Both finish calls run because this callback serves refresh and load-more alike
                // and cannot tell which one started it.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                // "total" is compared below with the number of rows held, and "list" holds this
                // page's rows. Both are pulled from the response string by MySutls.getJsonKeyStr.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(str, "total"));
                // A zero total empties the list, shows the empty state and turns load-more off.
                if (total == 0) {
                    mdatas.clear();
                    mDriverListAdapter.notifyDataSetChanged();
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    // On page 1 the old rows are replaced only now, so they stay visible while the
                    // refresh is in flight.
                    if (pageNum == 1 && mdatas.size() > 0) {
                        mdatas.clear();
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    List<DriverEntity> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"), new TypeReference<List<DriverEntity>>() {
                    });
                    mdatas.addAll(commentlists);
                    mDriverListAdapter.notifyDataSetChanged();
                    // Load-more stays on until the rows held reach total. For example, total 23
                    // gives 10, 20, then 23 rows, and the third page turns it off.
                    if (mdatas.size() < total) {
                        mRefreshLayout.setNoMoreData(false);//恢复上拉状态
                    } else {
                        mRefreshLayout.setNoMoreData(true);
                    }
                }
            }
        });
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // An event with code 1111 triggers the same reload as pull-to-refresh; other codes go only
        // to the base class.
        if (eventCenter.getEventCode() == 1111) {
            mRefreshLayout.autoRefresh();
        }

    }
}
