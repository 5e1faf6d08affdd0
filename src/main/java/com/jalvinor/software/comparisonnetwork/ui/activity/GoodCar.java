/*
 * Shows the shopping cart and drives deletion and ordering from it. Cart items come from the
 * presenter as JSON in showGoodLists, which refills the shared mDatas list; the adapter renders
 * that list, and ShoppingCarBiz reads it for selection, ids, quantities and the total. The manage
 * toggle switches between order mode and delete mode, and each switch clears every selection.
 * Ordering is a chain of steps: loadInfor checks the customer's type and status, orderCertCheck
 * checks certificates, and then the presenter checks the address and stock. The chain ends in
 * checkeSuccess, which opens CommitOrder. setVM must run before any presenter call, so it comes
 * first in initViewsAndEvents.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Commont.contract.GoodCarContract;
import com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter.GoodCarPrasenter;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CarItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.Userinfo;
import com.jalvinor.software.comparisonnetwork.ui.adapter.ShoperCarItemAdapter;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * 购物车
 */
public class GoodCar extends BaseFragment<GoodCarPrasenter> implements GoodCarContract.View {

    /**
     * This one button has two roles: its label and click action follow tvManager's text, "删除" in
     * delete mode and "下单" in order mode.
     */
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_all_checked)
    ImageView ivAllChecked;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;

    @BindView(R.id.re_all_checked)
    RelativeLayout reAllChecked;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.lin_back)
    LinearLayout linBack;

    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.re_message)
    RelativeLayout reMessage;
    /**
     * Built with mDatas and the presenter; the fragment changes mDatas and then calls
     * notifyDataSetChanged, and it sets isDel to switch the adapter into or out of delete mode.
     */
    ShoperCarItemAdapter shoperCarItemAdapter;

    /**
     * Kept in a field so that the anonymous button callback can dismiss the dialog it belongs to.
     */
    private CommonDialog commonDialog;

    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    /**
     * Created once in initViewsAndEvents and kept for the fragment's life; showGoodLists clears
     * and refills it in place rather than replacing it.
     */
    private List<CarItem> mDatas;


    /**
     * Defaults to "1" when no argument is passed; only the value "2" makes the back arrow visible.
     */
    private String frompage="1";

    /**
     * Left empty because the presenter gets its view through setVM in initViewsAndEvents.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initViewsAndEvents() {
        changeStateBarColor(R.color.white);
        linBottom.setVisibility(View.VISIBLE);
        // Must come before the first getGoodLists call below and before any listener can reach the
        // presenter.
        mPresenter.setVM(this);
        Bundle bundle = this.getArguments();//得到从Activity传来的数据
        // With no arguments or no "frompage" key, the default "1" is kept.
        if (bundle != null) {
            if (bundle.containsKey("frompage")) {
                frompage = bundle.getString("frompage");
            }
        }
        // Any value other than "2" leaves the back arrow as the layout defines it.
        if(frompage.equals("2")){
            ivback.setVisibility(View.VISIBLE);
        }

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        // The list must exist before the adapter is built with it, and addLisener must run after
        // the adapter exists because it registers a listener on it.
        mDatas = new ArrayList<>();
        shoperCarItemAdapter = new ShoperCarItemAdapter(mDatas, mPresenter);
        shoperCarItemAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(shoperCarItemAdapter);
        addLisener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without a token no request is made, so the refresh is finished at once and the
                // spinner does not hang.
                if (MySutls.isNotEmpty(Constants.token))
                    mPresenter.getGoodLists(1);
                else
                    refreshLayout.finishRefresh();
            }
        });

        // The first page is requested whether or not a token is set; only the refresh and event
        // paths check the token.
        mPresenter.getGoodLists(1);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.goodcar;
    }


    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Event code 121213 shows the bottom bar again; code 202005241 reloads page 1, but only
        // when a token is present.
        if (eventCenter.getEventCode() == 121213) {
            linBottom.setVisibility(View.VISIBLE);
        }
        if (eventCenter.getEventCode() == 202005241) {
            if (MySutls.isNotEmpty(Constants.token))
                mPresenter.getGoodLists(1);
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    public void addLisener() {
        shoperCarItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch ((view.getId())) {

                    // Tapping a shop title opens a web page built from that item's trafficker id
                    // and the current token.
                    case R.id.lin_title:
                        int traffickid = mDatas.get(position).getTraffickerId();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "店铺详情");
                        bundle.putString("webUrl", "https://www.shop-site.example/h5/#/trafficker/" + traffickid + "?&token=" + Constants.token + "&hide=yes");
                        readyGo(WebViewActivity.class, bundle);
                        break;
                }
            }
        });
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();

            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "完成" label means delete mode is on, so the button deletes after a
                // confirmation; any other label means order mode.
                if (tvManager.getText().equals("完成")) {
                    commonDialog = DialogUtil.getDialogBuilder(mContext)
                            .setTitle("确定要删除选中得商品吗?").setMessage(null).setCancelable(true)
                            .setPositiveButton("确定").setNegativeButton("取消").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                                @Override
                                public void onDialogButClick(boolean isConfirm) {
                                    // The dialog is dismissed before the empty-selection check, so
                                    // the "select items" toast appears with the dialog already
                                    // closed.
                                    if (isConfirm) {
                                        commonDialog.dismiss();
                                        String ids = ShoppingCarBiz.getIds(mDatas);
                                        if (StringUtils.isEmpty(ids)) {
                                            ToastUtils.showShort("请选择要删除的商品");
                                            return;
                                        }
                                        mPresenter.deleteCarItem(ids);
                                    }
                                }
                            }).show();
                } else {

                    // In order mode a selection is required before the ordering chain starts.
                    String ids = ShoppingCarBiz.getIds(mDatas);
                    if (StringUtils.isEmpty(ids)) {
                        ToastUtils.showShort("请选择要购买的商品");
                        return;
                    }
                    // Ordering runs loadInfor, then orderCertCheck, then the presenter's address
                    // and stock checks. Each step continues only when the previous one succeeds.
                    loadInfor();

                }

            }
        });
        tvManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.iTag("changetest", "改变了");
                // Both branches mark every item with setEdite(true) and uncheck every product, so
                // switching mode always clears the selection; only isDel, the two labels and the
                // keyboard hiding differ.
                if (tvManager.getText().equals("完成")) {
                    shoperCarItemAdapter.isDel = false;
                    tvManager.setText("管理");
                    btnDelete.setText("下单");

                    if (mDatas.size() > 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            mDatas.get(i).setEdite(true);
                            for (CarItem.ListBean item : mDatas.get(i).getList()) {
                                item.getProduct().setCheck(false);
                            }
                        }
                    }
                    // The keyboard is hidden only when leaving delete mode.
                    hiddenKeyBoard();
                } else {

                    shoperCarItemAdapter.isDel = true;
                    tvManager.setText("完成");
                    btnDelete.setText("删除");

                    if (mDatas.size() > 0) {
                        for (int i = 0; i < mDatas.size(); i++) {
                            mDatas.get(i).setEdite(true);
                            for (CarItem.ListBean item : mDatas.get(i).getList()) {
                                item.getProduct().setCheck(false);
                            }
                        }
                    }
                }
                LogUtils.iTag("changetest", JSON.toJSONString(mDatas));
                shoperCarItemAdapter.notifyDataSetChanged();

            }
        });
        reMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                readyGo(MessageCenter.class);
            }
        });
        reAllChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Works as a toggle: if every item is already checked, all are unchecked;
                // otherwise all are checked. The icon, the list and the total are then refreshed
                // to match.
                boolean isAllChecked = ShoppingCarBiz.isCheckAll(mDatas);
                if (isAllChecked) {
                    ShoppingCarBiz.checkItem(false, ivAllChecked);
                    ShoppingCarBiz.CheckAll(mDatas, false);
                } else {
                    ShoppingCarBiz.checkItem(true, ivAllChecked);
                    ShoppingCarBiz.CheckAll(mDatas, true);
                }
                shoperCarItemAdapter.notifyDataSetChanged();
                updateInfor();
            }
        });
    }


    public void loadInfor() {
        // The request body is built by string concatenation with the current token and empty
        // params; orderCertCheck sends the same body.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        // FIRSTREMOTE asks the network first and falls back to data cached under the
        // "/customer/get" key.
        Observable<String> observable = EasyHttp.post("/customer/get")
                .upJson(json)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/customer/get")
                .execute(String.class);

        observable.subscribe(getPropressSbManager().add(new ProgressSubscriber<String>(mContext, null){

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // An error with an empty message shows no toast and relies only on the base
                // subscriber's handling.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                Userinfo userinfo = JSON.parseObject(str, Userinfo.class);

                // A type of 0 stops at showTip3. Otherwise the status decides: "shen_he_zhong"
                // shows showTip4, "refuse" shows showTip5, and "pass" needs a non-empty tlUuid
                // before continuing. Any other status continues to orderCertCheck without the
                // tlUuid check.
                if (userinfo.getType() == 0) {
                    showTip3();
                } else {
                    String state = userinfo.getStatus();
                    if (state.equals("shen_he_zhong")) {
                        showTip4();
                    } else if (state.equals("refuse")) {
                        showTip5();
                    } else if (state.equals("pass")) {
                        String tlUuid = userinfo.getTlUuid();
                        if (TextUtils.isEmpty(tlUuid)) {
                            showTip8("至少维护一个已绑定安全手机的收款账户");
                            return;
                        }
                        orderCertCheck();
                    } else {
                        orderCertCheck();
                    }
                }

            }


        }));
    }

    /**
     * This step sends the same token body to the certificate check. On success it logs the
     * response and hands over to the presenter's address check.
     */
    public void orderCertCheck() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/indentAPI/customer/orderCertCheck")
                .upJson(json)
                .execute(String.class);

        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null){

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Only error code 220420 gives the user a message; the server's message is
                // inserted twice into the showTip9 text. Other errors get only the base
                // subscriber's handling.
                if (e.getCode() == 220420) {
                    showTip9("检测到您" + e.getMessage() + "已经到期，请至系统【账号设置】-【企业信息】中更换最新" + e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                Log.e("str", str);
                mPresenter.checkAddress();
            }
        }));
    }

    /**
     * Kept in a field so that its own callback can dismiss it; on confirm it opens the upgrade
     * screen and the dialog is not dismissed.
     */
    CommonDialog upgradeDialog;

    public void goUpgrade() {
        upgradeDialog = DialogUtil.getDialogBuilder(mContext)
                .setTitle("提示").setMessage("您还没有权限,请升级为企业买家，去升级吗?").setCancelable(true)
                .setPositiveButton("去升级").setNegativeButton("再想想").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                    @Override
                    public void onDialogButClick(boolean isConfirm) {
                        if (isConfirm) {
                            readyGo(UpdateQiYeBuyAccount.class);
                        } else {
                            upgradeDialog.dismiss();
                        }
                    }
                }).show();
    }


    /**
     * The message argument is ignored; only the loading indicator's state changes.
     */
    @Override
    public void showLoading(String s) {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    /**
     * The error text is ignored, so an error ends in the same finished state as stopLoading.
     */
    @Override
    public void showErrorTip(String s) {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    /**
     * Each call replaces the cart contents, since the list is cleared first and always filled from
     * the response's "list". For example, a "total" of "0" leaves the list empty, shows the empty
     * tip and marks that no more data exists; a "total" of "3" parses the list and finishes both
     * the refresh and the load-more.
     */
    @Override
    public void showGoodLists(String str) {
        if (mDatas != null && mDatas.size() > 0)
            mDatas.clear();
        String total=MySutls.getJsonKeyStr(str,"total");
        int total1=Integer.parseInt(total);
        if(total1==0){
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            // A delay of 0 ends the refresh animation at once in the empty case.
            mRefreshLayout.finishRefresh(0);
            mRefreshLayout.finishLoadMoreWithNoMoreData();
            mRefreshLayout.setNoMoreData(true);
        }else{
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            List<CarItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"),
                    new TypeReference<List<CarItem>>() {});
            mDatas.addAll(commentlists);
        }

        // Both the empty and the filled paths refresh the rows and recompute the select-all icon
        // and total, so an emptied cart does not keep the old total.
        shoperCarItemAdapter.notifyDataSetChanged();
        updateInfor();
    }

    @Override
    public void updateInfor() {

        //设置全选和未选中
        boolean isChoiceAll = ShoppingCarBiz.isCheckAll(mDatas);
        // The select-all icon is checked only when isCheckAll reports that every item in mDatas is
        // checked.
        ShoppingCarBiz.checkItem(isChoiceAll, ivAllChecked);
        //设置总价
        double money = ShoppingCarBiz.getTotalMoney(mDatas);
        // "#0.00" always shows two decimals and at least one integer digit, so 12.5 becomes ￥12.50
        // and 0.456 becomes ￥0.46.
        DecimalFormat mFormat = new DecimalFormat("#0.00");
        tvTotalMoney.setText("￥" + mFormat.format(money));
    }

    @Override
    public void checkeSuccess() {
        // getIds joins the selected ids with commas, so a comma means more than one item is
        // selected; for example "12,15" is rejected, while "12" goes on to CommitOrder.
        String test = ShoppingCarBiz.getIds(mDatas);
        if (test.contains(",")) {
            ToastUtils.showShort("只能下单一个商品！");
            return;
        }

        Bundle bundle = new Bundle();
        // The id is read again here, not taken from test, and the quantity comes from getCarNubmer
        // over the same selection.
        bundle.putString("id", ShoppingCarBiz.getIds(mDatas));
        bundle.putString("qty", ShoppingCarBiz.getCarNubmer(mDatas));
        readyGo(CommitOrder.class, bundle);
    }

    @Override
    public void checkeStorage() {
        // Builds the stock-check parameters from the current selection and passes them to the
        // presenter, which continues the ordering chain.
        String params = ShoppingCarBiz.getParams(mDatas);

        mPresenter.checkStorage(params);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where the view is destroyed before initViewsAndEvents has
        // created the adapter.
        if (shoperCarItemAdapter != null)
            shoperCarItemAdapter.realse();
    }

    public void hiddenKeyBoard() {
        // The keyboard can only be hidden through the focused view's window token, so nothing is
        // done when no view has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Log tag for this fragment.
     */
    public static final String TAG = "GoodCar";
}
