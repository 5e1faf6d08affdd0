/*
 * Empty class with no members, so it adds no behaviour.
 */
package com.zhouyou.http.callback;

public class MyCallBack {
}
