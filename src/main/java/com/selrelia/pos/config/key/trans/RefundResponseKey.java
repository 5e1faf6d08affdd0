/*
 * Defines the parameter names of a refund response as String constants. The class has no methods
 * or state. Each field is a compile-time constant, so its value is copied into every class that
 * uses it, and changing a value means recompiling those classes. Several values are the same
 * strings as in VoidResponseKey, so code that reads one response type can use the same keys for
 * the shared fields of the other.
 */
package com.selrelia.pos.config.key.trans;

/**
 * <p>
 *    退款交易接口支付平台响应参数key
 * </p>
 */
public class RefundResponseKey {
    /**订单号,用应用生成的， 不能重复*/
    public static final String KEY_TERM_ORD_ID = "termOrdId";

    /**商户名称*/
    public static final String KEY_MER_NAME = "merName";
    /**交易所属的批次号*/
    public static final String KEY_BATCH_ID = "batchId";
    /**原交易凭证号,扫码方主扫无*/
    public static final String KEY_VOUCHER_NO = "voucherNo";
    /**商户方账户号*/
    public static final String KEY_MEMBER_ID = "memberId";
    /**支付平台订单号*/
    public static final String KEY_ORD_ID = "ordId";
    /**原支付平台返回的退款订单号*/
    public static final String KEY_OUT_ORD_ID = "outOrdId";
    /**原交易ID*/
    public static final String KEY_ORI_TERM_ORD_ID = "oriTermOrdId";
    /**
     * 原交易订单ID<br/>
     * 扫码方主扫: wxpay/alipay交易系统单号<br/>
     * 银脉接口:POS流水序列号
     */
    public static final String KEY_ORI_OUT_ORDER_ID = "oriOutOrderId";
    /**交易金额*/
    public static final String KEY_ORD_AMT = "ordAmt";
    /**交易时间*/
    public static final String KEY_TRANS_TIME = "transTime";
    /**银脉流水号*/
    public static final String KEY_REF_NO = "refNo";

    /**支付银行*/
    public static final String KEY_BANK_NAME = "bankName";
    /**支付卡类型*/
    public static final String KEY_CARD_TYPE = "cardType";
    /**支付卡号,扫码方主扫无*/
    public static final String KEY_PAY_CARD_ID = "payCardId";

    /**
     * Holds the exact string "authNo". VoidResponseKey.KEY_AUTH_NO has the same value, so both
     * names read the same field.
     */
    public static final String KEY_AUTH_NO = "authNo";
    /**
     * 通道类型:<br/>
     * 0:银联(不支持)<br/>
     * 1:微信<br/>
     * 2:支付宝<br/>
     * 3:易宝(不支持)<br/>
     */
    public static final String KEY_MOBILE_PAY_TYPE = "mobilePayType";
    /**
     * 币种 156:人民币
     */
    public static final String KEY_CHANNEL_ID = "channelId";
    /**
     * Same string as VoidResponseKey.KEY_DEVICE_ID. Key lookups are case-sensitive, so the
     * spelling must match the platform's field exactly.
     */
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_TRANS_DATE = "transDate";
}
