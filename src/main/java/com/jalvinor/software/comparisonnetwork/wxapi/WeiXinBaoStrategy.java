/*
 * Wraps the WeChat open SDK for two actions that share one setup step. api() creates and registers
 * the SDK handle for an app id; if WeChat is missing, it reports that to the listener and returns
 * null, and the caller stops. Sharing builds a web-page message from a map, and paying copies
 * server-supplied fields into a PayReq. Both report their outcomes through the same JPayListener
 * callbacks.
 */
package com.jalvinor.software.comparisonnetwork.wxapi;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * WeChat through its open SDK: sharing a web page to a chat (scene 0) or to the moments (scene 1),
 * and paying with the parameters the server signed. Without the WeChat app installed, the listener
 * hears an error.
 */
public class WeiXinBaoStrategy implements Strategy {
    public static final int ERROR_NOT_INSTALLED = 1;
    public static final int ERROR_NOT_SENT = 2;
    private static WeiXinBaoStrategy instance;
    private final Activity activity;

    private WeiXinBaoStrategy(Activity activity) {
        this.activity = activity;
    }

    /**
     * Caches one instance per activity object; a different activity, compared by reference,
     * replaces the cached one.
     */
    public static WeiXinBaoStrategy getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new WeiXinBaoStrategy(activity);
        }
        return instance;
    }

    private IWXAPI api(String appId, JPayListener listener) {
        // Each request drops the cached instance, so the next getInstance call builds a fresh one
        // even for the same activity.
        if (instance == this) {
            instance = null;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        if (!api.isWXAppInstalled()) {
            listener.onPayError(ERROR_NOT_INSTALLED, "未安装微信");
            return null;
        }
        api.registerApp(appId);
        return api;
    }

    /** Shares map's "url" with its "title" and "description". */
    public void wechatShare(String appId, int scene, Map<String, String> map, JPayListener listener) {
        IWXAPI api = api(appId, listener);
        if (api == null) {
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = map.get("url");
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = map.get("title");
        message.description = map.get("description");
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes the transaction tag differ from one request to the next.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Any scene other than 1, including 0, goes to a chat session.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (api.sendReq(req)) {
            listener.onPaySuccess();
        } else {
            listener.onPayError(ERROR_NOT_SENT, "分享失败");
        }
    }

    @Override
    public void pay(Map<String, String> param, JPayListener payListener) {
        IWXAPI api = api(param.get("appid"), payListener);
        if (api == null) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = param.get("appid");
        req.partnerId = param.get("partnerid");
        req.prepayId = param.get("prepayid");
        req.packageValue = param.get("package");
        req.nonceStr = param.get("noncestr");
        req.timeStamp = param.get("timestamp");
        req.sign = param.get("sign");
        // Only a failed send is reported here; a successful send calls neither listener method.
        if (!api.sendReq(req)) {
            payListener.onPayError(ERROR_NOT_SENT, "支付请求失败");
        }
    }
}
