/*
 * Lists, as String constants, the parameter names found in a void response. The class has no
 * methods or state. Most values are the same strings as in RefundResponseKey, so a reader for one
 * response can reuse the names for shared fields such as "termOrdId" or "ordAmt".
 */
package com.selrelia.pos.config.key.trans;

/**
 * <p>
 *    消费撤销接口支付平台响应参数key
 * </p>
 */
public class VoidResponseKey {
    /** 币种: 156 人民币 */
    public static final String KEY_CHANNEL_ID = "channelId";

    /** 清算商户编号 */
    public static final String KEY_MEMBER_ID = "memberId";

    /** 订单号，用应用生成的，不能重复 */
    public static final String KEY_TERM_ORD_ID = "termOrdId";

    /** 支付平台订单号 */
    public static final String KEY_ORD_ID = "ordId";

    /**
     * Has the same value, "outOrdId", as VoidRequestKey.KEY_OUT_ORD_ID, so the request and the
     * response use one name for this field.
     */
    public static final String KEY_OUT_ORD_ID = "outOrdId";

    /** 商户名称 */
    public static final String KEY_MER_NAME = "merName";

    /** 商户号 */
    public static final String KEY_POS_MER_ID = "posMerId";

    /**
     * Appears only in this class, not in RefundResponseKey, so a refund response has no key
     * constant for "tradeNo".
     */
    public static final String KEY_TRADE_NO = "tradeNo";

    public static final String KEY_DEVICE_ID = "deviceId";

    /** 交易返回末四位卡号 */
    public static final String KEY_PAY_CARD_ID = "payCardId";

    /**
     * Spelled "openID" with a capital D, unlike the camel case used elsewhere. Key matching is
     * case-sensitive, so "openId" would not find it.
     */
    public static final String KEY_OPEN_ID = "openID";

    /** 原POS订单号 */
    public static final String KEY_ORI_TERM_ORD_ID = "oriTermOrdId";

    /** 原POS流水号 */
    public static final String KEY_ORI_OUT_ORDER_ID = "oriOutOrderId";

    /**
     * Same string as RefundResponseKey.KEY_AUTH_NO.
     */
    public static final String KEY_AUTH_NO = "authNo";

    /**
     * Same string as RefundResponseKey.KEY_REF_NO.
     */
    public static final String KEY_REF_NO = "refNo";

    /** 批次号 */
    public static final String KEY_BATCH_ID = "batchId";

    /** 凭证号 */
    public static final String KEY_VOUCHER_NO = "voucherNo";

    /** 银行卡所属银行 */
    public static final String KEY_BANK_NAME = "bankName";

    /** 银行卡类别 */
    public static final String KEY_CARD_TYPE = "cardType";

    /** 交易日期 */
    public static final String KEY_TRANS_DATE = "transDate";

    /** 交易时间 */
    public static final String KEY_TRANS_TIME = "transTime";

    /** 交易金额 */
    public static final String KEY_ORD_AMT = "ordAmt";

    /** 0：银联 1：微信 2：支付宝 3：易宝 */
    public static final String KEY_MOBILE_PAY_TYPE = "mobilePayType";
}
