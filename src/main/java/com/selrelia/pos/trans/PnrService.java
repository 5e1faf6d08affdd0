/*
 * Holds one process-wide result listener. getInstance lazily creates the single service, and
 * callers install a listener with the setter. The getter hands back the stored listener, or a
 * fallback that only logs.
 */
package com.selrelia.pos.trans;

import android.content.Context;

import timber.log.Timber;

/**
 * <p>
 *     扫码方交易服务：保存交易结果监听，TransActivity 把交易结果（重命名后的JSON）交给它
 * </p>
 */
public class PnrService {

    private static PnrService instance;

    private PnrTransListener pnrTransListener;

    /**
     * 交易结果监听
     */
    public interface PnrTransListener {
        /**
         * @param result 交易结果的JSON字符串
         */
        void onResult(String result);
    }

    private PnrService() {
    }

    /**
     * 获取实例（进程内单例，监听对所有调用方共享）
     */
    public static PnrService getInstance(Context context) {
        if (instance == null) {
            synchronized (PnrService.class) {
                if (instance == null) {
                    instance = new PnrService();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the one shared listener; passing null brings back the logging fallback.
     */
    public void setPnrTransListener(PnrTransListener listener) {
        this.pnrTransListener = listener;
    }

    /**
     * @return 交易结果监听；未设置时只记录结果
     */
    public PnrTransListener getPnrTransListener() {
        // Callers never receive null, so they can call onResult without a check.
        if (pnrTransListener == null) {
            return result -> Timber.w("trans result without listener: %s", result);
        }
        return pnrTransListener;
    }
}
