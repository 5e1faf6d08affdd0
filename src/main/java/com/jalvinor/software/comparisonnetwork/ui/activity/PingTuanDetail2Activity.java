/*
 * Shows one group-buy listing and lets the user share it, collect it, pick a quantity and buy it.
 * initViewsAndEvents reads the listing id from the intent and calls loadDetail. The response is
 * kept in mNewGoodDetail and fills the text views, banner, countdown and HTML description. The
 * quantity watcher and the add, subtract, share and shop buttons all read that stored detail.
 * Every network call posts a JSON body carrying Constants.token and a device tag through EasyHttp,
 * with the subscriber registered in progressSbManager. Buying runs in order: a login check, a
 * default-address lookup, a cart-count call, then a cart add that opens CommitOrder.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.utils.CommonUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AddressItem;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewGoodDetail;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;
import com.jalvinor.software.comparisonnetwork.utils.GlideImageLoaders;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;
import com.jalvinor.software.comparisonnetwork.widget.TRSWebView;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.DingJinDailog;
import com.jalvinor.software.comparisonnetwork.widget.dialog.writeDialog.ShareDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.xiong.androidquick.tool.DialogUtil;
import la.xiong.androidquick.tool.ExceptionUtil;
import la.xiong.androidquick.ui.base.QuickActivity;
import la.xiong.androidquick.ui.dialog.CommonDialog;
import la.xiong.androidquick.ui.eventbus.EventCenter;
import la.xiong.androidquick.ui.permission.EasyPermissions;

public class PingTuanDetail2Activity extends BaseActivity implements DemoHelper.AddressDataSyncListener {
    @BindView(R.id.tv_detail_return_persent)
    TextView tvReturnPerson;
    @BindView(R.id.tv_detai_dingjin)
    TextView tvDetaiDingjin;
    @BindView(R.id.tv_detail_name)
    TextView tvDetailName;
    @BindView(R.id.tv_detail_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_detail_shoper_people)
    TextView tvDetailShoperPeople;
    @BindView(R.id.tv_detail_shoper_address)
    TextView tvDetailShoperAddress;
    @BindView(R.id.tv_detail_shoper_qiye)
    TextView tvDetailShoperQiye;
    @BindView(R.id.contentWebView)
    TRSWebView _contentWebView;
    @BindView(R.id.tv_good_number)
    TextView tvGoodNumber;
    @BindView(R.id.tv_pingdan_descript)
    TextView tvPindanDes;
    @BindView(R.id.tv_pingdan_price)
    TextView tvPindanPrice;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.banner_yuanyou)
    Banner bannerHome;
    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;
    @BindView(R.id.countdown_view)
    CountdownView mCountdownView;
    @BindView(R.id.iv_detail_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_detail_shoper_cycle)
    TextView tvDetailShoperCycle;
    @BindView(R.id.tv_detail_shoper_name)
    TextView tvDetailShoperName;
    @BindView(R.id.tv_detail_shoper_vip_phone)
    TextView tvDetailShoperVipPhone;
    @BindView(R.id.tv_state)
    TextView tvstate;
    @BindView(R.id.iv_ask)
    ImageView ivAsk;

    /**
     * Collected state for the heart icon. It starts false and flips only after a successful
     * requestcollect, so loadDetail's repaint shows whatever this local flag holds.
     */
    boolean isCollect = false;
    /**
     * Listing id sent in the detail, collect and cart-add requests. It stays 0 when the intent has
     * no initValues bundle or that bundle has no id key.
     */
    private int id = 0;
    /**
     * Detail from the last successful loadDetail. It is null until then, so the share, add,
     * subtract and shop clicks return early while it is unset.
     */
    private NewGoodDetail mNewGoodDetail;
    /**
     * Contact phone copied from the detail response. On screen it is shown only to logged-in VIP
     * users, but the customer-service click checks only that it is non-empty before dialling.
     */
    private String strPhone;
    /**
     * First banner image URL, used as the share thumbnail; null when the listing has no
     * attachments.
     */
    String shareImg;
    private  boolean  islogin = true;
    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the cart badge and the phone text follow login or
        // VIP changes made elsewhere. The login check reads the token from SPUtils, while the
        // requests send Constants.token.
        super.onResume();
        if (MySutls.isNotEmpty(SPUtils.getInstance().getString("token"))) {
            requestCarNumber();
            islogin = true;
            if (SPUtils.getInstance().getBoolean("isvip", false)){
                // strPhone is filled only by loadDetail, which finishes asynchronously. On the
                // first resume it is usually still empty, so the text is left as it was here and
                // loadDetail shows the phone when it arrives.
                if (!TextUtils.isEmpty(strPhone)){
                    tvDetailShoperVipPhone.setText(strPhone);
                }
            }else {
                tvDetailShoperVipPhone.setText("VIP可见");
            }
        }else {
            islogin = false;
            tvDetailShoperVipPhone.setText("VIP可见");
        }
    }
    @Override
    protected boolean isLoadDefaultTitleBar() {
        // Returning false skips the base class's default title bar; the layout's own back view,
        // iv_detail_back, closes the screen.
        return false;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activvity_product_pintuan_detail2;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setStatusBarTransparent();
        changeStatusBarColor(R.color.white);
        // The caller passes its values inside a bundle extra named initValues. Without it, the id
        // field keeps its default of 0.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null && bundle.containsKey("id")) {
            id = bundle.getInt("id", -1);
        }
        // The detail is requested before the watcher is attached. If text changes before the
        // response lands, the watcher's read of mNewGoodDetail throws, and the catch passes the
        // exception to ExceptionUtil.handle.
        loadDetail();
        if (MySutls.isNotEmpty(SPUtils.getInstance().getString("token"))) {
            requestCarNumber();
        }
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each setText below re-enters this method with the new text, which then passes
                // the checks and ends the loop. Example with getQty 50 and getMinBuyQty 5: typing
                // 80 resets the field to 50 and typing 2 resets it to 5. Clearing the field writes
                // 1, which the next pass raises to 5.
                try {
                    String str = etNumber.getText().toString();
                    LogUtils.iTag("afterTextChanged", "str" + str);
                    if (TextUtils.isEmpty(str)) {
                        etNumber.setText("1");
                    } else {
                        // getQty serves as the upper limit here, whatever the local variable name
                        // says. Both limits come from the same loaded detail.
                        int minBuyQty1 = mNewGoodDetail.getQty();
                        int currentNum1 = Integer.valueOf(str);
                        if (currentNum1 > minBuyQty1) {
                            etNumber.setText(String.valueOf(minBuyQty1));
                        }
                        // The lower check compares the value as typed, not the clamped one, so it
                        // runs whether or not the upper clamp fired.
                        int minBuyQty = mNewGoodDetail.getMinBuyQty();
                        if (currentNum1 <minBuyQty ){
                            etNumber.setText(String.valueOf(minBuyQty));
                        }
                    }
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
            }
        });

    }

    /**
     * Builds a full image URL from each attachment key under the view path and hands the list to
     * the banner, which loads each image with GlideImageLoaders. Taps on a slide do nothing.
     */
    private void showBanner() {
        List<String> imgs = new ArrayList<>();
        for (int i = 0; i < mNewGoodDetail.getAttachs().size(); i++) {
            imgs.add("https://www.shop.example:9999/view/" + mNewGoodDetail.getAttachs().get(i).getKey());
        }
        // The first image URL, if any, is kept as the share thumbnail.
        shareImg = imgs.isEmpty() ? null : imgs.get(0);
        bannerHome.setImages(imgs)
                //设置图片加载器
                .setImageLoader(new GlideImageLoaders())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                    }
                })
                //banner设置方法全部调用完毕时最后调用
                .start();
    }

    /**
     * Fetches the listing by id and, on success, stores it and fills every detail view. Here the
     * id is sent as a quoted string in params; requestcollect and addCar send it as a bare number.
     */
    public void loadDetail() {
        Observable<NewGoodDetail> observable = EasyHttp.post("/product/sharebuy/details")
                .upJson("{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":" + "\"" + id + "\"" + "}}")
                .execute(NewGoodDetail.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<NewGoodDetail>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // On failure only a toast appears, and only when the exception has a message.
                // mNewGoodDetail stays null, so the buttons that depend on it stay inert.
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(NewGoodDetail nd) {
                // The detail is stored before anything else because showBanner and
                // loadSummaryContent read the attachments from this field, not from nd.
                mNewGoodDetail = nd;
                showBanner();
                tvDetailName.setText(nd.getCategoryName());
                strPhone = nd.getContactPhone();
                // Covers the case where onResume ran before this response and found strPhone
                // empty. The phone appears only for a logged-in VIP.
                if (MySutls.isNotEmpty(SPUtils.getInstance().getString("token"))
                        && SPUtils.getInstance().getBoolean("isvip", false) && !TextUtils.isEmpty(strPhone)) {
                    tvDetailShoperVipPhone.setText(strPhone);
                }
                tvPindanPrice.setText("¥" + nd.getPrice() + "元/吨");
                // A deposit percentage of 0 shows as none. Any other value gets a percent sign,
                // e.g. 20 becomes 20%.
                tvDetaiDingjin.setText(nd.getDepositPercentage() == 0 ? "无" : nd.getDepositPercentage() + "%");
                tvReturnPerson.setText(nd.getDepositRefundPercent() + "%");
                tvDetailShoperName.setText(String.format("发起人：%s", nd.getUserName()));
                // The pickup address joins the address prefix and the store address with no
                // separator.
                tvDetailShoperAddress.setText(String.format("提货地址：%s",nd.getAddressPre()+nd.getStoreAddress()));
                tvDetailShoperCycle.setText(String.format("提货周期：%s天", nd.getCycle()));
                tvPindanDes.setText(String.format("拼单总量 %s吨，可拼单数 %s吨，最小拼单 %s吨",
                        nd.getShareBuyTotalQty(), nd.getStock(), nd.getMinBuyQty()));
                tvDetailShoperQiye.setText(String.format("品牌：%s", nd.getRealUserName()));
                tvStartTime.setText(String.format("开始时间：%s", nd.getShareBegin()));

                String beginTime = nd.getShareBegin();
                String endTime = nd.getShareEnd();
                // The countdown starts only when both times are non-empty, and
                // TimeUtils.string2Millis parses them with the utility's default pattern. If the
                // start is at or before now, the view counts down end minus now, e.g. an end two
                // hours away gives 7,200,000 ms. If the start is still ahead, both the countdown
                // and the state label are hidden.
                if (!StringUtils.isEmpty(beginTime) && !StringUtils.isEmpty(endTime)) {
                    long lendtime = TimeUtils.string2Millis(endTime);
                    long lbegintime = TimeUtils.string2Millis(beginTime);
                    long lcurrenttime = new Date().getTime();
                    if (lbegintime <= lcurrenttime) {
                        long startime = lendtime - lcurrenttime;
                        mCountdownView.start(startime);
                    } else {
                        mCountdownView.setVisibility(View.GONE);
                        tvstate.setVisibility(View.GONE);
                    }
                }

                // The whole detail is serialised with fastjson and posted on EventBus under event
                // code 1013, so subscribers receive the listing as a JSON string.
                String goodDetailStr = JSON.toJSONString(nd);
                EventBus.getDefault().post(new EventCenter<String>(1013, goodDetailStr));
                if (isCollect) {
                    ivCollect.setBackgroundResource(R.drawable.bg_red_round);
                } else {
                    ivCollect.setBackgroundResource(R.drawable.bg_gray_round);
                }
                // Sets the starting quantity to the minimum. This fires the watcher, which keeps
                // the value when it lies within both limits.
                etNumber.setText(String.valueOf(nd.getMinBuyQty()));
                // The description is loaded last, after mNewGoodDetail is set, because
                // loadSummaryContent also appends the attachment images from it.
                loadSummaryContent(nd.getDesc());

            }
        }));
    }


    /**
     * Renders the listing description in the WebView as the given HTML, a line break, then one img
     * tag per attachment. The result is passed through CommonUtil.getFormatHtml and loaded with no
     * base URL. JavaScript stays off, and the client cancels any load that hits an SSL error.
     */
    private void loadSummaryContent(String html) {
        _contentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //设置字符编码，防止网页内容乱码
        _contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
        //设置WebView的背景颜色
        _contentWebView.setBackgroundColor(0);
        _contentWebView.setScrollContainer(false);
        _contentWebView.setVerticalScrollBarEnabled(false);
        _contentWebView.setHorizontalScrollBarEnabled(false);
        _contentWebView.getSettings().setJavaScriptEnabled(false);
        _contentWebView.getSettings().setDomStorageEnabled(true);
        _contentWebView.getSettings().setSupportMultipleWindows(true);
        _contentWebView.getSettings().setLoadWithOverviewMode(true);
        _contentWebView.getSettings().setUseWideViewPort(true);
        _contentWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        //自适应屏幕
        _contentWebView.getSettings().setUseWideViewPort(true);
        _contentWebView.getSettings().setLoadWithOverviewMode(true);

        WebSettings webSettings = _contentWebView.getSettings();
        // Single-column layout, together with overview mode and a wide viewport, fits the
        // description to the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        StringBuffer buffer = new StringBuffer();
        // A null or empty description still yields the break and the image tags, so the view then
        // shows the pictures alone.
        if (!TextUtils.isEmpty(html)) {
            buffer.append(html);
        }
        buffer.append("<br>");
        for (int i = 0; i < mNewGoodDetail.getAttachs().size(); i++) {
            buffer.append("<img src=\"");
            String img = "https://www.shop.example:9999/view/" + mNewGoodDetail.getAttachs().get(i).getKey();
            buffer.append(img);
            buffer.append("\"/>");
        }
        LogUtils.iTag("htmlceshi", buffer.toString());
        _contentWebView.loadDataWithBaseURL(null, CommonUtil.getFormatHtml(buffer.toString()), "text/html", "utf-8", null);
        _contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }

    /**
     * Posts an empty params object to the cart-count endpoint and writes the returned string as-is
     * into the cart badge. It runs on create, on each resume while a token is stored, and after a
     * successful add to cart.
     */
    public void requestCarNumber() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/shopcarAPI/count")
                .upJson(json).execute(String.class);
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
            public void onNext(String str) {
                tvGoodNumber.setText(str);
            }
        }));
    }


    @OnClick({R.id.iv_detail_collect, R.id.tv_buy_now, R.id.lin_detail_car, R.id.lin_detail_kefu,
            R.id.iv_detail_share, R.id.lin_detail_shop, R.id.iv_detail_back,
            R.id.tv_add, R.id.tv_jian
            , R.id.iv_ask
    })
    public void onClickView(View view) {
        // Each case handles one bound view. Cases that need the listing break out while
        // mNewGoodDetail is null.
        switch (view.getId()) {
            case R.id.iv_detail_share:
                // Shares the title, the per-ton price, the banner thumbnail and an H5 product link
                // built from the listing id through shareOnlyWXDialog. The thumbnail is null for a
                // listing with no images.
                if (mNewGoodDetail == null) break;
                //点击分享
                Map<String, String> map = new HashMap<>();
                map.put("title", mNewGoodDetail.getCategoryName());
                map.put("description", mNewGoodDetail.getPrice() + "元/吨");
                map.put("imageurl", shareImg);
                map.put("url", "https://www.shop.example/h5/#/product/" + mNewGoodDetail.getId());
                ShareDialog shareDialog = new ShareDialog(getSupportFragmentManager(), this, map);
                shareDialog.shareOnlyWXDialog();
                break;
            case R.id.tv_add:
                if (mNewGoodDetail == null) break;
                // At or above getQty the value is pinned to that limit, e.g. with a limit of 50 a
                // value of 50 stays 50. Below the limit, the step is left to
                // ShoppingCarBiz.addOrReduceGoodsNum with the add flag true and the field itself.
                int currentNum1 = Integer.valueOf(etNumber.getText().toString());
                int minBuyQty1 = mNewGoodDetail.getQty();
                if (currentNum1 >= minBuyQty1) {
                    etNumber.setText(String.valueOf(minBuyQty1));
                } else {
                    ShoppingCarBiz.addOrReduceGoodsNum(true, "hello", etNumber);
                }
                break;

            case R.id.tv_jian:
                if (mNewGoodDetail == null) break;
                // Mirror of the add case against the minimum: with a minimum of 5, a value of 3
                // becomes 5. Above the minimum, the step goes to addOrReduceGoodsNum with the add
                // flag false.
                int currentNum = Integer.valueOf(etNumber.getText().toString());
                int minBuyQty = mNewGoodDetail.getMinBuyQty();
                if (currentNum <= minBuyQty) {
                    etNumber.setText(String.valueOf(minBuyQty));
                } else {
                    ShoppingCarBiz.addOrReduceGoodsNum(false, "hello", etNumber);
                }
                break;
            case R.id.iv_detail_back:
                finish();
                break;
            case R.id.iv_detail_collect://点击收藏
                // Collecting requires login; tologin runs requestcollect only from loginsuccess.
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        requestcollect();
                    }
                });

                break;
            case R.id.tv_buy_now: //立即购买
                // Customers of type 1 must have a public account and a safety phone set first.
                // Each missing setting shows its own tip and stops here, before any login check.
                if (UserUtils.getCoustomType() == 1) {
                    if (!UserUtils.isSetttedPublicAccount()) {
                        showTipone();
                        break;
                    }

                    if (!UserUtils.isSettedSaftePhone()) {
                        showTiptwo();
                        break;
                    }
                }

                // After login, only the final branch starts the buying chain through checkAddress.
                // The disabled state set for a VIP without order permission is not reset anywhere
                // on this screen.
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        // 1：普会 2：vip
                        int coustomType = DemoHelper.getInstance().getCoustomType();
                        // 如果是VIP且无权限,按钮置灰且不可点击
                        if (coustomType == 2 && !DemoHelper.getInstance().isHasOrderPM()) {
                            tvBuyNow.setBackgroundResource(R.drawable.bg_detail_gray_car);
                            tvBuyNow.setClickable(false);
                        } else if (coustomType == 0) {//游客跳转升级
                            goUpgrade();
                        } else {//普会和VIP
                            checkAddress();
                        }
                    }
                });
                break;
            case R.id.lin_detail_shop: //商家信息
                if (mNewGoodDetail == null) break;
                Bundle bundleShop = new Bundle();
                bundleShop.putString("title", "商家信息");
                // Shop info opens in WebViewActivity with an H5 page keyed by the listing's user
                // id. The token is appended to that page URL as a query parameter.
                bundleShop.putString("webUrl", "https://www.shop.example/h5/#/trafficker/" + mNewGoodDetail.getUserId() + "?&token=" + Constants.token);
                readyGo(WebViewActivity.class, bundleShop);
                break;
            case R.id.lin_detail_car:  //购物车
                tologin(new LogincallBack() {
                    @Override
                    public void loginsuccess() {
                        Bundle bundle = new Bundle();
                        // GoodCar receives fixed frompage and changebar values from this screen.
                        bundle.putString("frompage", "2");
                        bundle.putString("changebar", "red");
                        readyGo(GoodCar.class, bundle);
                    }
                });

                break;
            case R.id.lin_detail_kefu: //vip 客服
                // Dialling is offered whenever loadDetail has filled strPhone, whatever the VIP
                // text on screen says. An empty value only shows a toast.
                if (MySutls.isEmpty(strPhone)) {
                    ToastUtils.showShort("vip可见");
                } else {
                    permissionsCheck();
                }
                break;
            case R.id.iv_ask:
                DingJinDailog dingJinDailog = DingJinDailog.create(getSupportFragmentManager());
                dingJinDailog.showDingJin();
                break;
        }
    }

    /**
     * Required by DemoHelper.AddressDataSyncListener; this screen does nothing when an address
     * sync completes.
     */
    @Override
    public void onSyncComplete(boolean isSuccess) {

    }

    //点击收藏
    public void requestcollect() {
        // Toggles the collect state of this listing id. The reply body is ignored: only success
        // flips the local flag and repaints the icon, so a failed call leaves the icon as it was.
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"id\":" + id + "}}";
        Observable<String> observable = EasyHttp.post("/product/collect")
                .upJson(json).execute(String.class);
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
            public void onNext(String str) {
                isCollect = !isCollect;
                if (isCollect) {
                    ivCollect.setBackgroundResource(R.drawable.bg_red_round);
                } else {
                    ivCollect.setBackgroundResource(R.drawable.bg_gray_round);
                }

            }
        }));
    }

    /**
     * Kept in a field so the dialog's own button callback can dismiss it on cancel.
     */
    private CommonDialog commonDialog;

    /**
     * First network step of buying: it asks for the default address and on success continues with
     * checkItem(1). Only the error branch handles a missing address.
     */
    public void checkAddress() {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<AddressItem> observable = EasyHttp.post("/address/selectDefaultAddress")
                .upJson(json).execute(AddressItem.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<AddressItem>(mContext, null) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    // A message containing the case-sensitive substring Null is taken to mean
                    // there is no address, and the dialog offers AddressEditActivity. Any other
                    // message becomes a toast.
                    if (e.getMessage().contains("Null")) {
                        commonDialog = DialogUtil
                                .getDialogBuilder(mContext)
                                .setTitle(
                                        "您还没有收货地址，赶紧去添加吧!")
                                .setMessage(null)
                                .setCancelable(
                                        true)
                                .setPositiveButton(
                                        "确定")
                                .setNegativeButton(
                                        "取消")
                                .setBtnClickCallBack(
                                        new CommonDialog.DialogBtnCallBack() {

                                            @Override
                                            public void onDialogButClick(
                                                    boolean isConfirm) {
                                                if (isConfirm) {
                                                    ((BaseActivity) mContext).readyGo(AddressEditActivity.class);
                                                } else {
                                                    commonDialog.dismiss();
                                                }
                                            }
                                        }).show();
                    } else {
                        ToastUtils.showShort(e.getMessage());
                    }
                }
            }

            @Override
            public void onNext(AddressItem str) {
                checkItem(1);
            }
        }));
    }

    /**
     * Middle step of buying: it queries the cart count again and, only on success, calls addCar
     * with the same type. The count value itself is not used.
     */
    public void checkItem(int type) {
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{}}";
        Observable<String> observable = EasyHttp.post("/shopcarAPI/count")
                .upJson(json).execute(String.class);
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
            public void onNext(String str) {
                addCar(type);
            }
        }));
    }

    /**
     * Adds the chosen quantity of this listing to the cart. type is sent as buyNow: 1 opens order
     * confirmation, and any other value shows a success toast and refreshes the badge. qty is sent
     * as a quoted string read straight from the field.
     */
    public void addCar(int type) {
        String number = etNumber.getText().toString();
        String json = "{\"token\":\"" + Constants.token + "\",\"device\":\"device_android\",\"params\":{\"productId\":" + id + ",\"qty\":" + "\"" + number + "\"" + ",\"buyNow\":" + type + "}}";
        Observable<String> observable = EasyHttp.post("/shopcarAPI/add")
                .upJson(json).execute(String.class);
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
            public void onNext(String str) {
                // Inside this branch, a local id parsed from the response JSON shadows the listing
                // id field. CommitOrder receives that response id, the quantity re-read from the
                // field and the sharebuy type.
                if (type == 1) { //去购买
                    String number = etNumber.getText().toString();
                    String id = MySutls.getJsonKeyStr(str, "id");
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("qty", number);
                    bundle.putString("type", "sharebuy");
                    readyGo(CommitOrder.class, bundle);
                } else {  //加入购物车
                    ToastUtils.showShort("添加成功");
                    requestCarNumber();
                }
            }
        }));
    }

    /**
     * Label of permanently denied permissions. It is set before goSettingsPermissions so the
     * settings dialog in showDialog case 2 can insert it into its message.
     */
    private String deniedPermsString;

    /**
     * Requests CALL_PHONE through the QuickActivity permission helper. Once granted, it opens the
     * dialer prefilled with strPhone rather than placing the call.
     */
    private void permissionsCheck() {
        final String[] perms = {
                Manifest.permission.CALL_PHONE
        };
        performCodeWithPermission(1, 1001, perms, new QuickActivity.PermissionCallback() {
            @Override
            public void hasPermission(List<String> allPerms) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + strPhone);
                intent.setData(data);
                startActivity(intent);
            }

            @Override
            public void noPermission(List<String> deniedPerms, List<String> grantedPerms, Boolean hasPermanentlyDenied) {
                // Only a permanent denial leads anywhere: the label is built and the settings
                // route is opened. Any other denial does nothing here.
                if (hasPermanentlyDenied) {
                    StringBuilder denied = new StringBuilder();
                    if (deniedPerms.contains(Manifest.permission.CALL_PHONE)) {
                        denied.append("拨打电话");
                    }
                    deniedPermsString = denied.toString();
                    EasyPermissions.goSettingsPermissions(PingTuanDetail2Activity.this, 2, 1001, 1000);
                }
            }

            @Override
            public void showDialog(int dialogType, final EasyPermissions.DialogCallback callback) {
                // Type 1 explains why phone access is needed and type 2 points to system settings.
                // Both dialogs are non-cancelable and call onGranted only when confirmed.
                switch (dialogType) {
                    case 1:
                        DialogUtil.getDialogBuilder(mContext).setTitle(getString(R.string.app_name)).setMessage(getString(R.string.dialog_phone_permission)).setPositiveButton("确定").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                            @Override
                            public void onDialogButClick(boolean isConfirm) {
                                if (isConfirm) callback.onGranted();
                            }
                        }).show().setCancelable(false);
                        break;
                    case 2:
                        DialogUtil.getDialogBuilder(mContext).setTitle("比价网").setMessage(getString(R.string.dialog_rationale_ask_again, deniedPermsString)).setPositiveButton("设置").setBtnClickCallBack(new CommonDialog.DialogBtnCallBack() {
                            @Override
                            public void onDialogButClick(boolean isConfirm) {
                                if (isConfirm) callback.onGranted();
                            }
                        }).show().setCancelable(false);
                        break;
                }
            }
        });
    }


}
