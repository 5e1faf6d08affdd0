/*
 * Drops rapid repeat clicks: onClick asks isFastDoubleClick whether the click falls inside the
 * interval since the last accepted one, and passes only accepted clicks to onFastClick. Since
 * lastClickTime is static, every instance shares it.
 */
package com.jalvinor.software.comparisonnetwork.ui.Callback.repeadCallback;

import android.view.View;

/**
 * @desc :监听重复点击问题
 */

public abstract class OnClickFastListener extends BaseClickListener {
    /**
     * 最近一次点击的时间
     */
    private static long lastClickTime;
    /**
     * 双击的间隔时间
     */
    private long DELAY_TIME = 900;

    /**
     * 是否是快速点击
     *
     * @return true:是，false:不是
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Rejected clicks never update lastClickTime, so the window counts from the last accepted
        // click. With a click accepted at 1000 ms, a click at 1500 is dropped and one at 1950
        // passes; a gap of zero or less also passes.
        if (0 < timeD && timeD < DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 重写父类onclick点击方法，判断是否重复点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (!isFastDoubleClick()) {
            onFastClick(v);
        }
    }

    /**
     * 【单击】事件
     */
    public abstract void onFastClick(View v);

    /**
     * 自己设置双击的间隔时间
     *
     * @param DELAY_TIME 双击的间隔时间
     */
    public OnClickFastListener setLastClickTime(long DELAY_TIME) {
        // Changes the interval for this instance only and returns this for chaining.
        this.DELAY_TIME = DELAY_TIME;
        return this;
    }
}
