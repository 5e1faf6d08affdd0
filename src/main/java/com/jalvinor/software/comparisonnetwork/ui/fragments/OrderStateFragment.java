/*
 * Shows a paged list of orders filtered by one order status, and turns taps on rows and their
 * buttons into web pages, other screens or server calls. loadDate builds a JSON request from
 * pageNum, the status from getType and the static type on MyOderActivity, then posts it. On reply
 * it either replaces the list (page 1) or appends to it, and sets the refresh and load-more
 * states. Pull-to-refresh, becoming visible, being unhidden and event code 1113 all set pageNum to
 * 1 before loading, while load-more increments it. Button handlers store the tapped row in
 * temOrderInfor, and the cancel, delete and confirm-receipt replies remove that same object from
 * mdatas, so it must be set before those calls run.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewCommitData;
import com.jalvinor.software.comparisonnetwork.ui.activity.MyOderActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.PingLunActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.OderShoperItemNewAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.jalvinor.software.comparisonnetwork.widget.XLoadingDialog;
import com.jalvinor.software.comparisonnetwork.widget.dialog.BaseDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class OrderStateFragment extends BaseFragment {
    private boolean isMore = false;
    /**
     * Rows handed to the adapter at creation; every change to this list in this class is followed
     * by notifyDataSetChanged so the RecyclerView matches it.
     */
    List<NewCommitData> mdatas;
    OderShoperItemNewAdapter oderShoperItemAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;

    /**
     * One-based page index sent with a page size of 10; load-more raises it before the request and
     * a failed request lowers it again, never below 1.
     */
    private int pageNum = 1;
    /**
     * Sent to the server as orderStatus through getType; null or empty becomes an empty string
     * there.
     */
    private String orderType="";
    private boolean isHidden=false;
    private  boolean isCanResume=true;
    private String type="common";
    /**
     * Set only by the first factory; the second factory leaves it at 0.
     */
    private int indexa=0;
    /**
     * Set only by the second factory; the first factory leaves it false.
     */
    private boolean isPingtuan=false;

    /**
     * Each time the tab becomes visible, the list is reloaded from page 1.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        isCanResume=true;

        pageNum=1;
        loadDate();

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_oder_state;
    }

    /**
     * This runs on both hide and show, but a reload from page 1 is sent only on show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        isHidden=hidden;

        if (!hidden) {
            pageNum=1;
            loadDate();
        }
    }

    /**
     * Both factories assign fields directly on the new instance, so the values exist only on that
     * object and are not put into an arguments Bundle.
     */
    public static OrderStateFragment getInstance(String orderType,int index) {
        OrderStateFragment orderStateFragment =new OrderStateFragment();
        orderStateFragment.orderType=orderType;
        orderStateFragment.indexa=index;
        return orderStateFragment;
    }
    public static OrderStateFragment getInstance(String orderType,boolean ispindan) {
        OrderStateFragment orderStateFragment =new OrderStateFragment();
        orderStateFragment.orderType=orderType;
        orderStateFragment.isPingtuan=ispindan;
        return orderStateFragment;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Code 1113 reloads page 1 without clearing first, so current rows stay on screen until
        // the reply replaces them.
        if (eventCenter.getEventCode() == 1113) {
            pageNum=1;
            loadDate();
        }else  if(eventCenter.getEventCode() == 20201113){
            // Code 20201113 goes through autoRefresh and therefore onRefresh, which empties the
            // list at once before loading.
            mRefreshLayout.autoRefresh();
        }
    }


    /**
     * Kept in a field so makeSureRecieve and deleteOrder can dismiss the same dialog that
     * commitRecive opened.
     */
    private CommonDialog commonDialog;
    private BaseDialog dialog;
    @Override
    protected void initViewsAndEvents() {
        // Must run before any load, because loadDate and the listeners below all use mdatas and
        // the adapter created here.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mdatas=new ArrayList<>();
        oderShoperItemAdapter = new OderShoperItemNewAdapter( mdatas);
        oderShoperItemAdapter.openLoadAnimation(3);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(oderShoperItemAdapter);

        oderShoperItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the order detail page in WebViewActivity, with the row id, its
                // status and the token in the query.
                NewCommitData item = mdatas.get(position);
                String state = item.getOrderStatus();
                Bundle bundle = new Bundle();
                bundle.putString("webUrl", "https://www.orders-portal.example/h5/#/orderdetail?id="+item.getId()+"&type="+state+"&token="+Constants.token+"&hide=yes");
                readyGo(WebViewActivity.class, bundle);
            }
        });

        oderShoperItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the switch because the delete path finishes later, after the
                // confirmation dialog, and the cancel reply also removes this row by reference.
                temOrderInfor=mdatas.get(position);
                // Both ids come from the first sub-item and are read for every button, so
                // getList() must hold at least one entry before any child click is handled.
                String id = temOrderInfor.getList().get(0).getIndentId();

                String indentDetailId = temOrderInfor.getList().get(0).getId();

                Bundle bundle=new Bundle();
                switch (view.getId()) {
                    // Same detail page as a plain row tap, built from the row id and status.
                    case R.id.tv_order_new_paynow:
                        NewCommitData item = mdatas.get(position);
                        String state = item.getOrderStatus();
                        bundle.putString("webUrl", "https://www.orders-portal.example/h5/#/orderdetail?id="+item.getId()+"&type="+state+"&token="+Constants.token+"&hide=yes");
                        readyGo(WebViewActivity.class, bundle);
                        break;

                    case R.id.tv_order_comment://  评论
                        bundle.putString("id",temOrderInfor.getId());
                        bundle.putSerializable("temOrderInfor",temOrderInfor);
                        readyGo(PingLunActivity.class, bundle);
                        break;
                    case R.id.tv_order_new_delete://  删除订单
                        // The text passed here also chooses the action in commitRecive; any text
                        // other than the receipt question leads to deleteOrder.
                        commitRecive("您确定要删除订单吗？");
                        break;
                    case R.id.tv_order_new_qianshu://  签署
                        subAccoundRegist(id);
                        break;
                    case R.id.tv_order_new_cancle://    订单取消
                        // Cancel uses the indent id of the first sub-item, while delete and
                        // confirm-receipt use the row's own id.
                        cancleResounOrderNew(id);
                        break;
                    case R.id.tv_order_new_jiesuan://   结算
                        // Both settlement buttons share customerPage, which decides whether a page
                        // opens at all.
                        customerPage(id);
                        break;
                    case R.id.tv_order_new_show_jiesuan://  查看结算
                        customerPage(id);
                        break;
                    case R.id.tv_order_new_addpici://   新增批次
                        // Batch pages need both the indent id and the first sub-item's own id.
                        bundle.putString("webUrl", "https://www.orders-portal.example/h5/#/batchList?id="+id+"&indentDetailId="+indentDetailId+"&token="+Constants.token);
                        readyGo(WebViewActivity.class, bundle);
                        break;
                    case R.id.tv_order_show_pici://   查看批次
                        bundle.putString("webUrl", "https://www.orders-portal.example/h5/#/viewbatch?id="+id+"&indentDetailId="+indentDetailId+"&token="+Constants.token);
                        readyGo(WebViewActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing here empties the list during loading; loadDate then fills it from page
                // 1.
                pageNum = 1;
                mdatas.clear();
                oderShoperItemAdapter.notifyDataSetChanged();
                loadDate();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onError in loadDate undoes this so the next
                // load-more asks for the same page again.
                pageNum++;
                loadDate();
            }
        });
        // Starts the first load through onRefresh rather than calling loadDate directly.
        mRefreshLayout.autoRefresh();
    }
    /**
     * Row whose button was last tapped; the cancel, delete and confirm-receipt calls read or
     * remove it after their replies arrive.
     */
    NewCommitData temOrderInfor;

    private XLoadingDialog xdialog;

    /**
     * Posts the ids to the sign endpoint and opens the signUrl from the reply in WebViewActivity
     * with a title. xdialog is shown in onStart and dismissed on both success and error, and
     * setCanceled(false) is set while it is shown.
     */
    public void subAccoundRegist(String ids) {
        xdialog = XLoadingDialog.with(mContext)
                .setBackgroundColor(Color.parseColor("#aa000000"))
                .setMessageColor(Color.WHITE)
                .setMessage("进入签署环节中...")
                .setCanceled(false);
        // ids is placed inside quotes, so it is sent as a JSON string, unlike the numeric id in
        // the cancel and delete bodies.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"ids\":\"" + ids + "\"}}";
        Observable<String> observable = EasyHttp.post("/sign/handSign")
                .upJson(json)
                .execute(String.class);
        // No progress dialog is passed to the subscriber here; xdialog is shown and dismissed in
        // the overrides instead.
        ProgressSubscriber<String> srcSubscriber = new ProgressSubscriber<String>(mContext, null) {

            @Override
            public void onStart() {
                super.onStart();
                xdialog.show();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                xdialog.dismiss();
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                xdialog.dismiss();
              String url=MySutls.getJsonKeyStr(str, "signUrl");
                Bundle bundle = new Bundle();
                bundle.putString("title","身份认证");
                bundle.putString("webUrl",url);
                readyGo(WebViewActivity.class, bundle);

            }
        };
        observable.subscribe(progressSbManager.add(srcSubscriber));
    }

    public String getType() {
        // TextUtils.isEmpty accepts null, so the result is never null: a null or "" orderType
        // yields "", and "canceled" yields "canceled". It logs on every call, and loadDate calls
        // it twice.
        String type="";
            if(!TextUtils.isEmpty(orderType)){
                type= orderType;
            }
        LogUtils.iTag("type","type==="+type);
        return type;
    }


    public void showDialog(){


    }

    //    确认弹框：确认收货或删除订单
    public void commitRecive(String tips) {
         commonDialog = DialogUtil.getDialogBuilder(mContext)
                .setTitle("提示").setMessage(tips).setCancelable(true)
                .setPositiveButton("确定").setNegativeButton("取消")
                .setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if (isConfirm) {
                            if(tips.equals("您确定收到货物吗？")){
                                makeSureRecieve();
                            }else{
                                deleteOrder();
                            }

                        } else {
                            commonDialog.cancel();
                        }
                    }
                }).show();
    }


    public void cancleResounOrderNew(String id) {
        // id is written without quotes, so it must be numeric text: "57" yields "id":57 in the
        // body.
        Observable<String> observable = EasyHttp.post("/indentAPI/cancel")
                .upJson("{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":" + id + "}}")
                .execute(String.class);
        ProgressSubscriber<String> srcSubscriber = new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // On failure the server-error tip is shown and the row stays in the list.
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
            }

            @Override
            public void onNext(String str) {
                // Removes by object reference the row saved in the child click, and switches to
                // the empty tip once the last row is gone.
                mdatas.remove(temOrderInfor);
                if(mdatas.size()==0){
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
                oderShoperItemAdapter.notifyDataSetChanged();
            }
        };
        observable.subscribe(progressSbManager.add(srcSubscriber));
    }


    // 确定收货
    public void makeSureRecieve() {
        // Closes the confirmation dialog before posting, then sends the row's own id rather than
        // the sub-item's indent id.
        commonDialog.dismiss();
        Observable<String> observable = EasyHttp.post("/indentAPI/confirmReceipt")
                .upJson("{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":" + temOrderInfor.getId() + "}}")
                .execute(String.class);
        ProgressSubscriber<String> srcSubscriber = new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
            }

            @Override
            public void onNext(String str) {
                // The received order leaves this list without a reload; the empty tip appears when
                // no rows remain.
                mdatas.remove(temOrderInfor);
                if(mdatas.size()==0){
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
                oderShoperItemAdapter.notifyDataSetChanged();
            }
        };
        observable.subscribe(progressSbManager.add(srcSubscriber));
    }

    //  删除订单
    public void deleteOrder() {
        // Dismisses the dialog from commitRecive, so commonDialog must already have been built
        // there.
        commonDialog.dismiss();
        Observable<String> observable = EasyHttp.post("/indentAPI/delete")
                .upJson("{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":" + temOrderInfor.getId() + "}}")
                .execute(String.class);
        ProgressSubscriber<String> srcSubscriber = new ProgressSubscriber<String>(mContext, null) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
            }

            @Override
            public void onNext(String str) {
                // Same local removal as cancel and confirm-receipt, so no new page is fetched
                // after a deletion.
                mdatas.remove(temOrderInfor);
                if(mdatas.size()==0){
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
                oderShoperItemAdapter.notifyDataSetChanged();
            }
        };
        observable.subscribe(progressSbManager.add(srcSubscriber));
    }

    //      结算页面
    public void customerPage(String id) {
        // Posts the indent id as a number and only asks how many settlement records exist before
        // it opens a page.
        Observable<String> observable = EasyHttp.post("/indentBalanceAPI/customer/page")
                .upJson("{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"indentId\":" + id + "}}")
                .execute(String.class);
        ProgressSubscriber<String> srcSubscriber = new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                // A total of "0" shows the wait-for-seller toast instead of opening a page. A
                // missing total gives null, which is not "0", so the page still opens.
                String total=JSON.parseObject(str).getString("total");
                if("0".equals(total)){
                    ToastUtils.showShort("请等待卖家发起结算");
                }else{
                    Bundle bundle = new Bundle();
                    // The page is chosen from MyOderActivity.type. quota_pay opens the common
                    // settle page with type wait_balance, the other known types use completed, and
                    // any other value opens the zbSettle page.
                    if(MyOderActivity.type.equals("sharebuy")){
                        bundle.putString("webUrl", "https://www.orders-portal.example/h5/#/pdsettle?id="+id+"&type=completed&token="+Constants.token);
                    }else if(MyOderActivity.type.equals("oil")){
                        bundle.putString("webUrl", "https://www.orders-portal.example/h5/#/yySettle?id="+id+"&type=completed&token="+Constants.token);
                    }else if(MyOderActivity.type.equals("common")){
                        bundle.putString("webUrl", "https://www.orders-portal.example/h5/#/settle?id="+id+"&type=completed&token="+Constants.token);
                    }else if(MyOderActivity.type.equals("quota_pay")){
                        bundle.putString("webUrl", "https://www.orders-portal.example/h5/#/settle?id="+id+"&type=wait_balance&token="+Constants.token);
                    }else{
                        bundle.putString("webUrl", "https://www.orders-portal.example/h5/#/zbSettle?id="+id+"&type=completed&token="+Constants.token);
                    }
                    readyGo(WebViewActivity.class, bundle);
                }
            }
        };
        observable.subscribe(progressSbManager.add(srcSubscriber));
    }

    /**
     * Loads page pageNum for the current status. The reply replaces the rows on page 1 and appends
     * them on later pages, then sets the empty or finish tip and whether load-more stays open.
     */
    public void loadDate() {
        IProgressDialog iProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("请稍后...");
                return dialog;
            }
        };
        String requestparams="";
        requestparams="page";
        requestparams="page";
        if(getType().equals("canceled")){
            requestparams="page";
        }
        Map<String,Object> param=new HashMap<>();

        Map<String,Object>  page=new HashMap<>();

        // orderStatus comes from getType, type from the static field on MyOderActivity, and
        // orderType is always null.
        Map<String,Object> params=new HashMap<>();
        params.put("orderStatus",getType());
        params.put("orderType",null);
        params.put("type",MyOderActivity.type);

        // 10 is also the threshold in onNext: fewer than 10 rows held means no further page is
        // offered.
        page.put("pageSize",10);
        page.put("pageNum",pageNum);

        param.put("token",Constants.token);
        param.put("device","android");
        param.put("page",page);
        param.put("params",params);




        // Every branch above leaves requestparams as "page", so the path is always
        // /indentAPI/page.
        Observable<String> observable = EasyHttp.post("/indentAPI/"+requestparams)
                .upJson(JSON.toJSONString(param,SerializerFeature.WriteMapNullValue))
                .execute(String.class);
        ProgressSubscriber<String> srcSubscriber = new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
                // Undoes the load-more increment so a retry fetches the same page. On page 1 there
                // is nothing to undo.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Both are finished because either gesture may have started this request.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNext(String str) {
            // total must be an integer string; it is compared with the number of rows held to
            // decide if more pages exist.
            int total=Integer.parseInt(MySutls.getJsonKeyStr(str,"total"));
                if(total==0) {
                    // With no data, refresh ends with no delay and load-more is closed. Rows
                    // already held are cleared as well.
                    mdatas.clear();
                    oderShoperItemAdapter.notifyDataSetChanged();
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                mRefreshLayout.setNoMoreData(true);
            }else{
                // The tip is set to finish before the rows are parsed, so a non-empty reply hides
                // any earlier empty or error tip.
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                mRefreshLayout.finishRefresh();
                // Page 1 replaces whatever was held, such as rows kept by event 1113 or an unhide.
                // Later pages append to what is held.
                if (pageNum == 1&&mdatas.size()>0) {
                    mdatas.clear();
                }
                List<NewCommitData> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str,"list"), new TypeReference<List<NewCommitData>>() {
                });
                mdatas.addAll(commentlists);
                oderShoperItemAdapter.notifyDataSetChanged();
                // With total 25, page 1 holds 10 (10<25 and 10>=10), so load-more stays open; page
                // 3 brings 25 and closes it. If page 1 returns only 8, then 8<10 closes it at
                // once.
                if (mdatas.size() < total&&mdatas.size()>=10) {
                    mRefreshLayout.setNoMoreData(false);
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

        }
        };
        observable.subscribe(progressSbManager.add(srcSubscriber));
    }



}
