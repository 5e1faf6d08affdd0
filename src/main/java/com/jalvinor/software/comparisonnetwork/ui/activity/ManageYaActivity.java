/*
 * Shows a paged list of 押运员 entries from the /supercargo endpoints, lets the user tick rows, and
 * offers edit, delete and add actions through a bottom dialog opened from the title bar's right
 * button. Pull-to-refresh sets pageNum to 1 and load-more increments it. Both then call
 * loadDriverLists, whose callback either replaces or appends to mdatas, the list the adapter
 * draws. Each YaEntity's check flag holds the selection that the edit action and deleteDriver
 * read. A successful delete, or an event with code 1111, calls autoRefresh to reload from page 1.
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.YaEntity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.YaListWhiteAdpater;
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

public class ManageYaActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    YaListWhiteAdpater mYaAdapter;
    /**
     * Rows fetched so far across pages, in server order. The adapter is built from this list and
     * is notified after each change made here.
     */
    private List<YaEntity> mdatas;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    /**
     * Next page to request, starting at 1. Refresh resets it, load-more increments it before the
     * request, and a failed request rolls the increment back.
     */
    private int pageNum = 1;
    /**
     * Kept in a field so the handlers bound inside the dialog's view can dismiss it. It is rebuilt
     * on every click of the right button.
     */
    ManageDailog manageDailog;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        // Uses the same layout resource as the driver screen, so the same view ids bind above.
        return R.layout.activity_manager_driver;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvRight.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.GONE);
        tvTitle.setText("押运员管理");
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mdatas = new ArrayList<>();
        mYaAdapter = new YaListWhiteAdpater(mdatas);
        mYaAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mYaAdapter);

        mYaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row flips its selection, so several rows can be ticked at once; delete
                // accepts that, but edit rejects it.
                boolean isCheck = mdatas.get(position).isCheck();
                mdatas.get(position).setCheck(!isCheck);
                mYaAdapter.notifyDataSetChanged();
            }
        });
        tvRight.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Each of the three dialog buttons closes the dialog first and then acts on the
                // current selection in mdatas.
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
                                // Looks for exactly one ticked row. A second ticked row aborts at
                                // once with a toast, and no ticked row gives another toast. For
                                // example, with rows 1 and 4 ticked the scan stops at row 4.
                                YaEntity tdr = null;
                                for (int i = 0; i < mdatas.size(); i++) {
                                    if (mdatas.get(i).isCheck() == true) {
                                        if (tdr != null) {
                                            ToastUtils.showShort("您只能选择一位押运员信息进行编辑");
                                            return;
                                        }
                                        tdr = mdatas.get(i);
                                    }
                                }
                                if (tdr == null) {
                                    ToastUtils.showShort("请选择一位要编辑的压运员信息。");
                                } else {
                                    Bundle bundle = new Bundle();
                                    // The chosen entry is passed as a JSON string under the key
                                    // "driverinfor", the same key the driver screen uses.
                                    bundle.putString("driverinfor", JSON.toJSONString(tdr));
                                    readyGo(AddYaActivity.class, bundle);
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
                                // Opened with no bundle, unlike the edit path.
                                readyGo(AddYaActivity.class);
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
                // Incremented before the request so the next page is asked for; onError in
                // loadDriverLists undoes it.
                pageNum++;
                loadDriverLists();
            }
        });

        //进入自动刷新
        mRefreshLayout.autoRefresh();
    }

    /**
     * Sends the ids of all ticked rows as one comma-separated value under "supercargoIds"; for
     * example, ids 7 and 9 give "7,9". Nothing is sent when no row is ticked.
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
            ToastUtils.showShort("请选择要删除的押运员。");
            return;
        }
        // Drops the trailing comma the loop leaves, so "7,9," becomes "7,9".
        driverids = driverids.substring(0, driverids.length() - 1);
        // The body nests the ids under "params", beside the token from Constants and the device
        // tag. This matches the envelope that loadDriverLists builds as a string.
        Map<String, Object> jsonstr = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("supercargoIds", driverids);
        jsonstr.put("token", Constants.token);
        jsonstr.put("device", "device_android");
        jsonstr.put("params", params);
        final Observable<String> observable = EasyHttp.post("/supercargo/deleteBySupercargo")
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
     * Fetches one page of 10 rows for the current pageNum. The merge into mdatas depends on
     * pageNum when the response arrives.
     */
    public void loadDriverLists() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":10},\"params\":{}}";
        final Observable<String> observable = EasyHttp.post("/supercargo/pageBySupercargo")
                .upJson(json)
                .execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Undoes the load-more increment so the same page is asked for next time; page 1
                // stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Both finish calls run because this callback serves refresh and load-more alike.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                // "total" is compared below with the number of rows held, and "list" holds this
                // page's rows. Both are pulled out by MySutls.getJsonKeyStr.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(str, "total"));
                // A zero total empties the list, shows the empty state and turns load-more off.
                if (total == 0) {
                    mdatas.clear();
                    mYaAdapter.notifyDataSetChanged();
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    // On page 1 the old rows are replaced only now, so they stay on screen while
                    // the refresh is in flight.
                    if (pageNum == 1 && mdatas.size() > 0) {
                        mdatas.clear();
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    List<YaEntity> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"), new TypeReference<List<YaEntity>>() {
                    });
                    mdatas.addAll(commentlists);
                    mYaAdapter.notifyDataSetChanged();
                    // Load-more stays on until the rows held reach total. For example, total 15
                    // gives 10 and then 15 rows, and the second page turns it off.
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
        // An event with code 1111 reloads the list as pull-to-refresh does; other codes go only to
        // the base class.
        if (eventCenter.getEventCode() == 1111) {
            mRefreshLayout.autoRefresh();
        }

    }
}
