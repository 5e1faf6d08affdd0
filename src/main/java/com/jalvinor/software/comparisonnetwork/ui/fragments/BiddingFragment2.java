/*
 * Shows a paged list of bidding items loaded from the "mark/openPage" endpoint, with a bar of
 * sort, price-type, bond and filter controls above it. The query state lives in mSuoJiaManager. It
 * is built from saved location preferences at setup, replaced wholesale by an incoming event, and
 * edited by the bar's controls. Pull-to-refresh, load-more and the sort, price-type and bond
 * controls all end in loadNewsList. That method serializes the state with pageNum into a JSON
 * body, posts it, and then either replaces or appends rows in mdatas depending on whether pageNum
 * is 1. The option pop-up and FilterListAdapter share mData, so mData must be refilled before
 * showPopWindow is called.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.stockChart.view.DayDayView;
import com.github.mikephil.charting.stockChart.view.OneDayView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BiddingItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SuoJiaManager;
import com.jalvinor.software.comparisonnetwork.ui.activity.CategoryProductChoice2Activity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ZhaobiaoDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CaigouAdpater;
import com.jalvinor.software.comparisonnetwork.ui.adapter.FilterListAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.PopUtils;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class BiddingFragment2 extends BaseFragment {

    /**
     * These view fields are filled by BiddingFragment2_ViewBinding once the layout is inflated and
     * set back to null when it unbinds, so they must not be used after that.
     */
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.rc_product)
    RecyclerView rcProduct;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_price_type)
    TextView tvPriceType;
    @BindView(R.id.tv_bond)
    TextView tvBond;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.img_sort)
    ImageView imgSort;
    @BindView(R.id.img_price_type)
    ImageView imgPriceType;
    @BindView(R.id.img_bond)
    ImageView imgBond;
    @BindView(R.id.img_up_bond)
    ImageView imgUpBond;
    @BindView(R.id.icon_me_fileter)
    ImageView iconMeFilter;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;

    /**
     * The list inside the option pop-up; it is reassigned each time showPopWindow builds the
     * pop-up.
     */
    private RecyclerView rcProvince;
    private CaigouAdpater mCollageAdpater;
    /**
     * The 1-based page sent in the request body. Refresh sets it to 1, load-more raises it before
     * the request, and onError lowers it again, so a retry asks for the same page.
     */
    private int pageNum =1;
    /**
     * Rows shown by mCollageAdpater, which was built on this same list. Rows are therefore changed
     * in place and followed by notifyDataSetChanged, and the field is never reassigned.
     */
    private ArrayList<BiddingItem> mdatas;

    public FragmentManager fragmentManager;
    /**
     * The current query state. Its params become the request's "params" object, and the whole
     * object is handed to the filter screen. It is null until prePareDate runs.
     */
    private SuoJiaManager mSuoJiaManager;
    private FilterListAdapter mAdapter;
    /**
     * Labels for the option pop-up, held by mAdapter by reference. It is cleared and refilled for
     * each control, so an item position matches the label just shown.
     */
    private List<String> mData=new ArrayList<>();
     /**
      * Set by onHiddenChanged; while it is true, onEventComing skips reloading.
      */
     private boolean isHidden =false;
    /**
     * Turned back to true each time the fragment becomes visible to the user.
     */
    private boolean isCanResume =true;//是否可以加载网络
    public static BiddingFragment2 getInstance() {
        BiddingFragment2 bd2 = new BiddingFragment2();
        return bd2;
    }

    @Override
    protected void initViewsAndEvents() {
        // prePareDate must run before initView, because initView ends with autoRefresh, whose
        // refresh path reads mSuoJiaManager.getParams().
        prePareDate();
        initView();
        // mAdapter wraps mData by reference, so later clear and add calls on mData change what the
        // pop-up shows.
        mAdapter = new FilterListAdapter(mData);
        fragmentManager = getSupportFragmentManager();;
    }

    /***
     * 隐藏显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only records the flag; onEventComing reads it.
        isHidden =hidden;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the adapter's timers when the fragment's views are destroyed.
        mCollageAdpater.cancelAllTimers();
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();

        // Re-enables event-driven reloads every time the page becomes visible.
        isCanResume = true;
        LogUtils.iTag("onuservisible","true");

    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();

        LogUtils.iTag("onuservisible","false");

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_bidding2;
    }


    /**
     * Attaches the product list to mdatas and opens the detail screen on a row tap. It also
     * connects refresh (page 1) and load-more (next page) to loadNewsList, and the closing
     * autoRefresh starts the first load.
     */
    private void initView() {
        mdatas=new ArrayList<>();
        mCollageAdpater = new CaigouAdpater(mdatas);
        mCollageAdpater.openLoadAnimation(2);
        rcProduct.setHasFixedSize(true);
        rcProduct.setLayoutManager(new LinearLayoutManager(mContext));
        rcProduct.setAdapter(mCollageAdpater);
        mCollageAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle mBundle=new Bundle();
                mBundle.putString("title","招标信息");
                // position indexes mdatas directly because the adapter was built on that list.
                mBundle.putString("id",mdatas.get(position).getId());
                readyGo(ZhaobiaoDetailActivity.class,mBundle);

            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Resetting to 1 makes onNext clear the old rows before adding the new page.
                pageNum=1;
                loadNewsList("mark/openPage", "");
            }


        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; onError steps it back if this page fails.
                pageNum++;
                loadNewsList("mark/openPage", "");
            }
        });
        mRefreshLayout.autoRefresh();
    }

    /**
     * Sets only the product name on the existing params and reloads through the refresh listener,
     * so every other filter choice is kept.
     */
    public void searchKey(String keytag) {
        mSuoJiaManager.getParams().setProductName(keytag);
        mRefreshLayout.autoRefresh();
    }
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // For this event code, the data is a JSON string of a whole SuoJiaManager, which replaces
        // the current state, including sort, price type and bond choices.
        if (eventCenter.getEventCode()==20201103) {
            // Reloads only when this page is visible to the user and not hidden, so a background
            // instance keeps its list as it was.
            if (getUserVisibleHint() && !isHidden&isCanResume) {
                String params = (String) eventCenter.getData();
                SuoJiaManager suoJiaManager = JSON.parseObject(params, SuoJiaManager.class);
                mSuoJiaManager = suoJiaManager;
                mRefreshLayout.autoRefresh();
            }
        }
    }


    /**
     * Posts the page given by pageNum with the current params to url and merges the reply into
     * mdatas. Success and failure both end whichever refresh or load-more indicator started the
     * call.
     */
    public void loadNewsList(String url , final String arititle) {

        // WriteMapNullValue keeps null fields in the JSON as explicit nulls instead of dropping
        // them.
        String  paramstr =JSON.toJSONString(mSuoJiaManager.getParams(), SerializerFeature.WriteMapNullValue);
         // The body is built by concatenation. For example, pageNum 2 gives
         // {"token":"…","device":"device_android","page":{"pageNum":2,"pageSize":10},"params":{…}},
         // so each request asks for ten rows.
         String params="{\"token\":\""+ Constants.token+"\",\"device\":\"device_android\",\"page\":{\"pageNum\":"+pageNum+",\"pageSize\":10},\"params\":"+paramstr+"}";

        Log.e("看看打印的数据与", paramstr);
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog progressDialog = new ProgressDialog(mContext);
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.layer_list));//自定义加载框
                progressDialog.setMessage("请稍后...");
                return progressDialog;
            }
        };
        // FIRSTREMOTE asks the network first and falls back to the cache on failure. The cache key
        // is the url plus the request body, so each page and filter has its own entry.
        Observable<String> observable = EasyHttp.post(url)
                .upJson(params)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey(url + params)
                .execute(String.class);

        //这里和RxJava使用一样
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(getActivity(), null) {

            // Ends both the refresh and load-more indicators, since either may have started this
            // call, then shows the empty state when no rows are displayed.
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Undoes the load-more increment so the failed page is requested again; page 1 is
                // never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Shows a toast only when the error carries a non-empty message.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // Shows the empty state only when nothing is listed, so a failed load-more keeps
                // the earlier rows visible.
                if (mdatas.isEmpty()) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
            }
            @Override
            public void onNext(String response) {
                super.onNext(response);

                // total is the full match count from the reply, not the page size; it is compared
                // with mdatas.size() below to decide whether more pages remain.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(response, "total"));
                // With zero matches, both indicators end, load-more is blocked, and the old rows
                // are cleared so a filter with no results does not leave stale items on screen.
                if (total == 0) {
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mdatas.clear();
                    mCollageAdpater.notifyDataSetChanged();
                }else {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    // Clears only on page 1, so a refresh replaces the list while load-more
                    // appends to it.
                    if (pageNum == 1&& mdatas.size() > 0) {
                        mdatas.clear();
                    }
                    mRefreshLayout.finishRefresh();//传入false表示刷新失败
                    mRefreshLayout.finishLoadMore();
                    List<BiddingItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(response, "list"), new TypeReference<List<BiddingItem>>() {
                    });

                    mdatas.addAll(commentlists);
                    mCollageAdpater.notifyDataSetChanged();
                    // Example: with total 25, page 2 leaves 20 rows, so load-more stays open. Page
                    // 3 adds 5 rows to reach 25, and load-more is closed.
                    if (mdatas.size() < total) {
                        mRefreshLayout.setNoMoreData(false);
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }

            }
        }));
    }


    /**
     * Returns the price-type control to its idle look: grey text and the black arrow at rotation
     * 0.
     */
    private void initDaohuoPrice() {
        imgPriceType.setImageResource(R.drawable.ic_black_bom);
        imgPriceType.setRotation(0);
        tvPriceType.setTextColor(getResources().getColor(R.color.gray_4));
    }


    /**
     * Returns both bond arrows and the bond text to idle. The upper arrow sits at 180 degrees and
     * the lower at 0, so the pair points in opposite directions.
     */
    private void initBaoZhenJin() {
        imgUpBond.setImageResource(R.drawable.ic_black_bom);
        imgUpBond.setRotation(180);
        imgBond.setImageResource(R.drawable.ic_black_bom);
        imgBond.setRotation(0);
        tvBond.setTextColor(getResources().getColor(R.color.gray_4));
    }

    /***
     * 初始化其它条件
     */
    public void initOther() {
        // Greys the sort and filter controls. Together with the two helpers above, this brings the
        // bar back to idle before one control is highlighted.
        tvSort.setTextColor(getResources().getColor(R.color.gray_4));
        imgSort.setImageResource(R.drawable.ic_black_bom);
        imgSort.setRotation(0);
        tvFilter.setTextColor(getResources().getColor(R.color.gray_4));
        iconMeFilter.setImageResource(R.drawable.ic_filter);
    }
    /**
     * Each branch first resets the other controls and then highlights the tapped one. Sort and
     * price type open the option pop-up, bond toggles and reloads at once, and filter hands the
     * state to another screen.
     */
    @OnClick({R.id.tv_sort, R.id.tv_price_type, R.id.tv_bond, R.id.lin_shaixuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            //排序
            case R.id.tv_sort:
                initOther();
                initBaoZhenJin();
                initDaohuoPrice();
                tvSort.setTextColor(getResources().getColor(R.color.top_red));
                imgSort.setImageResource(R.drawable.ic_red_bom);
                imgSort.setRotation(180);
                // mData is refilled before showPopWindow so the pop-up rows match these labels;
                // the chosen position later becomes the sort value, so tapping 发布时间 stores 1.
                mData.clear();
                mData.add("综合排序");
                mData.add("发布时间");
                mData.add("截止时间");
                showPopWindow(tvSort);
                break;
            //价格类型
            case R.id.tv_price_type:
                initOther();
                initBaoZhenJin();
                initDaohuoPrice();
                tvPriceType.setTextColor(getResources().getColor(R.color.top_red));
                imgPriceType.setImageResource(R.drawable.ic_red_bom);
                imgPriceType.setRotation(180);
                // For price type, the chosen label string itself is stored, not its position.
                mData.clear();
                mData.add("到货价");
                mData.add("库提价");
                showPopWindow(tvPriceType);
                break;
            //保证金
            case R.id.tv_bond:
                initOther();
                // This branch does not call initDaohuoPrice, so a price-type highlight stays in
                // place.
                initBaoZhenJin();
                // From -1, the first tap sets 0; after that, taps alternate, for example -1 → 0 →
                // 1 → 0.
                if (mSuoJiaManager.getPrice()==-1){
                    mSuoJiaManager.setPrice(0);
                }else {
                    mSuoJiaManager.setPrice(mSuoJiaManager.getPrice()==0?1:0);
                }
                saleOrPriceStateChanged();
                // Resets to page 1 so onNext replaces the rows, and calls loadNewsList directly
                // instead of going through autoRefresh.
                pageNum=1;
                loadNewsList("mark/openPage", "");
                break;
            //筛选
            case R.id.lin_shaixuan:
                initOther();
                initBaoZhenJin();
                initDaohuoPrice();
                Bundle bundle=new Bundle();
                tvFilter.setTextColor(getResources().getColor(R.color.top_red));
                iconMeFilter.setImageResource(R.drawable.icon_me_shaixuan);
                // Passes the full state, with null fields kept, as JSON, together with a
                // "frompage" value of "bidding".
                bundle.putString("suojiamanager",  JSON.toJSONString(mSuoJiaManager,SerializerFeature.WriteMapNullValue));
                bundle.putString("frompage", "bidding");
                readyGo(CategoryProductChoice2Activity.class,bundle);
                break;
            default:
                break;
        }
    }

    /***
     * 保证金状态发生
     */
    private void saleOrPriceStateChanged() {

        // Highlights the bond text and one arrow: price 1 turns the upper arrow red, and any other
        // value turns the lower one red. initBaoZhenJin runs first in the caller so the other
        // arrow is already back to black.
        tvBond.setTextColor(getResources().getColor(R.color.top_red));
        if (mSuoJiaManager.getPrice() == 1) {
            imgUpBond.setRotation(180);
            imgUpBond.setImageResource(R.drawable.ic_red_bom);
        } else {
            imgBond.setImageResource(R.drawable.ic_red_bom);
        }
    }


    private void prePareDate() {

        // Starts from a fresh state and copies in the stored location only when an address was
        // saved.
        mSuoJiaManager = new SuoJiaManager();
        String longitude = SPUtils.getInstance().getString("longitude");
        String latitude = SPUtils.getInstance().getString("latitude");
        String province = SPUtils.getInstance().getString("province");
        String city = SPUtils.getInstance().getString("city");
        String address = SPUtils.getInstance().getString("address");
        if (!TextUtils.isEmpty(address)) {
            mSuoJiaManager.getParams().setAddress(address);
            // Latitude and longitude are stored as text and parsed with Double.valueOf.
            mSuoJiaManager.getParams().setLatitude(Double.valueOf(latitude));
            mSuoJiaManager.getParams().setLongitude(Double.valueOf(longitude));
            mSuoJiaManager.getParams().setProvince(province);
            mSuoJiaManager.getParams().setCity(city);
        }
    }


    /**
     * Opens the option list under the filter bar for the given control. A choice is written to
     * that control's text and to mSuoJiaManager, and then the list reloads.
     */
    public void showPopWindow(final TextView tvChange) {
        PopUtils.showPopCityListWindow(mContext, llFilter, new PopUtils.HandleViewCallBack() {
            @Override
            public void handView(View view, OneDayView mXKlineView, DayDayView mVkline) {

            }

            @Override
            public void handView(View popView) {
                rcProvince = popView.findViewById(R.id.province);
                final View view1 = popView.findViewById(R.id.ll_default);
                view1.setBackgroundResource(R.color.white);
                final View view2 = popView.findViewById(R.id.ll_bg);
                view2.setBackgroundResource(R.color.alpha_6);
                rcProvince.setLayoutManager(new LinearLayoutManager(mContext));
                rcProvince.setAdapter(mAdapter);
                // Passes the control's current text so the adapter can mark the matching option.
                mAdapter.setSelect(tvChange.getText().toString());
                mAdapter.notifyDataSetChanged();

                //监听popwindow消失
                PopUtils.mListPopWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        imgSort.setRotation(0);
                        imgPriceType.setRotation(0);
                        imgBond.setRotation(0);
                    }
                });
                //点击阴影背影
                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopUtils.dismissLoadingDialog(mContext);
                    }
                });
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        tvChange.setText(mData.get(position));
                        // The caller is told apart by view id. Sort stores the position (0, 1 or
                        // 2) and anything else stores the label as the price type. Both then
                        // reload from page 1 through the refresh listener.
                        if (tvChange.getId() == tvSort.getId()) {
                            mSuoJiaManager.setTime(position);            //排序方式
                            mRefreshLayout.autoRefresh();
                        } else {
                            mSuoJiaManager.setPriceType(mData.get(position));            //价格类型
                            mRefreshLayout.autoRefresh();
                        }
                        PopUtils.dismissLoadingDialog(mContext);
                    }
                });
            }
        });

    }

}
