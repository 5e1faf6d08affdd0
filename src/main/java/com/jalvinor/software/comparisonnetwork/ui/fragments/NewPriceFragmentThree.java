/*
 * Fills a price screen from three POST endpoints and opens other screens when the user taps.
 * getWti reads a list of at least three quotes: the first two are shown as dollar prices and the
 * third as a dated dollar-to-yuan rate, each colored red or green by the sign of its change.
 * getBanner feeds an image carousel, and loadNewsList appends news items to a RecyclerView.
 * bannerlists and dataLinktitle are shared between the banner response and the click handler, and
 * mdatas is shared between the news response, the refresh paths and the item clicks.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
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
import com.jalvinor.software.comparisonnetwork.ui.Entity.InforItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceEtity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;
import com.jalvinor.software.comparisonnetwork.ui.activity.InforMationActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.InfromationDetail;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.TodayPriceActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.InformatrionSubOneAdpater;
import com.jalvinor.software.comparisonnetwork.ui.adapter.NewPriceListAdapter;
import com.jalvinor.software.comparisonnetwork.utils.GlideImageLoaders;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.ListLine;
import com.jalvinor.software.comparisonnetwork.widget.RichText;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class NewPriceFragmentThree extends BaseFragment {

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rt_price)
    RichText rtPrice;
    @BindView(R.id.tv_up_percent)
    RichText tvUpPercent;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.rt_price1)
    RichText rtPrice1;
    @BindView(R.id.tv_down_percent)
    RichText tvDownPercent;
    @BindView(R.id.re_price)
    RelativeLayout rePrice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_adjustPrice)
    TextView tvAdjustPrice;
    @BindView(R.id.tv_adjustRate)
    RichText tvAdjustRate;

    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.rt_price_usd)
    RichText rtPriceUsd;

    @BindView(R.id.re_price1)
    RelativeLayout rePrice2;

    @BindView(R.id.tv_brt)
    TextView tvBrt;
    @BindView(R.id.tv_brt1)
    TextView tvBrt1;

    @BindView(R.id.banner_home)
    Banner bannerHome;


    @BindView(R.id.rc_type)
    RecyclerView rcType;

    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;

    @BindView(R.id.tv_compair_time)
    TextView tvCompairTime;

    @BindView(R.id.lin_child)
    LinearLayout linChild;

    @BindView(R.id.ll_refresh)
    LinearLayout llRefresh;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_price1)
    LinearLayout llPrice1;
    Unbinder unbinder;
    /**
     * Holds only the banners whose images are shown, in carousel order. getBannerUrls replaces it,
     * so a click position can index it directly.
     */
    private List<BannerBean> bannerlists;

    /**
     * Backing list of myInforAdapter, which is built on this same list in initRv. It is cleared
     * and appended in place and never reassigned afterwards, so the adapter stays in sync after
     * notifyDataSetChanged.
     */
    private ArrayList<InforItem> mdatas;
    private InformatrionSubOneAdpater myInforAdapter;
    /**
     * getBannerUrls fills both lists and the shown code never clears them, so each banner response
     * appends more entries. dataLinktitle gets one entry for each shown banner, with an empty
     * string when the title is empty, while dataLinklist only gets non-empty urls.
     */
    List<String> dataLinklist, dataLinktitle;
    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Handled like the refresh button. The list is emptied first because loadNewsList appends
        // to it rather than replacing it.
        if (eventCenter.getEventCode() == 17932) {
            mdatas.clear();
            myInforAdapter.notifyDataSetChanged();
            loadNewsList("/information/inforPage", null);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // Created before the requests start because getBannerUrls appends to these lists when the
        // banner response arrives. initRv must also run before loadNewsList, since the news
        // response appends to mdatas and notifies myInforAdapter, and both are created there.
        dataLinklist = new ArrayList<>();
        dataLinktitle = new ArrayList<>();
        getWti();
        getBanner();
        initRv();
        loadNewsList("/information/inforPage", null);
    }

    private boolean isMore = false;


    NewPriceListAdapter newPriceListAdapter;
    List<NowPriceEtity> nowPriceEtities;

    /**
     * Sent as pageNum in every news request, with a pageSize of 10. The shown code never changes
     * it, so each load and each refresh asks for page 1.
     */
    private int pageNum = 1;

    String[] name = {"今日成品油价格", "今日天然气价格"};
    int[] ids = {R.drawable.pig_panjia_oil3x, R.drawable.pig_panjia_gas3x};

    int[] bgs = {R.drawable.new_price_type_one, R.drawable.new_price_type_two};

    private void setNewEntity() {
        for (int i = 0; i < name.length; i++) {
            NowPriceEtity nowPriceItem = new NowPriceEtity();
            nowPriceItem.setBackgroundid(bgs[i]);
            nowPriceItem.setId(ids[i]);
            nowPriceItem.setName(name[i]);
            nowPriceEtities.add(nowPriceItem);
        }
        newPriceListAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_more, R.id.ll_refresh, R.id.lin_today_price, R.id.lin_day_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_refresh:
                //刷新
                mdatas.clear();
                // The list is cleared before reloading because the response is appended to it, so
                // skipping the clear would show every item twice.
                myInforAdapter.notifyDataSetChanged();
                loadNewsList("/information/inforPage", null);
                break;
            case R.id.lin_day_price:
                Bundle bundle=new Bundle();
                // The current Constants.token is appended as the token query parameter when the
                // tap happens, so the web page gets whatever token is held at that moment.
                bundle.putString("webUrl","https://www.app-host.example/h5/#/quote?token="+ Constants.token);
                readyGo(WebViewActivity.class,bundle);
                break;

            case R.id.lin_today_price:
                readyGo(TodayPriceActivity.class);
                break;
            case R.id.ll_more:
                //更多
                readyGo(InforMationActivity.class);
                break;
        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.new_price_three;
    }

    private void getWti() {
        // Sends a null token with empty params. The cache key is the endpoint path, so the
        // FIRSTREMOTE mode asks the network first and can fall back to the single cached copy for
        // this path.
        Observable<String> observable = EasyHttp.post("/betaBrtWtiExcRateAPI/getAll")
                .upJson("{\"token\":null,\"device\":\"device_android\",\"params\":{}}")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/betaBrtWtiExcRateAPI/getAll")
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // After the base handling, a toast appears only when the error carries a non-empty
                // message.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String result) {
                LogUtils.iTag("bottomlist", result);
                // The response must be a JSON array of at least three items. Index 0 fills the
                // first price row, index 1 the second, and index 2 the rate block, and a shorter
                // list makes get throw before the remaining views are set.
                List<NowPriceItem> commentlists = JSON.parseObject(result, new TypeReference<List<NowPriceItem>>() {
                });
                NowPriceItem blt = commentlists.get(0);
                // Uses a strict greater-than test. An adjustPrice of 0.5 gets the #FF5151 color
                // and the red icon, while 0 or -0.5 takes the #61B86F branch with the decline
                // icon. In both branches the price and change are prefixed with "$", and the
                // percent is followed by "%".
                if (blt.getAdjustPrice() > 0) {
                    tvPrice.setText("$" + blt.getPrice());
                    rtPrice.setTextColor(Color.parseColor("#FF5151"));
                    rtPrice.setmDrawable(R.drawable.icon_panjia_red3x);
                    rtPrice.setText("$" + blt.getAdjustPrice());
                    tvUpPercent.setTextColor(Color.parseColor("#FF5151"));
                    tvUpPercent.setText(blt.getAdjustPricePercent() + "%");
                    tvUpPercent.setmDrawable(R.drawable.icon_panjia_red3x);
                } else {
                    tvPrice.setText("$" + blt.getPrice());
                    rtPrice.setTextColor(Color.parseColor("#61B86F"));
                    rtPrice.setmDrawable(R.drawable.icon_panjia_decline_green3x);
                    rtPrice.setText("$" + blt.getAdjustPrice());
                    tvUpPercent.setTextColor(Color.parseColor("#61B86F"));
                    tvUpPercent.setText(blt.getAdjustPricePercent() + "%");
                    tvUpPercent.setmDrawable(R.drawable.icon_panjia_decline_green3x);
                }
                NowPriceItem wti = commentlists.get(1);
                // Same rule as the first item, applied to the second row's views: tvPrice1,
                // rtPrice1 and tvDownPercent.
                if (wti.getAdjustPrice() > 0) {
                    tvPrice1.setText("$" + wti.getPrice());
                    rtPrice1.setTextColor(Color.parseColor("#FF5151"));
                    rtPrice1.setmDrawable(R.drawable.icon_panjia_red3x);
                    rtPrice1.setText("$" + wti.getAdjustPrice());
                    tvDownPercent.setTextColor(Color.parseColor("#FF5151"));
                    tvDownPercent.setText(wti.getAdjustPricePercent() + "%");
                    tvDownPercent.setmDrawable(R.drawable.icon_panjia_red3x);
                } else {
                    tvPrice1.setText("$" + wti.getPrice());
                    rtPrice1.setTextColor(Color.parseColor("#61B86F"));
                    rtPrice1.setmDrawable(R.drawable.icon_panjia_decline_green3x);
                    rtPrice1.setText("$" + wti.getAdjustPrice());
                    tvDownPercent.setTextColor(Color.parseColor("#61B86F"));
                    tvDownPercent.setText(wti.getAdjustPricePercent() + "%");
                    tvDownPercent.setmDrawable(R.drawable.icon_panjia_decline_green3x);
                }
                NowPriceItem uc = commentlists.get(2);
                LogUtils.iTag("commentlists", uc.getAdjustPrice());
                LogUtils.iTag("commentlists", uc.getAdjustPricePercent());
                // Unlike the two rows above, this test is greater-than-or-equal, so an adjustPrice
                // of exactly 0 shows top_red here but would show green in the rows above.
                if (uc.getAdjustPrice() >= 0) {
                    tvAdjustPrice.setTextColor(getResources().getColor(R.color.top_red));
                    tvAdjustRate.setTextColor(getResources().getColor(R.color.top_red));
                    tvAdjustRate.setTextColor(getResources().getColor(R.color.top_red));
                    tvAdjustRate.setmDrawable(R.drawable.icon_panjia_red2x);
                } else {
                    tvAdjustPrice.setTextColor(getResources().getColor(R.color.text_green));
                    tvAdjustRate.setTextColor(getResources().getColor(R.color.text_green));
                    tvAdjustRate.setTextColor(getResources().getColor(R.color.text_green));
                    tvAdjustRate.setmDrawable(R.drawable.icon_panjia_decline_green2x);
                }
                // Turns the third item's priceDate from the yyyy-MM-dd pattern into the
                // yyyy年MM月dd日 pattern for the title.
                tvTitle2.setText(MySutls.changeDatastr(uc.getPriceDate(), "yyyy-MM-dd", "yyyy年MM月dd日"));
                tvAdjustRate.setText(uc.getAdjustPricePercent() + "%");
                tvAdjustPrice.setText(uc.getAdjustPrice() + "%");
                // Shows the third item's price as yuan per dollar. For example, a price of 7.1
                // displays "$1.00/¥7.1".
                rtPriceUsd.setText("$1.00/¥" + uc.getPrice());
            }
        }));

    }

    private void getBanner() {
        // The request asks for banners of the web_home_banner position, and it is cached under the
        // endpoint path just like the price request.
        Observable<String> observable = EasyHttp.post("/adEntity/findAllFront")
                .upJson("{\"token\":\"\",\"device\":\"device_android\",\"params\":{\"position\":\"web_home_banner\"}}")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("/adEntity/findAllFront")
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
            public void onNext(String result) {
                LogUtils.iTag("bottomlist", result);
                // The whole body is parsed as a list of banners. A null or empty list leaves the
                // carousel unstarted, so no images or click listener are set.
                bannerlists = JSON.parseObject(result, new TypeReference<List<BannerBean>>() {
                });
                if (bannerlists != null && bannerlists.size() > 0) {
                    showBanner(getBannerUrls(bannerlists));
                }
            }
        }));

    }

    private List<String> getBannerUrls(List<BannerBean> bannerlists) {
        List<String> datalist = new ArrayList<>();
        List<BannerBean> shownBanners = new ArrayList<>();
        for (BannerBean bannerlist : bannerlists) {
            if (!StringUtils.isEmpty(bannerlist.getAppImgUrl())) {
                // Banners with an empty image path are skipped, and bannerlists is narrowed to the
                // banners whose images are shown.
                datalist.add("https://www.app-host.example:9999/view/" + bannerlist.getAppImgUrl());
                shownBanners.add(bannerlist);
            } else {
                continue;
            }
            if (!StringUtils.isEmpty(bannerlist.getUrl())) {
                dataLinklist.add(bannerlist.getUrl());
            }
            if (!StringUtils.isEmpty(bannerlist.getTitle())) {
                dataLinktitle.add(bannerlist.getTitle());
            } else {
                dataLinktitle.add("");
            }
        }
        // Replacing the field here keeps bannerlists the same length and order as the returned
        // image list, which the carousel click handler depends on.
        this.bannerlists = shownBanners;
        return datalist;
    }

    private void showBanner(List<String> imgs) {
        setClipViewCornerRadius(bannerHome, 15);
        bannerHome.setImages(imgs).setImageLoader(new GlideImageLoaders()).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position indexes bannerlists and dataLinktitle together. getBannerUrls keeps
                // both aligned with the shown images.
                BannerBean bannerBean = bannerlists.get(position);
                // A banner of type "shop" opens a product. If that product is a shared buy, its
                // url is put into the web page path as the order id, with the token as a query
                // parameter. Otherwise the url is read as a numeric product id. Any other type
                // opens the url directly in the web view, titled from dataLinktitle.
                if (bannerBean.getType().equals("shop")) {
                    if (bannerBean.getProduct().isShareBuy()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", dataLinktitle.get(position));
                        //拼单
                        bundle.putString("webUrl", "https://www.app-host.example/h5/#/spellorderdetail/" + bannerBean.getUrl() + "?token=" + Constants.token);
                        readyGo(WebViewActivity.class, bundle);
                    } else {
                        //商品详情
                        Bundle bundle = new Bundle();
                        // Integer.valueOf needs the banner url to be a plain integer such as "42".
                        // A non-numeric url throws NumberFormatException here.
                        bundle.putInt("id", Integer.valueOf(bannerBean.getUrl()));
                        readyGo(ProductDetailActivity.class, bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", dataLinktitle.get(position));
                    bundle.putString("webUrl", bannerBean.getUrl());
                    readyGo(WebViewActivity.class, bundle);
                }
            }
        }).start();
    }


    private void initRv() {
        mdatas = new ArrayList<>();
        myInforAdapter = new InformatrionSubOneAdpater(mdatas);
        myInforAdapter.openLoadAnimation(2);
        // Each row passes three values to the detail screen: the item's id, a fixed type label,
        // and the item's cover image url. The position indexes mdatas directly because mdatas is
        // the adapter's own data list.
        rcType.setHasFixedSize(true);
        rcType.setLayoutManager(new LinearLayoutManager(mContext));
        rcType.addItemDecoration(new ListLine(mContext, LinearLayoutManager.VERTICAL));
        rcType.setAdapter(myInforAdapter);
        myInforAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", mdatas.get(position).getId());
                bundle.putString("type", "新闻资讯");
                bundle.putString("coverimg", mdatas.get(position).getArticleCoverUrl());
                readyGo(InfromationDetail.class, bundle);
            }
        });
    }

    public void loadNewsList(String url, String arititle) {
        // Builds the body by joining strings rather than serializing. With pageNum 1 and a null
        // title it becomes
        // {"token":"…","device":"device_android","page":{"pageNum":1,"pageSize":10},"params":{"articleTitle":null}}.
        // A non-null arititle is inserted exactly as given, with no quotes added.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"page\":{\"pageNum\":" +
                pageNum + ",\"pageSize\":10},\"params\":{\"articleTitle\":" + arititle + "}}";
        IProgressDialog iProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.layer_list));
                dialog.setMessage("请稍后...");
                return dialog;
            }
        };
        // The cache key is only the url, so every page and title for the same url shares one
        // cached entry.
        Observable<String> observable = EasyHttp.post(url)
                .upJson(json)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey(url)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext, null) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String result) {
                // Only the value that MySutls.getJsonKeyStr returns for the key "list" is parsed
                // as the items. These are appended rather than replacing the list, which is why
                // both refresh paths clear mdatas first.
                List<InforItem> commentlists = JSON.parseObject(MySutls.getJsonKeyStr(result, "list"), new TypeReference<List<InforItem>>() {
                });
                mdatas.addAll(commentlists);
                myInforAdapter.notifyDataSetChanged();
            }
        }));
    }
}
