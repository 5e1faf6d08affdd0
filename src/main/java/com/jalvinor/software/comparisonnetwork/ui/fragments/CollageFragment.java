/*
 * Shows a paged, searchable list of group-buy items loaded from a POST search endpoint, with sort,
 * price and filter controls above the list. Setup builds a SuoJiaManager from stored location
 * values, fetches a name list into preferences, wires up the list and the refresh layout, then
 * starts a refresh. Each control (search box, sort popup, price toggle, incoming filter event)
 * changes mSuoJiaManager and then calls autoRefresh. The refresh listener sets pageNum to 1 and
 * calls loadNewsList, while load-more increments pageNum instead. loadNewsList merges each
 * response into mdatas, which the list adapter displays.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.KeyboardUtils;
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.CollageItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SuoJiaManager;
import com.jalvinor.software.comparisonnetwork.ui.activity.CategoryProductChoice2Activity;
import com.jalvinor.software.comparisonnetwork.ui.activity.PingTuanDetail2Activity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.CollageAdpater;
import com.jalvinor.software.comparisonnetwork.ui.adapter.FilterListAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.PopUtils;
import com.jalvinor.software.comparisonnetwork.utils.SoftKeyBroadManager;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * @class describe 拼团
 */
public class CollageFragment extends BaseFragment {

