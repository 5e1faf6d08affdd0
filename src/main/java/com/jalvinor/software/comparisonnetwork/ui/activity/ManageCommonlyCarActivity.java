/*
 * Shows a paged list of the user's commonly used vehicles. Rows can be ticked, and a bottom dialog
 * then opens AddCarActivity for exactly one ticked vehicle (plain, driver or "Ya" editing), adds a
 * new one, or deletes every ticked one. The refresh layout drives loading: a refresh or load-more
 * calls loadCarList, which posts the current pageNum and merges the parsed rows into mdatas, the
 * list shared with the adapter. A successful delete and an incoming event with code 1111 both call
 * autoRefresh, which reloads from page 1.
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.CommonlyCarEntity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CarItemListAdpater;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.BottomDialog;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.ManageDailog2;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * describe: 管理常用车辆
 */
public class ManageCommonlyCarActivity extends BaseActivity {

    /**
     * Set after each non-empty response to say whether the server reports more rows than are held
     * in mdatas.
     */
    private boolean isMore = false;
    /**
     * One-based page index sent to the server. A refresh resets it to 1, load-more raises it
     * before the request, and a failed request rolls it back.
     */
    private int pageNum = 1;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /*********************************adapter*/
    CarItemListAdpater mCarItemListAdpater;
    /********************************项目数据*/
    private List<CommonlyCarEntity> mdatas;
    private CommonDialog commonDialog;
    /**
     * Position of the last row whose child view was tapped; -1 until a child view is tapped.
     */
    private int defaultPostion = -1;
    /**
     * Cleared on the first successful list response.
     */
    private boolean isFirstLoading = true;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    /*************************************列表  刷新布局*/
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_manager_commonly_car;
    }

    @Override
    protected void initPresenter() {
    }

    private int frompage = 0;
    /**
     * Kept as a field so the click handlers wired inside the dialog's bindView can dismiss it.
     */
    ManageDailog2 manageDailog;

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvRight.setVisibility(View.VISIBLE);
        // Read from the bundle this activity was started with, under the key "frompage".
        frompage = MySutls.getBundleInt(this, "frompage");
        tvTitle.setText("常用车辆管理");
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mdatas = new ArrayList<CommonlyCarEntity>();
        mCarItemListAdpater = new CarItemListAdpater(mdatas);
        mCarItemListAdpater.openLoadAnimation(3);
        rvList.setHasFixedSize(true);
