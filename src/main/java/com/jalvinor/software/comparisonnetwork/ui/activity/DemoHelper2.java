/*
 * Holds app-wide state and setup behind one lazily created instance: init wires the HTTP client,
 * maps SDK, toasts, status bar, image picker and notifier, and must run before the listener
 * methods, because it creates the listener lists. Location fixes flow from the location client
 * into MyLocationLisener, which writes them to preferences and then fans them out to the
 * registered location listeners. Address and compare sync results reach their listeners through
 * the notify methods. Login data and sub-account permission flags are read from and cleared in
 * preferences, and the permission flags are refreshed only when getCoustomType meets a
 * sub-account.
 */
package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.durban.Durban;
import com.yanzhenjie.durban.util.DurbanUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.constant.Constants;
import com.jalvinor.software.comparisonnetwork.ui.Callback.GlideImageLoader;
import com.jalvinor.software.comparisonnetwork.ui.Service.CateGoryService;
import com.jalvinor.software.comparisonnetwork.ui.manager.EasyNotificationManager;
import com.jalvinor.software.comparisonnetwork.utils.HeaderInterceptor;
import com.jalvinor.software.comparisonnetwork.utils.LocationUtils;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.utils.SpUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import java.net.URI;
import java.net.URISyntaxException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import la.xiong.androidquick.tool.ToastUtil;

import spa.lyh.cn.statusbarlightmode.ImmersionConfiguration;
import spa.lyh.cn.statusbarlightmode.ImmersionMode;

public class DemoHelper2 {

    /**
     * Null until the first startLocation call; each later call stops this client and replaces it
     * with a new one.
     */
    private LocationUtils locationUtils;//百度地图
    private MyLocationLisener myLocationLisener;
    private Context appContext;
    private EasyNotificationManager easyNotificationManager;
    /**
     * All three listener lists are created only in init, so adding, removing or notifying before
     * init throws NullPointerException.
     */
    private List<DemoHelper2.AddressDataSyncListener> syncGroupsListeners;
    private  List<DemoHelper2.CompairDataSyncListener> synCompairListeners;
    private  List<DemoHelper2.locationCangeLisener> syncLocationListeners;
    /**
     * Built in init with an "initValues" bundle holding category 0; preloading starts the service
     * with it and unRegistInfor stops it.
     */
    private Intent categoryservice;

    //预加载
    public void preloading(){
        // Starts the service only when the intent already exists. With a null intent this call
        // just builds it and starts nothing, so a second call is needed. After init the intent is
        // always present.
        if(categoryservice!=null) {
            appContext.startService(categoryservice);
        }else{
            categoryservice = new Intent(appContext, CateGoryService.class);
            Bundle bundle = new Bundle();
            bundle.putInt("category",0);
            categoryservice.putExtra("initValues",bundle);

        }

    }

