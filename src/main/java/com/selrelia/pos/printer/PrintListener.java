package com.selrelia.pos.printer;

/**
 * <p>
 *     打印状态回调
 * </p>
 */
public interface PrintListener {
    /**
     * 打印成功
     */
    void onSuccess();

    /**
     * 打印失败
     * @param code 错误码
     * @param message 错误信息
     */
    void onError(String code, String message);
}
