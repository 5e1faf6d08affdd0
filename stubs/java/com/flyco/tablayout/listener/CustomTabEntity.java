/*
 * Replacement for the FlycoTabLayout library (com.flyco.tablayout), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package com.flyco.tablayout.listener;

/** One tab of a CommonTabLayout: its title and its icons (drawable ids) when selected or not. */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
