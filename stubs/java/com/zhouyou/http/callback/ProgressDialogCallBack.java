// Replaces RxEasyHttp (com.zhouyou.http), which no registry here serves. Written from this app's
// calls only.
package com.zhouyou.http.callback;

import android.app.Dialog;
import android.content.DialogInterface;

import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

import io.reactivex.disposables.Disposable;

/**
 * A {@link CallBack} that shows the dialog of an {@link IProgressDialog} (when one is given and
 * isShowProgress is true) while the request runs. With isCancel the user may cancel the dialog,
 * which cancels the request.
 */
public abstract class ProgressDialogCallBack<T> extends CallBack<T> {
    private final IProgressDialog progressDialog;
    private final boolean isShowProgress;
    private final boolean isCancel;
    private Dialog dialog;
    private Disposable disposable;

    public ProgressDialogCallBack(IProgressDialog progressDialog, boolean isShowProgress, boolean isCancel) {
        this.progressDialog = progressDialog;
        this.isShowProgress = isShowProgress;
        this.isCancel = isCancel;
    }

    /** The running request, disposed when the user cancels the dialog. */
    public void subscription(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onStart() {
        if (!isShowProgress || progressDialog == null) {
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
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(ApiException e) {
        dismissProgress();
    }

    private void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
