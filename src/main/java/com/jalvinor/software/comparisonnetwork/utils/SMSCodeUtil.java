package com.jalvinor.software.comparisonnetwork.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The countdown on a "get code" button: disabled for 60 seconds showing the seconds left, then
 * enabled again with its first text.
 */
public class SMSCodeUtil {
    public static final int SECONDS = 60;

    public static void startBtnTimer(final TextView button) {
        final CharSequence text = button.getText();
        button.setEnabled(false);
        button.setText(SECONDS + "s");
        new CountDownTimer(SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(text);
            }
        }.start();
    }
}
