package com.jalvinor.software.comparisonnetwork.constant;

/**
 * App-wide values: the signed-in token that every request sends, the log switch, the WeChat app id
 * and the SPUtils keys under which the category lists are cached.
 */
public class Constants {
    /** Token of the signed-in user; "" when signed out. */
    public static String token = "";
    /** Whether EasyHttp logs requests. */
    public static boolean ISLOGO = true;
    /** WeChat open platform app id used for sharing (none is registered for this build). */
    public static final String WECHATAPPKEY = "";

    /** SPUtils keys of the cached category lists, in the order /product/categoryInit returns them. */
    public static final String YUANYOU = "category_yuanyou";
    public static final String CHENGPING = "category_chengping";
    public static final String ZHONGJIANCHANGPING = "category_zhongjianchanping";
    public static final String YEHUAQI = "category_yehuaqi";
    public static final String HUAGONGPIN = "category_huagongpin";
    public static final String WUZISHEBEI = "category_wuzishebei";
    /** The comparison tabs read the same lists under these names. */
    public static final String LNG = YEHUAQI;
    public static final String HUAGONG = HUAGONGPIN;
    public static final String WUZI = WUZISHEBEI;
}
