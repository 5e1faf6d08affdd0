/*
 * Shows the fixed dialog_qianbaocode layout in a Dialog styled PrivacyThemeDialog, which the user
 * can cancel with back or by touching outside it.
 */
package com.jalvinor.software.comparisonnetwork.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.jalvinor.software.comparisonnetwork.R;

public class WalletCodeDialog extends Dialog {

    public WalletCodeDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);

        setContentView(R.layout.dialog_qianbaocode);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }
}
