/*
 * Small static helpers around Context: reading the package name and asking PackageManager whether
 * a package is installed.
 */
package com.selrelia.pos.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * <p>
 *     Android 工具
 * </p>
 */
public class AndroidUtils {

    /**
     * @return 应用包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 判断应用是否已安装
     *
     * @param pkgName 包名
     * @return 已安装返回true
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        if (context == null || pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, which the catch
            // turns into false.
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
