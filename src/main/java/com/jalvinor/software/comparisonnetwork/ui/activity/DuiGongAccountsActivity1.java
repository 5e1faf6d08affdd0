/*
 * Shows an account-management list whose first row is built locally from the
 * /customer/getAccountNo reply rather than read from a paged endpoint. loadInfor takes the
 * realName, contactName, idNo and legalPhone fields from that reply and adds the signing id from
 * UserUtils. It puts them into one PAccount and appends it to mpAcounts, which the adapter
 * renders. Pull-to-refresh and load-more are both switched off, and neither listener sends a
 * request. A click on position 0 opens the corporate-account web page, and other rows are routed
 * by contract number. loadDate builds a paged request to /payee/customer/page and appends the
 * parsed accounts to the same list.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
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
import com.alibaba.fastjson.serializer.SerializerFeature;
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.PAccount;
import com.jalvinor.software.comparisonnetwork.ui.adapter.AccounListAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuiGongAccountsActivity1 extends BaseActivity {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_add_accont)
    TextView tvAddAccount;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;

    /**
     * The adapter wraps the mpAcounts instance, so rows added by loadInfor or loadDate appear once
     * notifyDataSetChanged runs.
     */
    AccounListAdapter accounListAdapter;

    /**
     * The click handler treats position 0 as the corporate account, so the row built by loadInfor
     * is expected to be the first entry here.
     */
    List<PAccount> mpAcounts;

    /**
     * Page number that loadDate puts in its request body; only the load-more listener changes it.
     */
    int pageNum = 1;
    /**
     * Keeps the PAccount that loadInfor built most recently, which is the same object it appends
     * to the list.
     */
    private PAccount mPAccountFrist = null;
    /**
     * Plain instance field that is not saved in the state bundle, so a recreated activity starts
     * with it true again and fetches the row once more.
     */
    private boolean isFrsitLoad = true;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_duigong_activity;
    }

    @Override
    protected void initPresenter() {

        // loadInfor is reached here and at the end of initViewsAndEvents; the isFrsitLoad flag
        // lets only the first of them append the built row.
        if (isFrsitLoad) {
            isFrsitLoad = false;
            loadInfor();
        }
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {


        tvTitle.setText("账户管理");

        tvAddAccount.setVisibility(UserUtils.isOpenPersonalAccount() ? View.VISIBLE : View.GONE);

        // Both gestures are turned off, so the user cannot trigger the listeners registered below;
        // the list gets its content from loadInfor.
        mRefreshLayout.setEnableRefresh(false);

        mRefreshLayout.setEnableLoadMore(false);

        mRefreshLayout.setDisableContentWhenRefresh(true);//刷新时禁止操作内容

        mRefreshLayout.setDisableContentWhenLoading(true);//加载时禁止操作内容

        mpAcounts = new ArrayList<PAccount>();
        accounListAdapter = new AccounListAdapter(mpAcounts);
        accounListAdapter.openLoadAnimation(3);//item加载动画
        rvList.setLayoutManager(new LinearLayoutManager(mContext));// 布局管理器。
        rvList.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        rvList.setAdapter(accounListAdapter);

        accounListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                // Position 0 opens WebViewActivity with a fixed title and the corporate-account H5
                // page. The current token and hide=yes go in the query string, and none of the
                // row's own fields are sent.
                if (position == 0) {
                    bundle.putString("title", "对公账户");
                    bundle.putString("webUrl", "https://www.app-host.example/h5/#/corporate_account?" + "token=" + Constants.token + "&hide=yes");
                    readyGo(WebViewActivity.class, bundle);
                } else {
                    // Other rows pass their account as JSON under "paccount". Rows with no
                    // contract number open AddCoundActivity, and the rest open
                    // AccounDetailActivity.
                    bundle.putString("paccount", JSON.toJSONString(mpAcounts.get(position)));

                    if (TextUtils.isEmpty(mpAcounts.get(position).getContractNo())) {
                        readyGo(AddCoundActivity.class, bundle);
                    } else {
                        readyGo(AccounDetailActivity.class, bundle);
                    }
                }

            }
        });
        accounListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //查看付款
                Bundle bundle = new Bundle();
                // Passes the row's id as payeeId; loadInfor never calls setId on the row it
                // builds.
                bundle.putInt("payeeId", mpAcounts.get(position).getId());
                readyGo(PayDetailActivity.class, bundle);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });


        tvAddAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(AddCoundActivity.class);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only moves pageNum forward; no request is sent here, so the new value is used
                // the next time loadDate runs.
                pageNum++;
            }
        });

        if (isFrsitLoad) {
            isFrsitLoad = false;
            loadInfor();
        }
    }

    @Override
    protected void onResume() {
        // Nothing reloads on resume, so the row from loadInfor stays as first fetched until the
        // activity is created again.
        super.onResume();
    }


    public void loadInfor() {
        // The body is assembled by string concatenation. The token is inserted as is, device is
        // "device_android", and params is an empty object.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";

        // NO_CACHE tells EasyHttp to skip its cache for this call, so each call goes to the
        // network.
        Observable<String> observable = EasyHttp.post("/customer/getAccountNo")
                .upJson(json)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // On failure no row is added, so the list stays empty and there is nothing at
                // position 0 to tap.
                mRefreshLayout.finishRefresh();
            }


            @Override
            public void onNext(String str) {

                // MySutls reads each field from the raw reply by key. Further down, realName
                // becomes userName, contactName becomes name, legalPhone becomes safetyPhone, and
                // idNo is kept as is.
                String qiName = MySutls.getJsonKeyStr(str, "realName");
                String contactName = MySutls.getJsonKeyStr(str, "contactName");
                String idNo = MySutls.getJsonKeyStr(str, "idNo");
                String legalPhone = MySutls.getJsonKeyStr(str, "legalPhone");
                // The contract number comes from UserUtils rather than from this reply.
                String contractNo = UserUtils.getQianShuID();


                PAccount pAccount = new PAccount();

                pAccount.setName(contactName);
                pAccount.setUserName(qiName);
                pAccount.setSafetyPhone(legalPhone);
                pAccount.setIdNo(idNo);
                pAccount.setContractNo(contractNo);
                // This built row always reports exactly one bank card.
                pAccount.setBankCardCount(1);

                mPAccountFrist = pAccount;
                // The row is appended rather than inserted at index 0. It lands at position 0,
                // which the click handler treats specially, only when the list is empty
                // beforehand.
                mpAcounts.add(pAccount);
                accounListAdapter.notifyDataSetChanged();
            }
        }));
    }

    /**
     * 获取对公账户列表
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

        // Same body shape as a page request. The second page, for example, sends pageNum 2 as an
        // integer and pageSize "10" as a string, together with token, device "android" and empty
        // params.
        Map<String, Object> json = new HashMap<>();
        Map<String, Object> params = new HashMap<>();

        Map<String, Object> page = new HashMap<>();
        page.put("pageNum", pageNum);
        page.put("pageSize", "10");
        json.put("params", params);
        json.put("page", page);
        json.put("device", "android");
        json.put("token", Constants.token);
        json.put("params", params);

        //解决参数为空的情况不传递参数
        String jsonStr = JSON.toJSONString(json, SerializerFeature.WriteMapNullValue);

        Observable<String> observable = EasyHttp.post("/payee/customer/page")
                .upJson(jsonStr)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // On failure it shows the server-error tip and stops both indicators; pageNum is
                // left unchanged.
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }

            @Override
            public void onNext(String str) {
                // Refresh ends on any response; load-more is ended in the branches below.
                mRefreshLayout.finishRefresh();
                if (TextUtils.isEmpty(str)) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishRefreshWithNoMoreData();
                } else {
                    // MySutls reads the list and total out of the raw response by key before the
                    // list is parsed into PAccount objects.
                    String jsonlist = MySutls.getJsonKeyStr(str, "list");

                    Integer total = MySutls.getJsonKeyStrInt(str, "total");


                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);

                    List<PAccount> mPAccounts = JSON.parseObject(jsonlist, new TypeReference<List<PAccount>>() {
                    });
                    if (mpAcounts.size() == 0) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                        mRefreshLayout.finishLoadMoreWithNoMoreData();//底部
                        return;
                    }

                    // Parsed accounts go after any rows already in the list, including the one
                    // built by loadInfor.
                    mpAcounts.addAll(mPAccounts);

                    if (mPAccounts.size() < total) {
                        mRefreshLayout.finishLoadMore();//上拉加载
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();//底部
                    }
                }
                // A single notify covers the rows appended by either branch.
                accounListAdapter.notifyDataSetChanged();
            }

        }));

    }


}
