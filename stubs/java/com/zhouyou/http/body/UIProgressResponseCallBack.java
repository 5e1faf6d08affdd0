// Replaces RxEasyHttp (com.zhouyou.http), which no registry here serves. Written from this app's
// calls only.
package com.zhouyou.http.body;

import android.os.Handler;
import android.os.Looper;

/**
 * Progress of an upload, reported on the main thread: bytes sent so far, the total length and
 * whether the body is fully sent.
 */
public abstract class UIProgressResponseCallBack {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);

    /** Called from the sending thread; forwards to onUIResponseProgress on the main thread. */
    public void onResponseProgress(final long bytesRead, final long contentLength, final boolean done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIResponseProgress(bytesRead, contentLength, done);
            }
        });
    }
}