    /**
     * Checked gives 16f bold text in text_666; unchecked gives 14f normal text in text_gray. Both
     * branches set size, typeface and color, so a reused view keeps no styling from its previous
     * state.
     */
    public static void setCheckState(boolean ischeck, TextView tvCheckState, Context context) {
        if (ischeck) {
            tvCheckState.setTextSize(16f);
            tvCheckState.setTypeface(Typeface.DEFAULT_BOLD);
            tvCheckState.setTextColor(context.getResources().getColor(R.color.text_666));
        } else {
            tvCheckState.setTextColor(context.getResources().getColor(R.color.text_gray));
            tvCheckState.setTextSize(14f);
            tvCheckState.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Shows the red circle for a checked step and the gray circle otherwise.
     */
    public static void setStepState(boolean ischeck, ImageView ivSteate) {
        if (ischeck) {
            ivSteate.setImageResource(R.drawable.round_red_cicle);
        } else {
            ivSteate.setImageResource(R.drawable.round_gray_cicle);
        }
    }

    /**
     * Shows the red right-arrow for a checked step and the gray one otherwise.
     */
    public static void setStepStateArrow(boolean ischeck, ImageView ivSteate) {
        if (ischeck) {
            ivSteate.setImageResource(R.drawable.icon_red_right);
        } else {
            ivSteate.setImageResource(R.drawable.icon_gray_right);
        }
    }

    /**
     * A checked step gets the red circle background with white text; an unchecked one gets the
     * gray circle with text_666 text.
     */
    public static void setStepStateTxt(boolean ischeck, TextView tvCheckState, Context context) {
        if (ischeck) {
            tvCheckState.setBackgroundResource(R.drawable.round_red_cicle);
            tvCheckState.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tvCheckState.setBackgroundResource(R.drawable.round_gray_cicle);
            tvCheckState.setTextColor(context.getResources().getColor(R.color.text_666));
        }
    }

    /**
     * Same switch as setStepStateInforTxt's sibling above, but with the round_red6 and round_gray6
     * backgrounds.
     */
    public static void setStepStateInforTxt(boolean ischeck, TextView tvCheckState, Context context) {
        if (ischeck) {
            tvCheckState.setBackgroundResource(R.drawable.round_red6);
            tvCheckState.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tvCheckState.setBackgroundResource(R.drawable.round_gray6);
            tvCheckState.setTextColor(context.getResources().getColor(R.color.text_666));
        }
    }


    /*同步地址信息数据监听器*/
    public interface AddressDataSyncListener {
        void onSyncComplete(boolean isSuccess);
    }
    /*同步比较数据监听器*/
    public interface CompairDataSyncListener {
        void onSyncComplete(boolean isSuccess);
    }

    /*添加同步地址信息监听器*/
    public void addSyncBlackListListener(AddressDataSyncListener listener) {
        if (listener == null) {
            return;
        }
        // The contains check keeps each listener in the list at most once, compared by equals.
        if (!syncGroupsListeners.contains(listener)) {
            syncGroupsListeners.add(listener);
        }
    }

    /*移除同步地址信息监听器*/
    public void removeSyncAddressListListener(AddressDataSyncListener listener) {
        if (listener == null) {
            return;
        }
        // A listener that was never added is ignored.
        if (syncGroupsListeners.contains(listener)) {
            syncGroupsListeners.remove(listener);
        }
    }

    /*通知同步地址信息监听器*/
    public void notifyBlackListSyncListener(boolean success) {
        // Listeners are called in the order they were added, on the caller's thread. The loop runs
        // over a copy, so a listener may remove itself during this loop.
        for (AddressDataSyncListener listener : new ArrayList<AddressDataSyncListener>(syncGroupsListeners)) {
            listener.onSyncComplete(success);
        }
    }

    /*添加同步比较信息监听器*/
    public void addSyncCompairListListener(CompairDataSyncListener listener) {
        if (listener == null) {
            return;
        }
        if (!synCompairListeners.contains(listener)) {
            synCompairListeners.add(listener);
        }
    }

    /*移除同步比较信息监听器*/
    public void removeSyncCompairListListener(CompairDataSyncListener listener) {
        if (listener == null) {
            return;
        }
        if (synCompairListeners.contains(listener)) {
            synCompairListeners.remove(listener);
        }
    }

    /*通知同步比较信息监听器*/
    public void notifyCompairListSyncListener(boolean success) {
        // This loop runs over the live list. A listener must not add or remove compare listeners
        // inside onSyncComplete, because the ArrayList iterator would then throw
        // ConcurrentModificationException.
        for (CompairDataSyncListener listener : synCompairListeners) {
            listener.onSyncComplete(success);
        }
    }





    /*位置改变监听器*/
    public interface locationCangeLisener {
        void location(BDLocation location);
    }
    /*添加位置监听器*/
    public void addSyncLocationListListener(locationCangeLisener listener) {
        if (listener == null) {
            return;
        }
        if (!syncLocationListeners.contains(listener)) {
            syncLocationListeners.add(listener);
        }
    }
    /*移除位置监听器*/
    public void removeSyncLocationListListener(locationCangeLisener listener) {
        if (listener == null) {
            return;
        }
        if (syncLocationListeners.contains(listener)) {
            syncLocationListeners.remove(listener);
        }
    }
    /*通知位置监听器*/
    public void notifyLocationSyncListener(BDLocation location) {
        // This loop also runs over the live list, with the same rule as the compare listeners. It
        // is called after MyLocationLisener has stored latitude and longitude, so listeners can
        // already read them from preferences.
        for (locationCangeLisener listener : syncLocationListeners) {
            listener.location(location);
        }
    }





    /**
     * Synchronized lazy creation. The instance field is declared further down, and the new
     * instance holds no usable state until init is called.
     */
    public static synchronized DemoHelper2 getInstance() {
        if (instance == null) {
            instance = new DemoHelper2();
        }
        return instance;
    }


    /**
     * The context is cast to Application both for EasyHttp and for Utils.init, so it must be the
     * Application itself. The listener lists and appContext are set before anything that can use
     * them.
     */
    public void init(Context context) {
        FileDownloader.setup(context);
        //同步地址信息监听器
        syncGroupsListeners = new ArrayList<AddressDataSyncListener>();
        //同步位置信息监听器
        syncLocationListeners = new ArrayList<locationCangeLisener>();
        //同步比较信息监听器
        synCompairListeners = new ArrayList<CompairDataSyncListener>();
        easyNotificationManager =  new EasyNotificationManager(context);
        // Must be assigned before setDefalutNewWorkRequest, which casts appContext to Application.
        appContext = context;
        categoryservice = new Intent(appContext, CateGoryService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("category",0);
        categoryservice.putExtra("initValues",bundle);

       // Configures the global EasyHttp client that every EasyHttp.post call in the app relies on.
       setDefalutNewWorkRequest();

        SDKInitializer.initialize(context);
        //初始化SP
        ToastUtil.register(context);
        SpUtil.init(context);

        //吐司设置
        ToastUtils.getDefaultMaker().setBgColor(context.getResources().getColor(R.color.black));
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER,0,0);
        ToastUtils.getDefaultMaker().setTextColor(context.getResources().getColor(R.color.white));

        ImmersionConfiguration immersionConfiguration = new ImmersionConfiguration.Builder(context)
                .enableImmersionMode(100)   //启用沉浸模式，并设置颜色透明度：
                .setColor(R.color.white)
                .build();
        ImmersionMode.getInstance().init(immersionConfiguration);


        // Applies the locale set in the Durban config to this context.
        Locale locale = Durban.getDurbanConfig().getLocale();
        //本地化
        DurbanUtils.applyLanguageForContext(context,locale);


        Album.initialize(AlbumConfig.newBuilder(context)
                // 设置图片加载器。
                .setAlbumLoader(new GlideImageLoader())
                .setLocale(Locale.getDefault())
                // 构建完成。
                .build());

        //工具类
        Utils.init((Application) context);
    }

    public EasyNotificationManager getNotifier(){
        return easyNotificationManager;
    }

    /**
     * Does nothing before init has created the notification manager.
     */
    public void notifyVarbart(){
        if(easyNotificationManager!=null) {
            easyNotificationManager.vibrateAndPlayTone();
        }
    }

    private static DemoHelper2 instance = null;

    //初始化okhttp 工具
    public void setDefalutNewWorkRequest(){
        // 必须第一个调用初始化
        EasyHttp.init((Application) appContext);
        // Relative request paths such as "/myCoupon/customer/receive" resolve against this base.
        // The same string is passed to the hostname verifier, so the accepted host always matches
        // the base URL.
        String Url = "https://www.server.example:9999";

        // Failed requests are retried up to 3 times with a 500 delay between tries. The disk cache
        // is capped at 50 * 1024 * 1024 = 52,428,800 bytes. Every request passes through
        // HeaderInterceptor.
        EasyHttp.getInstance()
                .debug("zry_http:", Constants.ISLOGO)//debug的时候开启log
                .setReadTimeOut(6000)
                .setWriteTimeOut(6000)
                .setConnectTimeout(6 * 1000)
                .setRetryCount(3)//设置重试次数
                .setRetryDelay(500)//设置重试延时
                .setBaseUrl(Url)//设置全局URL
                .setCacheDiskConverter(new SerializableDiskConverter())//设置缓存转换器
                .setCacheMaxSize(50 * 1024 * 1024)//设置缓存大小为50M
                .setCacheVersion(1)//缓存版本为1
                .setHostnameVerifier(new UnSafeHostnameVerifier(Url))
                .addInterceptor(new HeaderInterceptor());

    }


    /**
     * Accepts a TLS hostname only if it equals the host of the configured base URL and also passes
     * the platform's default hostname verifier.
     */
    private class UnSafeHostnameVerifier implements HostnameVerifier {
        private String host;

        public UnSafeHostnameVerifier(String host) {
            this.host = host;
            HttpLog.i("请求服务器" + host);
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            HttpLog.i("############### verify " + hostname + " " + host);
            String expected = hostOf(host);
            if (expected != null && hostname != null && expected.equalsIgnoreCase(hostname)) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
            // Rejects any other hostname, a null hostname, and every hostname when the base URL
            // could not be parsed.
            return false;
        }

        /**
         * Returns null for a null or empty URL or a URISyntaxException. URI.getHost also returns
         * null for strings with no authority part.
         */
        private String hostOf(String url) {
            if (url == null || "".equals(url)) {
                return null;
            }
            try {
                return new URI(url).getHost();
            } catch (URISyntaxException e) {
                return null;
            }
        }
    }


    /*实现定位的回调监听*/
    private  class MyLocationLisener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtils.iTag("地图坐标===start===>", JSON.toJSONString(location));
            // A null fix is ignored: nothing is stored and no listener is called.
            if (location != null) {
                String address = location.getAddrStr();//获取详细地址信息
                String country = location.getCountry();
                String city = "";//获取城市
                String street ="";
                String district ="";
                String province = location.getProvince();
                city = location.getCity();
                district = location.getDistrict();
                street = location.getStreet();
                // Coordinates are stored as strings built by concatenation; for example, 30.5
                // becomes "30.5".
                String  latitude =location.getLatitude()+"";
                String longitude =location.getLongitude()+"";
                // Country, city, province and street are written only while the stored value is
                // empty, so the first fix wins. Latitude and longitude are overwritten on every
                // fix.
                if(MySutls.isEmpty(SPUtils.getInstance().getString("country"))){
                    SPUtils.getInstance().put("country",country);
                }
                if(MySutls.isEmpty(SPUtils.getInstance().getString("city"))){
                    SPUtils.getInstance().put("city",city);
                }
                if(MySutls.isEmpty(SPUtils.getInstance().getString("province"))){
                    SPUtils.getInstance().put("province",province);
                }
                if(MySutls.isEmpty(SPUtils.getInstance().getString("street"))){
                    SPUtils.getInstance().put("street",street);
                }
                SPUtils.getInstance().put("latitude",latitude);
                SPUtils.getInstance().put("longitude",longitude);
                // Listeners are notified only after preferences have been updated.
                notifyLocationSyncListener(location);
            }
        }

    }


