package com.jalvinor.software.comparisonnetwork.baserx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 请求管理：收集 Presenter 发出的请求
 */
public class RequestManager {

    private final CompositeDisposable requests = new CompositeDisposable();

    /** Keeps the running request d. */
    public Disposable add(Disposable d) {
        if (d != null) {
            requests.add(d);
        }
        return d;
    }

    /** Disposes of every request kept, ending those still running. */
    public void clear() {
        requests.clear();
    }
}
