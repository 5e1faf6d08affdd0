package com.jalvinor.software.comparisonnetwork.ui.registlogin.action;

/**
 * 执行动作前的一个条件（如已登录）
 */
public interface Valid {
    /** True when the condition holds. */
    boolean check();

    /** Starts what makes the condition hold (e.g. opens the login screen). */
    void doValid();
}
