/*
 * Shows a paged, filterable list of bidding items and reloads it whenever the query changes.
 * initViewsAndEvents fills the shared query object mSuoJiaManager from the saved location, wires
 * the list and pull-to-refresh, and starts a first refresh. Each refresh or load-more calls
 * loadNewsList, which sends mSuoJiaManager's params and pageNum as a JSON POST body and merges the
 * reply into mdatas. The sort, bond, price-type and filter controls change mSuoJiaManager and
 * reload. A replacement query can also arrive through event 20201103. pageNum is shared by the
 * listeners and the response handler, which rolls it back when a request fails.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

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
import com.jalvinor.software.comparisonnetwork.ui.adapter.BiddingAdpater;
import com.jalvinor.software.comparisonnetwork.ui.adapter.FilterListAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.PopUtils;
import com.jalvinor.software.comparisonnetwork.utils.SoftKeyBroadManager;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class BiddingFragment extends BaseFragment {
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ed_product_name)
    EditText edProductName;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.img_sort)
    ImageView imgSort;
    @BindView(R.id.tv_bond)
    TextView tvBond;
    @BindView(R.id.img_bond)
    ImageView imgBond;
    @BindView(R.id.img_up_bond)
    ImageView imgUpBond;
    @BindView(R.id.tv_price_type)
    TextView tvPriceType;
    @BindView(R.id.img_price_type)
    ImageView imgPriceType;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.rc_product)
    RecyclerView rcProduct;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    private BiddingAdpater mCollageAdpater;
    /**
     * One-based page index sent in every request: onRefresh and the bond toggle set it to 1,
     * load-more increments it, and onError steps it back so a retry asks for the same page.
     */
    private int pageNum = 1;
    /**
     * The same list instance is handed to mCollageAdpater, so clear or addAll followed by
     * notifyDataSetChanged is what updates the screen.
     */
    private ArrayList<BiddingItem> mdatas;
    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public FilterFragment mFilterFragmen;
    private FilterListAdapter mAdapter;
    /**
     * Options shown by the popup list; mAdapter holds this same list, so each click handler
     * refills it before calling showPopWindow.
     */
    private List<String> mData = new ArrayList<>();
    private RecyclerView rcProvince;
    private Fragment mCurrentFragment;
    /**
     * Set by onHiddenChanged so onEventComing can ignore queries while the fragment is hidden,
     * which getUserVisibleHint alone does not report.
     */
    private boolean isHidden = false;
    private TimePickerView pvCustomTime;
    private SoftKeyBroadManager softKeyBroadManager;
    /**
     * Query state sent to the server. Its price field starts at -1 until the bond control is first
     * tapped, and onEventComing can replace the whole object.
     */
    private SuoJiaManager mSuoJiaManager;
    @BindView(R.id.lin_hailiang)
    LinearLayout linHailiang;
    @BindView(R.id.lin_xitong)
    LinearLayout linXitong;
    /**
     * Layout params of the app bar's first child, kept so onNext can switch its scroll flags
     * between the empty and filled list states.
     */
    private AppBarLayout.LayoutParams mAppBarParams;
    private boolean isCanResume=true;

    @Override
    protected void initViewsAndEvents() {
        // mSuoJiaManager must exist before initView, because initView ends with autoRefresh, which
        // leads to loadNewsList reading mSuoJiaManager.getParams().
        prePareDate();
        initView();
        mAdapter = new FilterListAdapter(mData);
        // hintFilter builds its transaction from this manager, so it must not be called before
        // this point.
        fragmentManager = getSupportFragmentManager();  //获取fragment管理者

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        isHidden = hidden;
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Lets onEventComing accept query updates again once the fragment becomes visible to the
        // user.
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
        return R.layout.fragment_bidding;
    }

    private void initView() {
        mdatas = new ArrayList<>();
        mCollageAdpater = new BiddingAdpater(mdatas);
        mCollageAdpater.openLoadAnimation(2);
        rcProduct.setHasFixedSize(true);
        rcProduct.setLayoutManager(new LinearLayoutManager(mContext));
        rcProduct.setAdapter(mCollageAdpater);
        // The position indexes mdatas directly because the adapter displays that list. The chosen
        // row's id is passed to the detail screen.
        mCollageAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                bundle.putString("title","招标信息");
                bundle.putString("id",mdatas.get(position).getId());
                readyGo(ZhaobiaoDetailActivity.class,bundle);
            }
        });
        // The first child of the app bar carries the scroll flags, so its params are cached here
        // for onNext to change later.
        View mAppBarChildAt = appBarLayout.getChildAt(0);
         mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1. onNext then clears the old rows before adding the
                // new ones.
                pageNum = 1;
                loadNewsList("mark/openPage", "");
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent. If the request fails, onError
                // takes it back.
                pageNum++;
                loadNewsList("mark/openPage", "");
            }
        });

        edProductName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search action and an unspecified action start a search, so an Enter key
                // that reports no specific action also triggers it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {

                    String keytag = edProductName.getText().toString().trim();
                    // The trimmed keyword is stored in the shared params, so later refreshes and
                    // pages keep filtering by it. An empty field clears the keyword.
                    mSuoJiaManager.getParams().setProductName(keytag);
                    KeyboardUtils.hideSoftInput(edProductName);
                    // autoRefresh goes through onRefresh, so the search always starts again from
                    // page 1.
                    mRefreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Only events with code 20201103 are handled, and only while the fragment is visible, not
        // hidden and isCanResume is true. The single & gives the same result as && here because
        // both sides are booleans.
        if (eventCenter.getEventCode() == 20201103 && getUserVisibleHint()&&!isHidden&isCanResume) {
            String params = (String) eventCenter.getData();
            // The payload is the JSON form of a whole SuoJiaManager, the same form the filter tap
            // sends out. It replaces the current query, including any sort or price choice made on
            // this screen.
            SuoJiaManager suoJiaManager = JSON.parseObject(params, SuoJiaManager.class);
            mSuoJiaManager = suoJiaManager;
            mRefreshLayout.autoRefresh();
        }
    }


    public void loadNewsList(String url, String arititle) {
        // WriteMapNullValue writes unset fields as explicit nulls, so the server receives every
        // key of the params.
        String paramstr = JSON.toJSONString(mSuoJiaManager.getParams(),
                SerializerFeature.WriteMapNullValue);

        // Page size is fixed at 10. For example, on page 2 the body is
        // {"token":...,"device":"device_android","page":{"pageNum":2,"pageSize":10},"params":{...}}.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":" + 10 + "},\"params\":" + paramstr + "}";
        Log.e("看看打印的数据与", json);
        IProgressDialog mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.layer_list));
                dialog.setMessage("请稍后...");
                return dialog;
            }
        };

        // The cache key is the url plus the request body, so each page and filter has its own cache
        // entry. FIRSTREMOTE tries the network first and falls back to that entry.
        PostRequest mPost = EasyHttp.post(url).upJson(json).cacheMode(CacheMode.FIRSTREMOTE).cacheKey(url + json);

        // The reply is taken as a raw String. onNext pulls the "total" and "list" keys out of it
        // with MySutls.
        Observable<String> observable = mPost.execute(String.class);

        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(getActivity(), null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // This undoes a load-more increment. On page 1 there is nothing to undo, so
                // pageNum stays 1.
                if (pageNum > 1) {
                    pageNum--;
                }

                // Either a refresh or a load-more may be pending, so both are finished. The empty
                // tip is shown only when no rows are listed.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // Rows that were already loaded stay on screen after a failed load-more. The empty
                // tip is shown only when nothing has been loaded.
                if (mdatas.isEmpty()) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
            }

            @Override
            public void onNext(String response) {
                super.onNext(response);
                // total is the server's count across all pages. The code below compares it with
                // the number of rows held to decide whether load-more stays enabled.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(response, "total"));
                // With no results, the list is cleared, both indicators are stopped, load-more is
                // disabled, and the app bar is set to exit until collapsed.
                if (total == 0) {
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                    mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    mdatas.clear();
                    mCollageAdpater.notifyDataSetChanged();
                } else {
                    // With results, the app bar scrolls away with the list and re-enters
                    // collapsed.
                    mAppBarParams.setScrollFlags( AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED );
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    // Page 1 replaces the rows and later pages append to them. For example, with
                    // total 25, page 1 brings 10 rows (10 < 25, so more can load), and page 3
                    // brings 5 rows (25 is not below 25, so no more data).
                    if (pageNum == 1 && mdatas.size() > 0) {
                        mdatas.clear();
                    }
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    List<BiddingItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(response, "list"), new TypeReference<List<BiddingItem>>() {
                    });
                    mdatas.addAll(commentlists);
                    mCollageAdpater.notifyDataSetChanged();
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
     * Puts the price-type control back to its unselected look: grey text and the arrow pointing
     * down.
     */
    private void initDaohuoPrice() {
        imgPriceType.setImageResource(R.drawable.ic_black_bom);
        imgPriceType.setRotation(0);
        tvPriceType.setTextColor(getResources().getColor(R.color.gray_4));
    }

    /**
     * Puts the bond control back to grey. Its up arrow is turned 180 degrees so the two arrows
     * point in opposite directions.
     */
    private void initBaoZhenJin() {
        imgUpBond.setImageResource(R.drawable.ic_black_bom);
        imgUpBond.setRotation(180);
        imgBond.setImageResource(R.drawable.ic_black_bom);
        imgBond.setRotation(0);
        tvBond.setTextColor(getResources().getColor(R.color.gray_4));
    }

    /**
     * Each click handler resets the other controls first, so only the control just tapped is shown
     * in red.
     */
    public void initOther() {

        tvSort.setTextColor(getResources().getColor(R.color.gray_4));
        imgSort.setImageResource(R.drawable.ic_black_bom);
        imgSort.setRotation(0);
        tvFilter.setTextColor(getResources().getColor(R.color.gray_4));

    }


    @OnClick({R.id.lin_hailiang, R.id.lin_xitong, R.id.tv_bond,
            R.id.tv_filter, R.id.tv_price_type, R.id.tv_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_hailiang:
                // Posts an EventCenter with code 18927 and a string payload to the default bus for
                // other subscribers. The list itself is not changed here.
                EventBus.getDefault().post(new EventCenter<String>(18927, "hl"));
                break;
            case R.id.lin_xitong:
                EventBus.getDefault().post(new EventCenter<String>(18928, "xt"));
                break;
            case R.id.tv_bond:
                initOther();
                initBaoZhenJin();
                // Bond order cycles like this: from -1 (never chosen) it goes to 0, then
                // alternates between 0 and 1. For example: -1, 0, 1, 0.
                if (mSuoJiaManager.getPrice() == -1) {
                    mSuoJiaManager.setPrice(0);
                } else {
                    mSuoJiaManager.setPrice(mSuoJiaManager.getPrice() == 0 ? 1 : 0);
                }
                saleOrPriceStateChanged();
                // This reloads directly instead of through autoRefresh, so pageNum is reset by
                // hand here and onNext replaces the rows instead of appending.
                pageNum = 1;
                loadNewsList("mark/openPage", "");
                break;
            case R.id.tv_filter:
                initOther();
                initBaoZhenJin();
                initDaohuoPrice();
                Bundle bundle = new Bundle();
                tvFilter.setTextColor(getResources().getColor(R.color.red_2));
                // The whole query goes to the choice screen in the same JSON form that
                // onEventComing parses back, and frompage marks which screen sent it.
                bundle.putString("suojiamanager", JSON.toJSONString(mSuoJiaManager, SerializerFeature.WriteMapNullValue));
                bundle.putString("frompage", "bidding");
                readyGo(CategoryProductChoice2Activity.class, bundle);
                break;
            case R.id.tv_price_type:

                initOther();
                initBaoZhenJin();
                initDaohuoPrice();
                tvPriceType.setTextColor(getResources().getColor(R.color.red_2));
                imgPriceType.setImageResource(R.drawable.ic_red_bom);
                imgPriceType.setRotation(180);
                // mData is the list mAdapter shows, so refilling it here sets the options that
                // appear in the popup.
                mData.clear();
                mData.add("到货价");
                mData.add("库提价");
                showPopWindow(tvPriceType);
                break;
            case R.id.tv_sort:

                initOther();
                initBaoZhenJin();
                initDaohuoPrice();
                tvSort.setTextColor(getResources().getColor(R.color.red_2));
                imgSort.setImageResource(R.drawable.ic_red_bom);
                imgSort.setRotation(180);
                mData.clear();
                // The order of these labels matters: the sort popup stores the tapped index (0, 1
                // or 2) as the time field, not the label text.
                mData.add("综合排序");
                mData.add("发布时间");
                mData.add("截止时间");
                showPopWindow(tvSort);
                break;

        }
    }

    /**
     * Highlights the bond control after a toggle. Price 1 turns the up arrow red, and any other
     * value turns the down arrow red. initBaoZhenJin has just reset both arrows to black.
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
     * Location is copied into the query only when an address was saved. Latitude and longitude
     * must have been saved with it, because Double.valueOf throws on empty or invalid text.
     */
    private void prePareDate() {
        mSuoJiaManager = new SuoJiaManager();
        String longitude = SPUtils.getInstance().getString("longitude");
        String latitude = SPUtils.getInstance().getString("latitude");
        String province = SPUtils.getInstance().getString("province");
        String city = SPUtils.getInstance().getString("city");
        String address = SPUtils.getInstance().getString("address");
        if (!TextUtils.isEmpty(address)) {
            mSuoJiaManager.getParams().setAddress(address);
            mSuoJiaManager.getParams().setLatitude(Double.valueOf(latitude));
            mSuoJiaManager.getParams().setLongitude(Double.valueOf(longitude));
            mSuoJiaManager.getParams().setProvince(province);
            mSuoJiaManager.getParams().setCity(city);
        }
    }

    /**
     * Hides mFilterFragmen using the manager set in initViewsAndEvents. Both must be non-null
     * before this is called.
     */
    public void hintFilter() {
        fragmentTransaction = fragmentManager.beginTransaction();//获取事务
        fragmentTransaction.hide(mFilterFragmen);
        //提交事务
        fragmentTransaction.commit();
    }

    /**
     * Opens the shared list popup anchored at llFilter and sets up its content in the callback.
     * tvChange decides whether a tap sets the sort or the price type.
     */
    public void showPopWindow(TextView tvChange) {
        PopUtils.showPopCityListWindow(mContext,llFilter, new PopUtils.HandleViewCallBack() {
            @Override
            public void handView(View view, OneDayView oneDayView, DayDayView dayDayView) {
            }

            @Override
            public void handView(View ty_ll_all) {
                rcProvince = (RecyclerView) ty_ll_all.findViewById(R.id.province);
                ty_ll_all.findViewById(R.id.ll_default).setBackgroundResource(R.color.white);
               View  bgView = ty_ll_all.findViewById(R.id.ll_bg);
                bgView.setBackgroundResource(R.color.alpha_6);
                rcProvince.setLayoutManager(new LinearLayoutManager(mContext));
                rcProvince.setAdapter(mAdapter);
                // Marks the option that matches the control's current label, so the popup shows
                // the current choice.
                mAdapter.setSelect(tvChange.getText().toString());
                mAdapter.notifyDataSetChanged();
                // Closing the popup in any way turns the arrows back to pointing down. Text
                // colours are left as they are until the next click resets them.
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
                        // Tapping the dimmed background outside the list closes the popup.
                        PopUtils.dismissLoadingDialog(mContext);
                    }
                });
                mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The tapped option becomes the control's label. Sort stores its index as
                        // the time field, while price type stores the label text itself. Both then
                        // reload from page 1 through autoRefresh.
                        tvChange.setText(mData.get(position));
                        if(tvChange.getId()==tvSort.getId()){
                            mSuoJiaManager.setTime(position);
                            mRefreshLayout.autoRefresh();
                        }else{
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
