/*
 * Callbacks that report the outcome of a payment or share call, used by Strategy.pay and
 * ShareDialog.
 */
package com.jalvinor.software.comparisonnetwork.wxapi;

/**
 * Desc 支付结果回调接口
 */

public interface JPayListener {
    /**
     * 充值成功后的回调
     */
    void onPaySuccess();

    /**
     * 充值失败后的回调
     */
    void onPayError(int error_code, String message);

    /**
     * 取消充值后的回调
     */
    void onPayCancel();

  void onUUPay(String dataOrg, String sign, String mode);

}
