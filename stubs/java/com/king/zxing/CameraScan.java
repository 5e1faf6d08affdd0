/*
 * Stands in for CameraScan of the ZXingLite scanner (com.king.zxing), which no registry here
 * serves. Only what the app calls: reading the scanned text out of the capture screen's result.
 */
package com.king.zxing;

import android.content.Intent;

public class CameraScan {

    /** Extra of the result intent that holds the scanned text. */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    public static String parseScanResult(Intent data) {
        return data == null ? null : data.getStringExtra(SCAN_RESULT);
    }
}
