// Replaces RxEasyHttp (com.zhouyou.http), which no registry here serves. Written from this app's
// calls only.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/**
 * Receives one request's outcome on the main thread. T (the subclass's type argument) is the type
 * the envelope's data is turned into; onCompleted ends every request, after onSuccess or onError.
 */
public abstract class CallBack<T> {
    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
