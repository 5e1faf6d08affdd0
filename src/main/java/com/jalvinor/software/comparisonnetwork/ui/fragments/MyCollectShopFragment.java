/*
 * Shows the customer's followed shops as a paged list and lets the user tick rows and cancel
 * following them. initViewsAndEvents builds the adapter over the shared mShopItemBeans list, wires
 * the listeners and starts an automatic refresh, which calls loadDate. A pull-to-refresh reloads
 * from page 1, and a load-more asks for the next page. loadDate posts the current pageNum and
 * appends the returned rows; on failure it steps pageNum back. The host drives edit mode through
 * setEdit and the batch button through cancleClick, which posts the selected ids and refreshes on
 * success. initViewsAndEvents must run before loadDate or cancleCollect, since both use the views
 * and adapter it creates.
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
import com.jalvinor.software.comparisonnetwork.ui.Callback.CollectInterface;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewCommitData;
import com.jalvinor.software.comparisonnetwork.ui.Entity.ShopItemBean;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.ShopListAdapter;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.ToastUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class MyCollectShopFragment extends BaseFragment implements CollectInterface {

    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Backing list handed to the adapter. loadDate appends to it and only a refresh clears it, so
     * each change must be followed by a notify call for the rows to redraw.
     */
    List<ShopItemBean> mShopItemBeans;
    List<NewCommitData> mdatas;
    ShopListAdapter mShopListAdapter;
    private boolean isMore = false;
    /**
     * One-based page number sent to the server. Refresh resets it to 1, load-more increments it
     * before the request, and a failed request undoes that increment.
     */
    private int pageNum = 1;
    private boolean isHidden = false;
    private boolean isCanResume = true;
    private Integer categoryid;

    public static MyCollectShopFragment getInstance() {
        MyCollectShopFragment orderStateFragment = new MyCollectShopFragment();

        return orderStateFragment;
    }

    /**
     * Pushes the stored edit state to the adapter each time the page becomes visible, so an edit
     * state set while the adapter was still null takes effect here.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        isCanResume = true;
        if (mShopListAdapter != null) {
            mShopListAdapter.setIsShowEdit(isShowEdit);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        isHidden = hidden;

    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        LogUtils.iTag("onuservisible", "false");

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);

    }

    /**
     * Last value passed to setEdit, kept so onUserVisible can reapply it to the adapter.
     */
    private boolean isShowEdit = false;

    @Override
    protected void initViewsAndEvents() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mShopItemBeans = new ArrayList<>();
        mShopListAdapter = new ShopListAdapter(mShopItemBeans);
        mShopListAdapter.openLoadAnimation(3);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(mShopListAdapter);
        mShopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the shop page in the web view, keyed by the tapped item's user id, with
                // the session token passed as a query parameter.
                int traffickid = mShopItemBeans.get(position).getUserId();
                Bundle bundle = new Bundle();
                bundle.putString("title", "店铺详情");
                bundle.putString("webUrl", "https://shop.example/h5/#/trafficker/" + traffickid + "?&token=" + Constants.token + "&hide=yes");
                readyGo(WebViewActivity.class, bundle);

            }
        });
        mShopListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    // The check flag lives on the bean, not the row view, so it survives rebinding
                    // until a refresh clears the list.
                    case R.id.iv_check_state:
                        boolean ischeck = mShopItemBeans.get(position).isCheck();
                        mShopItemBeans.get(position).setCheck(!ischeck);
                        mShopListAdapter.notifyDataSetChanged();
                        break;

                }

            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied before the request, so a failed refresh leaves an empty list
                // with the server-error tip shown.
                pageNum = 1;
                mShopItemBeans.clear();
                mShopListAdapter.notifyDataSetChanged();
                loadDate();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request, and onError in loadDate steps it
                // back so the next load-more asks for the same page again, e.g. 3 becomes 4, the
                // request fails, and it returns to 3.
                pageNum++;
                loadDate();
            }
        });
        // autoRefresh fires the refresh listener above, so the first page loads as soon as the
        // views are ready.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_collect;
    }

    /**
     * Posts one page request for the current pageNum and merges the reply into mShopItemBeans. The
     * caller sets pageNum beforehand and, for a refresh, clears the list first.
     */
    public void loadDate() {

        IProgressDialog iProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("请稍后...");
                return progressDialog;
            }
        };

        // The body is a JSON object with empty params, a page object holding pageNum and a
        // pageSize of 10, and the device and token. WriteMapNullValue keeps null-valued keys in
        // the output.
        Map<String, Object> json = new HashMap<String, Object>();
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> page = new HashMap<String, Object>();
        page.put("pageNum", pageNum);
        page.put("pageSize", "10");
        json.put("params", params);
        json.put("page", page);
        json.put("device", "android");
        json.put("token", Constants.token);
        json.put("params", params);
        String jsonStr = JSON.toJSONString(json, SerializerFeature.WriteMapNullValue);

        Observable<String> observable = EasyHttp.post("/collection/shop/customer/page")
                .upJson(jsonStr)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // Both the refresh and the load-more indicators are finished whichever one started
                // the request, so neither keeps spinning.
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
                // Only pages above 1 are rolled back, so a failed first page keeps pageNum at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNext(String result) {
                mRefreshLayout.finishRefresh();
                // An empty body counts as no data at all: the empty tip is shown and no further
                // pages are offered.
                if (TextUtils.isEmpty(result)) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishRefreshWithNoMoreData();
                } else {
                    // The reply is read as a JSON object holding a list array for this page and a
                    // total count of rows across all pages.
                    String jsonlist = MySutls.getJsonKeyStr(result, "list");
                    Integer total = MySutls.getJsonKeyStrInt(result, "total");
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    List<ShopItemBean> tshopItemBeans = JSON.parseObject(jsonlist, new TypeReference<List<ShopItemBean>>() {
                    });
                    // An empty page ends paging; the empty tip is shown only when no earlier
                    // page loaded rows.
                    if (tshopItemBeans.size() == 0) {
                        if (mShopItemBeans.isEmpty()) {
                            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                        }
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        // the list may have been cleared by a refresh, so the adapter must still be told
                        mShopListAdapter.notifyDataSetChanged();
                        return;
                    }
                    mShopItemBeans.addAll(tshopItemBeans);
                    // More pages are offered only while the loaded rows number fewer than total.
                    // For example, with total 25 the list grows to 10, 20 and then 25, and the
                    // third page ends paging.
                    if (mShopItemBeans.size() < total) {
                        mRefreshLayout.finishLoadMore();
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // Reached after both the empty-body branch and a non-empty page, so the adapter
                // redraws in either case.
                mShopListAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Posts the ids of the selected shops to be unfollowed, then reloads the list from page 1. It
     * returns early with a toast when the list is empty or when no ids are found.
     */
    private void cancleCollect() {
        if (mShopItemBeans.size() == 0) {
            ToastUtil.showToast("暂无数据");
            return;
        }
        for (int i = 0; i < mShopItemBeans.size(); i++) {
        }


        List<Integer> ids = ShoppingCarBiz.getShopid2(mShopItemBeans);
        if (ids.size() == 0) {
            ToastUtil.showToast("请选择您要取消关注的店铺");
            return;
        }
        // Unlike the page request, this body carries only params.ids, the device and the token,
        // with no paging data.
        Map<String, Object> json = new HashMap<String, Object>();
        Map<String, Object> params = new HashMap<String, Object>();
        json.put("params", params);
        params.put("ids", ids);
        json.put("device", "android");
        json.put("token", Constants.token);
        String jsonStr = JSON.toJSONString(json, SerializerFeature.WriteMapNullValue);

        Observable<String> observable = EasyHttp.post("/collection/shop/customer/cancelCollect")
                .upJson(jsonStr)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                // On failure only the message is shown; the list and its check marks stay as they
                // were.
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String result) {
                // autoRefresh goes through the refresh listener, which resets pageNum and clears
                // the list, so the unfollowed shops drop out of the reloaded list.
                mRefreshLayout.autoRefresh();
            }
        }));
    }

    /*
    * 批量删除键点击事件
    * */
    @Override
    public void cancleClick() {
        cancleCollect();
    }

    /*
    * 修改编辑状态
    * */
    @Override
    public void setEdit(boolean isEdit) {
        // The flag is stored even when the adapter is null, so onUserVisible can apply it later.
        isShowEdit = isEdit;
        if (mShopListAdapter != null) {
            mShopListAdapter.setIsShowEdit(isEdit);
        }
    }

}