    //开始定位
    public void startLocation() {
        // The first call creates and starts a client. Each later call unregisters and stops the
        // old one before building a new one, so only one client delivers fixes into
        // MyLocationLisener.
        if(locationUtils==null) {
            locationUtils = new LocationUtils(appContext);
            // 注册监听函数
            locationUtils.registerListener(myLocationLisener = new MyLocationLisener());
            locationUtils.setLocationOption(locationUtils.getMapoption());
            /*
             *  启动定位
             */
            locationUtils.start();
        }else{
            // Must use the old listener before the field is overwritten with a new
            // MyLocationLisener a few lines below.
            locationUtils.unregisterListener(myLocationLisener);
            locationUtils.stop();
            locationUtils=null;
            locationUtils = new LocationUtils(appContext);
            // 注册监听函数
            locationUtils.registerListener(myLocationLisener = new MyLocationLisener());
            locationUtils.setLocationOption(locationUtils.getMapoption());
            /*
             *  启动定位
             */
            locationUtils.start();
        }
    }

    //取消定位并停止服务
    public void unRegistInfor(){
        // Unregisters the location listener and stops the location client, then stops the
        // category service. Each step is skipped if its object was never created.
        if(locationUtils!=null && myLocationLisener!=null ) {
            locationUtils.unregisterListener(myLocationLisener);
            // locationUtils is not set to null here, so the next startLocation call takes the
            // restart branch and calls stop again.
            locationUtils.stop();
        }
        if(categoryservice!=null){
            appContext.stopService(categoryservice);
        }

    }

