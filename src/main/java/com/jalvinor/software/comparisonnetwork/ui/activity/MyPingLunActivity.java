/*
 * Shows the user's completed orders in a paged list with two tabs, one requesting orders with the
 * evaluation flag false and one with it true, and sends each row's buttons to follow-up screens.
 * initPresenter registers refresh and load-more listeners that adjust pageNum before calling
 * loadDate, which posts a JSON page request and merges the answer into mdatas, the list the
 * adapter renders. pageNum and evaluation are shared state: the tab handlers and listeners set
 * them, and loadDate reads them both when building the request and again when the answer arrives.
 * The item-click handler reads mdatas by position, so it depends on the list matching what the
 * adapter shows.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SPUtils;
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewCommitData;
import com.jalvinor.software.comparisonnetwork.ui.adapter.OderShoperItemAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论
 */
public class   MyPingLunActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_commente)
    TextView tvCommente;
    @BindView(R.id.tv_goto_commented)
    TextView tvGotoCommented;
    @BindView(R.id.view_commente)
    View viewCommente;
    @BindView(R.id.view_goto_commented)
    View viewGotoCommented;

    /**
     * Backing list handed to the adapter at construction; it is cleared and refilled in place,
     * never replaced, so notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<NewCommitData> mdatas;
    /**
     * Row last clicked; it is set on every child click before any of its fields are read.
     */
    private NewCommitData temOrderInfor;    //临时订单数据
    private OderShoperItemAdapter oderShoperItemAdapter;
    @BindView(R.id.loadingtip)
    LoadingTip loadingtip;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Tab selector sent as params.evaluation in every request and passed to the adapter; it starts
     * false, the same value the tv_goto_commented handler sets.
     */
    boolean evaluation = false;
    /**
     * Page requested next, counting from 1; onError steps it back after a failed load-more so the
     * next attempt asks for the same page.
     */
    private int pageNum = 1;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_pinglun;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("我的评论");
        mdatas = new ArrayList<NewCommitData>();
        oderShoperItemAdapter = new OderShoperItemAdapter(mdatas);
        oderShoperItemAdapter.openLoadAnimation(3);
        // The adapter receives the flag here and again on each tab switch, keeping it in step with
        // the request.
        oderShoperItemAdapter.setEvaluation(evaluation);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(oderShoperItemAdapter);

        oderShoperItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                temOrderInfor = mdatas.get(position);
                // Both ids come from the first entry of the row's nested list, so every clicked
                // row needs at least one entry, even for buttons that don't use them; they feed
                // the batch and settlement page addresses.
                String id = temOrderInfor.getList().get(0).getIndentId();
                String indentDetailId = temOrderInfor.getList().get(0).getId();
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.tv_order_comment:     //评论
                    {
                        bundle.putString("id", temOrderInfor.getId());
                        bundle.putSerializable("temOrderInfor", temOrderInfor);
                        bundle.putBoolean("evaluation", evaluation);
                        readyGo(PingLunActivity.class, bundle);
                    }
                    break;
                    case R.id.tv_order_new_addpici: //新增批次
                    {
                        bundle.putString("title", "");
                        // Pages opened in WebViewActivity carry the order ids and the login token
                        // as query parameters, with hide=yes appended to each.
                        bundle.putString("webUrl", "https://www.app.example/h5/#/addbatch?id=" + id + "&indentDetailId=" + indentDetailId + "&token=" + Constants.token+ "&hide=yes");
                        readyGo(WebViewActivity.class, bundle);
                    }
                    break;
                    case R.id.tv_order_new_jiesuan: //批次结算
                    {
                        bundle.putString("title", "");
                        bundle.putString("webUrl", "https://www.app.example/h5/#/banlance?id=" + id + "&type=wait_balance&token=" + Constants.token+ "&hide=yes");
                        readyGo(WebViewActivity.class, bundle);
                    }
                    break;
                    case R.id.tv_order_new_paynow://立即支付
                    {
                        // Only wallet payments are handled in the app; any other pay method just
                        // shows a toast.
                        if (temOrderInfor.getPayMethod().contains("indent_pay_type_wallet")) {
                            boolean isdingjin = false;
                            // Example: downPayment 500 with deposit status not "true" pays 500 as
                            // a deposit. Once the status is "true", or with a downPayment of 0, it
                            // pays getBuyerYingFu(), the amount due after the coupon.
                            if (temOrderInfor.getDownPayment() > 0)
                                isdingjin = true;
                            if (isdingjin && temOrderInfor.getDepositPayStatus().equals("true"))
                                isdingjin = false;  //定金未付：isdingjin=true 定金已付：isdingjin=false
                            // downPayment is numeric and is turned into a string, while
                            // getBuyerYingFu already returns one, so either amount lands under the
                            // same key.
                            bundle.putString("paymoney", isdingjin ? String.valueOf(temOrderInfor.getDownPayment()) : temOrderInfor.getBuyerYingFu());
                            bundle.putString("indentId", temOrderInfor.getId());
                            bundle.putBoolean("isdingjin", isdingjin);
                            bundle.putBoolean("isPartialPay", temOrderInfor.isIsPartialPay());
                            readyGo(PayWelletActivity.class, bundle);
                        } else {
                            ToastUtils.showShort("请前往PC端进行支付!");
                        }
                    }
                    break;
                    case R.id.tv_order_new_show_jiesuan: //已结算 查看结算
                    {
                        bundle.putString("title", "");
                        bundle.putString("webUrl", "https://www.app.example/h5/#/banlance?id=" + id + "&type=completed&token=" + Constants.token+ "&hide=yes");
                        readyGo(WebViewActivity.class, bundle);
                    }
                    break;
                    case R.id.tv_order_show_pici: //查看批次
                    {
                        bundle.putString("title", "");
                        bundle.putString("webUrl", "https://www.app.example/h5/#/viewbatch?id=" + id + "&indentDetailId=" + indentDetailId + "&token=" + Constants.token+ "&hide=yes");
                        readyGo(WebViewActivity.class, bundle);
                    }
                    break;
                }
            }
        });
    }


    @Override
    protected void initPresenter() {
        loadDate();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from the first page, and the list is emptied right away so
                // stale rows aren't shown while waiting.
                pageNum = 1;
                mdatas.clear();
                oderShoperItemAdapter.notifyDataSetChanged();
                //网络请求加载数据
                loadDate();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page before loading; if the request fails, onError undoes this
                // step.
                pageNum++;
                loadDate();
            }
        });
        // autoRefresh triggers the refresh listener registered above, which resets to page 1,
        // clears the list and loads again.
        mRefreshLayout.autoRefresh();
    }

    /**
     * 网络获取数据
     */
    public void loadDate() {
        // The body is assembled by string concatenation: the token comes from SPUtils, evaluation
        // is written as a bare true or false, and concatenating null yields the JSON literal null
        // for orderType and type. The page size is fixed at 10, and the no-more-data check in
        // onNext relies on the same figure.
        String body = "{" +
                "\"token\":\"" + SPUtils.getInstance().getString("token") + "\"," +
                "\"device\":\"device_android\"," +
                "\"page\":{" +
                "\"pageNum\":" + pageNum + "," +
                "\"pageSize\":10" +
                "}," +
                "\"params\":{" +
                "\"evaluation\":" + evaluation + "," +
                "\"orderStatus\":\"completed\"," +//completed：已完成
                "\"orderType\":" + null + "," +
                "\"type\":" + null +
                "}" +
                "}";
        // An answer for the other tab (a load still on its way when the tab changed) is dropped.
        final boolean forEvaluation = evaluation;
        // The response is taken as raw text; total and list are pulled out with
        // MySutls.getJsonKeyStr rather than through a typed model.
        Observable<String> observable = EasyHttp.post("indentAPI/page").upJson(body).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Only pages past the first are rolled back, so a failed first page or refresh
                // stays at 1.
                if (pageNum > 1)
                    pageNum--;
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
                if (forEvaluation != evaluation) {
                    return;
                }
                // total must be numeric text; it is the server's count across all pages, not the
                // size of this page.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(response, "total"));
                // With no matches the list is emptied, the empty tip shows and load-more is
                // switched off.
                if (total == 0) {
                    mdatas.clear();
                    oderShoperItemAdapter.notifyDataSetChanged();
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    loadingtip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mRefreshLayout.setNoMoreData(true);
                    return;
                }
                loadingtip.setLoadingTip(LoadingTip.LoadStatus.finish);
                mRefreshLayout.finishRefresh();
                // only the first page replaces the list; later pages are appended
                if (pageNum == 1)
                    mdatas.clear();
                List<NewCommitData> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(response, "list"), new TypeReference<List<NewCommitData>>() {
                });
                mdatas.addAll(commentlists);
                oderShoperItemAdapter.notifyDataSetChanged();
                //完成上拉加载 是否已经达到最大的了
                if (mdatas.size() >= total || mdatas.size() < 10)      //没有更多数据了
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                else {
                    mRefreshLayout.setNoMoreData(false);
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views once the
        // base class's onCreate has run.
        ButterKnife.bind(this);
    }



    /**
     * Switching tabs resets to page 1 without clearing the list; the answer replaces the list
     * because onNext clears it on page 1, and the forEvaluation check in onNext drops a late
     * answer for the other tab.
     */
    @OnClick({R.id.tv_goto_commented, R.id.tv_commente})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commente:
            {
                pageNum = 1;
                evaluation = true;
                oderShoperItemAdapter.setEvaluation(evaluation);
                loadDate();
                tvCommente.setTextColor(getResources().getColor(R.color.top_blue));
                tvGotoCommented.setTextColor(getResources().getColor(R.color.text_333));
                viewGotoCommented.setVisibility(View.GONE);
                viewCommente.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.tv_goto_commented:
            {
                evaluation = false;
                pageNum = 1;
                oderShoperItemAdapter.setEvaluation(evaluation);
                loadDate();
                tvGotoCommented.setTextColor(getResources().getColor(R.color.top_blue));
                tvCommente.setTextColor(getResources().getColor(R.color.text_333));
                viewCommente.setVisibility(View.GONE);
                viewGotoCommented.setVisibility(View.VISIBLE);
            }
            break;
        }
    }
}