//创建默认的线性LayoutManager
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mCarItemListAdpater);
        mCarItemListAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The whole tapped entity is serialized to JSON under "carinfor", so
                // AddCarActivity receives the row's full data rather than just an id.
                bundle.putString("carinfor", JSON.toJSONString(mdatas.get(position)));
                readyGo(AddCarActivity.class, bundle);
            }
        });
        mCarItemListAdpater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Recorded on every child tap, before the view id is checked.
                defaultPostion = position;
                switch (view.getId()) {
                    //切换选中状态
                    case R.id.iv_check_state:
                         /*判断当前状态  */
                        boolean isCheck = mdatas.get(position).isCheck();
                        // The check flag lives on the entity itself, and the edit, driver, "Ya"
                        // and delete actions later scan mdatas for it. notifyDataSetChanged then
                        // redraws the list so the icon matches.
                        mdatas.get(position).setCheck(!isCheck);
                        mCarItemListAdpater.notifyDataSetChanged();
                        break;

                }

            }
        });
        tvRight.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // A new dialog is built on each tap of the right title button, and bindView wires
                // its five actions to the dialog's views.
                manageDailog = new ManageDailog2(getSupportFragmentManager(), new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {

                        TextView tvEdit = (TextView) v.findViewById(R.id.tv_car_edit);
                        TextView tvDelete = (TextView) v.findViewById(R.id.tv_car_delete);
                        TextView tvAdd = (TextView) v.findViewById(R.id.tv_car_add);
                        TextView tvDriver = (TextView) v.findViewById(R.id.tv_car_driver);
                        TextView tvYa = (TextView) v.findViewById(R.id.tv_car_ya);
                        tvEdit.setOnClickListener(new OnClickFastListener() {
                            @Override
                            public void onFastClick(View v) {
                                manageDailog.dismiss();
                                CommonlyCarEntity tdr = null;
                                // Scans for exactly one ticked row. With rows 0 and 2 ticked, i=0
                                // stores row 0 and i=2 finds tdr already set, so the toast shows
                                // and the method returns without navigating.
                                for (int i = 0; i < mdatas.size(); i++) {
                                    if (mdatas.get(i).isCheck()) {
                                        if (tdr != null) {
                                            ToastUtils.showShort("您只能选择一辆车进行编辑");
                                            return;
                                        }
                                        tdr = mdatas.get(i);
                                    }
                                }
                                // Reached only when at most one row is ticked; null here means
                                // none was.
                                if (tdr == null) {
                                    ToastUtils.showShort("请选择一辆车进行编辑。");
                                } else {
                                    //编辑
                                    Bundle bundle = new Bundle();
                                    bundle.putString("carinfor", JSON.toJSONString(tdr));
                                    readyGo(AddCarActivity.class, bundle);
                                }
                            }

                        });
                        //删除
                        tvDelete.setOnClickListener(new OnClickFastListener() {
                            @Override
                            public void onFastClick(View v) {
                                manageDailog.dismiss();
                              // The dialog is dismissed before the delete request starts.
                              deleteDriver();
                            }

                        });
                        //添加
                        tvAdd.setOnClickListener(new OnClickFastListener() {
                            @Override
                            public void onFastClick(View v) {
                                manageDailog.dismiss();
                                // Opens AddCarActivity with no bundle, unlike the edit paths,
                                // which pass "carinfor".
                                readyGo(AddCarActivity.class);
                            }
                        });
                        //编辑司机
                        tvDriver.setOnClickListener(new OnClickFastListener() {
                            @Override
                            public void onFastClick(View v) {
                                manageDailog.dismiss();
                                CommonlyCarEntity tdr = null;
                                // Same single-selection scan as the edit action.
                                for (int i = 0; i < mdatas.size(); i++) {
                                    if (mdatas.get(i).isCheck()) {
                                        if (tdr != null) {
                                            ToastUtils.showShort("您只能选择一辆车进行编辑");
                                            return;
                                        }
                                        tdr = mdatas.get(i);
                                    }
                                }
                                if (tdr == null) {
                                    ToastUtils.showShort("请选择一辆车进行编辑。");
                                } else {
                                    //编辑
                                    Bundle bundle = new Bundle();
                                    // The flag is raised only around serialization, so the JSON
                                    // sent to AddCarActivity carries it while the row in mdatas
                                    // goes back to false. Without the reset, a later plain edit of
                                    // the same row would also carry the driver flag.
                                    tdr.setEditDriver(true);
                                    bundle.putString("carinfor", JSON.toJSONString(tdr));
                                    tdr.setEditDriver(false);

                                    readyGo(AddCarActivity.class, bundle);
                                }

                            }
                        });
                        tvYa.setOnClickListener(new OnClickFastListener() {
                            @Override
                            public void onFastClick(View v) {
                                manageDailog.dismiss();
                                CommonlyCarEntity tdr = null;
                                // Same single-selection scan as the edit action.
                                for (int i = 0; i < mdatas.size(); i++) {
                                    if (mdatas.get(i).isCheck()) {
                                        if (tdr != null) {
                                            ToastUtils.showShort("您只能选择一辆车进行编辑");
                                            return;
                                        }
                                        tdr = mdatas.get(i);
                                    }
                                }
                                if (tdr == null) {
                                    ToastUtils.showShort("请选择一辆车进行编辑。");
                                } else {
                                    //编辑
                                    Bundle bundle = new Bundle();
                                    // Same pattern as the driver action: only the serialized copy
                                    // carries the "Ya" flag.
                                    tdr.setEditYa(true);
                                    bundle.putString("carinfor", JSON.toJSONString(tdr));
                                    tdr.setEditYa(false);
                                    readyGo(AddCarActivity.class, bundle);
                                }
                            }
                        });

                    }
                });
                manageDailog.showManagerDialog();
            }
        });
        // Resetting pageNum to 1 makes onNext clear mdatas before adding, so a refresh replaces
        // the list instead of appending to it. setNoMoreData(false) runs as soon as the request is
        // sent and re-enables load-more after an earlier end of data.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            pageNum = 1;
            isMore = false;
            loadCarList();
            refreshlayout.setNoMoreData(false);
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, and onError steps it back so the same
                // page is asked for again next time.
                pageNum++;
                loadCarList();
            }
        });
        // Starts the first load through the refresh listener above.
        mRefreshLayout.autoRefresh();

    }

    /**
     * 删除
     */
    public void deleteDriver() {
        // Builds a comma-separated id list of the ticked rows. Ticked ids 7 and 9 give "7,9,", and
        // the trailing comma is cut below to give "7,9".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < mdatas.size(); i++) {
            if (mdatas.get(i).isCheck()) {
                stringBuffer.append(mdatas.get(i).getId());
                stringBuffer.append(",");
            }
        }
        String driverids = stringBuffer.toString();
        // An empty buffer means no row is ticked, so no request is sent.
        if (TextUtils.isEmpty(driverids)) {
            ToastUtils.showShort("请选择常用的司机。");
        } else {
            driverids = driverids.substring(0, driverids.length() - 1);
            // The ids go inside a nested "params" map, and the token and device fields sit in the
            // outer envelope next to it.
            Map<String, Object> jsonstr = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("vehicleIds", driverids);
            jsonstr.put("token", Constants.token);
            jsonstr.put("device", "device_android");
            jsonstr.put("params", params);
            Observable<String> observable = EasyHttp.post("/vehicle/deleteByVehicle").upJson(JSON.toJSONString(jsonstr)).execute(String.class);
            observable.subscribe(new ProgressSubscriber<String>(this, null) {
                @Override
                public void onError(ApiException e) {
                    super.onError(e);
                    if (!StringUtils.isEmpty(e.getMessage())) {
                        ToastUtils.showShort(e.getMessage());
                    }
                }


                // On success, a refresh reloads page 1, so deleted vehicles leave the list and the
                // freshly parsed rows replace the old ticked entities.
                @Override
                public void onNext(String str) {
                    //刷新列表
                    mRefreshLayout.autoRefresh();

                }
            });
        }
    }

    /***
     * 请求车辆列表
     */
    public void loadCarList() {
        // The request body is built by string concatenation with a page size of 10. For pageNum 3
        // it contains "pageNum":3 and "pageSize":10.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":10},\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/vehicle/pageByVehicle").upJson(json).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                // Both finish calls run whichever gesture started the request, so neither the
                // refresh nor the load-more indicator stays spinning after a failure.
                super.onError(e);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Only load-more pages are rolled back, which undoes the increment made before the
                // request; page 1 never drops to 0.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }


            @Override
            public void onNext(String str) {
                isFirstLoading = false;
                // total is the server's count of all rows, not of this page. Integer.parseInt
                // throws if the extracted text is not an integer.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(str, "total"));
                // With no rows at all, load-more is shut off and the empty tip is shown. This
                // branch empties mdatas.
                if (total == 0) {
                    mdatas.clear();
                    mCarItemListAdpater.notifyDataSetChanged();
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                } else {
                    // A non-zero total hides the empty tip even if the previous state showed it.
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    // Page 1 replaces the list; later pages append to what is already held.
                    if (pageNum == 1) {
                        if (mdatas.size() > 0) {
                            mdatas.clear();
                        }
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    // Rows are parsed from the response's "list" value into entities with a
                    // fastjson TypeReference, which keeps the generic element type.
                    List<CommonlyCarEntity> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"), new TypeReference<List<CommonlyCarEntity>>() {
                    });
                    mdatas.addAll(commentlists);
                    mCarItemListAdpater.notifyDataSetChanged();
                    // Compares the accumulated row count with the server total. With total 23,
                    // page 1 leaves 10 held, so load-more stays on; after page 3, 23 are held, so
                    // no more data is flagged.
                    if (mdatas.size() < total) {
                        isMore = true;
                        mRefreshLayout.setNoMoreData(false);//恢复上拉状态
                    } else {
                        isMore = false;
                        mRefreshLayout.setNoMoreData(true);
                    }
                }
            }
        });
    }


    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // An event carrying code 1111 reloads the list from page 1 through the refresh listener.
        if (eventCenter.getEventCode() == 1111) {
            mRefreshLayout.autoRefresh();
        }

    }
}
