/*
 * Shows CompariTagEntity tags as chips, checked ones in red_2 on the highlighted background and
 * unchecked ones in gray_4 on the plain background. Taps on re_tag go to the host through the
 * child click listener, so the host decides how the check flags change and when to refresh.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

import java.util.List;

public class JijiaKindAdapter extends BaseQuickAdapter<CompariTagEntity, BaseViewHolder> {
    public boolean ismore = false;
    private boolean isEnglishVisible = false;
    private RichText tvMore;

    public JijiaKindAdapter(List<CompariTagEntity> datas) {
        super(R.layout.adapter_jijia_kind, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompariTagEntity item) {
        helper.addOnClickListener(R.id.re_tag);
        helper.setText(R.id.tv_tag_name,item.getName());
        // Both states set the colour and the background, because recycled holders keep the
        // previous item's styling.
        if (item.isCheck()){
            helper.setTextColor(R.id.tv_tag_name,mContext.getResources().getColor(R.color.red_2));
            helper.setBackgroundRes(R.id.re_tag,R.drawable.bg_1aff6f00_8dp);
        }else {
            helper.setTextColor(R.id.tv_tag_name,mContext.getResources().getColor(R.color.gray_4));
            helper.setBackgroundRes(R.id.re_tag,R.drawable.bg_f8_18dp);
        }
    }
}