    /**
     * Also removes latitude, longitude, province and city, so the next location fix refills
     * province and city, which are written only when empty. Country and street are not removed and
     * keep their old values.
     */
    public void clearLogininfor(){
        SPUtils.getInstance().remove("token");
        SPUtils.getInstance().remove("contactName");
        SPUtils.getInstance().remove("headImgUrl");
        SPUtils.getInstance().remove("tel");
        SPUtils.getInstance().remove("realNamerealName");
        SPUtils.getInstance().remove("shortName");
        SPUtils.getInstance().remove("type");
        SPUtils.getInstance().remove("isMasterAccount");
        SPUtils.getInstance().remove("shortName");
        SPUtils.getInstance().remove("isvip");
        SPUtils.getInstance().remove("id");
        SPUtils.getInstance().remove("safetyPhone");
        SPUtils.getInstance().remove("accountNoAuditStatus");
        SPUtils.getInstance().remove("qiyelongitude");
        SPUtils.getInstance().remove("longitude");
        SPUtils.getInstance().remove("province");
        SPUtils.getInstance().remove("latitude");
        SPUtils.getInstance().remove("city");
        SPUtils.getInstance().remove("address");
        SPUtils.getInstance().remove("eamil");
        SPUtils.getInstance().remove("permissionIds");
        SPUtils.getInstance().remove("isMasterAccount");
        SPUtils.getInstance().remove("contractNo");
    }


