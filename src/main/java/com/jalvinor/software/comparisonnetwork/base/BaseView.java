package com.jalvinor.software.comparisonnetwork.base;

/**
 * View层
 *
 */

public interface BaseView{
     /*
     * 显示加载
     */
    void showLoading(String title);
    /*
     * 关闭加载
     */
    void stopLoading();
    /*
     * 显示错误消息
     */
    void showErrorTip(String msg);
}
