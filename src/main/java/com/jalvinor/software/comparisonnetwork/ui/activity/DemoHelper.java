/*
 * Central application helper, used as a single shared instance, that wires up the app's libraries,
 * networking, location tracking and user-session state. init must run first with the Application
 * context: it creates the three listener lists, builds the CateGoryService intent and configures
 * HTTP, toasts, status-bar mode, image picking and cropping. Location fixes flow from a Baidu
 * location client into MyLocationLisener, which stores them in SPUtils preferences and then fans
 * them out to registered locationCangeLisener callbacks. Session helpers read and clear login data
 * in the same preferences, and derive an account type and a set of permission flags from it.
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

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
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

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import la.xiong.androidquick.tool.ToastUtil;

import spa.lyh.cn.statusbarlightmode.ImmersionConfiguration;
import spa.lyh.cn.statusbarlightmode.ImmersionMode;

/**
 * DemoHelper调用相关API的帮助类。
 */
public class DemoHelper {
    /**
     * Created lazily by getInstance; there is no other way to obtain a DemoHelper.
     */
    private static DemoHelper instance = null;
    /**
     * Assigned in init and used afterwards to start and stop the service, to configure EasyHttp
     * and to build location clients.
     */
    private Context appContext;
    private EasyNotificationManager easyNotificationManager;
    /**
     * Intent for CateGoryService, carrying a Bundle under "initValues" with "category" set to 0;
     * preloading starts it and unRegistInfor stops it.
     */
    private Intent categoryservice;
    /**
     * Created in init, so the add, remove and notify methods for this list need init to have run
     * first.
     */
    private List<AddressDataSyncListener> syncGroupsListeners;
    private List<CompairDataSyncListener> synCompairListeners;
    // AddressDataSyncListener
    public interface AddressDataSyncListener {
        void onSyncComplete(boolean success);
    }
    // CompairDataSyncListener
    public interface CompairDataSyncListener {
        void onSyncComplete(boolean success);
    }

    //locationCangeLisener
    public interface locationCangeLisener {
        void location(BDLocation location);
    }
    /**
     * Created in init; filled by addSyncLocationListListener and walked by
     * notifyLocationSyncListener.
     */
    private List<locationCangeLisener> syncLocationListeners;
    /**
     * Holds at most one live location client; startLocation replaces it and unRegistInfor stops it
     * and sets it to null.
     */
    private LocationUtils locationUtils;
    // 定位结果
    private class MyLocationLisener implements BDLocationListener {

        /**
         * Logs the fix as JSON before the null check, so a null location is still logged and then
         * ignored.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            LogUtils.iTag("地图坐标===start===>", JSON.toJSONString(location));
            if (null != location) {
                String address = location.getAddrStr();
                String country = location.getCountry();
                String province = location.getProvince();
                String city = location.getCity();
                String county = location.getDistrict();
                String street = location.getStreet();
                String latitude = location.getLatitude() + "";
                String longitude = location.getLongitude() + "";
                // Country, city, province and street are written only while the stored value is
                // empty, so the first fix wins. For example, if "city" already holds a value,
                // later fixes from another city leave it unchanged until the key is cleared.
                if (MySutls.isEmpty(SPUtils.getInstance().getString("country"))) {
                    SPUtils.getInstance().put("country", country);//国家
                }
                if (MySutls.isEmpty(SPUtils.getInstance().getString("city"))) {
                    SPUtils.getInstance().put("city", city);
                }
                if (MySutls.isEmpty(SPUtils.getInstance().getString("province"))) {
                    SPUtils.getInstance().put("province", province);
                }
                if (MySutls.isEmpty(SPUtils.getInstance().getString("street"))) {
                    SPUtils.getInstance().put("street", street);
                }

                // Latitude and longitude are overwritten on every fix. They are stored as strings
                // built by concatenating the doubles with "".
                SPUtils.getInstance().put("latitude", latitude);
                SPUtils.getInstance().put("longitude", longitude);
                // Listeners run after the preferences are written, so a listener that reads
                // "latitude" or "longitude" sees the new values.
                notifyLocationSyncListener(location);
            }
        }
    }

    /**
     * Kept so the same instance that was registered can be unregistered in startLocation and
     * unRegistInfor.
     */
    private MyLocationLisener myLocationLisener;


    //添加黑名单变化监听
    public void addSyncBlackListListener(AddressDataSyncListener listener) {
        // A null listener is ignored. The contains check keeps duplicates out, so a listener added
        // twice is still called once per notify.
        if (listener == null) {
            return;
        }
        if (!syncGroupsListeners.contains(listener)) {
            syncGroupsListeners.add(listener);
        }
    }

