package com.jalvinor.software.comparisonnetwork.ui.activity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a payment record's receipt picture full screen. The picture's address comes in the extra
 * "receiptImg" (PaymentReAdapter); a record without one shows nothing and the screen closes.
 */
public class ReceiptImgActivity extends BigImageActivity {

    @Override
    protected List<String> getImages() {
        List<String> images = new ArrayList<>();
        String receiptImg = getIntent().getStringExtra("receiptImg");
        if (!TextUtils.isEmpty(receiptImg)) {
            images.add(receiptImg);
        }
        return images;
    }
}
