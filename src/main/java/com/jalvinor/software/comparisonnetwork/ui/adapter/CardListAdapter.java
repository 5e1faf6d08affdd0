/*
 * Lists bank cards with a masked card number, bank name, phone and card type, and reports taps on
 * the remove button as a child click.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CardBean;

import java.util.List;

public class CardListAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {

    public CardListAdapter(List<CardBean> datas) {
        super(R.layout.item_bank_list, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        // A 19-digit number keeps only its last four digits behind three dot groups. Otherwise the
        // first run of 16 digits is masked the same way, so a 16-digit number also shows its last
        // four, and a number with fewer than 16 digits is shown unmasked.
        if (item.getCardNo().length() == 19) {
            helper.setText(R.id.tv_card_id, item.getCardNo().replaceAll("\\d{15}(\\d{4})", "· · · ·  · · · ·  · · · ·  $1"));
        } else {
            helper.setText(R.id.tv_card_id, item.getCardNo().replaceAll("\\d{12}(\\d{4})", "· · · ·  · · · ·  · · · ·  $1"));
        }
        helper.setText(R.id.tv_card_name, item.getBankName());
        helper.setText(R.id.tv_card_union, item.getPhone());
        helper.setText(R.id.tv_card_username, item.getTypeCN());
        helper.addOnClickListener(R.id.tv_card_remove);
    }
}
