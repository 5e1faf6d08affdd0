/*
 * Checks WebViewActivity pages and the window.android bridge by playing the page's part. pagePosts
 * sends the requests the page's script would send, bridge(...).callAndroid hands the app the JSON
 * the page would pass, and navigate asks the page's WebViewClient as a link would. The sign-in
 * tests start LoginActivity, which opens the web sign-in page, and check that a handed-over
 * userInfo signs the app in as a buyer or a promoter. The other tests open pages with the bundles
 * the app's screens pass. They check the right-button page, the publish, shop and token calls, and
 * the return after signing.
 */
package com.jalvinor.software.comparisonnetwork.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.jalvinor.software.comparisonnetwork.JobTestBase;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.AndroidInterface;
import com.jalvinor.software.comparisonnetwork.ui.activity.LoginActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.MyOderActivity;
import com.jalvinor.software.comparisonnetwork.ui.activity.WebViewActivity;

import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** H5 pages in WebViewActivity with the token, and the page's calls through the JS bridge. */
public class WebJobTest extends JobTestBase {

    private static WebView webView(Activity screen) {
        // The WebView lives inside the screen's AgentWeb instance.
        return ((WebViewActivity) screen).getAgentWeb().getWebCreator().getWebView();
    }

    /** The object the page reaches as window.android. */
    private static AndroidInterface bridge(Activity screen) {
        // Reads the object registered on the web view under the name android, the one the page
        // calls.
        return (AndroidInterface) shadowOf(webView(screen)).getJavascriptInterface("android");
    }

