// Replaces RxEasyHttp (com.zhouyou.http), which no registry here serves. Written from this app's
// calls only.
package com.zhouyou.http.subsciber;

import android.app.Dialog;

/**
 * Supplies the dialog a request shows while it runs.
 */
public interface IProgressDialog {
    Dialog getDialog();
}
