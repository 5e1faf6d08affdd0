/*
 * Android service that refreshes the category, port and category-tree data used by the quotation
 * screens and caches the responses in SharedPreferences. It is started, not bound: onStartCommand
 * reads an int category from the initValues bundle and runs one loader or all three. Each loader
 * posts JSON through EasyHttp and subscribes a ProgressSubscriber tracked by progressSbManager, so
 * onDestroy can clear them. The tree loader splits its response into six keys that SuoJiaManager
 * later parses to build its option lists.
 */
package com.jalvinor.software.comparisonnetwork.ui.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.ui.activity.DemoHelper;
import com.jalvinor.software.comparisonnetwork.utils.ProgressSbManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.ProgressSubscriber;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;

import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

/**
 * 更新索价所需的分类数据
 */

public class CateGoryService extends Service {

    public static final String TAG = "CateGoryService";
    // 进度条控制
    protected ProgressSbManager progressSbManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; work starts only through a start command.
        return null;
    }


    @Override
    public void onCreate() {
        LogUtils.iTag(TAG, "onCreate");
        // Created here so that every loader has a manager to register its subscriber with.
        progressSbManager = new ProgressSbManager();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.iTag(TAG, "onStartCommand");
        // A null intent, as when the system restarts the service, skips all loading.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        Bundle bundle = intent.getBundleExtra("initValues");
        if (bundle != null && bundle.containsKey("category")) {
            // 0 loads all three, 1 only categories, 2 only ports and 3 only the tree; any other
            // value, or a missing key, loads nothing.
            int category = bundle.getInt("category", 0);
            if (category == 0) {
                loadCategor();//加载分类
                loadGangkou(); // 加载港口
                loadTree();
            } else if (category == 1) {
                loadCategor();
            } else if (category == 2) {
                loadGangkou();
            } else if (category == 3) {
                loadTree();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    // 加载分类
    protected void loadCategor() {
        String url = "/product/categoryInit";
        // The JSON body carries Constants.token as it stands when the call is made.
        String json = "{\n" + "  \"token\": \"" + Constants.token + "\"\n" + "}";
        // Requests use a remote-first cache mode keyed by the url, so each endpoint has one cache
        // entry.
        Observable<String> observable = EasyHttp.post(url)

                .upJson(json)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey(url)
                .execute(String.class);

        // This subscriber is registered with progressSbManager, so onDestroy clears it.
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(CateGoryService.this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                LogUtils.iTag(TAG, "分类数据" + str);
                // 保存分类数据到本地并通知更新
                SPUtils.getInstance().put("allcat", str);
                EventBus.getDefault().post(new EventCenter<String>(116, "update"));
            }
        }));

    }

    // 加载港口
    protected void loadGangkou() {
        String url = "/place/portList";
        // Sends a null token with the device tag, unlike loadCategor.
        String jsons = "{\"token\":null," +
                "\"device\":\"device_android\"," +
                "\"params\":" + "{" + "}}";
        Observable<String> observable = EasyHttp.post(url)
                .upJson(jsons)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey(url)
                .execute(String.class);
        ProgressSubscriber<String> subscriber = new ProgressSubscriber<String>(CateGoryService.this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onNext(String str) {
                // Only stores the ports under gangkou; no event is posted, so readers must fetch
                // them from SharedPreferences themselves.
                SPUtils.getInstance().put("gangkou", str);
            }
        };
        ProgressSubscriber<String> rs = progressSbManager.add(subscriber);
        observable.subscribe(progressSbManager.add(rs));
    }

    // 加载树
    protected void loadTree() {
        String url = "/customer/tree";
        String jsons = "{\"token\":null," +
                "\"device\":\"device_android\"," +
                "\"params\":" + "{" + "}}";
        Observable<String> observable = EasyHttp.post(url)

                .upJson(jsons)
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey(url)
                .execute(String.class);
        observable.subscribe(progressSbManager.add(new ProgressSubscriber<String>(CateGoryService.this, null) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
                // A failure reports false to the sync listener registered through DemoHelper.
                DemoHelper.getInstance().notifyCompairListSyncListener(false);
            }

            @Override
            public void onNext(String str) {
                List<CompariTagEntity> commentlists = JSON.parseObject(str,
                        new TypeReference<List<CompariTagEntity>>() {
                        });
                // Only a response of exactly six top-level nodes is accepted, and position decides
                // the key, from 0 YUANYOU through 5 WUZISHEBEI. Any other size stores nothing and
                // calls no listener.
                if (commentlists != null && commentlists.size() == 6) {
                    DemoHelper.getInstance().notifyCompairListSyncListener(true);
                    LogUtils.iTag(TAG, "tree=" + JSON.toJSONString(commentlists));
                    // Each key holds that node's children JSON string, which SuoJiaManager parses
                    // into its first-level list.
                    SPUtils.getInstance().put(Constants.YUANYOU, commentlists.get(0).getChildren());
                    SPUtils.getInstance().put(Constants.CHENGPING, commentlists.get(1).getChildren());
                    SPUtils.getInstance().put(Constants.ZHONGJIANCHANGPING, commentlists.get(2).getChildren());
                    SPUtils.getInstance().put(Constants.YEHUAQI, commentlists.get(3).getChildren());
                    SPUtils.getInstance().put(Constants.HUAGONGPIN, commentlists.get(4).getChildren());
                    SPUtils.getInstance().put(Constants.WUZISHEBEI, commentlists.get(5).getChildren());
                }
            }
        }));
    }

    @Override
    public void onDestroy() {
        LogUtils.iTag(TAG, "onDestroy");
        // Clears the subscribers the manager tracks before the service goes away, then drops the
        // reference.
        if (progressSbManager != null) {
            progressSbManager.clear();
            progressSbManager = null;
        }
        super.onDestroy();
    }
}