    /** What the page's own script posts to the backend; answers the envelope's data. */
    private String pagePosts(String path, String body) throws Exception {
        Request request = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Returns the envelope's data field as a JSON string, the form the page passes on as
            // userInfo.
            return JSON.parseObject(response.body().string()).getString("data");
        }
    }

    /** The page moving to another address, as the web view asks its client. */
    private static boolean navigate(Activity screen, String url) {
        // A minimal main-frame GET with no gesture or headers, enough for the client to decide on
        // the address.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // true means the app's client took the address over instead of letting the web view load
        // it.
        return shadowOf(webView(screen)).getWebViewClient().shouldOverrideUrlLoading(webView(screen), request);
    }

    @Test
    public void theSignInPageHandsTheSignedInBuyerToTheApp() throws Exception {
        LoginActivity login = start(LoginActivity.class, (Bundle) null);
        // Starting the login screen opens the web sign-in page at once, with its toolbar hidden.
        Activity web = startNext(login);
        assertTrue(web instanceof WebViewActivity);
        assertEquals("https://www.market.example/h5/#/login", shadowOf(webView(web)).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.toolbar).getVisibility());

        String info = pagePosts("/customer/login", "{\"device\":\"h5\",\"params\":{\"tel\":\"" + BUYER + "\",\"password\":\"" + PASSWORD + "\"}}");
        // The page wraps the sign-in answer as userInfo. The app stores its token, marks a
        // customer, keeps the phone, toasts success and closes the page.
        bridge(web).callAndroid("{\"userInfo\":" + info + "}");
        idle();
        assertEquals(JSON.parseObject(info).getString("token"), Constants.token);
        assertEquals("customer", SPUtils.getInstance().getString("loginType"));
        assertEquals(BUYER, SPUtils.getInstance().getString("tel"));
        assertEquals("登录成功", toastText());
        assertTrue(web.isFinishing());
    }

    @Test
    public void theSignInPageHandsTheSignedInPromoterToTheApp() throws Exception {
        LoginActivity login = start(LoginActivity.class, (Bundle) null);
        Activity web = startNext(login);
        // a promoter's answer carries the promoter and no customer
        String info = pagePosts("/promoter/account/loginByPwd", "{\"device\":\"h5\",\"params\":{\"phone\":\"13900000001\",\"password\":\"" + PASSWORD + "\"}}");
        // The promoter's answer leads to the promoter login type and the promoter's name being
        // stored.
        bridge(web).callAndroid("{\"userInfo\":" + info + "}");
        idle();
        assertEquals(JSON.parseObject(info).getString("token"), Constants.token);
        assertEquals("promoter", SPUtils.getInstance().getString("loginType"));
        assertEquals("孙磊", SPUtils.getInstance().getString("name"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPageOpensWithTheTokenAndItsCallsOpenPagesAndSwitchTheAccount() {
        String token = signIn(BUYER, PASSWORD);
        Bundle bundle = new Bundle(); // as the mine tab's "my bids" row passes it
        bundle.putString("title", "我的标的");
        // The caller puts the token into the address, and the page loads it unchanged.
        bundle.putString("webUrl", "https://www.portal.example/h5/#/marks?token=" + Constants.token + "&hide=yes");
        bundle.putString("rightClick", "发布");
        Activity web = start(WebViewActivity.class, bundle);
        assertEquals("我的标的", ((TextView) web.findViewById(R.id.tv_web_tittle)).getText().toString());
        assertEquals("https://www.portal.example/h5/#/marks?token=" + token + "&hide=yes", shadowOf(webView(web)).getLastLoadedUrl());

        // The right button, labelled from rightClick, opens the publish page with its own title
        // and the token in its address.
        web.findViewById(R.id.tv_right).performClick();
        Activity publish = startNext(web);
        assertEquals("招标信息", ((TextView) publish.findViewById(R.id.tv_web_tittle)).getText().toString());
        assertEquals("https://www.portal.example/h5/#/releasemark?id=manys&token=" + token, shadowOf(webView(publish)).getLastLoadedUrl());
        // backfromweb mark is the page's report of a published bid; the app toasts and closes the
        // publish page.
        bridge(publish).callAndroid("{\"backfromweb\":\"mark\"}");
        assertTrue(ShadowToast.showedToast("发标成功,后台正在审核!"));
        assertTrue(publish.isFinishing());

        // a shop page visited (neither its list nor a follow) offers the shop's coupons for a visit
        bridge(web).callAndroid("{\"shopId\":\"3\",\"name\":\"青岛炼化销售\",\"type\":\"dp\"}");
        // The coupon dialog appears only after a server round trip, so the wait checks its text
        // rather than the dialog alone.
        await("the visit's coupons", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("进店有礼券"));

        // a page that signs in another account hands its token; the app loads that account
        String other = server.signIn("13800000004");
        // The bridge also takes a bare token; the app loads that account, so tel becomes the other
        // phone.
        bridge(web).callAndroid("{\"token\":\"" + other + "\"}");
        await("the account", () -> "13800000004".equals(SPUtils.getInstance().getString("tel")));
        assertEquals(other, Constants.token);
        assertEquals("登录成功", toastText());
        assertTrue(web.isFinishing());
    }

    private Activity signingPage(int orderId) {
        JSONObject order = server.store().find("orders", orderId);
        // Marks the order as being signed in the store before the page opens.
        order.put("signStatus", "signing");
        Bundle bundle = new Bundle(); // as the checkout passes it
        bundle.putString("title", "身份认证");
        // The page comes from the test server, so fetching this address is what the signing step
        // in the test does.
        bundle.putString("webUrl", server.url() + "/sign/confirm?ids=" + orderId);
        bundle.putString("type", "common");
        return start(WebViewActivity.class, bundle);
    }

    @Test
    public void afterSigningThePageReturnsToTheOrdersOrReportsTheFailure() throws Exception {
        signIn(BUYER, PASSWORD);
        Activity web = signingPage(2);
        // the signing service signs what its page shows
        new OkHttpClient().newCall(new Request.Builder().url(shadowOf(webView(web)).getLastLoadedUrl()).build()).execute().close();
        // The center address after signing is intercepted: the client returns true, and the app
        // handles it instead of the web view.
        assertTrue(navigate(web, "https://www.portal.example/h5/#/center?ids=2"));
        await("the orders", () -> web.isFinishing());
        Intent orders = shadowOf(web).getNextStartedActivity();
        assertEquals(MyOderActivity.class.getName(), orders.getComponent().getClassName());
        // The orders screen gets page 2 and the type common that the signing bundle carried.
        assertEquals(2, orders.getBundleExtra("initValues").getInt("page"));
        assertEquals("common", orders.getBundleExtra("initValues").getString("type"));

        Activity unsigned = signingPage(1);
        // Order 1's page was never fetched, so the order stays unsigned. The same center address
        // then leads to the failure toast and a closed page.
        navigate(unsigned, "https://www.portal.example/h5/#/center?ids=1");
        await("the failure", () -> "签署失败".equals(toastText()));
        assertTrue(unsigned.isFinishing());
    }
}
