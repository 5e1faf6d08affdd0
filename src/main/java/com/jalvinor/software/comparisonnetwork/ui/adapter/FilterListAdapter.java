/*
 * Lists plain strings as drop-down rows, colouring the row equal to the selected value in top_red
 * and the rest in gray_4. An optional arrow icon is shown on every row when isMore is set, except
 * the first row, where it is always hidden.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;

import java.util.List;

public class FilterListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private boolean isMore = false;
    private String mItem;


    public FilterListAdapter(List<String> datas, boolean isMore) {
        super(R.layout.item_default_drop_down, datas);
        this.isMore = isMore;
    }
    public FilterListAdapter(List<String> datas) {
        this(datas, false);
    }

    /**
     * Only stores the value; rows change colour when they are next bound. If this is never called,
     * mItem stays null and no row matches.
     */
    public void setSelect(String item) {
        mItem = item;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        if (item.equals(mItem)) {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.top_red));
        } else {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.gray_4));
        }
        helper.setVisible(R.id.iv_more, isMore);
        if(helper.getAdapterPosition()==0){
            helper.setVisible(R.id.iv_more, false);
        }

        helper.setText(R.id.tv_name, item);
    }
}
