/*
 * Base presenter holding the view, the context and two managers. The constructor creates both
 * managers, setVM stores the view and then calls the onStart hook, and onDestroy clears both
 * managers.
 */
package com.jalvinor.software.comparisonnetwork.base;

import android.content.Context;

import com.jalvinor.software.comparisonnetwork.baserx.RequestManager;
import com.jalvinor.software.comparisonnetwork.utils.ProgressSbManager;

/**
 * Presenter层
 */
public abstract class BasePresenter<T> {
    public T mView;
    public RequestManager mRequestManage;
    public Context mContext;
    public ProgressSbManager progressSbManager;

    public BasePresenter() {
        mRequestManage = new RequestManager();
        progressSbManager = new ProgressSbManager();
    }

    public void setVM(T v) {
        this.mView = v;
        onStart();
    }

    public void onStart() {
    }

    public void onDestroy() {
        mRequestManage.clear();
        progressSbManager.clear();
    }
}
