/*
 * Builds a screen with a server-loaded banner, a four-column grid of kinds taken from the
 * "subcategory" JSON argument, and a compare button that launches the product search. newInstance
 * puts the arguments in a bundle, and initViewsAndEvents reads them via prePareDate, requests the
 * banner and sets up the grid. A tap on a cell records that kind's id in typeId. startCompair
 * validates province and typeId, fills a SearchCategoryParamsBean with them, the other fields and
 * the typed keyword, and passes the SearchManager as JSON to SearchProductActivity. A banner click
 * opens a web page or a product screen, depending on the entry's type.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments.subFragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BannerBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchCategoryParamsBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchManager;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SubCompairYuanYouEntity;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SearchProductActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.OtherYouLevelAdpater;
import com.jalvinor.software.comparisonnetwork.utils.GlideImageLoaders;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.tool.ToastUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class OtherTypeYouFragment extends BaseFragment implements DemoHelper.locationCangeLisener {


    @BindView(R.id.et_key_word)
    EditText etSearchKey;

    /**
     * These location values pass unchanged into the search parameters in startCompair, so a null
     * here is sent as null.
     */
    private Double latitude;
    private Double longitude;
    private String locationAddress;
    private String qty;
    private String priceType;
    /**
     * Grid index of the checked item; -1 means none is checked, so the first tap unchecks nothing.
     */
    private int lastCheck = -1;
    private String province;


    private String city;

    /**
     * Id of the selected kind; -1 stands for no selection, and startCompair then refuses with a
     * toast.
     */
    private int typeId = -1;
    @BindView(R.id.img_arrow)
    ImageView ivArrow;
    @BindView(R.id.img_more_arrow)
    ImageView ivMoreArrow;
    @BindView(R.id.rc_kind)
    RecyclerView rcKind;
    OtherYouLevelAdpater youPingAdapter;
    @BindView(R.id.btn_start_compair)
    Button btnCompair;
    private SubCompairYuanYouEntity subCompairEntity;
    private List<CompariTagEntity> mYoupingData2;
    private String subCategory;
    private String name;
    /**
     * -1 marks it unset, and startCompair then falls back to category id 2.
     */
    private int categoryid = -1;
    SearchManager searchManager;
    private String tree;



    /**
     * The arguments bundle keeps both values across fragment re-creation; subcategory is a JSON
     * array of kinds, parsed later by prePareDate.
     */
    public static OtherTypeYouFragment newInstance(String subcategory,String name) {
        OtherTypeYouFragment fragment = new OtherTypeYouFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subcategory", subcategory);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Acts only when the bundle has the "subcategory" key; without it subCompairEntity and
     * searchManager stay null, and building the adapter in initViewsAndEvents throws into the
     * catch there. The kind list is empty unless MySutls reports the string as non-empty, in which
     * case it is parsed from JSON.
     */
    private void prePareDate() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("subcategory")) {

            subCategory = bundle.getString("subcategory");
            name = bundle.getString("name");
            subCompairEntity = new SubCompairYuanYouEntity();
            mYoupingData2 = new ArrayList<>();
            ivMoreArrow.setRotation(-90);
            if(MySutls.isNotEmpty(subCategory,true)){
                mYoupingData2 = JSON.parseObject(subCategory, new TypeReference<List<CompariTagEntity>>() {
                });
            }
           // This tree name goes out with searchManager when startCompair serializes it.
           searchManager=new SearchManager();
           searchManager.setTreeName(name);
            // Both the adapter and the click handler get the kinds back through this entity.
            subCompairEntity.setYouPingKinds(mYoupingData2);

        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.compair_otheryou_fragment;
    }


    @Override
    protected void initViewsAndEvents() {
        // The order is required: the adapter depends on what prePareDate builds, and the response
        // handler started by getBanner appends to the two link and title lists created just before
        // it.
        try {
            prePareDate();
            // Signs up for location callbacks, though location has an empty body and an update
            // sets nothing.
            DemoHelper.getInstance().addSyncLocationListListener(this);
            dataLinklist=new ArrayList<>();
            dataLinktitle=new ArrayList<>();
            getBanner();
            youPingAdapter = new OtherYouLevelAdpater(subCompairEntity.getYouPingKinds(), ivArrow);
            rcKind.setHasFixedSize(true);
            // One cell per kind, four to a row.
            rcKind.setLayoutManager(new GridLayoutManager(mContext, 4));
            rcKind.setAdapter(youPingAdapter);
            youPingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Allows one selection at a time: the previously checked item is cleared, then
                    // the tapped one is set. Example: tap item 3, then item 1; item 3 is cleared,
                    // item 1 is checked and typeId becomes item 1's id. Repeating a tap on the
                    // same item keeps it checked.
                    if (lastCheck != -1) {
                        subCompairEntity.getYouPingKinds().get(lastCheck).setCheck(false);
                    }
                    subCompairEntity.getYouPingKinds().get(position).setCheck(true);
                    // The whole grid is refreshed since both the old and the new row may have
                    // changed.
                    youPingAdapter.notifyDataSetChanged();
                    lastCheck = position;
                    typeId = subCompairEntity.getYouPingKinds().get(position).getId();

                }
            });

        } catch (Exception e) {
            // Setup failures, such as a missing argument, land here, and the steps after the
            // failure do not run.
            ExceptionUtil.handle(e);
        }
    }



    @Override
    public void location(BDLocation location) {

    }

    /**
     * Ids are bound through ButterKnife; one with no matching case takes the default branch and
     * does nothing.
     */
    @OnClick({R.id.lin_tuijian, R.id.lin_choice_address, R.id.ll_youping_title, R.id.lin_zhaobiao, R.id.btn_start_compair})
    public void onClickView(View view) {
        switch(view.getId()){
            case R.id.lin_tuijian:
                // Sends an EventCenter with a numeric code and a short string to whatever
                // subscribes; no navigation happens in this fragment.
                EventBus.getDefault().post(new EventCenter<String>(18928,"xt"));
                break;
            case R.id.lin_zhaobiao:
                EventBus.getDefault().post(new EventCenter<String>(18927,"hl"));
                break;
            case R.id.btn_start_compair:
                startCompair();
                break;
            // The adapter's more flag and the grid's visibility flip together: the grid shows
            // while ismore is true and hides while it is false.
            case R.id.ll_youping_title:
                if (youPingAdapter.ismore) {
                    youPingAdapter.setIsMore(false);
                    rcKind.setVisibility(View.GONE);
                } else {
                    youPingAdapter.setIsMore(true);
                    rcKind.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }


    }
    /**
     * Checks run in sequence, and the first one that fails shows a toast and ends the call: a
     * delivery province must be present, then a kind must be selected. Only after both does it
     * build the parameters, always with quantity 1 and category tree id 2.
     */
    private void startCompair(){
        if (TextUtils.isEmpty(province)) {
            ToastUtil.showToast("请选择收货地！");
        } else {

            if (typeId == -1) {
                ToastUtil.showToast("请选择油品！");

            } else {

              SearchCategoryParamsBean searchCategoryParamsBean=  new SearchCategoryParamsBean();
              searchCategoryParamsBean.setAddress(locationAddress);
              searchCategoryParamsBean.setLatitude(latitude);
              searchCategoryParamsBean.setLongitude(longitude);
              searchCategoryParamsBean.setProvince(province);
              searchCategoryParamsBean.setCity(city);
              searchCategoryParamsBean.setSortRule("");
              searchCategoryParamsBean.setCommonSortName("");

              searchCategoryParamsBean.setTypeId(typeId==-1?null:typeId);
              searchCategoryParamsBean.setQty(1);
              searchCategoryParamsBean.setPriceType(priceType);
              // Example: categoryid left at -1 goes out as 2; a set value goes out unchanged.
              searchCategoryParamsBean.setCategoryId(categoryid==-1?2:categoryid);
              searchCategoryParamsBean.setCategoryTreeId(2);
              // Whatever is typed in the keyword box is sent as the product name, an empty string
              // if nothing is typed.
              searchCategoryParamsBean.setProductName(etSearchKey.getText().toString());
              searchManager.setParams(searchCategoryParamsBean);
              Bundle bundle = new Bundle();
              // With WriteMapNullValue, null properties still appear in the JSON as nulls, so the
              // payload has every key even without location data.
              bundle.putString("searchManager", JSON.toJSONString(searchManager,
                      SerializerFeature.WriteMapNullValue));
              readyGo(SearchProductActivity.class, bundle);

            }

        }
    }

    /**
     * Overwritten twice per response: with the parsed array, and then by getBannerUrls with only
     * the entries that have an image.
     */
    private List<BannerBean> bannerlists;
    /**
     * Created in initViewsAndEvents and only added to afterwards, so a repeated response stacks
     * onto the earlier contents.
     */
    List<String> dataLinklist;
    List<String> dataLinktitle;
    @BindView(R.id.banner_yuanyou)
    Banner bannerHome;

    /**
     * Sends a fixed JSON body with an empty token, asking for ads at one banner position. With
     * FIRSTREMOTE the network is tried first, and the copy cached under the endpoint path is the
     * fallback.
     */
    private void getBanner() {

        Observable<String> observable = EasyHttp.post("/adEntity/findAllFront")
                .upJson("{\"token\":\"\",\"device\":\"device_web\",\"params\":{\"position\":\"web_home_banner\"}}")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/adEntity/findAllFront").execute(String.class);

        // The subscriber is registered with progressSbManager, from BaseFragment, as it is
        // subscribed.
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The base class handles the error first, and the message is shown only when it is
                // not empty.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
                LogUtils.iTag("banneryuanyou", response);
                // The body must be a JSON array of banners. getBannerUrls then both builds the
                // image list and replaces bannerlists, and only after that does showBanner run.
                bannerlists=JSON.parseObject(response, new TypeReference<List<BannerBean>>() {
                });
                showBanner(getBannerUrls(bannerlists));
            }
        }));
    }

    /**
     * Entries with no image add nothing here and are dropped from bannerlists, so image positions
     * match it. Link and title lists are filled as a side effect.
     */
    private List<String> getBannerUrls(List<BannerBean> bannerlists) {
        List<String> datalist = new ArrayList<>();
        List<BannerBean> shown = new ArrayList<>();
        for (BannerBean bannerlist : bannerlists) {
            if (!StringUtils.isEmpty(bannerlist.getAppImgUrl())) {
                // Example: given four entries where only the first and last have images, two URLs
                // are returned and bannerlists holds those two entries, so a click on position 1
                // opens the fourth original entry.
                datalist.add("https://www.shop.example:9999/view/" + bannerlist.getAppImgUrl());
                shown.add(bannerlist);
            }
            // The url and title checks are separate from the image check, so entries in those
            // lists need not share an index with the banner image.
            if (!StringUtils.isEmpty(bannerlist.getUrl())) {
                dataLinklist.add(bannerlist.getUrl());
            }  if (!StringUtils.isEmpty(bannerlist.getTitle())) {
                dataLinktitle.add(bannerlist.getTitle());
            }
        }
        this.bannerlists = shown;

        return datalist;
    }

    private void showBanner(List<String> imgs) {

        LogUtils.iTag("banneryuanyou", "imgs" + JSON.toJSONString(imgs));
        // Clips the banner to rounded corners of radius 15 before it gets its images.
        setClipViewCornerRadius(bannerHome, 15);
        bannerHome.setImages(imgs).
                setImageLoader(new GlideImageLoaders())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // position indexes bannerlists; the title comes from the same entry.
                        BannerBean  bannerBean=bannerlists.get(position);
                        // A "shop" entry leads to a product page; every other type loads the
                        // entry's url in the web view, titled with the entry's title.
                        if(bannerBean.getType().equals("shop")){
                            // For a group-buy product a web page is opened from the entry's url
                            // plus the current token; otherwise the product detail screen opens.
                            if(bannerBean.getProduct().isShareBuy()){
                                //拼团
                                Bundle bundle=new Bundle();
                                bundle.putString("title",bannerBean.getTitle());
                                bundle.putString("webUrl", "https://www.shop.example/h5/#/spellorderdetail/"+ bannerBean.getUrl()+"?token="+ Constants.token);
                                readyGo(WebViewActivity.class,bundle);
                            }else {
                                Bundle bundle = new Bundle();
                                // Here the url field has to be a decimal integer id, since
                                // Integer.valueOf throws NumberFormatException on anything else.
                                bundle.putInt("id", Integer.valueOf(bannerBean.getUrl()));
                                readyGo(ProductDetailActivity.class, bundle);
                            }
                        }else {

                            Bundle bundle=new Bundle();
                            bundle.putString("title",bannerBean.getTitle());
                            bundle.putString("webUrl",bannerBean.getUrl());
                            readyGo(WebViewActivity.class,bundle);

                        }

                    }
                }).start();
    }


}
