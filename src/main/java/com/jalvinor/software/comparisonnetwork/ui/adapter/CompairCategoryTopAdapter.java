/*
 * Shows comparison tags as fixed-width tiles, at most eight of them, and turns the eighth tile
 * into a "+" entry. Tile clicks are registered as child clicks on re_tag, so the hosting screen's
 * child-click listener decides what a tile does. Each tile's selection colouring follows its
 * entity's isCheck flag.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;

import java.util.List;

public class CompairCategoryTopAdapter extends BaseQuickAdapter<CompariTagEntity, BaseViewHolder> {
    public CompairCategoryTopAdapter(List<CompariTagEntity> datas) {
        super(R.layout.adapter_kind_all, datas);
    }

    /**
     * A list of up to eight entries is shown whole; a longer list is cut to its first eight
     * entries and the rest are hidden.
     */
    @Override
    public int getItemCount() {
        if (getData().size() <= 8) {

            return super.getItemCount();
        }else {

            return 8;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CompariTagEntity item) {

        RelativeLayout relativeLayout = helper.getView(R.id.re_tag);
        helper.addOnClickListener(R.id.re_tag);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Each tile is a quarter of the screen width after 50dp is taken off, worked out in
        // integers: with 1080px and 150px for 50dp, the width is 930 / 4 = 232.
        float width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50)) / 4;
        layoutParams.width = (int) width;

        helper.setText(R.id.tv_tag_name, item.getName());
        // Position 7 always shows "+" with the unselected look in place of that entry's own name
        // and check state, even when the list has exactly eight entries.
        if (helper.getAdapterPosition() == 7) {
            helper.setTextColor(R.id.tv_tag_name, mContext.getResources().getColor(R.color.color_66)).setText(R.id.tv_tag_name, "+");
            helper.setBackgroundRes(R.id.re_tag, R.drawable.bg_compare_element_nor3x);
        } else {
            if (item.isCheck()) {
                helper.setTextColor(R.id.tv_tag_name, mContext.getResources().getColor(R.color.top_red));
                helper.setBackgroundRes(R.id.re_tag, R.drawable.bg_compare_element_sel3x);
            } else {
                helper.setTextColor(R.id.tv_tag_name, mContext.getResources().getColor(R.color.color_66));
                helper.setBackgroundRes(R.id.re_tag, R.drawable.bg_compare_element_nor3x);
            }
        }

    }


}
