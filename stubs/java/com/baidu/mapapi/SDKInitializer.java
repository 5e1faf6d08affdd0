/*
 * Stands in for the Baidu map SDK's initializer (com.baidu.mapapi), which no registry here serves
 * and whose map engine needs a device. The stand-in map, search and location classes need no
 * engine to start, so initialize has nothing to do.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
