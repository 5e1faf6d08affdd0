/*
 * Static helpers that answer from the application context: fixed page addresses, which build of
 * the shell is running, and device features. The build checks compare only the last segment of the
 * package name, so one code base behaves per build. Each call queries the system again; nothing is
 * cached.
 */
package cn.talrolor.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.location.LocationManager;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

/**
 * web壳的环境信息：页面地址、当前应用是哪个版本（按包名的最后一段区分）、设备能力
 */
public class UIUtil {

    /** 网页根地址 */
    private static final String URL = "https://www.portal.example/h5";

    /** 用户协议页面 */
    private static final String AGREEMENT_PATH = "/#/protocol";

    /** 隐私政策页面 */
    private static final String PRIVACY_PATH = "/#/privacy";

    /** 高德定位 key 所在的 meta-data */
    private static final String AMAP_KEY_META = "com.amap.api.v2.apikey";

    /**
     * Returns the application object held by the utilcode Utils class; every other context-based
     * helper here depends on it.
     */
    public static Context getContext() {
        return Utils.getApp();
    }

    public static String url() {
        return URL;
    }

    public static String agreement_path() {
        return AGREEMENT_PATH;
    }

    public static String privacy_path() {
        return PRIVACY_PATH;
    }

    /** 司机版 */
    public static boolean isDriver() {
        return isApp("driver");
    }

    /** 爱拉油版 */
    public static boolean isAilayou() {
        return isApp("ailayou");
    }

    public static boolean isBjw() {
        return isApp("bjw");
    }

    public static boolean isCtyw() {
        return isApp("ctyw");
    }

    /** 收银版 */
    public static boolean isCashier() {
        return isApp("cashier");
    }

    /**
     * 包名的最后一段是否为 name
     */
    private static boolean isApp(String name) {
        String packageName = getContext().getPackageName();
        // Example: cn.talrolor.driver gives driver. With no dot, lastIndexOf returns -1, so the
        // whole package name is compared. The match is exact and case-sensitive.
        return packageName.substring(packageName.lastIndexOf('.') + 1).equals(name);
    }

    /**
     * 设备是否有可显示 Presentation 的副屏
     */
    public static boolean isHaveMiniScreen() {
        DisplayManager displayManager = (DisplayManager) getContext().getSystemService(Context.DISPLAY_SERVICE);
        // The presentation category lists only displays suited to secondary content, so the
        // built-in main screen is not counted. A missing service counts as no second screen.
        return displayManager != null
                && displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0;
    }

    /**
     * 系统位置信息（GPS或网络定位）是否打开
     */
    public static boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        // True when either provider is switched on; false only when both are off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 清单 application 中配置的高德 key，没有配置时为空串
     */
    public static String aMapAppKey() {
        try {
            Context context = getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.getString(AMAP_KEY_META) != null) {
                return metaData.getString(AMAP_KEY_META);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On this exception, or when the key is absent, the result is the empty string.
            e.printStackTrace();
        }
        return "";
    }
}