    @BindView(R.id.rc_product)
    RecyclerView rcProduct;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    Unbinder unbinder;
    private CollageAdpater mCollageAdpater;
    private AppBarLayout.LayoutParams mAppBarParams;
    /**
     * Rows shown by mCollageAdpater. A first-page response clears them, and later pages append to
     * them.
     */
    private List<CollageItem> mdatas;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_sort)
    TextView tvSort;

    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    @BindView(R.id.tv_price_type)
    TextView tvPriceType;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.img_sort)
    ImageView imgSort;
    @BindView(R.id.lin_price)
    LinearLayout linPrice;

    /**
     * Search state. Its params object is serialized as the request's params, and its price and
     * time fields track the price toggle and the sort choice. onEventComing replaces the whole
     * object.
     */
    private SuoJiaManager mSuoJiaManager;


    private Fragment mCurrentFragment;

    @BindView(R.id.img_price_down)
    ImageView ivPriveDown;
    @BindView(R.id.img_price_up)
    ImageView ivPriveUp;

    @BindView(R.id.rl_filter)
    RelativeLayout llFilter;
    private RecyclerView rcProvince;
    private FilterListAdapter mAdapter;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    /**
     * 1-based page that loadNewsList requests. A refresh resets it, load-more increments it, and a
     * failed load steps it back so the same page is retried.
     */
    private int pageNum = 1;
    @BindView(R.id.ed_product_name)
    EditText edProductName;

    public static CollageFragment newInstance(String type) {
        CollageFragment fragment = new CollageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_collage;
    }

    private SoftKeyBroadManager softKeyBroadManager;

    /**
     * Order matters: prePareDate creates mSuoJiaManager before initView ends with autoRefresh, and
     * the refresh listener reads it in loadNewsList.
     */
    @Override
    protected void initViewsAndEvents() {
        prePareDate();
        initView();
        // Adapter for the sort popup's list, built over mData, which the sort tab refills before
        // the popup opens.
        mAdapter = new FilterListAdapter(mData);
    }

    public CollageFragment() {

    }

    private void prePareDate() {
        mSuoJiaManager = new SuoJiaManager();
        String longitude = SPUtils.getInstance().getString("longitude");
        String latitude = SPUtils.getInstance().getString("latitude");
        String province = SPUtils.getInstance().getString("province");
        String city = SPUtils.getInstance().getString("city");
        String address = SPUtils.getInstance().getString("address");
        // Location is copied only when a province was saved. In that case latitude and longitude
        // must be numeric strings for Double.valueOf.
        if (!TextUtils.isEmpty(province)) {
            mSuoJiaManager.getParams().setAddress(address);
            mSuoJiaManager.getParams().setLatitude(Double.valueOf(latitude));
            mSuoJiaManager.getParams().setLongitude(Double.valueOf(longitude));
            mSuoJiaManager.getParams().setProvince(province);
            mSuoJiaManager.getParams().setCity(city);
        }

        initPingPai();

    }

    private void initView() {
        mdatas = new ArrayList<>();
        mCollageAdpater = new CollageAdpater(mdatas);
        mCollageAdpater.openLoadAnimation(2);
        rcProduct.setHasFixedSize(true);
        rcProduct.setLayoutManager(new LinearLayoutManager(mContext));
        rcProduct.setAdapter(mCollageAdpater);
        // The first child of the app bar carries the scroll flags that loadNewsList switches
        // later.
        final View mAppBarChildAt = appBarLayout.getChildAt(0);
        mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        fragmentManager = getSupportFragmentManager();
        mCollageAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The row's id is parsed to an int and passed under the id extra to the detail
                // screen.
                bundle.putInt("id", Integer.valueOf(mdatas.get(position).getId()));
                readyGo(PingTuanDetail2Activity.class, bundle);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh, or any autoRefresh call, restarts from the first page. onNext
                // then clears mdatas before adding rows.
                pageNum = 1;
                loadNewsList("product/sharebuy/search", "");
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page. onError undoes this increment if the request
                // fails.
                pageNum += 1;
                loadNewsList("product/sharebuy/search", "");
            }
        });

        edProductName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED also covers an Enter key on keyboards that send no search
                // action, so either one starts a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    String keytag = edProductName.getText().toString().trim();
                    // The trimmed text becomes the product name filter, so an empty box sends an
                    // empty name.
                    mSuoJiaManager.getParams().setProductName(keytag);
                    KeyboardUtils.hideSoftInput(edProductName);
                    // Returning true consumes the action, so the editor does no default handling
                    // of it.
                    mRefreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        // First load of the list, run only after all listeners are attached.
        mRefreshLayout.autoRefresh();
    }


    /**
     * Posts a fixed request body and stores the raw response string under the PINGPAI preference
     * key. A failure only shows a toast with the error message.
     */
    private void initPingPai() {
        Observable<String> observable = EasyHttp
                .post("/product/common/realUserNameList")
                .upJson("{\"token\":\"\",\"device\":\"device_web\",\"params\":{\"shareBuy\":false}}")
                .execute(String.class);

        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onNext(String str) {
                SPUtils.getInstance().put("PINGPAI", str);

            }
        }));
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Remembered so that onEventComing can ignore filter events while this fragment is hidden.
        isHidden = hidden;
    }

    private boolean isHidden = false;
    private boolean isCanResume = true;


    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        isCanResume = true;
        LogUtils.iTag("onuservisible", "true");
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        LogUtils.iTag("onuservisible", "false");
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Events with this code carry a serialized SuoJiaManager. It is applied only while this
        // fragment is visible to the user, not hidden, and allowed to resume, so a background tab
        // does not refetch.
        if (eventCenter.getEventCode() == 20201103) {
            if (getUserVisibleHint() && (!isHidden & isCanResume)) {
                String params = (String) eventCenter.getData();
                // The parsed object replaces the whole search state, including location, name,
                // price and time. A refresh then reloads page 1 with it.
                SuoJiaManager suoJiaManager = JSON.parseObject(params, SuoJiaManager.class);
                this.mSuoJiaManager = suoJiaManager;
                mRefreshLayout.autoRefresh();
            }
        }
    }

    public void loadNewsList(String url, String arititle) {

        // The price type is blanked on every request, before params are serialized.
        mSuoJiaManager.getParams().setPriceType("");
        // WriteMapNullValue keeps unset fields as explicit nulls instead of dropping them from the
        // JSON.
        String paramstr = JSON.toJSONString(mSuoJiaManager.getParams(), SerializerFeature.WriteMapNullValue);
        // Body built by hand. For example, page 2 gives a page object with pageNum 2 and pageSize
        // 10, followed by the serialized params object.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\"" +
                ",\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":10},\"params\":" + paramstr + "}";

        Observable<String> observable = EasyHttp
                .post(url)
                .upJson(json).cacheMode(CacheMode.NO_CACHE)
                .cacheKey(url)
                .execute(String.class);

        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(getActivity(), null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Rolls back the load-more increment so the next load-more retries the failed
                // page. Page 1 stays at 1.
                if (pageNum > 1) pageNum -= 1;
                // Both finish calls are made, so whichever indicator started this request stops.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // The empty view appears only when nothing is on screen. Rows from earlier pages
                // stay visible after a failed page.
                if (mdatas.isEmpty()) loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                if (!StringUtils.isEmpty(e.getMessage()))
                    ToastUtils.showShort(e.getMessage());

            }

            @Override
            public void onNext(String str) {
                super.onNext(str);
                // total is the match count across all pages. It decides both the empty state and
                // whether more pages remain.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(str, "total"));
                if (total == 0) {
                    // A first-page query with no matches wipes the rows left from the previous
                    // query.
                    if (pageNum == 1 && mdatas.size() > 0) {
                        mdatas.clear();
                        mCollageAdpater.notifyDataSetChanged();
                    }
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true); //暂无数据
                    // Flag 2 lacks the scroll bit (1), so the header stays fixed over an empty
                    // list. Flag 9 below includes that bit, so the header scrolls with results.
                    mAppBarParams.setScrollFlags(2);
                } else {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    mAppBarParams.setScrollFlags(9);

                    // Clearing before the append makes a refresh replace rows rather than add to
                    // them, while later pages keep the existing rows.
                    if (pageNum == 1 && mdatas.size() > 0) {
                        mdatas.clear();
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    // When total is above zero but products is empty, only the cleared or existing
                    // rows are redrawn.
                    if (TextUtils.isEmpty(MySutls.getJsonKeyStr(str, "products"))) {
                        mCollageAdpater.notifyDataSetChanged();
                    } else {
                        List<CollageItem> commentlists = com.alibaba.fastjson.JSON.parseObject(MySutls.getJsonKeyStr(str, "products"), new TypeReference<List<CollageItem>>() {
                        });
                        mdatas.addAll(commentlists);
                        mCollageAdpater.notifyDataSetChanged();
                        // Example with total 25 and pages of 10: after one and two pages there are
                        // 10 and 20 rows, so more loads are allowed. The third page brings the
                        // count to 25, which ends paging.
                        if (mdatas.size() < total) mRefreshLayout.setNoMoreData(false); //更新完成
                        else mRefreshLayout.finishLoadMoreWithNoMoreData(); //暂无数据
                    }
                }
            }
        }));
    }


    /**
     * Resets the three tab labels to gray and the sort arrow to its default icon and angle, so
     * only the tab acted on next shows red.
     */
    public void initFilter() {
        tvSort.setTextColor(getResources().getColor(R.color.gray_4));
        tvPriceType.setTextColor(getResources().getColor(R.color.gray_4));
        tvFilter.setTextColor(getResources().getColor(R.color.gray_4));
        imgSort.setImageResource(R.drawable.ic_black_bom);
        imgSort.setRotation(0);
    }

    /**
     * Labels for the sort popup. The sort tab refills this list, so positions 0 to 2 match the
     * time values set when an item is tapped.
     */
    private List<String> mData = new ArrayList<>();


    @OnClick({R.id.tv_sort, R.id.tv_filter, R.id.lin_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sort:
                initFilter();
                tvSort.setTextColor(getResources().getColor(R.color.red_2));
                imgSort.setImageResource(R.drawable.ic_red_bom);
                imgSort.setRotation(180);
                mData.clear();
                mData.add("综合排序");
                mData.add("拼单发布日期");
                mData.add("拼单结束日期");
                // The popup lists mData and marks as selected the label currently shown on tvSort.
                showPopWindow(tvSort);
                break;

            case R.id.tv_filter:
                Bundle bundle = new Bundle();
                tvFilter.setTextColor(getResources().getColor(R.color.red_2));
                // Passes the full current search state as JSON, with nulls kept, plus a source tag
                // of collage, to the category filter screen.
                bundle.putString("suojiamanager", JSON.toJSONString(mSuoJiaManager, SerializerFeature.WriteMapNullValue));
                bundle.putString("frompage", "collage");
                readyGo(CategoryProductChoice2Activity.class, bundle);
                break;

            case R.id.lin_price:
                initFilter();
                // Price cycles this way: unset (-1) goes to 0, then each click flips between 0 and
                // 1, giving -1, 0, 1, 0. No click here returns it to -1.
                if (mSuoJiaManager.getPrice() == -1) {
                    mSuoJiaManager.setPrice(0);
                } else {
                    mSuoJiaManager.setPrice(mSuoJiaManager.getPrice() != 0 ? 0 : 1);
                }
                // initFilter has just grayed tvPriceType, and saleOrPriceStateChanged recolors it
                // and reloads the list.
                saleOrPriceStateChanged();
                break;
        }


    }

    /**
     * Maps the price state onto the two arrows. At -1 both are gray. At 1 the up slot shows the
     * red down icon turned 180 degrees. At 0 the down arrow is red. Every branch ends with a
     * refresh from page 1.
     */
    private void saleOrPriceStateChanged() {
        if (mSuoJiaManager.getPrice() == -1) {
            ivPriveUp.setImageResource(R.drawable.ic_black_top);
            ivPriveUp.setRotation(0);
            ivPriveDown.setImageResource(R.drawable.ic_black_bom);
            tvPriceType.setTextColor(getResources().getColor(R.color.gray_4));
        } else {
            tvPriceType.setTextColor(getResources().getColor(R.color.red_2));
            if (mSuoJiaManager.getPrice() == 1) {
                ivPriveUp.setImageResource(R.drawable.ic_red_bom);
                ivPriveUp.setRotation(180);
                ivPriveDown.setImageResource(R.drawable.ic_black_bom);
            } else {
                ivPriveUp.setImageResource(R.drawable.ic_black_top);
                ivPriveUp.setRotation(0);
                ivPriveDown.setImageResource(R.drawable.ic_red_bom);
                ivPriveDown.setRotation(0);
            }
        }
        mRefreshLayout.autoRefresh();
    }

    /**
     * Opens the list popup anchored at the filter bar and binds its list to mAdapter. tvChange is
     * the tab whose text marks the current selection and receives the new one.
     */
    public void showPopWindow(TextView tvChange) {

        PopUtils.showPopCityListWindow(mContext, llFilter, new PopUtils.HandleViewCallBack() {
            @Override
            public void handView(View view, OneDayView oneDayView, DayDayView dayDayView) {
            }

            @Override
            public void handView(View popView) {
                rcProvince = (RecyclerView) popView.findViewById(R.id.province);
                popView.findViewById(R.id.ll_default).setBackgroundResource(R.color.white);
                View viewBG = popView.findViewById(R.id.ll_bg);
                viewBG.setBackgroundResource(R.color.alpha_6);
                rcProvince.setLayoutManager(new LinearLayoutManager(mContext));
                rcProvince.setAdapter(mAdapter);
                mAdapter.setSelect(tvChange.getText().toString());
                mAdapter.notifyDataSetChanged();
                // However the popup closes, the sort arrow returns to its unrotated angle.
                PopUtils.mListPopWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        imgSort.setRotation(0);
                    }
                });
                // Tapping the dimmed area around the list closes the popup.
                viewBG.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopUtils.dismissLoadingDialog(mContext);
                    }
                });
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position also becomes the time field, so the second label sets time
                        // 1. The popup then closes and page 1 is reloaded.
                        tvChange.setText(mData.get(position));
                        mSuoJiaManager.setTime(position);
                        PopUtils.dismissLoadingDialog(mContext);
                        mRefreshLayout.autoRefresh();
                    }
                });
            }
        });
    }
}
