// Replaces RxEasyHttp (com.zhouyou.http), which no registry here serves. Written from this app's
// calls only.
package com.zhouyou.http.callback;

/**
 * A {@link CallBack} whose start and end need no handling.
 */
public abstract class SimpleCallBack<T> extends CallBack<T> {
    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
