/*
 * Shows product search results for a search state held in a BiJiaSearchManager, which arrives as a
 * JSON string in the launch bundle or in a later EventBus event. Every reload runs through
 * mRefreshLayout.autoRefresh(), whose refresh listener resets pageNum to 1 and calls
 * loadSearchResult. loadSearchResult posts a hand-built JSON body to one of two search endpoints
 * and pages the parsed OilBean groups into oilBeans, the list the adapter draws. The price and
 * sales buttons cycle sort values on searchManager, and saleOrPriceStateChanged redraws their
 * arrows and triggers the reload. The adapter's callbacks open product details, open a shop's
 * coupon list after login, or add a product to the cart.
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.BiJiaSearchManager;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OilBean;
import com.jalvinor.software.comparisonnetwork.ui.adapter.SearchProductItemAdapter;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class SearchProduct2Activity extends BaseActivity {


    @BindView(R.id.tv_sort)
    TextView tvSort;


    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_sales)
    TextView tvSales;

    @BindView(R.id.rc_product)
    RecyclerView rcProduct;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    /**
     * Draws oilBeans directly, so each change to that list is followed by notifyDataSetChanged
     * here.
     */
    SearchProductItemAdapter mSearcgAdaoter;

    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * One-based page sent in the request body; set to 1 by a refresh, by an error and by an empty
     * reply, and raised by one before each load-more request.
     */
    private int pageNum = 1;
    /**
     * In the withLastLevelCategory mode this holds a single OilBean whose product list grows page
     * by page; in the other mode each page's groups are appended as separate entries.
     */
    List<OilBean> oilBeans;
    /**
     * Endpoint suffix picked in loadSearchResult and read again in onNext to choose the parsing
     * path, so the parse follows whichever request set it last.
     */
    private String append = null;

    @BindView(R.id.img_price_up)
    ImageView ivPriveUp;
    @BindView(R.id.img_price_down)
    ImageView ivPriveDown;
    @BindView(R.id.img_sales_up)
    ImageView ivSaleUP;
    @BindView(R.id.img_sales_down)
    ImageView ivSaleDwon;
    private String searchManagerstr;
    /**
     * Holds the request params, the price and sale sort values (-1 means unsorted, 0 and 1 are the
     * two directions), the tree name shown in tvSort, a choice name and an origin category id.
     */
    BiJiaSearchManager searchManager;

    @Override
    protected void initPresenter() {

        // Default empty instance, kept when the intent carries no searchManager string.
        searchManager = new BiJiaSearchManager();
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
        // The "searchManager" entry is a JSON string of a BiJiaSearchManager, in the same form the
        // filter button sends with WriteMapNullValue.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (null != bundle && bundle.containsKey("searchManager")) {
            searchManagerstr = bundle.getString("searchManager");
            LogUtils.iTag("searchmanagerstr", searchManagerstr);
            if (!TextUtils.isEmpty(searchManagerstr)) {
                searchManager = JSON.parseObject(searchManagerstr, BiJiaSearchManager.class);
                // A preset choice name fills the search box and disables it, so the product name
                // cannot be edited on this screen.
                if (!TextUtils.isEmpty(searchManager.getChoiceName())) {
                    etSearch.setText(searchManager.getChoiceName());
                    etSearch.setEnabled(false);
                }
            }
        }
        tvSort.setText(searchManager.getTreeName());
        changeStatusBarColor(R.color.white);
        oilBeans = new ArrayList<>();
        mSearcgAdaoter = new SearchProductItemAdapter(oilBeans);

        rcProduct.setLayoutManager(new LinearLayoutManager(mContext));
        rcProduct.setAdapter(mSearcgAdaoter);
        // Keeps at most one item checked: lastposition -1 means none. With lastposition 2, tapping
        // item 5 unchecks 2, checks 5 and stores 5; tapping 5 again unchecks it and stores -1.
        mSearcgAdaoter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.lin_search_product_top:
                    case R.id.lin_search_product_top1:
                        //item的点击事件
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
                }
            }
        });
        // Callbacks for buttons inside an item, each receiving the tapped product.
        mSearcgAdaoter.setClickLisener(new SearchProductItemAdapter.childClickLisener() {
            @Override
            public void onItemClick(OilBean.ProductsBean bean) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", bean.getId());
                readyGo(ProductNewDetailActivity.class, bundle);
            }

            @Override
            public void goCouponList(OilBean.ProductsBean bean) {
                Bundle bundle = new Bundle();
                // Runs only after login succeeds; a customer type of 0 goes to goUpgrade(1)
                // instead of the coupon list, which receives the shop id and name as strings.
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        if (DemoHelper.getInstance().getCoustomType() == 0) {
                            goUpgrade(1);
                        } else {
                            bundle.putString("shopid", String.valueOf(bean.getUserId()));
                            bundle.putString("shopname", String.valueOf(bean.getUserName()));
                            readyGo(DianPuCouponListActivity.class, bundle);
                        }
                    }
                });
            }

            @Override
            public void addCar(OilBean.ProductsBean bean) {
                addCarNow(bean.getId());
            }
        });
        // Every autoRefresh call ends here, so any reload restarts at page 1; resetNoMoreData
        // re-enables load-more after an earlier page reached the total.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                LogUtils.iTag("ceshiautorefresh", "执行了");
                pageNum = 1;
                mRefreshLayout.resetNoMoreData();
                loadSearchResult();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request; if that request fails, onError
                // sets it back to 1 and empties the list.
                pageNum++;
                loadSearchResult();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the keyboard's search action or an Enter key event; event is null
                // for plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String searchtext = etSearch.getText().toString().trim();
                    // The trimmed text, which may be empty, becomes the product name;
                    // loadSearchResult swaps in the origin category id only when this is
                    // non-empty.
                    searchManager.getParams().setProductName(searchtext);
                    KeyboardUtils.hideSoftInput(etSearch);
                    // autoRefresh is used rather than loadSearchResult so that onRefresh resets
                    // pageNum before the request.
                    mRefreshLayout.autoRefresh();
                    return true;
                }

                return false;
            }
        });
        // First load when the screen opens.
        mRefreshLayout.autoRefresh();


    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Events with this code carry a JSON string of a whole new BiJiaSearchManager, which
        // replaces the current one together with its sort values and params.
        if (eventCenter.getEventCode() == 20210524) {
            String params = (String) eventCenter.getData();
            BiJiaSearchManager newSearchManager = JSON.parseObject(params, BiJiaSearchManager.class);
            searchManager = newSearchManager;
            LogUtils.iTag("searchmanagerstr", searchManagerstr);
            etSearch.setText(searchManager.getChoiceName());
            // Unlike the launch path, this also enables the box again when the new state has no
            // choice name.
            etSearch.setEnabled(TextUtils.isEmpty(searchManager.getChoiceName()));
            tvSort.setText(searchManager.getTreeName());

            // Redraws the sort arrows for the new state and, through autoRefresh, reloads from
            // page 1.
            saleOrPriceStateChanged();
            return;
        }
    }

    /**
     * Index of the single checked item; after page 1 loads it is set to 0 along with checking the
     * first entry.
     */
    private int lastposition = 0;

    /**
     * The search-result row and search icon are bound here but have no case in the switch, so
     * clicking them only creates the unused bundle.
     */
    @OnClick({R.id.tv_sales, R.id.tv_price, R.id.tv_filter, R.id.lin_search_result, R.id.iv_back, R.id.iv_search})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_filter:
                // Sends the current search state, nulls included, to the category screen; frompage
                // 1 is passed along with it.
                bundle.putString("searchManager", JSON.toJSONString(searchManager, SerializerFeature.WriteMapNullValue));
                bundle.putInt("frompage", 1);
                readyGo(BijiaHomeCategoryActivity.class, bundle);
                break;
            case R.id.tv_price:

                // The price value cycles -1 → 0 → 1 → 0 → 1; this button never returns it to -1.
                if (searchManager.getPrice() == -1) {
                    searchManager.setPrice(0);
                } else {
                    searchManager.setPrice(searchManager.getPrice() == 0 ? 1 : 0);
                }

                saleOrPriceStateChanged();
                break;
            case R.id.tv_sales:
                // Same cycle for sales; price and sales are independent, so both can be active in
                // one request.
                if (searchManager.getSale() == -1) {
                    searchManager.setSale(0);
                } else {
                    searchManager.setSale(searchManager.getSale() == 0 ? 1 : 0);
                }

                saleOrPriceStateChanged();
                break;
        }
    }

    public void addCarNow(Integer productid) {
        // Body is built by string concatenation: token, device "device_android", and params with
        // productId, qty as the string "1" and buyNow 0.
        String json = "{" + "\"token\":\"" + Constants.token + "\"," + "\"device\":\"device_android\"," + "\"params\":{" + "\"productId\":" + productid + "," + "\"qty\":\"" + "1" + "\"," + "\"buyNow\":" + 0 + //0 代表非立即提交
                "}" + "}";
        PostRequest request = EasyHttp.post("/shopcarAPI/add").upJson(json);
        Observable ob = request.execute(String.class);

        // ProgressSubscriber is given a null dialog; onError shows the message only when it is
        // non-empty.
        ob.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
                //如果你不需要再dialog显示的时候做什么，直接不用重写onStart（）
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e); //如果需要对错误统一处理，走父，不需要，不用super
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                ToastUtils.showShort("加入购物车成功！");
                // Posts event code 202005241 on success so other EventBus subscribers can react to
                // the cart change.
                EventBus.getDefault().post(new EventCenter<Integer>(202005241));

            }
        }));
    }

    /**
     * Maps each sort value to arrows and label colour: -1 gives grey text and black arrows, 1
     * shows a red arrow in the up slot rotated 180 degrees, 0 shows a red arrow in the down slot.
     * It ends with autoRefresh, so every sort change reloads from page 1.
     */
    private void saleOrPriceStateChanged() {
        //price、sale 为 -1 时不排序

        if (searchManager.getPrice() == -1) {
            ivPriveUp.setImageResource(R.drawable.ic_black_top);
            ivPriveUp.setRotation(0);
            ivSaleDwon.setRotation(0);
            ivPriveDown.setImageResource(R.drawable.ic_black_bom);
            tvPrice.setTextColor(getResources().getColor(R.color.gray_4));
        } else {
            tvPrice.setTextColor(getResources().getColor(R.color.top_red));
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
        mRefreshLayout.autoRefresh();
    }

    /**
     * 加载搜索结果
     */

    public void loadSearchResult() {


        // With a search word present, the category id in params is overwritten with the origin id,
        // which also steers the endpoint choice below.
        if (!TextUtils.isEmpty(searchManager.getParams().getProductName())) {
            //有搜索词时，categoryId 使用 origanid
            searchManager.getParams().setCategoryId(searchManager.getOriganid());

        }

        // Sent as a string inside params; the outer page size stays fixed at 6.
        searchManager.getParams().setInsidePageSize("10000");
        String paramstr = JSONObject.toJSONString(searchManager.getParams());

        // For page 2 the body reads
        // {"token":...,"device":"device_android","page":{"pageNum":2,"pageSize":6},"params":{...}}.
        String json = "{" + "\"token\":\"" + Constants.token + "\"," + "\"device\":\"device_android\"," + "\"page\":{" + "\"pageNum\":" + pageNum + "," + "\"pageSize\":" + "6" + "}," + "\"params\":" + paramstr + "}";

        // The last-level endpoint is used only when the category differs from the origin id and
        // params is marked as last; otherwise the other endpoint is used.
        if (searchManager.getParams().getCategoryId() != searchManager.getOriganid() && searchManager.getParams().isLast()) {
            append = "/withLastLevelCategory";

        } else {
            append = "/withoutLastLevelCategory";
        }
        // Relative path resolved by EasyHttp against its configured base URL.
        String requestUrl = "product/common/search" + append;

        PostRequest request = EasyHttp.post(requestUrl).upJson(json);
        Observable ob = request.execute(String.class);

        ob.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onError(ApiException e) {
                // Any failure stops both indicators, shows the message if there is one, returns to
                // page 1 and shows the empty state with a cleared list.
                super.onError(e);
                LogUtils.iTag("loadSearchResult", e.getMessage());
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (!la.xiong.androidquick.tool.StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }

                pageNum = 1;
                oilBeans.clear();
                mSearcgAdaoter.notifyDataSetChanged();
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);

            }

            @Override
            public void onNext(String str) {
                super.onNext(str);
                LogUtils.iTag("loadSearchResult", str);

                // An empty body is treated like a failure but without a toast.
                if (TextUtils.isEmpty(str)) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    pageNum = 1;
                    oilBeans.clear();
                    mSearcgAdaoter.notifyDataSetChanged();
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    return;

                }
                // Overall result count across all pages, read from the "total" key of the raw
                // reply and used below to stop load-more.
                int total = Integer.parseInt(MySutls.getJsonKeyStr(str, "total"));

                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                // No results: load-more is marked finished so it stays off until the next
                // onRefresh calls resetNoMoreData.
                if (total == 0) {
                    mRefreshLayout.finishRefresh(0);
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    mRefreshLayout.setNoMoreData(true);
                    oilBeans.clear();
                    mSearcgAdaoter.notifyDataSetChanged();
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                    return;
                }
                // Old results are cleared only after a non-empty reply arrives, so the previous
                // page stays visible while a refresh is in flight.
                if (pageNum == 1) {
                    if (oilBeans.size() > 0) {
                        oilBeans.clear();

                    }
                }
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                try {
                    // The same suffix that chose the URL chooses how the reply is read.
                    if (append.equals("/withLastLevelCategory")) {
                        if (pageNum == 1) {
                            // Page 1 stores the whole reply as one OilBean; later pages add their
                            // products into that same first bean.
                            OilBean oilBean = JSON.parseObject(str, OilBean.class);
                            oilBeans.add(oilBean);
                        } else {
                            OilBean oilBean = JSON.parseObject(str, OilBean.class);
                            oilBeans.get(0).getProducts().addAll(oilBean.getProducts());

                        }
                        // With total 14 and page size 6, pages 1 and 2 give 12 products, and page
                        // 3 reaches 14, which ends load-more.
                        if (oilBeans.get(0).getProducts().size() >= total) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // This endpoint returns a "list" array of OilBean groups; each page's
                        // groups are appended and their count is compared with total.
                        List<OilBean> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(str, "list"), new TypeReference<List<OilBean>>() {
                        });
                        oilBeans.addAll(commentlists);
                        if (oilBeans.size() >= total) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }


                    // Checks the first item after page 1 loads and points lastposition at it.
                    if (pageNum == 1 && oilBeans.size() > 0) {
                        oilBeans.get(0).setCheck(true);
                        lastposition = 0;
                    }
                    mSearcgAdaoter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A parse error is handed to ExceptionUtil; anything added before it stays in
                    // oilBeans, but the adapter is not notified.
                    ExceptionUtil.handle(e);
                }

            }
        }));
    }


}
