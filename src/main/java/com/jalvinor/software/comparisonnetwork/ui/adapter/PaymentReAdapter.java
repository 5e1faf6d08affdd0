/*
 * Binds payment rows showing payer, payment time, and the amount and payee with fixed label
 * prefixes. Tapping a row's receipt area starts ReceiptImgActivity with that row's receipt image
 * value in the "receiptImg" extra.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.PaymentReItem;
import com.jalvinor.software.comparisonnetwork.ui.activity.ReceiptImgActivity;

import java.util.List;

public class PaymentReAdapter extends BaseQuickAdapter<PaymentReItem, BaseViewHolder> {

    public PaymentReAdapter(List<PaymentReItem> datas) {
        super(R.layout.adapter_payment, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PaymentReItem item) {
        helper.setText(R.id.tv_payer, item.getPayer());
        helper.setText(R.id.tv_paymentTime, item.getPaymentTime());
        helper.setText(R.id.tv_amount, "打款金额：" + item.getAmount());
        helper.setText(R.id.tv_payee, "收款人：" + item.getPayee());

        // The listener is set again on every bind and captures the final item, so a recycled view
        // opens the receipt of the row it currently shows.
        helper.setOnClickListener(R.id.ll_receiptImg, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ReceiptImgActivity.class);
                intent.putExtra("receiptImg", item.getReceiptImg());
                mContext.startActivity(intent);
            }
        });

    }
}