    //删除地址变化监听
    public void removeSyncAddressListListener(AddressDataSyncListener listener) {
        if (listener == null) {
            return;
        }
        if (syncGroupsListeners.contains(listener)) {
            syncGroupsListeners.remove(listener);
        }
    }

    //触发黑名单变化监听
    public void notifyBlackListSyncListener(boolean success) {
        // Calls every AddressDataSyncListener in the order it was added. A listener must not add
        // or remove listeners from inside its callback, because the for-each iterator over the
        // ArrayList would then throw ConcurrentModificationException.
        for (AddressDataSyncListener listener : syncGroupsListeners) {
            listener.onSyncComplete(success);
        }
    }


    //添加比价数据变化监听
    public void addSyncCompairListListener(CompairDataSyncListener listener) {
        // Same null and duplicate rules as the address listener list.
        if (listener == null) {
            return;
        }
        if (!synCompairListeners.contains(listener)) {
            synCompairListeners.add(listener);
        }
    }

    //删除比价数据变化监听
    public void removeSyncCompairListListener(CompairDataSyncListener listener) {
        if (listener == null) {
            return;
        }
        if (synCompairListeners.contains(listener)) {
            synCompairListeners.remove(listener);
        }
    }

    //触发比价数据变化监听
    public void notifyCompairListSyncListener(boolean success) {
        // Same in-order, one call per registered listener behaviour as
        // notifyBlackListSyncListener, but for CompairDataSyncListener.
        for (CompairDataSyncListener listener : synCompairListeners) {
            listener.onSyncComplete(success);
        }
    }

    //添加定位变化监听
    public void addSyncLocationListListener(locationCangeLisener listener) {
        // Same null and duplicate rules; notifyLocationSyncListener is called from
        // MyLocationLisener for every non-null fix.
        if (listener == null) {
            return;
        }
        if (!syncLocationListeners.contains(listener)) {
            syncLocationListeners.add(listener);
        }
    }

    //删除定位变化监听
    public void removeSyncLocationListListener(locationCangeLisener listener) {
        if (listener == null) {
            return;
        }
        if (syncLocationListeners.contains(listener)) {
            syncLocationListeners.remove(listener);
        }
    }

    //触发定位变化监听
    public void notifyLocationSyncListener(BDLocation location) {
        for (locationCangeLisener listener : syncLocationListeners) {
            listener.location(location);
        }
    }

