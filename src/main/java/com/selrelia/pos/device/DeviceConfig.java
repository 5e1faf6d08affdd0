package com.selrelia.pos.device;

/**
 * <p>
 *    设备配置
 * </p>
 */
public class DeviceConfig {
    /**
     * 扫码方SDK 设备服务
     */
    protected static final String SDK_SERVICE_ACTION = "com.selrelia.DeviceService";

    /**
     * 扫码方SDK 包名
     */
    protected static final String PNR_SDK_PKG = "com.selrelia.npos.service";

    /**
     * 扫码方跳转action
     */
    public static String TRANS_ACTION = "android.intent.action.VIEW";

    /**
     * 扫码方目标协议
     */
    public static String TRANS_SCHEME = "payment";

    /**
     * 扫码方目标主机
     */
    public static String TRANS_HOST = "com.pnr.pospp";

    /**
     * 扫码方传入的URI名称
     */
    public static String TRANS_URI = "TRANS_URI";
}
