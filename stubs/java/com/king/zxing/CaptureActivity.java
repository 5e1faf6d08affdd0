/*
 * Stands in for the capture screen of the ZXingLite scanner (com.king.zxing), which no registry
 * here serves; scanning needs a camera, a device that is not here. The screen shows its title
 * (extra "key_title") and, in place of a camera picture, the text it was handed: a test sets
 * scannedText before starting it, and the screen returns that text as its result (RESULT_OK, with
 * CameraScan.SCAN_RESULT) and closes. With no text handed, it stays open and Back cancels it.
 */
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    /** What the camera would have read; set by a test. */
    public static volatile String scannedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("key_title");
        String text = scannedText;
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText((title == null ? "" : title + "\n") + (text == null ? "没有摄像头 (no camera)" : text));
        setContentView(view);
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra(CameraScan.SCAN_RESULT, text));
            finish();
        }
    }
}