    /**
     * the global DemoHelper instance
     *
     * @return
     */
    synchronized public static DemoHelper getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * init helper
     *
     * @param context application context
     */
    public void init(Context context) {
        // Starts by setting up the downloader and JPush, with JPush debug mode switched on.
        FileDownloader.setup(context);
        JPushInterface.init(context);               // 初始化 JPush
        JPushInterface.setDebugMode(true);
        // Lists are created here rather than in the constructor, so registering a listener before
        // init reaches a null list.
        syncGroupsListeners = new ArrayList<AddressDataSyncListener>();
        syncLocationListeners = new ArrayList<>();
        synCompairListeners = new ArrayList<CompairDataSyncListener>();
        easyNotificationManager = new EasyNotificationManager(context);
        // appContext must be set before setDefalutNewWorkRequest below, which casts it to
        // Application for EasyHttp.init.
        appContext = context;
        //prepare the CateGoryService intent
        categoryservice = new Intent(appContext, CateGoryService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("category", 0);
        categoryservice.putExtra("initValues", bundle);
       setDefalutNewWorkRequest();
        ToastUtil.register(context);
        SpUtil.init(context);
        // Sets default toast styling for the whole app: black background, white text, centred with
        // zero offsets.
        ToastUtils.getDefaultMaker().setBgColor(context.getResources().getColor(R.color.black));
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.getDefaultMaker().setTextColor(context.getResources().getColor(R.color.white));

        ImmersionConfiguration configuration = new ImmersionConfiguration.Builder(context)
                .enableImmersionMode(100)
                .setColor(R.color.white)
                .build();
        ImmersionMode.getInstance().init(configuration);
        // Applies the cropping library's configured locale to this context, while the album picker
        // below uses the device default locale.
        Locale locale = Durban.getDurbanConfig().getLocale();
        DurbanUtils.applyLanguageForContext(context, locale);
        Album.initialize(AlbumConfig.newBuilder(context)
                .setAlbumLoader(new GlideImageLoader())
                .setLocale(Locale.getDefault())
                .build());
        // Casts to Application, so init must be given the Application itself; an Activity context
        // would fail this cast and the one in setDefalutNewWorkRequest.
        Utils.init((Application) context);
    }
    //Start CateGoryService, or prepare its intent if missing
    public void preloading(){
        // When the intent exists, the service is started. When it is missing, this call only
        // rebuilds the intent with the same "initValues" bundle and starts nothing, so a second
        // call is needed to start the service.
        if (categoryservice != null) {
            appContext.startService(categoryservice);
        } else {
            categoryservice = new Intent(appContext, CateGoryService.class);
            Bundle bundle = new Bundle();
            bundle.putInt("category", 0);
            categoryservice.putExtra("initValues", bundle);
        }
    }

    /**
     * Checked style is 16sp bold text in text_666; unchecked style is 14sp regular text in
     * text_gray. setTextSize(float) takes sp units.
     */
    public static void setCheckState(boolean ischeck, TextView tvCheckState,Context context) {
        if (ischeck) {
            tvCheckState.setTextSize(16);
            tvCheckState.setTypeface(Typeface.DEFAULT_BOLD);
            tvCheckState.setTextColor(context.getResources().getColor(R.color.text_666));
        } else {
            tvCheckState.setTextColor(context.getResources().getColor(R.color.text_gray));
            tvCheckState.setTextSize(14);
            tvCheckState.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Swaps between the red and the gray round drawable to mark a step as reached or not.
     */
    public static void setStepState(boolean ischeck, ImageView ivSteate) {
        if (ischeck) {
            ivSteate.setImageResource(R.drawable.round_red_cicle);
        } else {
            ivSteate.setImageResource(R.drawable.round_gray_cicle);
        }
    }

    /**
     * Same red and gray switch as setStepState, but using the right-arrow icons.
     */
    public static void setStepStateArrow(boolean ischeck, ImageView ivSteate) {
        if (ischeck) {
            ivSteate.setImageResource(R.drawable.icon_red_right);
        } else {
            ivSteate.setImageResource(R.drawable.icon_gray_right);
        }
    }

    /**
     * Uses the round drawables as the text's background. White text sits on red when checked, and
     * text_666 on gray when not.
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
     * Same pattern as setStepStateInforTxt's sibling above, but with the round_red6 and
     * round_gray6 backgrounds.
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


    /**
     * 消息通知管理类
     *
     * @return
     */
    public EasyNotificationManager getNotifier() {
        // Null until init has run.
        return easyNotificationManager;
    }

    /**
     * The null check makes this a no-op before init.
     */
    public void notifyVarbart() {
        if (easyNotificationManager != null) {
            easyNotificationManager.vibrateAndPlayTone();
        }
    }

    /**
     * Needs appContext to be an Application instance. Each timeout is 6 * 1000 = 6000 ms. A failed
     * request is retried up to 4 times with 1000 ms between tries. The disk cache is capped at 50
     * * 1024 * 1024 = 52,428,800 bytes.
     */
    public void setDefalutNewWorkRequest() {
        EasyHttp.init((Application) appContext);
        // The same string is the global base URL and the expected host for hostname verification,
        // so changing it here changes both.
        String Url="https://www.pricehub.example:9999";
        EasyHttp.getInstance()
                .debug("zry_http:", Constants.ISLOGO)
                .setReadTimeOut(6 * 1000)
                .setWriteTimeOut(6 * 1000)
                .setConnectTimeout(6 * 1000)
                .setRetryCount(4)
                .setRetryDelay(1000)//超时重连次数和间隔
                .setBaseUrl(Url)//设置全局URL
                .setCacheDiskConverter(new SerializableDiskConverter())
                .setCacheMaxSize(50 * 1024 * 1024)
                .setCacheVersion(1)
                .setHostnameVerifier(new UnSafeHostnameVerifier(Url))//校验请求的主机名
                .addInterceptor(new HeaderInterceptor());
    }

    /**
     * Accepts a TLS hostname only if it equals the host part of the configured base URL.
     */
    private class UnSafeHostnameVerifier implements HostnameVerifier {
        private String host;

        /**
         * Stores the full URL string; the host is extracted in verify on every call.
         */
        public UnSafeHostnameVerifier(String host) {
            this.host = host;
            HttpLog.i("请求服务器" + host);
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            HttpLog.i("############### verify " + hostname + " " + host);
            // An empty or null configured URL rejects every hostname.
            if (host == null || "".equals(host)) return false;
            String expectedHost;
            try {
                expectedHost = new URI(host).getHost();
            } catch (URISyntaxException e) {
                return false;
            }
            // The comparison ignores case, so "Api.Host" matches "api.host". A URI with no host
            // yields null and rejects.
            return expectedHost != null && expectedHost.equalsIgnoreCase(hostname);
        }
    }


    public void startLocation() {
        // The first call builds a client, registers a fresh MyLocationLisener, applies the map
        // options and starts it.
        if (locationUtils == null) {
            locationUtils = new LocationUtils(appContext);
            locationUtils.registerListener((myLocationLisener = new MyLocationLisener()));
            locationUtils.setLocationOption(locationUtils.getMapoption());
            locationUtils.start();
        } else {
            // Later calls tear down the old client and its listener first, so only one client and
            // one listener are ever active and duplicate fixes are not delivered.
            locationUtils.unregisterListener(myLocationLisener);
            locationUtils.stop();
            locationUtils=null;
            locationUtils = new LocationUtils(appContext);
            locationUtils.registerListener((myLocationLisener = new MyLocationLisener()));
            locationUtils.setLocationOption(locationUtils.getMapoption());
            locationUtils.start();
        }

    }

    /**
     * Unregisters the location listener, stops the location client and stops the category service.
     */
    public void unRegistInfor() {
        // Leaves locationUtils null, so the next startLocation takes the first branch.
        // categoryservice is kept, so preloading can start the service again.
        if (locationUtils != null&&myLocationLisener != null) {
            locationUtils.unregisterListener(myLocationLisener);
        }
        if (locationUtils != null) {
            locationUtils.stop();
            locationUtils = null;
        }
        if (categoryservice != null) {
            appContext.stopService(categoryservice);
        }
    }

    public void clearLogininfor(){
        // isLogin reads "token", so it returns false after this runs. The location keys written by
        // MyLocationLisener are not removed here.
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
        SPUtils.getInstance().remove("eamil");
        SPUtils.getInstance().remove("permissionIds");
        SPUtils.getInstance().remove("isMasterAccount");
        SPUtils.getInstance().remove("contractNo");
        SPUtils.getInstance().remove("islocation");

    }
    //判断用户角色
    public int getCoustomType(){//0：主账号且type为0，1：主账号且type不为0，2：子账号
        // Example: with isMasterAccount true and type "3" the result is 1. With isMasterAccount
        // true and type missing, it defaults to "0", giving 0. With isMasterAccount false the
        // result is 2.
        int coustomer_Type=0;
        if(SPUtils.getInstance().getBoolean("isMasterAccount", false)){
            if (!SPUtils.getInstance().getString("type", "0").equals("0")) {
                coustomer_Type=1;
            } else {
                coustomer_Type=0;
            }
        }else{

            coustomer_Type=2;
            // Only sub-accounts recompute the permission flags. For master accounts the flags keep
            // whatever values they last had, which is false until checkPremssion has run.
            checkPremssion();

        }
         return coustomer_Type;
    }

    /**
     * Set only by checkPremssion, after initPermission has cleared them, and read through the
     * isHas getters.
     */
    private boolean hasOrderPM=false;
    private boolean hasPayPM=false;
    private boolean hasBackPM=false;
    private boolean hasCanClePM=false;
    private boolean hasPublishPM=false;
    public void checkPremssion(){
        // Clearing first means an id that was removed from the stored list also drops its flag.
        initPermission();
        // The stored value is a comma-separated list of ids. For example, "1,3" yields the entries
        // "1" and "3".
        List<String> arrayids=Arrays.asList(SPUtils.getInstance().getString("permissionIds").split(","));
        // Ids "1" to "5" each set one flag, in the order order, pay, back, CanCle and publish. Any
        // other entry is skipped. For example, "1,3,9" sets only hasOrderPM and hasBackPM.
        for(int i=0;i<arrayids.size();i++){
           if(arrayids.get(i).equals("1")){
               hasOrderPM=true;
           }else   if(arrayids.get(i).equals("2")){
                 hasPayPM=true;
           }else   if(arrayids.get(i).equals("3")){
                 hasBackPM=true;
           }else   if(arrayids.get(i).equals("4")){
                 hasCanClePM=true;
           }else   if(arrayids.get(i).equals("5")){
               hasPublishPM=true;
           }
        }
        LogUtils.iTag("checkpermssion", JSON.toJSONString(arrayids));
    }

    public boolean isHasOrderPM() {
        return hasOrderPM;
    }
    public boolean isLogin(){
      // A stored token counts as logged in only when MySutls.isNotEmpty accepts it.
      return   MySutls.isNotEmpty(SPUtils.getInstance().getString("token"));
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
    /**
     * Called by checkPremssion before every parse, so the flags reflect only the latest stored
     * list.
     */
    private void  initPermission(){
        hasOrderPM=false;
        hasPayPM=false;
        hasBackPM=false;
        hasCanClePM=false;
        hasPublishPM=false;
    }
}
