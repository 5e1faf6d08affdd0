package cn.talrolor.core.utils.download;

/**
 * 下载状态监听（回调都在主线程）
 */
public interface DownlManagerListener {

    /** 开始下载 */
    void onPrepare();

    /**
     * 下载完成
     *
     * @param path 文件的绝对路径
     */
    void onSuccess(String path);

    /** 下载失败 */
    void onFailed(Throwable e);
}