    //获取账户类型：0个人主账户，1企业主账户，2子账户
    public int getCoustomType(){
        // Reads "isMasterAccount" and "type" from preferences. A master account with type "0"
        // returns 0, and any other type returns 1. Any non-master account returns 2 and, as a side
        // effect, recomputes the permission flags.
        int resutl=0;
        if(SPUtils.getInstance().getBoolean("isMasterAccount",false)){
            //为主账户
            if(SPUtils.getInstance().getString("type").equals("0")){
                //为个人
                resutl = 0;
            }else{
                //为企业
                resutl = 1;
            }
        }else{
            //为子账户
            resutl=2;
            checkPremssion();
        }
        return resutl;
    }


    /**
     * All five flags stay false until checkPremssion runs, and the getters below return whatever
     * the last run computed.
     */
    private boolean hasOrderPM = false;//订单查看权限
    private boolean hasPayPM = false;//打款权限
    private boolean hasBackPM = false;//退款权限
    private boolean hasCanClePM = false;//取消权限
    private boolean hasPublishPM = false;//发布产品权限
    public void checkPremssion(){
        // Resets every flag first, so a permission dropped since the last check goes back to
        // false.
        initPermission();
        // The permissionIds value is split on commas. For example, "1,3,5" sets hasOrderPM,
        // hasBackPM and hasPublishPM and leaves the others false. Ids other than "1" to "5" are
        // ignored.
        List<String> arrayids =Arrays.asList(SPUtils.getInstance().getString("permissionIds").split(","));
        for(int i=0;i<arrayids.size();i++){
            if(arrayids.get(i).equals("1")){
                //查询订单
                hasOrderPM = true;
            }else if(arrayids.get(i).equals("2")){
                //打款权限
                hasPayPM = true;
            }else if(arrayids.get(i).equals("3")){
                //退款权限
                hasBackPM = true;
            }else if(arrayids.get(i).equals("4")){
                //取消权限
                hasCanClePM = true;
            } else if(arrayids.get(i).equals("5")){
                //发布产品权限
                hasPublishPM = true;
            }
        }

        LogUtils.iTag("checkpermssion", JSON.toJSONString(arrayids));
    }

  public   boolean isHasOrderPM(){
        return hasOrderPM;
    }

    /**
     * Logged in means the stored "token" passes MySutls.isNotEmpty; clearLogininfor removes it.
     */
    public boolean isLogin(){
        return MySutls.isNotEmpty(SPUtils.getInstance().getString("token"));
    }

    public boolean isHasPayPM() {
        return hasPayPM;
    }

    public boolean isHasBackPM() {
        return hasBackPM;
    }

    public boolean isHasCanClePM() {
        return hasCanClePM;
    }

    public boolean isHasPublishPM() {
        return hasPublishPM;
    }

    private void   initPermission(){
        hasOrderPM = false;//订单查看权限
        hasPayPM = false;//打款权限
        hasBackPM = false;//退款权限
        hasCanClePM = false;//取消权限
        hasPublishPM = false;//发布产品权限

    }



}
