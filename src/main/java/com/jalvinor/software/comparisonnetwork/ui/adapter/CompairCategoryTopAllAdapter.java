/*
 * Shows every comparison tag with no count limit and no "+" entry, using the same layout and
 * quarter-width tiles as CompairCategoryTopAdapter. Each tile shows the entity's name. It has red
 * text and the selected background when isCheck is true and grey text otherwise, and its clicks go
 * through the adapter's child-click callback for re_tag.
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

public class CompairCategoryTopAllAdapter extends BaseQuickAdapter<CompariTagEntity, BaseViewHolder> {

    public CompairCategoryTopAllAdapter(List<CompariTagEntity> datas) {
        super(R.layout.adapter_kind_all, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompariTagEntity item) {
        helper.addOnClickListener(R.id.re_tag);
        RelativeLayout relativeLayout = helper.getView(R.id.re_tag);
        helper.setText(R.id.tv_tag_name, item.getName());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Uses the same width rule as the capped adapter: (screen width minus 50dp in px) / 4, in
        // integer pixels.
        float width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50)) / 4;
        layoutParams.width = (int) width;

        if (item.isCheck()) {
            helper.setTextColor(R.id.tv_tag_name, mContext.getResources().getColor(R.color.top_red));
            helper.setBackgroundRes(R.id.re_tag, R.drawable.bg_compare_element_sel3x);
        } else {
            helper.setTextColor(R.id.tv_tag_name, mContext.getResources().getColor(R.color.color_66));
            helper.setBackgroundRes(R.id.re_tag, R.drawable.bg_compare_element_nor3x);
        }


    }

}
