/*
 * Shows a paged product search and lets the user refine it by keyword, sales order, price order
 * and category filter. One SearchManager holds the sort flags and request params. It comes from
 * the launching bundle or a later event, the search box and sort buttons edit it, and its params
 * are serialized into each request body. Every change ends in autoRefresh, whose refresh listener
 * resets to page 1 and calls loadSearchResult, while load-more advances pageNum. loadSearchResult
 * posts to one of two endpoints and fills the shared oilBeans list behind the adapter, which also
 * drives row selection, detail navigation, coupon lists and add-to-cart.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.OilBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchManager;
import com.jalvinor.software.comparisonnetwork.ui.adapter.SearchProductItemAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class SearchProductActivity extends BaseActivity {


    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.img_sales_up)
    ImageView ivSaleUP;
    @BindView(R.id.img_sales_down)
    ImageView ivSaleDwon;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.img_price_up)
    ImageView ivPriveUp;
    @BindView(R.id.img_price_down)
    ImageView ivPriveDown;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.rc_product)
    RecyclerView rcProduct;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * One-based page sent as pageNum; refresh and every failure put it back to 1, and load-more
     * adds one.
     */
    private int pageNum = 1;


    private String subName;


    private String typeName;

    SearchProductItemAdapter mSearcgAdaoter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, never reassigned,
     * each time followed by notifyDataSetChanged.
     */
    List<OilBean> oilBeans;

    /**
     * Index of the currently checked row, or -1 when none is checked; it starts at 0, matching the
     * first row that each non-empty load checks.
     */
    private int lastposition = 0;


    /**
     * Current search state: sale and price sort flags (-1 off, otherwise 0 or 1), the tree name
     * shown in tvSort, and the params object sent with requests.
     */
    SearchManager searchManager;
    private String searchManagerstr;

    @Override
    protected void initPresenter() {
        // Default state used when the launching bundle carries no searchManager JSON;
        // initViewsAndEvents reads it straight away for tvSort, so it must not be null there.
        searchManager = new SearchManager();


    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_product;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // Launch data arrives in a nested bundle under initValues; a non-empty searchManager entry
        // is JSON that replaces the default state and prefills the search box with its product
        // name.
        Bundle bundle = getIntent().getBundleExtra("initValues");

        if (bundle != null) {
            if (bundle.containsKey("searchManager")) {
                searchManagerstr = bundle.getString("searchManager");

                if (!TextUtils.isEmpty(searchManagerstr)) {
                    SearchManager searchManager1 = JSONObject.parseObject(searchManagerstr, SearchManager.class);
                    searchManager = searchManager1;
                    if (!TextUtils.isEmpty(searchManager1.getParams().getProductName())) {
                        etSearch.setText(searchManager1.getParams().getProductName());
                    }

                }
                // subName and typeName are read only when the bundle has a searchManager key.
                subName = bundle.getString("subName");
                typeName = bundle.getString("typeName");
            }
        }
        tvSort.setText(searchManager.getTreeName());

        changeStatusBarColor(R.color.white);
        oilBeans = new ArrayList<>();
        mSearcgAdaoter = new SearchProductItemAdapter(oilBeans);
        rcProduct.setLayoutManager(new LinearLayoutManager(mContext));
        rcProduct.setAdapter(mSearcgAdaoter);
        mSearcgAdaoter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.lin_search_product_top:
                    case R.id.lin_search_product_top1:

                        // Single-selection toggle: with nothing checked, the tapped row becomes
                        // checked; tapping the checked row unchecks it and sets -1; tapping
                        // another row moves the check, e.g. lastposition 2 then a tap on row 5
                        // unchecks 2 and checks 5.
                        if (lastposition == -1) {
                            oilBeans.get(position).setCheck(true);
                            lastposition = position;
                        } else if (lastposition == position) {
                            oilBeans.get(position).setCheck(false);
                            lastposition = -1;

                        } else {
                            oilBeans.get(lastposition).setCheck(false);
                            oilBeans.get(position).setCheck(true);
                            lastposition = position;
                        }

                        mSearcgAdaoter.notifyDataSetChanged();
                        break;


                    default:
                        break;
                }
            }
        });
        mSearcgAdaoter.setClickLisener(new SearchProductItemAdapter.childClickLisener() {
            @Override
            public void onItemClick(OilBean.ProductsBean productsBean) {
                // Opens the product detail screen, passing the product id under the key id.
                Bundle bundle = new Bundle();

                bundle.putInt("id", productsBean.getId());

                readyGo(ProductNewDetailActivity.class, bundle);

            }

            @Override
            public void goCouponList(OilBean.ProductsBean productsBean) {
                Bundle bundle = new Bundle();

                // The coupon list opens only from the login callback; a customer type of 0 from
                // DemoHelper leads to goUpgrade(1) instead, otherwise the shop's user id and name
                // go along as strings.
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        if (DemoHelper.getInstance().getCoustomType() == 0) {
                            goUpgrade(1);
                        } else {
                            bundle.putString("shopid", String.valueOf(productsBean.getUserId()));
                            bundle.putString("shopname", String.valueOf(productsBean.getUserName()));
                            readyGo(DianPuCouponListActivity.class, bundle);
                        }
                    }
                });

            }

            @Override
            public void addCar(OilBean.ProductsBean productsBean) {
                // Adds one unit of this product to the cart at once.
                addCarNow(productsBean.getId());
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                LogUtils.iTag("ceshiautorefresh", "执行了");
                // A refresh always restarts from page 1 and clears the no-more-data flag left by
                // an earlier last page or empty result, so load-more works again.
                pageNum = 1;
                mRefreshLayout.resetNoMoreData();
                loadSearchResult();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page; loadSearchResult appends it because pageNum is
                // no longer 1.
                pageNum++;

                loadSearchResult();

            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 点击搜索键后，按输入内容重新搜索


                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String searchtext = etSearch.getText().toString().trim();
                    // The trimmed text becomes the productName param; autoRefresh then runs the
                    // refresh listener, which reloads from page 1.
                    searchManager.getParams().setProductName(searchtext);
                    LogUtils.iTag("etsearch","搜索内容"+ searchtext);
                    //隐藏软键盘
                    KeyboardUtils.hideSoftInput(etSearch);
                    mRefreshLayout.autoRefresh();
                    // Returning true consumes the search or Enter action; any other action falls
                    // through to default handling.
                    return true;
                }
                return false;
            }
        });
        // Initial load with whatever state the bundle supplied.
        mRefreshLayout.autoRefresh();

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        if (eventCenter.getEventCode() == 20201010) {


        }
        // An event with code 20201015 carries SearchManager JSON that replaces the whole current
        // state, sort flags included, then updates the category label and reloads.
        if (eventCenter.getEventCode() == 20201015) {
            String params = (String) eventCenter.getData();

            SearchManager searchManager1 = JSONObject.parseObject(params, SearchManager.class);


            searchManager = searchManager1;

            tvSort.setText(searchManager1.getTreeName());

            mRefreshLayout.autoRefresh();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_filter, R.id.tv_sales, R.id.tv_price, R.id.lin_search_result, R.id.iv_search})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_filter:
                // WriteMapNullValue keeps null fields in the JSON as explicit nulls, so the filter
                // screen receives every key of the current state.
                bundle.putString("searchManager", JSONObject.toJSONString(searchManager, SerializerFeature.WriteMapNullValue));
                readyGo(CategoryProductChoiceActivity.class, bundle);

                break;
            case R.id.tv_sales:
                // The sort flag cycles from -1 to 0, then alternates between 0 and 1; e.g. three
                // taps give -1, 0, 1, 0. This switch never sets it back to -1.
                if (searchManager.getSale() == -1) {
                    searchManager.setSale(0);
                } else {
                    searchManager.setSale(searchManager.getSale() == 0 ? 1 : 0);
                }
                saleOrPriceStateChanged();
                break;
            case R.id.tv_price:
                // Price sort follows the same cycle as sales but independently of it, so both
                // flags can be active at once.
                if (searchManager.getPrice() == -1) {
                    searchManager.setPrice(0);
                } else {
                    searchManager.setPrice(searchManager.getPrice() == 0 ? 1 : 0);
                }
                saleOrPriceStateChanged();
                break;



            default:
                break;

        }
    }

    public void addCarNow(Integer productid) {


        // Cart-add body for one unit with buyNow 0, built by string concatenation around
        // Constants.token and the product id.
        String searchStr = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"productId\":" + productid + ",\"qty\":\"1\",\"buyNow\":0}}";


        Observable<String> search = EasyHttp.post("/shopcarAPI/add").upJson(searchStr).execute(String.class);
        search.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The error toast appears only when the exception carries a non-empty message.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
                ToastUtils.showShort("加入购物车成功！");
                // On success a toast confirms and an EventCenter with code 202005241 is posted on
                // the default EventBus for other subscribers.
                EventBus.getDefault().post(new EventCenter<>(202005241));


            }
        }));


    }

    /**
     * 价格、销量状态改变，改变图示，刷新数据
     */
    private void saleOrPriceStateChanged() {
        // Icon mapping for both sorts: -1 shows black up and down icons with gray text; 1 puts the
        // red icon on the up image rotated 180 degrees; 0 puts the red icon on the down image.
        // Active price text turns text_back, active sales text top_red.
        if (searchManager.getPrice() == -1) {
            ivPriveUp.setImageResource(R.drawable.ic_black_top);
            ivPriveUp.setRotation(0);
            ivSaleDwon.setRotation(0);
            ivPriveDown.setImageResource(R.drawable.ic_black_bom);
            tvPrice.setTextColor(getResources().getColor(R.color.gray_4));
        } else {
            tvPrice.setTextColor(getResources().getColor(R.color.text_back));
            if (searchManager.getPrice() == 1) {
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
        if (searchManager.getSale() == -1) {
            ivSaleUP.setRotation(0);
            ivSaleDwon.setRotation(0);
            ivSaleUP.setImageResource(R.drawable.ic_black_top);
            ivSaleDwon.setImageResource(R.drawable.ic_black_bom);
            tvSales.setTextColor(getResources().getColor(R.color.gray_4));
        } else {
            tvSales.setTextColor(getResources().getColor(R.color.top_red));
            if (searchManager.getSale() == 1) {
                ivSaleUP.setImageResource(R.drawable.ic_red_bom);
                ivSaleUP.setRotation(180);
                ivSaleDwon.setImageResource(R.drawable.ic_black_bom);
            } else {
                ivSaleUP.setImageResource(R.drawable.ic_black_top);
                ivSaleUP.setRotation(0);
                ivSaleDwon.setImageResource(R.drawable.ic_red_bom);
                ivSaleDwon.setRotation(0);
            }
        }
        // Icons are redrawn first, then autoRefresh reloads from page 1 with the new sort state.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Endpoint suffix chosen by the latest loadSearchResult call; onNext reads it to pick how to
     * parse that response.
     */
    private String append = null;


    public void loadSearchResult() {


        // With a product name entered, categoryId is overwritten with categoryTreeId, lining it up
        // with the comparison in the endpoint choice below.
        if (!TextUtils.isEmpty(searchManager.getParams().getProductName())) {
            searchManager.getParams().setCategoryId(searchManager.getParams().getCategoryTreeId());
        }


        String paramstr = JSONObject.toJSONString(searchManager.getParams());

        // The body wraps the params with token, device and a page size of 10; e.g. pageNum 2 gives
        // "page":{"pageNum":2,"pageSize":10}.
        String search = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" + pageNum + ",\"pageSize\":10},\"params\":" + paramstr + "}";


        // Category ids 6 and 7, or a categoryId matching categoryTreeId, take the
        // without-last-level endpoint; any other id takes the with-last-level one.
        if (searchManager.getParams().getCategoryId() == 6 | searchManager.getParams().getCategoryId() == 7) {
            //分类id为6或7，或与所在一级分类id相同时，请求不含末级分类的接口
            append = "/withoutLastLevelCategory";
        } else {
            if (searchManager.getParams().getCategoryId() == searchManager.getParams().getCategoryTreeId()) {
                append = "/withoutLastLevelCategory";
            } else {
                append = "/withLastLevelCategory";
            }
        }


        String url = "product/common/search" + append;


        Observable<String> search1 = EasyHttp.post(url).upJson(search).execute(String.class);
        search1.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LogUtils.iTag("loadSearchResult", e.getMessage());


                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();

                if (!la.xiong.androidquick.tool.StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // Any error resets paging and empties the list, showing the empty tip rather than
                // keeping stale rows.
                pageNum = 1;
                oilBeans.clear();
                mSearcgAdaoter.notifyDataSetChanged();
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            }

            @Override
            public void onNext(String response) {
                super.onNext(response);
                LogUtils.iTag("loadSearchResult", response);

                // An empty body is handled like an error: paging reset, list cleared, empty tip
                // shown.
                if (TextUtils.isEmpty(response)) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    pageNum = 1;
                    oilBeans.clear();
                    mSearcgAdaoter.notifyDataSetChanged();
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                } else {


                    // total is read from the response's total key and decides between the empty
                    // state and filling the list.
                    int total = Integer.parseInt(MySutls.getJsonKeyStr(response, "total"));

                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);

                    // Zero results end both refresh and load-more and mark no more data, so
                    // swiping up stays off until the next refresh resets it.
                    if (total == 0) {
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        mRefreshLayout.setNoMoreData(true);//设置数据全部加载完毕，没有更多数据
                        oilBeans.clear();
                        mSearcgAdaoter.notifyDataSetChanged();

                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);

                    } else {


                        // Page 1 replaces earlier rows; later pages append to them.
                        if (pageNum == 1 && oilBeans.size() > 0) {
                            oilBeans.clear();

                        }

                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        try {
                            // The with-last-level response is parsed as one OilBean that replaces
                            // the whole list, and paging stops there.
                            if (append.equals("/withLastLevelCategory")) {
                                oilBeans.clear();
                                OilBean commentSon1 = JSON.parseObject(response, OilBean.class);
                                oilBeans.add(commentSon1);
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                // The without-last-level response holds a list key of OilBean
                                // items that are appended; more pages stay enabled while the row
                                // count is below total, e.g. with total 25 pages add 10, 10 and 5,
                                // and the third reaches 25 and stops paging.
                                List<OilBean> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(response, "list"), new TypeReference<List<OilBean>>() {

                                });

                                oilBeans.addAll(commentlists);
                                if (oilBeans.size() < total) {
                                    mRefreshLayout.setNoMoreData(false);
                                } else {
                                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }


                            // After each load every row is unchecked and the first one checked,
                            // keeping lastposition in step with the selection toggle.
                            if (oilBeans.size() > 0) {
                                for (OilBean bean : oilBeans) {
                                    bean.setCheck(false);
                                }
                                oilBeans.get(0).setCheck(true);
                                lastposition = 0;

                            }
                            mSearcgAdaoter.notifyDataSetChanged();

                        } catch (Exception e) {
                            // Parse failures inside this block go to ExceptionUtil.handle; refresh
                            // and load-more were already finished above, so the layout does not
                            // stay spinning.
                            ExceptionUtil.handle(e);
                        }


                    }
                }

            }


        }));


    }
}
