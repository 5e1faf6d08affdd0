/*
 * Binds withdrawal record rows: payee name, order number, bank card, amount, fee and status text,
 * then adjusts the time and reason lines by the status code. Every row first resets those views to
 * a default, because recycled views keep the visibility set by the previous row.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.RecordInfor;

import java.util.List;

public class RecordListAdapter extends BaseQuickAdapter<RecordInfor, BaseViewHolder> {

    public RecordListAdapter(List<RecordInfor> datas) {
        super(R.layout.item_tixian_record, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordInfor item) {
        // The divider is hidden only on the last row; setVisible false keeps its space in the
        // layout.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.lin_view, false);
        } else {
            helper.setVisible(R.id.lin_view, true);
        }

        helper.setText(R.id.tv_record_name, item.getPayee().getName());
        helper.setText(R.id.tv_record_number, item.getOrderNo());
        helper.setText(R.id.tv_record_banck, item.getBankCardNo());
        helper.setText(R.id.tv_record_money, item.getAmount());
        helper.setText(R.id.tv_record_fee, item.getFee());
        helper.setText(R.id.tv_record_state, item.getStatusCN());
        // Defaults: fail time shown, reason row gone (setGone false removes it from the layout),
        // time row shown.
        helper.setVisible(R.id.tv_record_fail_time, true);
        helper.setGone(R.id.lin_reason, false);
        helper.setGone(R.id.lin_reason_time, true);
        // 按提现状态显示时间与失败原因
        if (item.getStatus().equals("sys_handle")) {
            helper.setVisible(R.id.lin_reason_time, false);
        } else if (item.getStatus().equals("pending")) {
            helper.setVisible(R.id.tv_record_fail_time, false);
            helper.setText(R.id.tv_record_reason_name, "提现中...");
        } else if (item.getStatus().equals("success")) {
            helper.setText(R.id.tv_record_reason_name, "到账时间：");
            helper.setText(R.id.tv_record_fail_time, item.getEntryTime());
        } else if (item.getStatus().equals("fail_refunding")) {
            helper.setText(R.id.tv_record_reason_name, "提现失败退款到账时间：");
            helper.setText(R.id.tv_record_fail_time, item.getRefundTime());
            helper.setVisible(R.id.lin_reason, true);
            helper.setText(R.id.tv_record_fail_reason, item.getFailReason());
        } else if (item.getStatus().equals("fail_refunded")) {
            helper.setText(R.id.tv_record_reason_name, "提现失败退款到账时间：");
            helper.setText(R.id.tv_record_fail_time, item.getRefundTime());
            helper.setVisible(R.id.lin_reason, true);
            helper.setText(R.id.tv_record_fail_reason, item.getFailReason());
        }

    }
}
