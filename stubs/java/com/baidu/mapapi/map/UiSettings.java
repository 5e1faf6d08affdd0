/*
 * Stands in for UiSettings of the Baidu map SDK (com.baidu.mapapi), which no registry here serves.
 * The stand-in map takes no gestures, so the switch is only kept.
 */
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean overlookingGesturesEnabled = true;

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
