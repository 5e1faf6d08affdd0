/*
 * Shows one payee account, passed in as JSON under the bundle key "paccount", and lists its bank
 * cards in a RecyclerView with pull-to-refresh. initViewsAndEvents parses the account into
 * mPAccount, fills the header views and wires the adapter and click listeners. onResume calls
 * autoRefresh, whose listener clears the list and calls loadDate to fetch the cards for the
 * account id. Tapping a child view in a row calls removeCard, and its success starts another
 * refresh. mPAccount is shared by all these paths: it is forwarded as JSON to the add-card and
 * bind-phone screens, and onEventComing updates its safety phone in place.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CardBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewCommitData;
import com.jalvinor.software.comparisonnetwork.ui.Entity.PAccount;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CardListAdapter;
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

import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * 账户详情
 */
public class AccounDetailActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.tv_account_type)
    TextView tvAccountType;
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.tv_acount_sf_name)
    TextView tvAcountSfName;
    @BindView(R.id.tv_acount_sf_idn)
    TextView tvAcountSfIdn;
    @BindView(R.id.tv_acount_sf_phone)
    TextView tvAcountSfPhone;
    @BindView(R.id.tv_acount_sf_dianzi)
    TextView tvAcountSfDianzi;
    @BindView(R.id.tv_jiebang)
    TextView tvJiebang;
    @BindView(R.id.tv_add_card)
    TextView tvAddCard;
    @BindView(R.id.tv_first_id)
    TextView tvFristid;
    @BindView(R.id.tv_frist_name)
    TextView tvFristName;
    @BindView(R.id.tv_acount_sf_nuber)
    TextView tvAccounSfNuber;

    List<NewCommitData> mdatas;
    /**
     * Backing list that the adapter was built on. It is only changed in place (clear, addAll) and
     * then notifyDataSetChanged is called, so assigning a new list here would leave the adapter
     * showing the old one.
     */
    List<CardBean> mCardsBean;
    CardListAdapter mcardAdapter;
    /**
     * Set once in initViewsAndEvents and dereferenced by every request and click handler, so the
     * "paccount" extra must parse to a non-null account.
     */
    private PAccount mPAccount;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_account_detail;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("账户详情");

        mPAccount = JSON.parseObject(MySutls.getBundleStr(this, "paccount"), PAccount.class);
        // An empty or null safety phone shows the "绑定安全手机" label and a blank number; otherwise the
        // label is "解绑" and the number is shown.
        if (TextUtils.isEmpty(mPAccount.getSafetyPhone())) {
            tvJiebang.setText("绑定安全手机");
            tvAcountSfPhone.setText("");
        } else {
            tvJiebang.setText("解绑");
            tvAcountSfPhone.setText(mPAccount.getSafetyPhone());
        }
        tvAccountType.setText("私户账号");
        tvAcountSfIdn.setText(mPAccount.getIdNo());
        tvAcountSfName.setText(mPAccount.getName());
        tvAccounSfNuber.setText(mPAccount.getBankCardCount()+"");
        // For example, contract number "C01" renders as "已签署[C01]"; a null value renders as
        // "已签署[null]".
        tvAcountSfDianzi.setText(String.format("已签署[%s]", mPAccount.getContractNo()));

        //刷新
        mRefreshLayout.setEnableRefresh(true);//是否开启下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否开启上拉加载功能
        tvJiebang.setVisibility(View.VISIBLE);

        mCardsBean = new ArrayList<>();
        mcardAdapter = new CardListAdapter(mCardsBean);
        mcardAdapter.openLoadAnimation(3);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        rvList.setAdapter(mcardAdapter);

        // Any clickable child in a row unbinds that row's card at once, with no confirmation. The
        // position indexes mCardsBean, so the list must match what the adapter currently shows.
        mcardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                removeCard(mCardsBean.get(position).getId());
            }
        });

        // Clearing before the request empties the screen while the request is in flight; the cards
        // reappear only when onNext adds them.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mCardsBean.clear();
                mcardAdapter.notifyDataSetChanged();
                loadDate();
            }
        });
        // Both this click and the phone click below send the current mPAccount under the same
        // "paccount" key that this screen reads, so the next screen sees any phone change made by
        // onEventComing.
        tvAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("paccount", JSON.toJSONString(mPAccount));
                readyGo(AddBindCardActivity.class, bundle);
            }
        });
        tvJiebang.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("paccount", JSON.toJSONString(mPAccount));
                readyGo(BindPhoneActivity.class, bundle);
            }
        });
    }

    /**
     * The event with this code carries the new safety phone as a String. An empty or null value
     * means the phone was unbound, so the label flips back to "绑定安全手机".
     */
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        //安全手机绑定状态变化
        if (eventCenter.getEventCode() == 202103256) {
            String yzm = (String) eventCenter.getData();
            mPAccount.setSafetyPhone(yzm);
            tvAcountSfPhone.setText(mPAccount.getSafetyPhone());
            tvJiebang.setText(TextUtils.isEmpty(yzm) ? "绑定安全手机" : "解绑");
        }
    }

    /**
     * Reloads on every return to the screen, including the first show, so cards added on
     * AddBindCardActivity appear without a manual pull.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mRefreshLayout.autoRefresh();
    }

    /**
     * Posts {"params":{"payeeId":<account id>},"device":"android","token":<Constants.token>} as
     * JSON. The token is read at call time. Every outcome calls finishRefresh so the refresh
     * header stops.
     */
    public void loadDate() {
        Map<String, Object> params = new HashMap();
        Map<String, Object> params1 = new HashMap();
        params1.put("payeeId", mPAccount.getId());
        params.put("params", params1);
        params.put("device", "android");
        params.put("token", Constants.token);
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("请稍后...");
                return dialog;
            }
        };
        Observable<String> observable = EasyHttp.post("/payeeBankCard/customer/list").upJson(JSON.toJSONString(params)).execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNext(String str) {
                // Clearing again means a response always replaces the shown cards rather than
                // appending to them, even if two loads overlap.
                mCardsBean.clear();
                // An empty body ends the refresh with the list left empty. The load-more footer is
                // not marked as finished in this case.
                if (TextUtils.isEmpty(str)) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    mRefreshLayout.finishRefresh();
                } else {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    // The cards sit under the "list" key of the response. An empty array takes the
                    // early return, which still notifies the adapter so the cleared list is drawn.
                    String list = MySutls.getJsonKeyStr(str, "list");
                    List<CardBean> tcardBeans = JSON.parseObject(list, new TypeReference<List<CardBean>>() {
                    });
                    if (tcardBeans.size() == 0) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        mcardAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Each card's typeCN is overwritten with the account holder's name, replacing
                    // whatever the server sent for it.
                    for (CardBean tcardBean : tcardBeans) {
                        tcardBean.setTypeCN(mPAccount.getName());
                    }

                    mCardsBean.addAll(tcardBeans);

                }
                mcardAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * Posts {"params":{"id":id},...} to the unbind endpoint. On success the list is not edited
     * locally; autoRefresh reloads it from the server, which clears the list and calls loadDate
     * again.
     */
    public void removeCard(int id) {
        Map<String, Object> params = new HashMap();
        Map<String, Object> params1 = new HashMap();
        params1.put("id", id);
        params.put("params", params1);
        params.put("device", "android");
        params.put("token", Constants.token);
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("请稍后...");
                return dialog;
            }
        };
        Observable<String> observable = EasyHttp.post("/payeeBankCard/customer/unBindBankCard").upJson(JSON.toJSONString(params)).execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // A failed unbind switches the whole list's loading tip to the server-error state,
                // the same as a failed load.
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNext(String str) {
                ToastUtils.showShort("已移除");
                mRefreshLayout.autoRefresh();
            }
        }));
    }

}
