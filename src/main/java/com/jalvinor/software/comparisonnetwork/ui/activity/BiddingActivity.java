/*
 * Shows a paged, searchable list of bidding items fetched from the "mark/openPage" endpoint, with
 * sort, price-type and price-order controls above it. All query state lives in one SuoJiaManager:
 * prePareDate seeds it with stored location, the search box, popups and price button edit it, and
 * an incoming event can replace it whole. Every load goes through loadNewsList, which sends that
 * state plus the shared pageNum and either replaces (page 1) or appends to mdatas, the list the
 * BiddingAdpater shows. Pull-to-refresh resets pageNum to 1 and load-more increments it, so
 * refresh and paging share one counter.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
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
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BiddingItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SuoJiaManager;
import com.jalvinor.software.comparisonnetwork.ui.adapter.BiddingAdpater;
import com.jalvinor.software.comparisonnetwork.ui.adapter.FilterListAdapter;
import com.jalvinor.software.comparisonnetwork.ui.fragments.FilterFragment;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.PopUtils;
import com.jalvinor.software.comparisonnetwork.utils.SoftKeyBroadManager;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class BiddingActivity extends BaseActivity {


    /**
     * Only used by hintFilter, which hides it through fragmentManager; nothing in this class
     * assigns it.
     */
    public FilterFragment mFilterFragmen;

    @BindView(R.id.lin_hailiang)
    LinearLayout linHailiang;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.img_sort)
    ImageView imgSort;
    @BindView(R.id.tv_price_type)
    TextView tvPriceType;
    @BindView(R.id.img_price_type)
    ImageView imgPriceType;
    @BindView(R.id.tv_bond)
    TextView tvBond;
    @BindView(R.id.img_bond)
    ImageView imgBond;
    @BindView(R.id.img_up_bond)
    ImageView imgUpBond;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    /**
     * Scroll flags of the app bar's first child, kept so onNext can let the header scroll away
     * only when there are results.
     */
    private AppBarLayout.LayoutParams mAppBarParams;
    private BiddingAdpater mCollageAdpater;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rc_product)
    RecyclerView rcProduct;
    @BindView(R.id.ed_product_name)
    EditText edProductName;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    Unbinder unbinder;
    @BindView(R.id.lin_xitong)
    LinearLayout linXitong;

    /**
     * Backing list of mCollageAdpater; the adapter is built on this same instance, so clear/addAll
     * here followed by notifyDataSetChanged is how the list view updates.
     */
    private ArrayList<BiddingItem> mdatas;

    /**
     * One-based page index sent with each request; refresh sets it to 1, load-more adds one, and a
     * failed load-more steps it back.
     */
    private int pageNum = 1;

    private TimePickerView pvCustomTime;

    private FilterListAdapter mAdapter;

    private RecyclerView rcProvince;

    private Fragment mCurrentFragment;

    private SoftKeyBroadManager softKeyBroadManager;

    /**
     * Shared backing list for mAdapter in the dropdown popup; each dropdown click refills it with
     * its own options before the popup opens.
     */
    private List<String> mData = new ArrayList();
    /**
     * Current query state: request params (product name, location), time sort index, price type
     * and price order; serialized into every request body.
     */
    private SuoJiaManager mSuoJiaManager;

    private boolean isHidden = false;
    private boolean isCanResume = true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_bidding;
    }

    /**
     * Wires the list, its item click, refresh/load-more listeners and the search box, then starts
     * the first load; mSuoJiaManager must already exist because that load reads it.
     */
    private void initView() {
        tvTitle.setText("竞标大厅");
        mdatas=new ArrayList<>();
        mCollageAdpater = new BiddingAdpater(mdatas);
        mCollageAdpater.openLoadAnimation(2);
        rcProduct.setHasFixedSize(true);
        rcProduct.setLayoutManager(new LinearLayoutManager(mContext));
        rcProduct.setAdapter(mCollageAdpater);
        mCollageAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped row; the position indexes mdatas
                // directly, which is valid because the adapter shows that same list.
                Bundle bundle=new Bundle();
                bundle.putString("title","招标信息");
                bundle.putString("id",mdatas.get(position).getId());
                readyGo(ZhaobiaoDetailActivity.class,bundle);
            }
        });
        // Assumes the AppBarLayout's first child is the scrolling header whose flags onNext
        // toggles.
        View mAppBarChildAt = appBarLayout.getChildAt(0);
        mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1 so onNext clears the old rows instead of
                // appending.
                pageNum = 1;
                loadNewsList("mark/openPage","");
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; if the request fails, onError decrements it back
                // so the next load-more retries the same page.
                pageNum++;
                loadNewsList("mark/openPage","");
            }
        });

        edProductName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // IME_NULL is also accepted so a hardware Enter key triggers the search, not only
                // the keyboard's search action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    String keytag = edProductName.getText().toString().trim();
                    // The trimmed text becomes the product-name filter; an empty box sends an
                    // empty name. autoRefresh then reloads from page 1 through the refresh
                    // listener.
                    mSuoJiaManager.getParams().setProductName(keytag);
                    KeyboardUtils.hideSoftInput(edProductName);
                    mRefreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });

        // Triggers onRefresh programmatically, so the initial fetch goes through the same pageNum
        // = 1 path as a user pull.
        mRefreshLayout.autoRefresh();

    }



    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Events with this code carry the whole query state as a JSON string; parsing it replaces
        // mSuoJiaManager entirely, so any sort or search set here is taken from the incoming
        // state, not merged.
        if (eventCenter.getEventCode()==20201103){
            String params= (String) eventCenter.getData();
            SuoJiaManager suoJiaManager = JSON.parseObject(params, SuoJiaManager.class);
            mSuoJiaManager=suoJiaManager;
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Must run before initView, which ends in autoRefresh and thus in loadNewsList reading
        // mSuoJiaManager.
        prePareDate();
        initView();
        // Created after initView; only the dropdown popups use it, so it is ready before any click
        // can open one.
        mAdapter = new FilterListAdapter(mData);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initPresenter() {

    }

    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;


    /**
     * The second argument is not used. The body has the fixed shape {token, device, page{pageNum,
     * pageSize 10}, params}, where params is the manager's params object serialized with null
     * fields kept as explicit nulls.
     */
    public void loadNewsList(String url, final String arititle) {
        String paramstr = JSON.toJSONString(mSuoJiaManager.getParams(), SerializerFeature.WriteMapNullValue);
        // Built by string concatenation, so paramstr is inserted as raw JSON; e.g. pageNum 2 gives
        // "page":{"pageNum":2,"pageSize":10}.
        String json = "{\"token\":" + "\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":10},\"params\":"+paramstr+"}";
        Log.e("看看打印的数据与", json);
        IProgressDialog iProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog progressDialog = new ProgressDialog(mContext);
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.layer_list));
                progressDialog.setMessage("请稍后...");
                return progressDialog;
            }
        };
        // The cache key is the URL plus the full body, so each page and filter combination gets
        // its own cache entry; FIRSTREMOTE asks the network first before any cached copy.
        Observable<String> observable = EasyHttp.post(url)
                .upJson(json)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey(url + json).execute(String.class);
        // Registered with progressSbManager from the base class, and the ProgressSubscriber is
        // built with a null progress dialog, so the IProgressDialog created above is not passed
        // in.
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Both finish calls are made because the failure may belong to either a refresh or
                // a load-more; finishing the one not running does nothing harmful.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (!StringUtils.isEmpty(e.getMessage())){
                    ToastUtils.showShort(e.getMessage());
                }
                if (pageNum > 1) {
                    pageNum--;
                }
                // The empty view is shown only when nothing is loaded; a failed later page keeps
                // the rows already shown.
                if (mdatas.isEmpty()) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
            }

            @Override
            public void onNext(String str) {
                super.onNext(str);
                // Reads "total" from the response text; the count of all matching items, not of
                // this page.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(str, "total"));
                // With no matches the list is cleared, paging is marked finished and the empty
                // view shown.
                if (total == 0) {
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                    // 2 lacks the scroll bit (1) of AppBarLayout's flags, so the header stays put
                    // over an empty list; 9 below includes it, so the header scrolls with results.
                    mAppBarParams.setScrollFlags(2);
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mdatas.clear();
                    mCollageAdpater.notifyDataSetChanged();

                } else {
                    mAppBarParams.setScrollFlags(9);
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    // Page 1 replaces the rows; later pages append. This is why refresh and search
                    // must reset pageNum before loading.
                    if (pageNum == 1) {
                        if (mdatas.size()>0){
                            mdatas.clear();
                        }
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    // The "list" field holds this page's items and is parsed into BiddingItem
                    // objects.
                    List<BiddingItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"),
                            new TypeReference<List<BiddingItem>>() {
                            });
                    mdatas.addAll(commentlists);
                    mCollageAdpater.notifyDataSetChanged();
                    // Paging stops once loaded rows reach total; e.g. total 25 with pages of 10:
                    // 10 and 20 keep load-more open, 25 ends it.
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
     * One handler for every filter-bar control; most branches first reset the other controls'
     * colors and arrows so only the active one is highlighted.
     */
    @OnClick({R.id.tv_sort, R.id.tv_price_type, R.id.tv_bond, R.id.tv_filter, R.id.lin_hailiang, R.id.lin_xitong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // These two rows only post an EventBus event with their own code and tag; no state
            // here changes.
            case R.id.lin_hailiang:
                EventBus.getDefault().post(new EventCenter<String>(18927, "hl"));
                break;
            case R.id.lin_xitong:
                EventBus.getDefault().post(new EventCenter<String>(18928, "xt"));
                break;
            // Highlights the sort control with a flipped red arrow, fills the shared option list
            // with three sort labels and opens the dropdown under the bar.
            case R.id.tv_sort:
                initOther();
                initBaoZhenJin();
                initDaohuoPrice();
                tvSort.setTextColor(getResources().getColor(R.color.red_2));
                imgSort.setImageResource(R.drawable.ic_red_bom);
                imgSort.setRotation(180);
                // mData is the list mAdapter shows, so clearing and refilling it changes the
                // popup's options without a new adapter.
                mData.clear();
                mData.add("综合排序");
                mData.add("发布时间");
                mData.add("截止时间");
                showPopWindow(tvSort);
                break;
            case R.id.tv_price_type:
                initOther();
                initBaoZhenJin();
                initDaohuoPrice();
                tvPriceType.setTextColor(getResources().getColor(R.color.red_2));
                imgPriceType.setImageResource(R.drawable.ic_red_bom);
                imgPriceType.setRotation(180);
                mData.clear();
                mData.add("到货价");
                mData.add("库提价");
                showPopWindow(tvPriceType);
                break;
            case R.id.tv_bond:
                initOther();
                initBaoZhenJin();
                // cycles the price sort: unset (-1) -> 0 -> 1 -> 0 ...
                if (mSuoJiaManager.getPrice() == -1) {
                    mSuoJiaManager.setPrice(0);
                } else {
                    mSuoJiaManager.setPrice(mSuoJiaManager.getPrice() == 0 ? 1 : 0);
                }
                // Only updates the price control's colors and arrows; the reload below starts from
                // page 1 directly, not through autoRefresh.
                saleOrPriceStateChanged();
                pageNum = 1;
                loadNewsList("mark/openPage","");
                break;

            case R.id.tv_filter:
                initOther();
                initBaoZhenJin();
                initDaohuoPrice();
                Bundle bundle=new Bundle();
                tvFilter.setTextColor(getResources().getColor(R.color.red_2));
                // The current state goes to the category screen as JSON with nulls kept, along
                // with "bidding" as the source page.
                bundle.putString("suojiamanager",  JSON.toJSONString(mSuoJiaManager, SerializerFeature.WriteMapNullValue));
                bundle.putString("frompage","bidding");
                readyGo(CategoryProductChoice2Activity.class,bundle);
                break;

        }
    }

    /**
     * Resets the price-type control to its unselected look.
     */
    private void initDaohuoPrice() {
        imgPriceType.setImageResource(R.drawable.ic_black_bom);
        imgPriceType.setRotation(0);
        tvPriceType.setTextColor(getResources().getColor(R.color.gray_4));
    }

    /**
     * Resets the price-order control and both of its arrows to the unselected look; the upper
     * arrow keeps its 180° turn.
     */
    private void initBaoZhenJin() {
        imgUpBond.setImageResource(R.drawable.ic_black_bom);
        imgUpBond.setRotation(180);
        imgBond.setImageResource(R.drawable.ic_black_bom);
        imgBond.setRotation(0);
        tvBond.setTextColor(getResources().getColor(R.color.gray_4));
    }

    /**
     * Resets the sort control and the filter label to the unselected look.
     */
    public void initOther() {
        tvSort.setTextColor(getResources().getColor(R.color.gray_4));
        imgSort.setImageResource(R.drawable.ic_black_bom);
        imgSort.setRotation(0);
        tvFilter.setTextColor(getResources().getColor(R.color.gray_4));
    }


    /**
     * Marks the price-order control active: price 1 turns the upper arrow red, any other value
     * turns the lower arrow red.
     */
    private void saleOrPriceStateChanged() {
        tvBond.setTextColor(getResources().getColor(R.color.red_2));
        if (mSuoJiaManager.getPrice() == 1) {
            imgUpBond.setRotation(180);
            imgUpBond.setImageResource(R.drawable.ic_red_bom);
        } else {
            imgBond.setImageResource(R.drawable.ic_red_bom);
        }
    }

    /**
     * Creates a fresh query state and, if a stored address exists, copies the saved address,
     * coordinates, province and city into its params.
     */
    private void prePareDate() {
        mSuoJiaManager = new SuoJiaManager();
        String longitude = SPUtils.getInstance().getString("longitude");
        String latitude = SPUtils.getInstance().getString("latitude");
        String province = SPUtils.getInstance().getString("province");
        String city = SPUtils.getInstance().getString("city");
        String address = SPUtils.getInstance().getString("address");
        // Location is applied only when an address is stored; the coordinates are then parsed as
        // doubles from their stored strings.
        if (!TextUtils.isEmpty(address)) {
            mSuoJiaManager.getParams().setAddress(address);
            mSuoJiaManager.getParams().setLatitude(Double.valueOf(latitude));
            mSuoJiaManager.getParams().setLongitude(Double.valueOf(longitude));
            mSuoJiaManager.getParams().setProvince(province);
            mSuoJiaManager.getParams().setCity(city);
        }

    }


    /**
     * Hides the filter fragment in its own committed transaction; needs fragmentManager from
     * initViewsAndEvents and a non-null mFilterFragmen.
     */
    public void hintFilter() {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(mFilterFragmen);
        fragmentTransaction.commit();
    }

    /**
     * Opens the shared list popup under llFilter; tvChange is the control that opened it, and its
     * id decides which state field a choice sets.
     */
    public void showPopWindow(final TextView tvChange) {

        PopUtils.showPopCityListWindow(mContext, llFilter, new PopUtils.HandleViewCallBack() {
            @Override
            public void handView(View popView, OneDayView oneDayView, DayDayView dayDayView) {
            }

            @Override
            public void handView(View popView) {
                rcProvince = (RecyclerView) popView.findViewById(R.id.province);
                popView.findViewById(R.id.ll_default).setBackgroundResource(R.color.white);
                View bgView = popView.findViewById(R.id.ll_bg);
                bgView.setBackgroundResource(R.color.alpha_6);
                rcProvince.setLayoutManager(new LinearLayoutManager(mContext));
                rcProvince.setAdapter(mAdapter);
                // Marks the row whose text matches the control's current label, so the last choice
                // appears selected.
                mAdapter.setSelect(tvChange.getText().toString());
                mAdapter.notifyDataSetChanged();
                // On any dismissal the sort, price-type and lower price arrows turn back to
                // pointing down; colors are left as they are.
                PopUtils.mListPopWindow.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        imgSort.setRotation(0);
                        imgPriceType.setRotation(0);
                        imgBond.setRotation(0);
                    }
                });
                bgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopUtils.dismissLoadingDialog(mContext);
                    }
                });
                // The click listener is set again on every popup open, so it always refers to the
                // current tvChange.
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                        tvChange.setText(mData.get(position));
                        // For the sort popup the row index is stored as the time sort (0, 1 or 2
                        // for the three labels); any other caller stores the chosen label text as
                        // the price type.
                        if (tvChange.getId() == tvSort.getId()) {
                            mSuoJiaManager.setTime(position);
                            mRefreshLayout.autoRefresh();
                        } else {
                            mSuoJiaManager.setPriceType(mData.get(position));
                            mRefreshLayout.autoRefresh();
                        }
                        PopUtils.dismissLoadingDialog(mContext);
                    }
                });
            }
        });

    }
}
