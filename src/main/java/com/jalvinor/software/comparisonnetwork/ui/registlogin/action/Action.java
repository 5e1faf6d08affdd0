/*
 * A deferred piece of work that SingleCall runs once its conditions hold.
 */
package com.jalvinor.software.comparisonnetwork.ui.registlogin.action;

/**
 * 需要登录后才执行的动作
 */
public interface Action {
    void call();
}
