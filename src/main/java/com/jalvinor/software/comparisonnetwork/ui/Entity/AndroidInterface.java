/*
 * Bridges JavaScript messages from an AgentWeb page into native screens, stored login data,
 * EventBus events and closing the host screen. A page calls callAndroid with one string, and the
 * method tests it for key substrings in a fixed order. Most tests form else-if chains, so earlier
 * keys win; a few standalone tests act and then let matching continue. The constructor sets one of
 * two modes: an embedded mode that holds an Activity, a native view and a web container, or a
 * WebViewActivity mode whose host helpers (readyGo, tologin, loadAllCoupon, loadInfor) do most of
 * the work. View changes are sent to the main thread through runOnUiThread or a main-looper
 * Handler.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.AgentWeb;
import com.jalvinor.software.comparisonnetwork.base.BaseActivity;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.activity.BindSafePhoneActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.CommitOrder;
import com.jalvinor.software.comparisonnetwork.ui.activity.DianPuCouponListActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.KaiPiaoListActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.LoginActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.PayWelletActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.ProductNewDetailActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.SettingActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.UpdateQiYeBuyAccount;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.UserUtils;

import de.greenrobot.event.EventBus;

import la.xiong.androidquick.tool.StringUtils;
import la.xiong.androidquick.tool.ToastUtil;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class AndroidInterface {

    private AgentWeb agent;
    private    WebViewActivity wA;
    private Activity mActivity;
    private View mAndroidView;
    private    LinearLayout mLinWeb;
    /**
     * Handler bound to the main looper, so Runnables posted from the JavaScript bridge thread,
     * such as the toolbar hide, run on the UI thread.
     */
    private Handler deliver = new Handler (Looper.getMainLooper ());

    /**
     * Embedded mode: the web layer lives inside a native screen. The backapp, setting and logOut
     * branches act only when the activity, native view and web container are all non-null. wA
     * stays null, so the WebViewActivity branches never run for this instance.
     */
    public AndroidInterface(AgentWeb agent, Activity activity, View mAndroidView, LinearLayout mLinWeb) {
        this.agent = agent;
        this.mActivity = activity;
        this.mAndroidView = mAndroidView;
        this.mLinWeb = mLinWeb;
    }

    /**
     * WebViewActivity mode: only wA and the agent are set, so the embedded checks fail on the null
     * mActivity and messages fall through to the wA branches.
     */
    public AndroidInterface(AgentWeb agent, WebViewActivity wA) {
        this.wA = wA;
        this.agent = agent;
    }

    /**
     * Page JavaScript calls this on the WebView's bridge thread rather than the UI thread, which
     * is why the view changes below are posted. Dispatch relies on String.contains, so order
     * matters whenever one key contains another; for example "backfromweb" also contains "back".
     */
    @JavascriptInterface
    public void callAndroid(final String msg) {
        // messages carrying a login token are not written to the log
        LogUtils.iTag ("web返回值", msg.contains ("token") ? "***" : msg);
        // In embedded mode, backapp swaps the web container out and the native view in. In
        // WebViewActivity mode the same key instead reaches the topage or back branches and
        // finishes the host.
        if (msg.contains ("backapp") && mActivity != null && mAndroidView != null && mLinWeb != null) {
            mActivity.runOnUiThread (new Runnable () {
                @Override
                public void run() {
                    mLinWeb.setVisibility (View.GONE);
                    mAndroidView.setVisibility (View.VISIBLE);
                }
            });
        } else {
            // Standalone check: opening settings does not stop the logOut test below from also
            // running.
            if (msg.contains ("setting") && mActivity != null && mAndroidView != null && mLinWeb != null) {
                Intent intent2 = new Intent (mActivity, SettingActivity.class);
                mActivity.startActivity (intent2);
            }
            // Logging out hides the web layer and posts event 110 with "relogin" to subscribers.
            // The backfromweb exit path posts the same event.
            if (msg.contains ("logOut") && mActivity != null && mAndroidView != null && mLinWeb != null) {
                mActivity.runOnUiThread (new Runnable () {
                    @Override
                    public void run() {
                        mLinWeb.setVisibility (View.GONE);
                        mAndroidView.setVisibility (View.VISIBLE);
                        EventBus.getDefault ().post (new EventCenter (110, "relogin"));
                    }
                });
            } else if (wA != null) {
                // Finishing on switch does not return. The message still goes through the key
                // chain below, so it can also start another screen.
                if (msg.contains ("switch") && wA != null) {
                    wA.finish ();
                }
                // kaipiao is tested before userInfo and topage, so a message that carries more
                // than one of these keys opens only the invoice list.
                if (msg.contains ("kaipiao")) {
                    wA.readyGo (KaiPiaoListActivity.class);
                } else if (msg.contains ("userInfo")) {
                    // The userInfo field is bound to LoginInfor. The token is written both to
                    // SPUtils and to Constants.token, which the URL builders later in this method
                    // append.
                    JSONObject jsonObject = JSON.parseObject (msg);
                    LoginInfor infor = jsonObject.getObject ("userInfo", LoginInfor.class);
                    SPUtils.getInstance ().put ("token", infor.getToken ());
                    String mode = infor.getLoginMode ();
                    if (infor.getCustomer () != null) {
                        UserUtils.saveBusinessType (infor.getCustomer ().getBusinessType ());
                    }
                    Constants.token = infor.getToken ();
                    // A loginMode of buyerLogin stores the buyer profile under loginType customer.
                    // Any other mode is handled as a promoter login.
                    if (mode.equals ("buyerLogin")) {//保存企业用户信息
                        SPUtils.getInstance ().put ("loginType", "customer");
                        SPUtils.getInstance ().put ("contactName", infor.getCustomer ().getContactName ());
                        SPUtils.getInstance ().put ("bindPromoterAccountId", infor.getCustomer ().getBindPromoterAccountId ());
                        SPUtils.getInstance ().put ("headImgUrl", infor.getCustomer ().getHeadImgUrl ());
                        SPUtils.getInstance ().put ("longitude", infor.getCustomer ().getLongitude () + "");
                        SPUtils.getInstance ().put ("latitude", infor.getCustomer ().getLatitude () + "");
                        SPUtils.getInstance ().put ("tel", infor.getCustomer ().getTel ());
                        SPUtils.getInstance ().put ("safetyPhone", infor.getCustomer ().getSafetyPhone ());
                        SPUtils.getInstance ().put ("realName", infor.getCustomer ().getRealName ());
                        SPUtils.getInstance ().put ("shortName", infor.getCustomer ().getShortName ());
                        SPUtils.getInstance ().put ("isMasterAccount", infor.getCustomer ().isMasterAccount ());
                        SPUtils.getInstance ().put ("type", infor.getCustomer ().getType ());
                        SPUtils.getInstance ().put ("permissionIds", infor.getCustomer ().getPermissionIds ());
                        UserUtils.setPreMessionids (infor.getCustomer ().getPermissionIds ());
                        SPUtils.getInstance ().put ("id", infor.getCustomer ().getId ());
                        UserUtils.saveQiyeAddress (infor.getCustomer ().getLongitude (), infor.getCustomer ().getLatitude ());
                        SPUtils.getInstance ().put ("safetyPhone", infor.getCustomer ().getSafetyPhone ());
                        SPUtils.getInstance ().put ("accountNoAuditStatus", infor.getCustomer ().getAccountNoAuditStatus ());
                        // isvip is written only when levelCN is non-empty. A level containing 普通
                        // stores false and any other level stores true; an empty level leaves the
                        // earlier stored value unchanged.
                        if (MySutls.isNotEmpty (infor.getCustomer ().getLevelCN ())) {
                            if (infor.getCustomer ().getLevelCN ().contains ("普通")) {
                                SPUtils.getInstance ().put ("isvip", false);
                            } else {
                                SPUtils.getInstance ().put ("isvip", true);
                            }
                        }
                        ToastUtils.showShort ("登录成功");
                        // Event code 20191231 is posted only on the buyer path, after the success
                        // toast. The promoter path posts nothing.
                        EventBus.getDefault ().post (new EventCenter (20191231));
                    } else {//保存推广员用户信息
                        SPUtils.getInstance ().put ("loginType", "promoter");
                        SPUtils.getInstance ().put ("uuid", infor.getPromoter ().getUuid ());
                        SPUtils.getInstance ().put ("checkStatusCN", infor.getPromoter ().getCheckStatusCN ());
                        // The stored display name depends on the promoter type: platform uses the
                        // platform name, company uses the company name, and anything else uses the
                        // personal name.
                        String type = infor.getPromoter ().getType ();
                        if (type.equals ("platform")) {
                            SPUtils.getInstance ().put ("name", infor.getPromoter ().getPlatformName ());
                        } else if (type.equals ("company")) {
                            SPUtils.getInstance ().put ("name", infor.getPromoter ().getCompanyName ());
                        } else {
                            SPUtils.getInstance ().put ("name", infor.getPromoter ().getName ());
                        }
                    }
                    // Both login paths close the web screen once the data is saved.
                    wA.finish ();
                } else if (msg.contains ("topage")) {
                    // topage messages name a target page. backapp is checked first, and backapp,
                    // index and any unmatched target all just close the host.
                    if (msg.contains ("backapp")) {//返回
                        wA.finish ();
                    } else if (msg.contains ("login")) {
                        LoginActivity.start (wA);
                        wA.finish ();
                    } else if (msg.contains ("upgrade")) {
                        wA.readyGo (UpdateQiYeBuyAccount.class);
                        wA.finish ();
                    } else if (msg.contains ("identification")) {//认证企业
                            wA.readyGo (UpdateQiYeBuyAccount.class);
                            wA.finish ();
                    } else if (msg.contains ("index")) {
                        wA.finish ();
                    } else if (msg.contains ("setup")) {
                        Bundle bundle1 = new Bundle ();
                        bundle1.putString ("title", "对公账户");
                        bundle1.putString ("webUrl", "https://h5.marketplace.example/h5/#/corporate_account?token=" + Constants.token + "&hide=yes");
                        wA.readyGo (WebViewActivity.class, bundle1);
                    } else if (msg.contains ("/appwallet") || msg.contains ("hideApplayrecord")) {
                        // nothing to do on the native side
                    } else if (msg.contains ("wallet")) {//余额钱包
                        // This branch must stay after the /appwallet check, because "/appwallet"
                        // contains "wallet" and would otherwise open the supply-chain page.
                        Bundle bundle1 = new Bundle ();
                        bundle1.putString ("title", "供应链支持");
                        bundle1.putString ("isColor", "#2B5BE5");
                        bundle1.putString ("webUrl", "https://h5.marketplace.example/h5/#/financeservice?token=" + Constants.token);
                        wA.readyGo (WebViewActivity.class, bundle1);
                    } else if (msg.contains ("tocaigou")) {
                        // Toolbar visibility is changed through the main-looper handler because
                        // this method runs off the UI thread.
                        deliver.post (new Runnable () {
                            @Override
                            public void run() {
                                wA.toolbar.setVisibility (View.GONE);
                            }
                        });
                    } else if (msg.contains ("bind")) {
                            wA.readyGo (BindSafePhoneActivity.class);
                            wA.finish ();
                    } else if (msg.contains ("addMask") || msg.contains ("delMask")) {
                        // nothing to do on the native side
                    } else if (msg.contains ("financeloan")) {
                        // financeloan carries its parameters in a query field that is itself a
                        // JSON string, so it is parsed twice. Only productName and fitCrowd are
                        // URI-encoded; the period, loan and id values are appended as-is. For
                        // example, a productName of "A B" appears in the URL as "A%20B".
                        JSONObject jsonObject2 = JSON.parseObject (msg);
                        String qjin = jsonObject2.getString ("query");
                        JSONObject obj = JSON.parseObject (qjin);
                        String hearderTitle = obj.getString ("hearderTitle");
                        String productName = obj.getString ("productName");
                        String fitCrowd = obj.getString ("fitCrowd");
                        String minimumPeriod = obj.getString ("minimumPeriod");
                        String maximumPeriod = obj.getString ("maximumPeriod");
                        String maximumLoan = obj.getString ("maximumLoan");
                        String id = obj.getString ("id");
                        String url = "https://h5.marketplace.example/h5/#/financeloan?token=" + Constants.token + "&productName=" + Uri.encode (productName) + "&fitCrowd=" + Uri.encode (fitCrowd) + "&minimumPeriod=" + minimumPeriod + "&maximumPeriod=" + maximumPeriod + "&maximumLoan=" + maximumLoan + "&id=" + id;
                        Bundle bundle1 = new Bundle ();
                        bundle1.putString ("title", hearderTitle);
                        bundle1.putString ("isColor", "#3366FF");
                        bundle1.putString ("webUrl", url);
                        wA.readyGo (WebViewActivity.class, bundle1);
                    } else {
                        // Any other topage target closes the web screen.
                        wA.finish ();
                    }
                } else {
                    // Standalone: finishing on quote still lets the chain below run for the same
                    // message.
                    if (msg.contains ("quote")) {
                            wA.finish ();
                    }
                    if (msg.contains ("shopId")) {
                        final String shopid = MySutls.getJsonKeyStr (msg, "shopId");
                        final    String shopname = MySutls.getJsonKeyStr (msg, "name");
                        final      String type = MySutls.getJsonKeyStr (msg, "type");
                        // The type field picks the shop action. lb requires login first and then
                        // opens the shop coupon list. gz loads coupons in collect mode and any
                        // other type loads them in inshop mode, and both do so only when a token
                        // is already stored.
                        if (type.equals ("lb")) {
                            wA.tologin (new BaseActivity.LogincallBack () {
                                @Override
                                public void loginsuccess() {
                                    Bundle bundle = new Bundle ();
                                    bundle.putString ("shopid", shopid);
                                    bundle.putString ("shopname", shopname);
                                    wA.readyGo (DianPuCouponListActivity.class, bundle);
                                }
                            });
                        } else if (type.equals ("gz")) {//关注
                            if (StringUtils.isEmpty(UserUtils.getToken())){
                                // not logged in: nothing to do
                            }else {
                                wA.loadAllCoupon(shopid,shopname,"collect");
                            }
                        }else {//单纯店铺的
                            if (StringUtils.isEmpty(UserUtils.getToken())){
                                // not logged in: nothing to do
                            }else {
                                wA.loadAllCoupon(shopid,shopname,"inshop");
                            }
                        }
                    } else if (msg.contains ("back") && !msg.contains ("backfromweb")) {
                        // The backfromweb exclusion is needed because that key contains "back".
                        // Without it, those messages would finish here and skip their event posts.
                        wA.finish ();
                    } else if (msg.contains ("dpDetail")) {//详情跳转
                        // dpDetail and detailid behave alike: event 17928 is posted with the
                        // numeric id before the product detail screen opens with the same id.
                        int id = MySutls.getJsonKeyStrInt (msg, "dpDetail");
                        EventBus.getDefault ().post (new EventCenter (17928, id));
                        Bundle bundle1 = new Bundle ();
                        bundle1.putInt ("id", id);
                        wA.readyGo (ProductNewDetailActivity.class, bundle1);
                    } else if (msg.contains ("detailid")) {//详情跳转
                        int id = MySutls.getJsonKeyStrInt (msg, "detailid");
                        EventBus.getDefault ().post (new EventCenter (17928, id));
                        Bundle bundle1 = new Bundle ();
                        bundle1.putInt ("id", id);
                        wA.readyGo (ProductNewDetailActivity.class, bundle1);
                    } else if (msg.contains ("traffickerid")) {//店铺详情跳转
                        Bundle bundle1 = new Bundle ();
                        bundle1.putString ("title", "店铺详情");
                        // The trafficker id goes into the URL path, followed by the token and
                        // hide=yes.
                        bundle1.putString ("webUrl", "https://h5.marketplace.example/h5/#/trafficker/"+MySutls.getJsonKeyStr (msg, "traffickerid")+"?&token=" + Constants.token + "&hide=yes");
                        wA.readyGo (WebViewActivity.class, bundle1);
                    } else if (msg.contains ("backfromweb")) {
                        // The backfromweb value is matched against mark, price, center and exit in
                        // that order. price and center post events 17929 and 17930, both with
                        // price_first. A value that matches none of them neither posts an event
                        // nor closes the screen.
                        if (MySutls.getJsonKeyStr (msg, "backfromweb").contains ("mark")) {
                            ToastUtil.showToast ("发标成功,后台正在审核!");
                            wA.finish ();
                        } else if (MySutls.getJsonKeyStr (msg, "backfromweb").contains ("price")) {//报价
                            EventBus.getDefault ().post (new EventCenter (17929, "price_first"));
                            wA.finish ();
                        } else if (MySutls.getJsonKeyStr (msg, "backfromweb").contains ("center")) {//个人中心
                            EventBus.getDefault ().post (new EventCenter (17930, "price_first"));
                            wA.finish ();
                        }else if (MySutls.getJsonKeyStr (msg, "backfromweb").contains ("exit")) {//退出登录
                            EventBus.getDefault ().post (new EventCenter (110, "relogin"));
                            wA.finish ();
                        }
                    }else if (msg.contains ("confirmParam2")) {//订单确认页
                        // confirmParam2 is checked before confirmParam because the longer key
                        // contains the shorter one. Both pass the parameter string to CommitOrder
                        // with frompage 1, but only confirmParam2 also closes this screen.
                        Bundle bundle1 = new Bundle ();
                        bundle1.putString ("infor", MySutls.getJsonKeyStr (msg, "confirmParam2"));
                        bundle1.putInt ("frompage", 1);
                        wA.readyGo (CommitOrder.class, bundle1);
                        wA.finish ();
                    } else if (msg.contains ("confirmParam")) {//订单确认页
                        Bundle bundle1 = new Bundle ();
                        bundle1.putString ("infor", MySutls.getJsonKeyStr (msg, "confirmParam"));
                        bundle1.putInt ("frompage", 1);
                        wA.readyGo (CommitOrder.class, bundle1);
                    } else if (msg.contains ("login")) {
                        // After login succeeds, the page reopens in a new WebViewActivity whose
                        // URL is the current URL with the new token appended, and this screen
                        // closes. Because this test comes before the token check, a message that
                        // contains both keys takes this path.
                        wA.tologin (new BaseActivity.LogincallBack () {
                            @Override
                            public void loginsuccess() {
                                Bundle bundle1 = new Bundle ();
                                bundle1.putString ("title", wA.getintoTitle());
                                bundle1.putString ("webUrl", wA.getUrl()+ Constants.token );
                                wA.readyGo (WebViewActivity.class, bundle1);
                                wA.finish ();
                            }
                        });
                    } else if (msg.contains ("token")) {
                        // A plain token message hands the token value to the host's loadInfor.
                        final String token = MySutls.getJsonKeyStr (msg, "token");
                        wA.loadInfor (token);
                    }else if (msg.contains ("addbatch")){
                        wA.finish ();
                    }
                    else if (msg.contains ("call")) {
                        // ACTION_DIAL opens the dialer with the number filled in; it does not
                        // place the call.
                        JSONObject jsonObject = JSON.parseObject (msg);
                        String call = jsonObject.getString ("call");
                        Intent intent = new Intent ();
                        intent.setAction (Intent.ACTION_DIAL);
                        Uri data = Uri.parse ("tel:" + call);
                        intent.setData (data);
                        wA.startActivity (intent);
                    }
                    else if (msg.contains ("figure")) {
                        // figure nests its data in a result JSON string. The ids and price values
                        // from it become the indent id and amount for the wallet payment screen,
                        // flagged with isfromPici.
                        String strresult=MySutls.getJsonKeyStr (msg, "result");
                        String id= MySutls.getJsonKeyStr (strresult, "ids");
                        String price= MySutls.getJsonKeyStr (strresult, "price");
                        Bundle bundle = new Bundle ();
                        bundle.putString ("paymoney", price);
                        bundle.putString ("indentId", id);
                        bundle.putBoolean ("isfromPici", true);
                        wA.readyGo (PayWelletActivity.class, bundle);
                    } else if (msg.contains ("yes123")) {
                        wA.jiaMengHuozuo ();
                    }else if (msg.contains ("looks")) {
                        // looks nests id and indentDetailId in a JSON string. These build the
                        // viewbatch URL with the token, and this screen closes after the new one
                        // is requested.
                        String result = MySutls.getJsonKeyStr (msg, "looks");
                        String id = MySutls.getJsonKeyStr (result, "id");
                        String detailId = MySutls.getJsonKeyStr (result, "indentDetailId");
                        MySutls.getJsonKeyStr (result, "type");
                        Bundle bundle1 = new Bundle ();
                        bundle1.putString ("webUrl", "https://h5.marketplace.example/h5/#/viewbatch?id=" + id + "&indentDetailId=" + detailId + "&token=" + Constants.token);
                        wA.readyGo (WebViewActivity.class, bundle1);
                        wA.finish ();
                    } else if (msg.contains ("zbiao")) {
                        // zbiao nests ids and qty in a JSON string. CommitOrder receives them with
                        // bid set to true.
                        String strresult=MySutls.getJsonKeyStr (msg, "zbiao");
                        String id= MySutls.getJsonKeyStr (strresult, "ids");
                        String qty= MySutls.getJsonKeyStr (strresult, "qty");
                        Bundle bundle = new Bundle ();
                        bundle.putString ("id", id);
                        bundle.putBoolean ("bid", true);
                        bundle.putString ("qty", qty);
                        wA.readyGo (CommitOrder.class, bundle);
                    }

                }
            }
        }
    }
}
