// Replaces RxEasyHttp (com.zhouyou.http), which no registry here serves. Written from this app's
// calls only.
package com.zhouyou.http.subsciber;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zhouyou.http.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer that shows the dialog of an {@link IProgressDialog} (when one is given) from
 * onStart until the stream ends, and hands every error on as an {@link ApiException}.
 * Subclasses override onNext and may override onError(ApiException).
 */
public abstract class ProgressSubscriber<T> extends DisposableObserver<T> {
    private final Context context;
    private final IProgressDialog progressDialog;
    private final boolean isShowProgress;
    private final boolean isCancel;
    private Dialog dialog;

    /** Shows the dialog (when given); the user may cancel it, which cancels the request. */
    public ProgressSubscriber(Context context, IProgressDialog progressDialog) {
        this(context, progressDialog, true, true);
    }

    public ProgressSubscriber(Context context, IProgressDialog progressDialog, boolean isShowProgress, boolean isCancel) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.isShowProgress = isShowProgress;
        this.isCancel = isCancel;
    }

    @Override
    public void onStart() {
        showProgress();
    }

    /** Does nothing; subclasses take the value. */
    @Override
    public void onNext(T t) {
    }

    @Override
    public final void onError(Throwable e) {
        onError(ApiException.handleException(e));
    }

    /** Dismisses the dialog; overriders call super.onError(e) and show e.getMessage(). */
    public void onError(ApiException e) {
        dismissProgress();
    }

    @Override
    public void onComplete() {
        dismissProgress();
    }

    private void showProgress() {
        if (!isShowProgress || progressDialog == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = progressDialog.getDialog();
            if (dialog == null) {
                return;
            }
            dialog.setCancelable(isCancel);
            if (isCancel) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        dispose();
                    }
                });
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
