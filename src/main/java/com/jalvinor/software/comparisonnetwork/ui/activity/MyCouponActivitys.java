/*
 * Shows the user's coupons in a paged, pull-to-refresh list. The list is filtered by a status tab
 * (can_used, used or expired) and a source toggle (platform or shop). Each refresh or load-more
 * posts a JSON body to myCoupon/customer/page, built from the stored token, the current page and
 * both filters. The response then replaces or extends mdatas, the list the adapter reads. The
 * first successful load after start-up or after a source switch also sends two requests that only
 * read the used and expired totals for their tab labels. Click handlers change status or type
 * before calling autoRefresh, so the request built by loadDate sees the new filters.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CouponData;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewCommitData;
import com.jalvinor.software.comparisonnetwork.ui.adapter.MyCouponItemAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivitys extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loadingtip)
    LoadingTip loadingtip;

    @BindView(R.id.tv_can_used)
    TextView tvCanUsed;
    @BindView(R.id.tv_used)
    TextView tvUsed;
    @BindView(R.id.tv_expired)
    TextView tvExpired;
    @BindView(R.id.tv_coupons_dianpu)
    TextView tvDianpu;
    @BindView(R.id.tv_coupons_pingtai)
    TextView tvPinTai;

    @BindView(R.id.view_can_used)
    View viewCanUsed;
    @BindView(R.id.view_used)
    View viewUsed;
    @BindView(R.id.view_expired)
    View viewExpired;

    /**
     * A 1-based page index, sent with pageSize 10. Load-more raises it, refresh resets it to 1,
     * and a failed later page steps it back.
     */
    private int pageNum = 1;
    /**
     * Sent as params.status. Tab clicks set it to can_used, used or expired.
     */
    private String status = "can_used";
    /**
     * Sent as params.couponSource. It is either platform or shop, from the launch bundle or the
     * source toggles.
     */
    private String type = "platform";
    /**
     * While true, the next successful loadDate also fetches the used and expired counts. A source
     * switch sets it again so the counts follow the new source.
     */
    boolean isfrist = true;
    private MyCouponItemAdapter adapter;
    /**
     * The adapter holds this same list. It is changed in place and then notifyDataSetChanged is
     * called, so it must never be reassigned.
     */
    private ArrayList<CouponData> mdatas;
    private boolean isLoading = false;
    private NewCommitData temOrderInfor;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_coupon2;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        tvTitle.setText("我的优惠券");
        mdatas = new ArrayList<>();
        adapter = new MyCouponItemAdapter(mdatas);
        adapter.openLoadAnimation(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Stops the refresh layout from scrolling the content when a load-more or refresh
        // finishes.
        mRefreshLayout.setEnableScrollContentWhenLoaded(false);
        mRefreshLayout.setEnableScrollContentWhenRefreshed(false);
        // Reads the source from the launch bundle key plattype, defaulting to platform. For shop,
        // the toggle is restyled and the adapter is switched to shop mode before the first request
        // goes out.
        type = MySutls.getBundleStr(MyCouponActivitys.this,"plattype","platform");
        if(type.equals("shop")){
            isfrist = true;
            tvDianpu.setTextColor(getResources().getColor(R.color.top_red));
            tvDianpu.setBackgroundResource(R.color.white);
            tvPinTai.setTextColor(Color.parseColor("#999999"));
            tvPinTai.setBackgroundColor(Color.parseColor("#EDEDED"));
            adapter.setDianPu(true);
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and empties the list before requesting, so rows from
                // the previous status or source do not stay visible while loading.
                pageNum = 1;
                mdatas.clear();
                adapter.notifyDataSetChanged();
                loadDate();
            }

        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // The page is advanced before the request. If the request fails, onError steps it
                // back so a retry asks for the same page.
                pageNum += 1;
                loadDate();

            }
        });
        // Fires the refresh listener above, which makes the first request.
        mRefreshLayout.autoRefresh();
    }
    public  void loadDate(){
        // Example body for page 2, status used and source shop:
        // {"token":"…","device":"device_android","page":{"pageNum":2,"pageSize":10},"params":{"status":"used","couponSource":"shop"}}.
        String json = "{\"token\":\"" + SPUtils.getInstance().getString("token") +"\",\"device\":\"device_android"
                + "\",\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":10}"
                + ",\"params\":{\"status\":\""+status+"\",\"couponSource\":\"" + type+"\"}}";
        Observable<String> observable = EasyHttp.post("myCoupon/customer/page").upJson(json).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(MyCouponActivitys.this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Undoes the load-more increment so pageNum again names the last page shown. Page
                // 1 is never lowered.
                if (pageNum > 1) {
                    pageNum -= 1;
                }
                // The same callback serves both refresh and load-more, so both indicators are
                // stopped.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if(!StringUtils.isEmpty(e.getMessage())){
                    ToastUtils.showShort(e.getMessage());
                }
            }
            @Override
            public void onNext(String response) {
                // total counts all pages for the current filters. parseInt throws if the value
                // under total is not an integer.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(response, "total"));
                // This request updates only the can_used tab label. The used and expired labels
                // come from loadDate2 and loadDate3.
                if(status.equals("can_used")){
                    tvCanUsed.setText("可用优惠券(" + total + ")");
                }
                // A total of zero shows the empty tip and blocks any further load-more.
                if (total == 0) {
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    loadingtip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mRefreshLayout.setNoMoreData(true);
                    adapter.notifyDataSetChanged();
                } else {
                    loadingtip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    mRefreshLayout.finishRefresh();

                    // The first page replaces the list; later pages are added below it.
                    if (pageNum == 1 && mdatas.size()>0) {
                        mdatas.clear();
                    }
                    List<CouponData> couponData = JSON.parseObject(MySutls.getJsonKeyStr(response, "list"), new TypeReference<List<CouponData>>() {
                    });
                    mdatas.addAll(couponData);
                    adapter.notifyDataSetChanged();


                    // Load-more stays open only while fewer than total rows are shown and at least
                    // one full page of 10 has arrived. With total 25: after page 1, 10 < 25 and 10
                    // >= 10, so it stays open. After page 3, 25 is not < 25, so no more data. A
                    // first page of 6 rows also ends paging.
                    if (mdatas.size() < total && mdatas.size() >= 10) {
                        mRefreshLayout.setNoMoreData(false);
                        mRefreshLayout.finishLoadMore();
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }

                }
                // Runs after the first success following start-up or a source switch, so both
                // count requests use the same type. Status tab changes and later pages do not
                // repeat them.
                if(isfrist){
                    isfrist =false;
                    loadDate2();
                    loadDate3();
                }

            }
        });

    }

    /**
     * Posts to the same endpoint with status used and no page object. Only total is read, to label
     * the used tab, and the list is ignored. On failure the error message is shown as a toast.
     */
    public void loadDate2(){
        String json = "{\"token\":\"" + SPUtils.getInstance().getString("token") +"\",\"device\":\"device_android"
                + "\",\"params\":{\"status\":\"used\",\"couponSource\":\"" + type+"\"}}";
        Observable<String> observable = EasyHttp.post("myCoupon/customer/page").upJson(json).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(MyCouponActivitys.this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if(!StringUtils.isEmpty(e.getMessage())){
                    ToastUtils.showShort(e.getMessage());
                }
            }
            @Override
            public void onNext(String response) {
                int total = Integer.parseInt(MySutls.getJsonKeyStr(response, "total"));
                tvUsed.setText("已用优惠券(" + total + ")");
            }
        });
    }

    /**
     * Same as loadDate2 but for status expired, labelling the expired tab from total.
     */
    public void loadDate3(){
        String json = "{\"token\":\"" + SPUtils.getInstance().getString("token") +"\",\"device\":\"device_android"
                + "\",\"params\":{\"status\":\"expired\",\"couponSource\":\"" + type+"\"}}";
        Observable<String> observable = EasyHttp.post("myCoupon/customer/page").upJson(json).execute(String.class);
        observable.subscribe(new ProgressSubscriber<String>(MyCouponActivitys.this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if(!StringUtils.isEmpty(e.getMessage())){
                    ToastUtils.showShort(e.getMessage());
                }
            }
            @Override
            public void onNext(String response) {
                int total = Integer.parseInt(MySutls.getJsonKeyStr(response, "total"));
                tvExpired.setText("过期优惠券(" + total + ")");
            }
        });
    }

    /**
     * Sets all three status labels to grey and hides their underline views. Each status click
     * handler then highlights only its own tab.
     */
    public void initTextColor(){
        tvCanUsed.setTextColor(getResources().getColor(R.color.text_gray));
        tvUsed.setTextColor(getResources().getColor(R.color.text_gray));
        tvExpired.setTextColor(getResources().getColor(R.color.text_gray));
        viewCanUsed.setVisibility(View.INVISIBLE);
        viewUsed.setVisibility(View.INVISIBLE);
        viewExpired.setVisibility(View.INVISIBLE);
    }

    /**
     * The three status tabs set status before autoRefresh, so the refresh listener's request uses
     * the new status. The two source toggles act only when the source actually changes. They swap
     * the highlight, switch the adapter's mode, set isfrist so the used and expired counts reload,
     * and refresh.
     */
    @OnClick({R.id.tv_can_used, R.id.tv_used, R.id.tv_expired,R.id.tv_coupons_dianpu,R.id.tv_coupons_pingtai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_can_used:
                initTextColor();
                status = "can_used";
                mRefreshLayout.autoRefresh();
                tvCanUsed.setTextColor(getResources().getColor(R.color.f31f2c));
                viewCanUsed.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_used:
                initTextColor();
                status = "used";
                mRefreshLayout.autoRefresh();
                tvUsed.setTextColor(getResources().getColor(R.color.f31f2c));
                viewUsed.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_expired:
                initTextColor();
                status = "expired";
                mRefreshLayout.autoRefresh();
                tvExpired.setTextColor(getResources().getColor(R.color.f31f2c));
                viewExpired.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_coupons_dianpu:
                if(!type.equals("shop")){
                    tvDianpu.setTextColor(getResources().getColor(R.color.top_red));
                    tvDianpu.setBackgroundResource(R.color.white);
                    tvPinTai.setTextColor(Color.parseColor("#999999"));
                    tvPinTai.setBackgroundColor(Color.parseColor("#EDEDED"));
                    type = "shop";
                    adapter.setDianPu(true);
                    isfrist = true;
                    mRefreshLayout.autoRefresh();
                }

                break;
            case R.id.tv_coupons_pingtai:
                if(!type.equals("platform")){
                    tvPinTai.setTextColor(getResources().getColor(R.color.top_red));
                    tvPinTai.setBackgroundResource(R.color.white);
                    tvDianpu.setTextColor(Color.parseColor("#999999"));
                    tvDianpu.setBackgroundColor(Color.parseColor("#EDEDED"));
                    type = "platform";
                    isfrist = true;
                    adapter.setDianPu(false);
                    mRefreshLayout.autoRefresh();
                }
                break;
            default:
                break;
        }
    }
}
