/*
 * Lists, as String constants, the parameter names sent in a void request. The class has only
 * constant fields and no behaviour; callers put values under these names.
 */
package com.selrelia.pos.config.key.trans;

/**
 * <p>
 *     消费撤销请求参数key
 * </p>
 */
public class VoidRequestKey {
    /** 支付通知url */
    public static final String KEY_BG_RET_URL = "bgRetUrl";

    /** 币种: 156 人民币 */
    public static final String KEY_CHANNEL_ID = "channelId";

    /** 清算商户编号 */
    public static final String KEY_MEMBER_ID = "memberId";

    /** 扫码方主扫需要传 */
    public static final String KEY_MER_OPER_ID = "merOperId";

    /**
     * Differs from KEY_MER_OPER_ID only by the "Printed" suffix, so the two are separate
     * parameters that are easy to mix up.
     */
    public static final String KEY_MER_OPER_ID_PRINTED = "merOperIdPrinted";

    /** 商户私有域,跳转中会原样返回 */
    public static final String KEY_MER_PRIV = "merPriv";

    /** 原消费订单号 */
    public static final String KEY_OUT_ORD_ID = "outOrdId";

    /** 原消费请求中的支付凭证号
     *  注: POS不支持传该参数
    */
    public static final String KEY_ORI_VOUCHER_NO = "oriVoucherNo";

    /**
     * 订单备注
     */
    public static final String KEY_ORD_REMARK = "ordRemark";

    /**
     * POS值为1，扫码不传该参数(对扫码结果无影响)
     */
    public static final String KEY_OUT_PRINT_QR_CODE = "outPrintQrCode";

    /**
     * A compile-time constant like the rest of the class: callers hold a copy of "outPrintData",
     * so changing it needs a rebuild.
     */
    public static final String KEY_OUT_PRINT_DATA = "outPrintData";
}
