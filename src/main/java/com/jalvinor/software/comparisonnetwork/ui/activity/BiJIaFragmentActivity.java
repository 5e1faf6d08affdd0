/*
 * Shows a paged, sortable list of products for one location, driven by a BiJiaSearchManager that
 * holds the query text, category, sort orders and coordinates. The manager is read from the launch
 * bundle. Each control edits it and then calls autoRefresh on the SmartRefreshLayout: the search
 * box, the five category slots, the sort tabs, events from other screens, a saved default address
 * or a new device fix. The refresh listener resets to page 1 and calls loadSearchResult, which
 * sends the manager's params in a POST body and merges the returned page into mdatas, the list
 * behind the adapter. Loading waits until a latitude is known, so a location lookup through
 * checkAddress, setLocationParams or the AMap listener usually comes first. Row taps lead to
 * product detail, shop coupons, the shop web page or the cart call in addCar.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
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
import com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback.OnClickFastListener;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AddressItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BiJiaSearchManager;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BijiaNewItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SuoJiaManager;
import com.jalvinor.software.comparisonnetwork.ui.adapter.BijiaAdpater;
import com.jalvinor.software.comparisonnetwork.utils.LocationGDService;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class BiJIaFragmentActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ed_product_name)
    EditText edProductName;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_bijia_address)
    TextView tvBijiaAddress;
    @BindView(R.id.tv_class1)
    LinearLayout tvClass1;
    @BindView(R.id.tv_class2)
    LinearLayout tvClass2;
    @BindView(R.id.tv_class3)
    LinearLayout tvClass3;
    @BindView(R.id.tv_class4)
    LinearLayout tvClass4;
    @BindView(R.id.tv_class5)
    LinearLayout tvClass5;
    @BindView(R.id.tv_zonghe)
    TextView tvZonghe;

    @BindView(R.id.img_bijia_sell_up)
    ImageView imgBijiaSellUp;
    @BindView(R.id.img_bijia_sell_down)
    ImageView imgBiJiaSellDown;
    @BindView(R.id.tv_sell_type)
    TextView tvSellType;

    @BindView(R.id.img_price_up)
    ImageView imgPriceUp;
    @BindView(R.id.img_price_down)
    ImageView imgpriceDown;
    @BindView(R.id.tv_price_type)
    TextView tvPriceType;

    @BindView(R.id.icon_me_fileter)
    ImageView iconMeFilter;

    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.rc_product)
    RecyclerView rcProduct;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.lin_shaixuan)
    LinearLayout linShaixuan;
    @BindView(R.id.v_four)
    View Vfour;
    @BindView(R.id.icon_pindan_suojia)
    LinearLayout iconPindanSuojia;
    @BindView(R.id.lin_jinbiao_dating)
    LinearLayout linJinbiaoDating;
    @BindView(R.id.lin_bijia_locaion)
    LinearLayout linBijiaLocaion;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    /**
     * Rows shown by mbiJiaAdapter, which is given this list. Item clicks index into it by adapter
     * position, and loadSearchResult clears it or appends to it and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<BijiaNewItem> mdatas;
    private BijiaAdpater mbiJiaAdapter;
    /**
     * Index of the last tapped sort tab (0 overall, 1 sales, 2 price, 3 filter), in the same order
     * as mTextViews. It is -1 until the first tap, so the first tap on any tab counts as a change
     * of tab.
     */
    private int currentSort = -1;
    private AppBarLayout.LayoutParams mAppBarParams;
    private BaseActivity mActivity;
    /**
     * Sort tab labels in tab order, filled by getTextViews; setTextViewColorsDefalut uses the tab
     * position as the index into it.
     */
    List<TextView> mTextViews;
    /**
     * One-based page number sent to the server, with ten rows per page. A refresh sets it back to
     * 1 and load-more advances it.
     */
    private int pageNum = 1;
    /**
     * Selected top category slot: 0 to 4 for tv_class1 to tv_class5, or -1 for none. A value of -1
     * also hides the filter tab and blocks lin_shaixuan.
     */
    private int cholceclass = -1;
    /**
     * The one query object this screen edits. loadSearchResult sends its params, and event
     * 20210524 can replace it as a whole.
     */
    BiJiaSearchManager searchManager;
    /**
     * Latest location client, kept so that mListener, startService and onDestroy can stop it.
     */
    private LocationGDService locationService;
    private CommonDialog mCommonDialog;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fragment_bijia2;
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        // The search state arrives as JSON under searchparams inside the initValues bundle. When
        // it is present, the edit box is prefilled with its realUserName.
        Bundle bundle = getIntent().getBundleExtra("initValues");
         cholceclass = MySutls.getBundleInt(this, "cholceclass");

        if (bundle != null) {
            if (bundle.containsKey("searchparams")){
                String searchManagerstr = bundle.getString("searchparams");
                if (!TextUtils.isEmpty(searchManagerstr)) {
                    searchManager = JSON.parseObject(searchManagerstr, BiJiaSearchManager.class);
                    edProductName.setText(searchManager.getParams().getRealUserName());
                }
            }
        }
        // With no category slot chosen, the filter tab and its divider are hidden; onViewClicked
        // makes the same check.
        if(cholceclass==-1){
            Vfour.setVisibility(View.GONE);
            linShaixuan.setVisibility(View.GONE);
        }

        ivBack.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                finish();
            }
        });
        mActivity=this;
        mdatas = new ArrayList<>();
        mTextViews = new ArrayList<>();
        // Must run before any tab tap, since setTextViewColorsDefalut indexes mTextViews by tab
        // position.
        getTextViews();
        // The content is kept still when a refresh or a load-more finishes.
        mRefreshLayout.setEnableScrollContentWhenRefreshed(false);
        mRefreshLayout.setEnableScrollContentWhenLoaded(false);
        mbiJiaAdapter = new BijiaAdpater(mdatas);
        mbiJiaAdapter.openLoadAnimation(2);

        rcProduct.setHasFixedSize(true);
        rcProduct.setLayoutManager(new LinearLayoutManager(mContext));
        rcProduct.setAdapter(mbiJiaAdapter);
        // Opens product detail with the tapped row's id, read from mdatas at the adapter position.
        mbiJiaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", mdatas.get(position).getId());
                readyGo(ProductNewDetailActivity.class, bundle);
            }
        });
        // Two of the row's child views need a login first. The shop name does not: it opens the
        // shop web page at once.
        mbiJiaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                switch (view.getId()){
                    case R.id.fm_dp_des:
                        tologin(new LogincallBack() {
                            @Override
                            public void loginsuccess() {
                                // A customer type of 0 is sent to goUpgrade(1) instead of the
                                // coupon list, and the return skips filling the bundle.
                                if (DemoHelper.getInstance().getCoustomType()== 0) {
                                    goUpgrade(1);
                                    return;
                                }
                                bundle.putString("shopid", String.valueOf(mdatas.get(position).getUserId()));
                                bundle.putString("shopname", String.valueOf(mdatas.get(position).getUserName()));
                                readyGo(DianPuCouponListActivity.class, bundle);
                            }
                        });
                        break;
                    case R.id.iv_add_car:
                        mActivity.tologin(new LogincallBack() {
                            @Override
                            public void loginsuccess() {
                                addCar(mdatas.get(position).getId());
                            }
                        });
                        break;
                    case R.id.lin_bijia_new_shopname:
                        bundle.putString("title", "店铺详情");
                        // The page address carries the row's userId, the current token and a hide
                        // flag.
                        bundle.putString("webUrl", "https://www.shop-portal.example/h5/#/trafficker/"+ mdatas.get(position).getUserId()+"?&token="+Constants.token+"&hide=yes");
                        readyGo(WebViewActivity.class, bundle);
                        break;
                }
            }
        });

        View mAppBarChildAt = appBarLayout.getChildAt(0);
        mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is fetched only when a latitude is set and its text is not "0.0".
                // Otherwise the spinner is closed after 300 ms so the refresh does not stay
                // open with nothing loading.
                if(!TextUtils.isEmpty(searchManager.getParams().getLatitude())&&!"0.0".equals(searchManager.getParams().getLatitude())){
                    // Page 1 and resetNoMoreData clear the end-of-list state left by the last
                    // load, so a new search can page again.
                    pageNum = 1;
                    mRefreshLayout.resetNoMoreData();
                    loadSearchResult();
                }else{
                    mRefreshLayout.finishRefresh(300);
                }

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent. If the request fails, onError
                // steps it back.
                pageNum++;
                loadSearchResult();
            }
        });
        tvSearch.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // The button only applies text that is not empty, and stores it as realUserName.
                // An empty box keeps the last query and starts no refresh.
                String searchtext = edProductName.getText().toString().trim();
                KeyboardUtils.hideSoftInput(edProductName);
                if (!TextUtils.isEmpty(searchtext)) {
                    searchManager.getParams().setRealUserName(searchtext);
                    mRefreshLayout.autoRefresh();
                }
            }
        });
        edProductName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Covers both the keyboard search action and a hardware Enter key. Unlike the
                // button, this path stores the text as productName and refreshes even when the
                // text is empty. Returning true consumes the key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String searchtext = edProductName.getText().toString().trim();

                    searchManager.getParams().setProductName(searchtext);
                    KeyboardUtils.hideSoftInput(edProductName);
                    mRefreshLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        // First load. It runs the refresh listener, which fetches only if the launch params
        // already carry a usable latitude. Otherwise the list waits for a location event or
        // lookup.
        mRefreshLayout.autoRefresh();
    }

    /**
     * The order of adds sets each tab's index: 0 overall, 1 sales, 2 price, 3 filter.
     */
    private void getTextViews() {
        mTextViews.add(tvZonghe);
        mTextViews.add(tvSellType);
        mTextViews.add(tvPriceType);
        mTextViews.add(tvFilter);
    }

    /**
     * Marks tab postion as active, steps its sort order and refreshes. All arrows go back to black
     * first, and only the chosen tab's arrow is then turned red. The price order is cleared only
     * when the tab changes, so repeated taps on one tab step through its orders.
     */
    private void setTextViewColorsDefalut(int postion) {
        imgBijiaSellUp.setImageResource(R.drawable.ic_black_top);
        imgBijiaSellUp.setRotation(0);
        imgBiJiaSellDown.setImageResource(R.drawable.ic_black_bom);
        imgPriceUp.setImageResource(R.drawable.ic_black_top);
        imgPriceUp.setRotation(0);
        imgpriceDown.setImageResource(R.drawable.ic_black_bom);
        iconMeFilter.setImageResource(R.drawable.ic_filter);
        // Moving to a different tab resets the price order to -1; BiJiaSearchManager.setPrice
        // also resets the sale order and the sort fields, so the next tap starts from descending.
        if (currentSort != postion) {
            searchManager.setPrice(-1);
        }
        currentSort = postion;

        // Sale order goes 0, 1, 0, 1 on repeated taps. Both -1 and 1 go to 0 with the red down
        // arrow; 0 goes to 1, with the up arrow made red and turned 180 degrees.
        if (postion == 1) {
            if (searchManager.getSale() == -1) {
                searchManager.setSale(0);
                imgBiJiaSellDown.setImageResource(R.drawable.ic_red_bom);
            } else if (searchManager.getSale() == 1) {
                searchManager.setSale(0);
                imgBiJiaSellDown.setImageResource(R.drawable.ic_red_bom);
            } else {
                imgBijiaSellUp.setImageResource(R.drawable.ic_red_bom);
                imgBijiaSellUp.setRotation(180);
                searchManager.setSale(1);
            }
        }
        // Price follows the same cycle as sales. Because a tab switch set price to -1 just above,
        // the first tap after a switch always lands on 0; a second tap on price gives 1.
        if (postion == 2) {
            if (searchManager.getPrice() == -1) {
                searchManager.setPrice(0);
                imgpriceDown.setImageResource(R.drawable.ic_red_bom);
            } else if (searchManager.getPrice() == 1) {
                searchManager.setPrice(0);
                imgpriceDown.setImageResource(R.drawable.ic_red_bom);
            } else {
                imgPriceUp.setImageResource(R.drawable.ic_red_bom);
                imgPriceUp.setRotation(180);
                searchManager.setPrice(1);
            }

        }
        // The filter tab only changes its icon and does not refresh, because the lin_shaixuan
        // branch opens the category screen right after.
        if (postion == 3) {
            iconMeFilter.setImageResource(R.drawable.icon_me_shaixuan);
        }

        for (TextView textView : mTextViews) {
            textView.setTextColor(Color.parseColor("#333333"));
        }
        // postion must be from 0 to 3, the size of mTextViews.
        mTextViews.get(postion).setTextColor(Color.parseColor("#FA323E"));
        if (postion!=3) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Shows the overall tab as highlighted with all arrows black. Only the look changes:
     * currentSort and the sort orders in searchManager keep their values.
     */
    private void setResetDefauteChekc() {
        for (TextView textView : mTextViews) {
            if (textView.equals(tvZonghe)) {
                textView.setTextColor(Color.parseColor("#FA323E"));
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
            }
        }
        iconMeFilter.setImageResource(R.drawable.ic_filter);
        imgBijiaSellUp.setImageResource(R.drawable.ic_black_top);
        imgBijiaSellUp.setRotation(0);
        imgBiJiaSellDown.setImageResource(R.drawable.ic_black_bom);
        imgPriceUp.setImageResource(R.drawable.ic_black_top);
        imgPriceUp.setRotation(0);
        imgpriceDown.setImageResource(R.drawable.ic_black_bom);
    }

    /**
     * Handles the action buttons, sort tabs, category slots and the address switch. Each branch
     * either starts another screen or edits searchManager and leaves the refresh to that path.
     */
    @OnClick({R.id.icon_pindan_suojia, R.id.lin_jinbiao_dating, R.id.lin_xiaoliang, R.id.lin_price, R.id.lin_shaixuan, R.id.tv_class1, R.id.tv_class2, R.id.tv_class3, R.id.tv_class4, R.id.tv_class5,
            R.id.tv_zonghe, R.id.tv_switch_address})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.icon_pindan_suojia:
                SuoJiaManager mSuoJiaManager=new SuoJiaManager();
                // Group pricing needs an address. With one, the coordinates are copied over,
                // latitude and longitude parsed from text to Double, and sent as JSON under
                // suojia. Without one, a device fix is started instead and no screen opens.
                if(!TextUtils.isEmpty(searchManager.getParams().getAddress())){
                    mSuoJiaManager.getParams().setAddress(searchManager.getParams().getAddress());
                    mSuoJiaManager.getParams().setLatitude(Double.valueOf(searchManager.getParams().getLatitude()));
                    mSuoJiaManager.getParams().setLongitude(Double.valueOf(searchManager.getParams().getLongitude()));
                    mSuoJiaManager.getParams().setProvince(searchManager.getParams().getProvince());
                    mSuoJiaManager.getParams().setCity(searchManager.getParams().getCity());
                    bundle.putString("suojia", JSON.toJSONString(mSuoJiaManager));
                    readyGo(PinDanSuojiaActivity.class,bundle);
                }else {
                    startService();
                }
                break;
            case R.id.lin_jinbiao_dating:
                    readyGo(CaiGouHomeActivity.class);
                break;
            case R.id.lin_xiaoliang:
                setTextViewColorsDefalut(1);
                break;
            case R.id.lin_shaixuan:
                // Filtering needs a category slot. Without one, a toast is shown and nothing else
                // changes.
                if(cholceclass==-1){
                    ToastUtils.showShort("请选择分类！");
                    return;
                }
                setTextViewColorsDefalut(3);
                // WriteMapNullValue keeps null fields in the JSON, so the category screen receives
                // every key of the current query; frompage is set to 1.
                bundle.putString("searchManager", JSON.toJSONString(searchManager, SerializerFeature.WriteMapNullValue));
                bundle.putInt("frompage",1);
                readyGo(BijiaHomeCategoryActivity.class, bundle);
                break;
            case R.id.lin_price:
                setTextViewColorsDefalut(2);
                break;

            // Slots map to indices 0 to 4 in setSearchManager. Tapping the slot that is already
            // selected clears it.
            case R.id.tv_class1:
                setSearchManager(0);
                break;
            case R.id.tv_class2:
                setSearchManager(1);
                break;
            case R.id.tv_class3:
                setSearchManager(2);
                break;
            case R.id.tv_class4:
                setSearchManager(3);
                break;
            case R.id.tv_class5:
                setSearchManager(4);
                break;
            case R.id.tv_zonghe:

                setTextViewColorsDefalut(0);
                break;
            case R.id.tv_switch_address:
                // Switching the address needs a login first.
                mActivity.tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        readyGo(SwitchAddressActivity.class);
                    }
                });
                break;
        }
    }

    /**
     * Acts on events by their codes. 20210526 reloads the saved location. 1111, 20191231 and
     * 20200525 read the default address again. 2021522 only refreshes. REFRESH_LOCATION applies a
     * picked map point, and 20210524 replaces the whole query. Each check is a separate if.
     */
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        if (eventCenter.getEventCode() == 20210526) {
            setLocationParams();
        }
        if (eventCenter.getEventCode() == 1111) {
            checkAddress();
        }
        if (eventCenter.getEventCode() == 20191231) {
            checkAddress();
        }

        if (eventCenter.getEventCode() == 2021522) {
            mRefreshLayout.autoRefresh();
        }


        if (eventCenter.getEventCode() == 20200525) {
            checkAddress();
        }
        if (eventCenter.getEventCode() == GaoDeMapChoiceAddressActivity.REFRESH_LOCATION) {
            // The event data must be a PoiInfo. Its coordinates are stored as text, as params keep
            // them, and the label shows only the city.
            PoiInfo poiInfos = (PoiInfo) eventCenter.getData();
            Double longitude = poiInfos.getLocation().longitude;
            Double latitude = poiInfos.getLocation().latitude;
            searchManager.getParams().setLatitude(String.valueOf(latitude));
            searchManager.getParams().setLongitude(String.valueOf(longitude));
            searchManager.getParams().setProvince(poiInfos.getProvince());
            searchManager.getParams().setCity(poiInfos.getCity());
            tvBijiaAddress.setText(poiInfos.getCity());
            mRefreshLayout.autoRefresh();
        }

        if (eventCenter.getEventCode() == 20210524) {
            String params = (String) eventCenter.getData();
            LogUtils.iTag("searchmanagerstr",params);
            // This local has the same name as the field and hides it here; the next line stores
            // the parsed query in the field, so later loads use it.
            BiJiaSearchManager searchManager = JSON.parseObject(params, BiJiaSearchManager.class);
            this.searchManager=searchManager;
            // If the returned category differs from the original one and is a last level, the
            // search moves to SearchProduct2Activity with the full query and this screen closes.
            // Otherwise the query stays here, the text box is cleared and the list reloads.
            if (searchManager.getOriganid()!= searchManager.getParams().getCategoryId()&&searchManager.getParams().isLast()){
                Bundle bundle=new Bundle();
                bundle.putString("searchManager", JSON.toJSONString(searchManager, SerializerFeature.WriteMapNullValue));
                readyGo(SearchProduct2Activity.class,bundle);
                finish();
            }else{
                edProductName.setText("");
                mRefreshLayout.autoRefresh();
            }

        }

    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Adds one unit of productid to the cart, with buyNow 0, by posting a JSON body built by hand
     * with the global token. Success shows a toast and posts event 202005241 on EventBus. A
     * failure shows the server message when there is one.
     */
    public void addCar(Integer productid) {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"productId\":" +productid + ",\"qty\":\"1\",\"buyNow\":0}}";
        Observable<String> observable = EasyHttp.post("/shopcarAPI/add")
                .upJson(json)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                        if (!StringUtils.isEmpty(e.getMessage())) {
                            ToastUtils.showShort(e.getMessage());
                        }

            }

            @Override
            public void onNext(String response) {
                ToastUtils.showShort("已加入购物车！");
                EventBus.getDefault().post(new EventCenter<Integer>(202005241));
            }
        }));
    }


    //设置页面定位经纬度信息
    private void setLocationParams() {
        // All values are read as stored strings. The address decides: with no saved address,
        // nothing is applied and no refresh starts.
        String longitude = SPUtils.getInstance().getString("longitude");
        String latitude = SPUtils.getInstance().getString("latitude");
        String province = SPUtils.getInstance().getString("province");
        String city = SPUtils.getInstance().getString("city");
        String address = SPUtils.getInstance().getString("address");
        if (!TextUtils.isEmpty(address)) {
            searchManager.getParams().setLatitude(latitude);
            searchManager.getParams().setLongitude(longitude);
            searchManager.getParams().setProvince(province);
            searchManager.getParams().setCity(city);
            searchManager.getParams().setAddress(address);
            tvBijiaAddress.setText(address);
            mRefreshLayout.autoRefresh();
        }
    }

    //选择或取消首页分类并刷新列表
    private void setSearchManager(int postion) {

        // An empty query is created when none came from the launch bundle.
        if (searchManager == null) {
            searchManager = new BiJiaSearchManager();
        }
        // Each slot's label is its second child, which must be a TextView. All five labels go grey
        // before the chosen one turns red.
        TextView tvSelectOne = (TextView) tvClass1.getChildAt(1);
        TextView tvSelectTwo = (TextView) tvClass2.getChildAt(1);
        TextView tvSelectThree = (TextView) tvClass3.getChildAt(1);
        TextView tvSelectFour = (TextView) tvClass4.getChildAt(1);
        TextView tvSelectFive = (TextView) tvClass5.getChildAt(1);
        tvSelectOne.setTextColor(Color.parseColor("#ff666666"));
        tvSelectTwo.setTextColor(Color.parseColor("#ff666666"));
        tvSelectThree.setTextColor(Color.parseColor("#ff666666"));
        tvSelectFour.setTextColor(Color.parseColor("#ff666666"));
        tvSelectFive.setTextColor(Color.parseColor("#ff666666"));
        // Tapping a new slot selects it and sets its tree name; tapping the selected slot again
        // deselects it and goes back to all. Example: with cholceclass 1, a tap on tv_class2 (1)
        // gives -1 and all, while a tap on tv_class3 (2) gives 2 and that slot's tree name.
        if (cholceclass != postion) {
            setResetDefauteChekc();
            switch (postion) {
                case -1:
                    searchManager.setTreeName("all");
                    break;
                case 0:
                    searchManager.setTreeName("成品油");
                    tvSelectOne.setTextColor(Color.parseColor("#FA323E"));
                    break;
                case 1:
                    searchManager.setTreeName("原油");
                    tvSelectTwo.setTextColor(Color.parseColor("#FA323E"));
                    break;
                case 2:
                    searchManager.setTreeName("中间产品");
                    tvSelectThree.setTextColor(Color.parseColor("#FA323E"));
                    break;
                case 3:
                    searchManager.setTreeName("新能源");
                    tvSelectFour.setTextColor(Color.parseColor("#FA323E"));
                    break;
                case 4:
                    searchManager.setTreeName("化工品");
                    tvSelectFive.setTextColor(Color.parseColor("#FA323E"));
                    break;

            }

            cholceclass = postion;
        } else {
            cholceclass = -1;
            searchManager.setTreeName("all");
        }
        // Any slot change drops the added filter conditions and shows the filter tab again. The
        // reload uses the same latitude check as onRefresh.
        searchManager.clearAddConditions();
        tvFilter.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(searchManager.getParams().getLatitude())&&!"0.0".equals(searchManager.getParams().getLatitude())) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Fills the location from the user's default address. A user with no token goes straight to a
     * device fix. A failed request falls back to the same fix, and messages that contain Null are
     * not toasted.
     */
    public void checkAddress() {
        if (TextUtils.isEmpty(UserUtils.getToken())) {
            startService();
            return;
        }
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<AddressItem> observable = EasyHttp.post("/address/selectDefaultAddress")
                .upJson(json)
                .execute(AddressItem.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<AddressItem>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                startService();
                if (!StringUtils.isEmpty(e.getMessage())&&!e.getMessage().contains("Null")) {
                    ToastUtils.showShort(e.getMessage());
                }

            }

            // Only the coordinates, province and city go into the query. The label shows
            // addressPre followed by addressDetail, and the refresh then loads with the new
            // coordinates.
            @Override
            public void onNext(AddressItem addressItem) {
                searchManager.getParams().setLatitude(String.valueOf(addressItem.getLatitude()));
                searchManager.getParams().setLongitude(String.valueOf(addressItem.getLongitude()));
                searchManager.getParams().setProvince(addressItem.getProvince());
                searchManager.getParams().setCity(addressItem.getCity());
                StringBuffer buffer = new StringBuffer();
                buffer.append(addressItem.getAddressPre()).append(addressItem.getAddressDetail());
                tvBijiaAddress.setText(buffer.toString());
                mRefreshLayout.autoRefresh();
            }
        }));
    }


    /**
     * Handles device fixes. Only a fix with error code 0 is used, and the client stops after that
     * first one. The fix is saved to SPUtils as strings, and setLocationParams then reads the same
     * values back into searchManager, so the saved location and the query match.
     */
    private AMapLocationListener mListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    LogUtils.iTag("Amap", JSON.toJSONString(aMapLocation));
                    locationService.stop();
                    Double latitude = aMapLocation.getLatitude();
                    Double longitude = aMapLocation.getLongitude();
                    SPUtils.getInstance().put("longitude", String.valueOf(longitude));
                    SPUtils.getInstance().put("latitude", String.valueOf(latitude));
                    SPUtils.getInstance().put("province", aMapLocation.getProvince());
                    SPUtils.getInstance().put("city", aMapLocation.getCity());
                    SPUtils.getInstance().put("address", aMapLocation.getAddress());
                    setLocationParams();
                    mRefreshLayout.autoRefresh();
                }
            }
        }
    };

    /**
     * Each call stops any earlier LocationGDService, then creates and starts a new one. The field
     * keeps only the latest one, which is the one the listener stops.
     */
    private void startService() {
        if (locationService != null) {
            locationService.stop();
        }
        locationService = new LocationGDService(mContext);
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getOption());
        locationService.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the current location client so that no fix arrives after the screen is gone.
        if (locationService != null) {
            locationService.stop();
        }
        super.onDestroy();
    }

    /**
     * Posts the query for page pageNum with page size 10 and merges the reply into mdatas. Callers
     * set pageNum first: a refresh sets it to 1 and load-more increments it.
     */
    public void loadSearchResult() {

        // A categoryId of 0 becomes null, so fastjson leaves the key out of the params JSON, as it
        // does for null fields by default.
        if (searchManager.getParams().getCategoryId()!=null&&searchManager.getParams().getCategoryId() == 0) {
            searchManager.getParams().setCategoryId(null);
        }
        String paramstr = JSONObject.toJSONString(searchManager.getParams());
        // Example: with pageNum 3, the page object asks for page 3 of size 10, which is rows 21 to
        // 30.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":"+pageNum+",\"pageSize\":10},\"params\":"+ paramstr +"}";
        String requestUrl = "/product/common/home/page";
        Observable<String> observable = EasyHttp.post(requestUrl)
                .upJson(json)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>( mContext, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LogUtils.iTag("loadSearchResult",e.getMessage());
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();

                if (!la.xiong.androidquick.tool.StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // A failed load-more puts back the page that onLoadMore already advanced, so the
                // same page is requested again next time. The empty tip is shown only over an
                // empty list.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (mdatas.isEmpty()) {
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
            }

            @Override
            public void onNext(String response) {
                super.onNext(response);
                LogUtils.iTag("loadSearchResult",response);
                // An empty reply counts as no results: the list is cleared and paging goes back to
                // page 1.
                if (TextUtils.isEmpty(response)) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    pageNum = 1;
                    mdatas.clear();
                    mbiJiaAdapter.notifyDataSetChanged();
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                } else {
                    // total is the server's full row count; the rows themselves come from the list
                    // key of the same reply.
                    int total = Integer.parseInt(MySutls.getJsonKeyStr(response, "total"));
                    loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    // Zero rows closes both refresh and load-more, marks the end of the list and
                    // shows the empty tip over a cleared list.
                    if (total == 0) {
                        mRefreshLayout.finishRefresh(0);
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                        mRefreshLayout.setNoMoreData(true);
                        mdatas.clear();
                        mbiJiaAdapter.notifyDataSetChanged();
                        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);

                    } else {
                        // Page 1 replaces the old rows; later pages are added after them.
                        if (pageNum == 1 && mdatas.size() > 0) {
                            mdatas.clear();
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        List<BijiaNewItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(response, "list"), new TypeReference<List<BijiaNewItem>>() {
                        });
                        mdatas.addAll(commentlists);
                        mbiJiaAdapter.notifyDataSetChanged();

                        // Paging ends once the rows held reach total. Example: with total 23 the
                        // list holds 10, then 20, then 23 rows, and the end of the list is set
                        // only after the third page.
                        if (mdatas.size() < total) {
                            mRefreshLayout.setNoMoreData(false);
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    }

                }

            }
        }));
    }


}
