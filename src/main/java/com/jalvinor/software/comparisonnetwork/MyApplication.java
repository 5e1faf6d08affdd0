package com.jalvinor.software.comparisonnetwork;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;

/**
 * The application: sets up utilcode, then DemoHelper (downloads, push, the HTTP client, toasts,
 * the immersive status bar, the album), and keeps the video cache proxy.
 */
public class MyApplication extends Application {
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        DemoHelper.getInstance().init(this);
    }

    /** The video cache proxy that the video player is handed its address through. */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
