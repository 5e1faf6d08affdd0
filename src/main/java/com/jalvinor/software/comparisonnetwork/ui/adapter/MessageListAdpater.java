/*
 * Binds MessageItem entries to message rows, one row per item, showing the title, the send date
 * and the content.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.MessageItem;

import java.util.List;

public class MessageListAdpater extends BaseQuickAdapter<MessageItem, BaseViewHolder> {


    public MessageListAdpater(@Nullable List<MessageItem> data) {
        super(R.layout.adapter_message_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MessageItem item) {
        // The setText calls are chained because each one returns the same holder. The sender date
        // is shown exactly as the item supplies it, with no formatting.
        helper.setText(R.id.message_title,item.getTitle())
                .setText(R.id.message_time,item.getSenderDate())
                .setText(R.id.message_content,item.getContent());
    }
}
