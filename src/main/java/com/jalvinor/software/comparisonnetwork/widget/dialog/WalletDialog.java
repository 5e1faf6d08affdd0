/*
 * Shows the fixed dialog_qianbaozhifu2 layout in a PrivacyThemeDialog-styled Dialog that neither
 * back nor an outside touch cancels, so code must dismiss it.
 */
package com.jalvinor.software.comparisonnetwork.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.jalvinor.software.comparisonnetwork.R;

public class WalletDialog extends Dialog {

    public WalletDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);

        setContentView(R.layout.dialog_qianbaozhifu2);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }
}
