/*
 * Common entry point: pay takes a parameter map and reports through JPayListener.
 */
package com.jalvinor.software.comparisonnetwork.wxapi;

import java.util.Map;

public interface Strategy {
    void pay(Map<String, String> param, JPayListener payListener);
}
