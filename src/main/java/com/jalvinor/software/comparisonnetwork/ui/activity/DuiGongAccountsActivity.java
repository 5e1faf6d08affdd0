/*
 * Shows a paged list of corporate payee accounts. The data comes from the /payee/customer/page
 * endpoint ten rows at a time, and AccounListAdapter renders it over the shared mpAcounts list.
 * onResume calls autoRefresh, whose listener resets pageNum to 1, clears the list and calls
 * loadDate. Pulling up increments pageNum and calls loadDate again, so each new page is appended.
 * loadDate's subscriber ends the refresh and load-more indicators and compares the server's total
 * with the rows loaded to decide whether more pages remain.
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
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuiGongAccountsActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_add_accont)
    TextView tvAddAccount;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;

    /**
     * The adapter wraps the same list instance as mpAcounts, so the screen updates by changing
     * mpAcounts and then calling notifyDataSetChanged.
     */
    AccounListAdapter accounListAdapter;

    /**
     * Holds every page loaded since the last refresh; the click callbacks use their position
     * argument directly as an index into it.
     */
    List<PAccount> mpAcounts;

    /**
     * Page number sent in the request, starting at 1. Refresh resets it, load-more raises it
     * before requesting, and onError lowers it again after a failed page.
     */
    int pageNum = 1;
    private PAccount mPAccountFrist = null;
    private boolean isFrsitLoad = true;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_duigong_activity;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("账户管理");

        // The add-account button shows only when UserUtils reports the personal account as open;
        // otherwise it is removed from layout.
        tvAddAccount.setVisibility(UserUtils.isOpenPersonalAccount() ? View.VISIBLE : View.GONE);


        mRefreshLayout.setEnableRefresh(true);

        mRefreshLayout.setEnableLoadMore(true);

        mRefreshLayout.setDisableContentWhenRefresh(true);//刷新时禁止操作内容

        mRefreshLayout.setDisableContentWhenLoading(true);//加载时禁止操作内容

        mpAcounts = new ArrayList<PAccount>();
        accounListAdapter = new AccounListAdapter(mpAcounts);
        accounListAdapter.openLoadAnimation(3);//item加载动画
        rvList.setLayoutManager(new LinearLayoutManager(mContext));// 布局管理器。
        rvList.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        rvList.setAdapter(accounListAdapter);

        // A row without a contract number opens AddCoundActivity, and any other row opens
        // AccounDetailActivity. Either way the account goes along as a JSON string under
        // "paccount".
        accounListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("paccount", JSON.toJSONString(mpAcounts.get(position)));

                if (TextUtils.isEmpty(mpAcounts.get(position).getContractNo())) {
                    readyGo(AddCoundActivity.class, bundle);
                } else {
                    readyGo(AccounDetailActivity.class, bundle);
                }

            }
        });
        // A click on a child view inside a row opens PayDetailActivity, passing that account's id
        // as payeeId.
        accounListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //查看付款
                Bundle bundle = new Bundle();
                bundle.putInt("payeeId", mpAcounts.get(position).getId());
                readyGo(PayDetailActivity.class, bundle);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing and notifying before the request means page 1 replaces the old rows
                // instead of being appended after them.
                pageNum = 1;
                mpAcounts.clear();
                accounListAdapter.notifyDataSetChanged();
                loadDate();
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
                // loadDate reads pageNum when it builds the request body, so the increment has to
                // happen before the call.
                pageNum++;
                loadDate();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh triggers the refresh listener above, so each return to this screen reloads
        // the list from page 1.
        mRefreshLayout.autoRefresh();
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

        // Request body holds token, device, an empty params map, and page with pageNum as an
        // integer and pageSize as the string "10". For example, the second page sends
        // {"page":{"pageNum":2,"pageSize":"10"},...}.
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
        // All UI updates happen in this subscriber's callbacks; the ProgressSubscriber is built
        // with a null second argument.
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // On failure, show the server-error tip and stop both indicators, so neither
                // spinner hangs; a failed later page is rolled back so load-more asks for it again.
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.sereverError);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            public void onNext(String str) {
                // Refresh is ended as soon as any response arrives; load-more is ended further
                // down, depending on the result.
                mRefreshLayout.finishRefresh();
                if (TextUtils.isEmpty(str)) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishRefreshWithNoMoreData();
                } else {
                    // MySutls reads the list and total out of the raw response by key, and the
                    // list JSON is then parsed into PAccount objects.
                    String jsonlist = MySutls.getJsonKeyStr(str, "list");

                    Integer total = MySutls.getJsonKeyStrInt(str, "total");


                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);

                    List<PAccount> mPAccounts = JSON.parseObject(jsonlist, new TypeReference<List<PAccount>>() {
                    });
                    // An empty page shows the empty tip and marks that no more data is left. It
                    // returns before notifyDataSetChanged runs, so rows already shown stay as they
                    // are.
                    if (mPAccounts.size() == 0) {
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                        mRefreshLayout.finishLoadMoreWithNoMoreData();//底部
                        return;
                    }

                    // New rows go after the ones already shown. With total 23, pages 1 and 2 give
                    // 20 rows, which is below 23, so loading stays open; page 3 brings the count
                    // to 23, and the footer switches to no-more-data.
                    mpAcounts.addAll(mPAccounts);

                    // 已加载总数小于总条数时还可继续加载
                    if (mpAcounts.size() < total) {
                        mRefreshLayout.finishLoadMore();//上拉加载
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();//底部
                    }
                }
                // A single notify covers both the appended rows and the empty-body path.
                accounListAdapter.notifyDataSetChanged();
            }

        }));


    }


}
