/*
 * Shows a price screen made of a crude oil quote panel, a dollar-to-yuan rate, an image banner and
 * a fixed two-row list that leads to detail web pages. initViewsAndEvents starts the quote and
 * banner requests, builds the list from the parallel name, ids and bgs arrays, and wires
 * pull-to-refresh to repeat both requests. Each request's onNext parses the JSON array response
 * with fastjson and writes into the bound views. The banner path also keeps a filtered bannerlists
 * field that the banner click handler indexes by slide position.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.BannerBean;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceEtity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NowPriceItem;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.NewPriceListAdapter;
import com.jalvinor.software.comparisonnetwork.utils.GlideImageLoaders;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.RichText;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class NewPriceFragmentTwo extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_brt)
    TextView tvBrt;
    @BindView(R.id.rt_price)
    RichText rtPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_brt1)
    TextView tvBrt1;
    @BindView(R.id.rt_price1)
    RichText rtPrice1;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.re_price)
    RelativeLayout rePrice;
    @BindView(R.id.re_price1)
    RelativeLayout rePrice2;
    @BindView(R.id.rc_type)
    RecyclerView rcType;
    @BindView(R.id.lin_child)
    LinearLayout linChild;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.banner_home)
    Banner bannerHome;
    //走势
    @BindView(R.id.tv_up_percent)
    TextView tvUpPercent;
    @BindView(R.id.tv_down_percent)
    TextView tvDownPercent;
    /**
     * Backing list of the adapter. The adapter is built over this same list, so setNewEntity only
     * adds to it and then notifies.
     */
    List<NowPriceEtity> nowPriceEtities;
    NewPriceListAdapter newPriceListAdapter;
    @BindView(R.id.tv_adjustPrice)
    TextView tvAdjustPrice;
    @BindView(R.id.tv_adjustRate)
    TextView tvAdjustRate;
    @BindView(R.id.rt_price_usd)
    RichText rtPriceUsd;
    @BindView(R.id.tv_compair_time)
    TextView tvCompairTime;

    private boolean isMore = false;//默认是收起的
    private int pageNum=1;

    /**
     * Starts as the parsed banner response and is replaced in getBannerUrls by the entries that
     * have an image. OnBannerClick indexes it by slide position.
     */
    private List<BannerBean> bannerlists;
    /**
     * Link and title lists, cleared and refilled on every banner response.
     */
    List<String> dataLinklist,dataLinktitle;

    /**
     * name, ids and bgs are parallel arrays read by the same index in setNewEntity, so ids and bgs
     * need at least as many entries as name. The two names read as today's refined oil price and
     * today's natural gas price.
     */
    String[] name = {"今日成品油价格","今日天然气价格"};
    int[] ids = {R.drawable.pig_panjia_oil3x,R.drawable.pig_panjia_gas3x};
    int[] bgs={R.drawable.new_price_type_one,R.drawable.new_price_type_two};


    @Override
    protected void initViewsAndEvents() {
        // Both requests are asynchronous and update views later; the list setup below does not
        // wait for them.
        getWti();
        getBanner();
        nowPriceEtities=new ArrayList<>();
        dataLinklist=new ArrayList<>();
        dataLinktitle=new ArrayList<>();
        newPriceListAdapter=new NewPriceListAdapter(nowPriceEtities);
        rcType.setLayoutManager(new LinearLayoutManager(mContext));
        rcType.setHasFixedSize(true);
        rcType.setAdapter(newPriceListAdapter);
        setNewEntity();
        // Pull-to-refresh reruns both requests. Only the quote request calls finishRefresh, on
        // success or error, so that request alone stops the refresh indicator.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getWti();
                getBanner();
            }
        });
        // Position 0 opens the detail page with type 0 under the first title. Every other
        // position, which with two rows means position 1, opens type 1 under the second title, and
        // both pass ishare as true.
        newPriceListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position==0){
                    Bundle bundle = new Bundle();
                    bundle.putString("title", name[0]);
                    bundle.putBoolean("ishare", true);
                    bundle.putString("webUrl", "https://www.oilprice.example/h5/#/timediskpriceDetail?type=0");
                    readyGo(WebViewActivity.class, bundle);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", name[1]);
                    bundle.putBoolean("ishare", true);
                    bundle.putString("webUrl", "https://www.oilprice.example/h5/#/timediskpriceDetail?type=1");
                    readyGo(WebViewActivity.class, bundle);
                }

            }
        });

    }

    private void setNewEntity() {
        // One entity per name entry in array order, so list positions match the indexes the item
        // click listener checks.
        for (int i=0;i<name.length;i++){
            NowPriceEtity nowPriceItem=new NowPriceEtity();
            nowPriceItem.setBackgroundid(bgs[i]);
            nowPriceItem.setId(ids[i]);
            nowPriceItem.setName(name[i]);
            nowPriceEtities.add(nowPriceItem);
        }
        // The adapter shares nowPriceEtities, so notifying after the adds is enough to show the
        // rows.
        newPriceListAdapter.notifyDataSetChanged();
    }



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.new_price_two;
    }




    //获取走势数据
    private void getWti() {
        // The body sends a null token, the android device marker and empty params. FIRSTREMOTE
        // asks the network first and falls back to the response cached under this key when the
        // request fails.
        Observable<String> observable = EasyHttp.post("/betaBrtWtiExcRateAPI/getAll")
                .upJson("{\"token\":null,\"device\":\"device_android\",\"params\":{}}")
                .cacheMode(CacheMode.FIRSTREMOTE).cacheKey("/betaBrtWtiExcRateAPI/getAll")
                .execute(String.class);

        // The subscriber is registered with progressSbManager before subscribing, and the
        // ProgressSubscriber is built with the fragment context.
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(mContext,null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Ending the refresh here as well as in onNext keeps the indicator from spinning
                // after a failed request. A toast appears only when the error has message text.
                mRefreshLayout.finishRefresh();
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
                mRefreshLayout.finishRefresh();
                LogUtils.iTag("bottomlist", response);
                // The response must be a JSON array of at least three entries read by position:
                // index 0 is the crude oil quote, index 1 the WTI quote and index 2 the
                // dollar-to-yuan rate, as the inline comments name them. A shorter array throws on
                // get.
                final List<NowPriceItem> commentlists = JSON.parseObject(response, new TypeReference<List<NowPriceItem>>() {
                });
                //原油行情
                NowPriceItem blt=commentlists.get(0);
                // A strictly positive change shows red with the rise icon and a leading plus. Zero
                // or negative takes the green branch, where a negative value prints its own minus:
                // a change of 1.5 shows "+1.5", and -0.8 shows "-0.8". The price text is identical
                // in both branches.
                if(blt.getAdjustPrice()>0){
                    tvPrice.setText("$"+blt.getPrice()+"/桶");
                    rtPrice.setTextColor(Color.parseColor("#FF5151"));
                    rtPrice.setmDrawable(R.drawable.icon_panjia_red3x);
                    rtPrice.setText("+"+blt.getAdjustPrice());
                    rePrice.setBackgroundResource(R.drawable.bg_panjia_red3x);
                    tvUpPercent.setTextColor(Color.parseColor("#FF5151"));
                    tvUpPercent.setText(blt.getAdjustPricePercent()+"%");
                }else{
                    tvPrice.setText("$"+blt.getPrice()+"/桶");
                    rtPrice.setTextColor(Color.parseColor("#61B86F"));
                    rtPrice.setmDrawable(R.drawable.icon_panjia_decline_green3x);
                    rtPrice.setText(""+blt.getAdjustPrice());
                    rePrice.setBackgroundResource(R.drawable.bg_panjia_green3x);
                    tvUpPercent.setTextColor(Color.parseColor("#61B86F"));
                    tvUpPercent.setText(blt.getAdjustPricePercent()+"%");
                }

                //WTI品牌
                NowPriceItem wti=commentlists.get(1);
                // Same rule as the first quote, applied to the second entry and the second panel's
                // views.
                if(wti.getAdjustPrice()>0){
                    tvPrice1.setText("$"+wti.getPrice()+"/桶");
                    rtPrice1.setTextColor(Color.parseColor("#FF5151"));
                    rtPrice1.setmDrawable(R.drawable.icon_panjia_red3x);
                    rtPrice1.setText("+"+wti.getAdjustPrice());
                    rePrice2.setBackgroundResource(R.drawable.bg_panjia_red3x);
                    tvDownPercent.setTextColor(Color.parseColor("#FF5151"));
                    tvDownPercent.setText(wti.getAdjustPricePercent()+"%");
                }else{
                    tvPrice1.setText("$"+wti.getPrice()+"/桶");
                    rtPrice1.setTextColor(Color.parseColor("#61B86F"));
                    rtPrice1.setmDrawable(R.drawable.icon_panjia_decline_green3x);
                    rtPrice1.setText(""+wti.getAdjustPrice());
                    rePrice2.setBackgroundResource(R.drawable.bg_panjia_green3x);
                    tvDownPercent.setTextColor(Color.parseColor("#61B86F"));
                    tvDownPercent.setText(wti.getAdjustPricePercent()+"%");
                }

                //美元兑人民币
                NowPriceItem uc=commentlists.get(2);
                // Unlike the two quotes, a zero change here counts as a rise and is shown in red.
                if (uc.getAdjustPrice()>=0){
                    tvAdjustPrice.setTextColor(getResources().getColor(R.color.top_red));
                    tvAdjustRate.setTextColor(getResources().getColor(R.color.top_red));
                    rtPriceUsd.setTextColor(getResources().getColor(R.color.top_red));
                    rtPriceUsd.setmDrawable(R.drawable.icon_panjia_red3x);
                }else{
                    tvAdjustPrice.setTextColor(getResources().getColor(R.color.text_green));
                    tvAdjustRate.setTextColor(getResources().getColor(R.color.text_green));
                    rtPriceUsd.setTextColor(getResources().getColor(R.color.text_green));
                    rtPriceUsd.setmDrawable(R.drawable.icon_panjia_decline_green3x);
                }
                // The price date is converted from the dash-separated pattern to the
                // year-month-day pattern with Chinese unit characters before it goes into the
                // title.
                tvTitle2.setText(MySutls.changeDatastr(uc.getPriceDate(),"yyyy-MM-dd", "yyyy年MM月dd日"));
                tvAdjustRate.setText(uc.getAdjustPricePercent()+"%");
                tvAdjustPrice.setText(uc.getAdjustPrice()+"%");
                rtPriceUsd.setText(uc.getPrice()+"");
            }
        }));

    }




    private void getBanner() {
        // Asks for the web home banner position with an empty token. Caching follows the same
        // network-first rule as the quote request.
        Observable<String> observable = EasyHttp.post("/adEntity/findAllFront")
                .upJson("{\"token\":\"\",\"device\":\"device_web\",\"params\":{\"position\":\"web_home_banner\"}}")
                .cacheMode( CacheMode.FIRSTREMOTE)
                .cacheKey("/adEntity/findAllFront")
                .execute(String.class);

        observable.subscribe( progressSbManager.add( new ProgressSubscriber<String>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if(!StringUtils.isEmpty(e.getMessage())){
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String response) {
                LogUtils.iTag("bottomlist", response);
                // The parsed list is stored before filtering and getBannerUrls then replaces it.
                // By the time the banner shows, bannerlists and the image list have the same
                // length and order.
                bannerlists = JSON.parseObject(response, new TypeReference<List<BannerBean>>() {
                });

                showBanner(getBannerUrls(bannerlists));
            }
        } ));
    }

    /**
     * Image URLs, links and titles go into separate lists, and each skips empty values. The
     * bannerlists field is replaced by the entries that have an image, so the click position
     * lines up with the shown slides.
     */
    private List<String> getBannerUrls(List<BannerBean> bannerlists) {
        List<String> datalist=new ArrayList<>();
        List<BannerBean> shown=new ArrayList<>();
        dataLinklist.clear();
        dataLinktitle.clear();
        for (BannerBean bannerlist:bannerlists){
            if (!StringUtils.isEmpty(bannerlist.getAppImgUrl())){
                // Each image path is appended to a fixed image host prefix.
                datalist.add("https://www.oilprice.example:9999/view/"+bannerlist.getAppImgUrl());
                shown.add(bannerlist);
            }
            // Links and titles are skipped independently of the image check, so their indexes can
            // differ from slide indexes; the click handler reads the BannerBean instead of these
            // lists.
            if (!StringUtils.isEmpty(bannerlist.getUrl())){
                dataLinklist.add(bannerlist.getUrl());
            }
            if (!StringUtils.isEmpty(bannerlist.getTitle())){
                dataLinktitle.add(bannerlist.getTitle());
            }
        }
        this.bannerlists=shown;

        return datalist;
    }

    //轮播
    private void showBanner(List<String> imgs) {
        // Rounds the banner's corners with radius 15 through the base fragment helper before
        // images are set.
        setClipViewCornerRadius(bannerHome,15);
        bannerHome
                .setImages(imgs)
                .setImageLoader(new GlideImageLoaders())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // position is the slide index. It matches bannerlists because both lists
                        // were built from the same filtered entries.
                        BannerBean bannerBean=bannerlists.get(position);
                        // A shop entry with a share-buy product opens a web page that uses url as
                        // its path and appends the current Constants.token. A plain shop product
                        // parses url as an integer product id, which throws if url is not numeric.
                        // Any other type opens url itself in a web view.
                        if (bannerBean.getType().equals("shop")){
                            //1.拼单跳拼单详情2.普通商品跳普通商品详情
                            if (bannerBean.getProduct().isShareBuy()){
                                //跳转到拼单详情webview
                                Bundle bundle = new Bundle();
                                bundle.putString("title", bannerBean.getTitle());
                                bundle.putString("webUrl", "https://www.oilprice.example/h5/#/spellorderdetail/"+bannerBean.getUrl()+"?token="+Constants.token);
                                readyGo(WebViewActivity.class, bundle);
                            }else{
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", Integer.valueOf(bannerBean.getUrl()));
                                readyGo(ProductDetailActivity.class, bundle);
                            }
                        }else{
                            //网站类型
                            Bundle bundle = new Bundle();
                            bundle.putString("title", bannerBean.getTitle());
                            bundle.putString("webUrl", bannerBean.getUrl());
                            readyGo(WebViewActivity.class, bundle);
                        }

                    }
                }).start();
    }
}
