/*
 * Replacement for the FlycoTabLayout library (com.flyco.tablayout), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package com.flyco.tablayout.listener;

/** Told when the user taps a tab: another tab (onTabSelect) or the current one (onTabReselect). */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
