/*
 * Lists CompariTagEntity tags as level filter chips and rotates an optional arrow ImageView to
 * mark whether the list is expanded. setIsMore stores the flag, turns the arrow to 180 degrees
 * when expanded and back to 0 when collapsed, and skips the arrow when none was given.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;

import java.util.List;

public class OtherYouLevelAdpater extends BaseQuickAdapter<CompariTagEntity, BaseViewHolder> {
    private ImageView ivArrow;
    public boolean ismore=false;

    public OtherYouLevelAdpater(List<CompariTagEntity> data,ImageView ivArrow) {
        super(R.layout.item_filter_children_level, data);
        this.ivArrow=ivArrow;
    }

    public void setIsMore(boolean ismore){
        this.ismore=ismore;
        if (ismore){
            if (ivArrow!=null) {
                ivArrow.setRotation(180);
            }
        }else {
            if (ivArrow!=null) {
                ivArrow.setRotation(0);
            }
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, CompariTagEntity item) {

        TextView tv_name = (TextView)helper.getView(R.id.tv_name);
        tv_name.setText(item.getName());
        // Checked tags get red_2 text on the bg_1aff6f00_8dp background, and unchecked ones get
        // gray_4 text on bg_f8_18dp.
        if (item.isCheck()){
            tv_name.setTextColor(mContext.getResources().getColor(R.color.red_2));
            tv_name.setBackgroundResource(R.drawable.bg_1aff6f00_8dp);
        }else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.gray_4));
            tv_name.setBackgroundResource(R.drawable.bg_f8_18dp);
        }
        // The check flag is cleared right after drawing, so a highlight lasts only until the row
        // is bound again. Callers must set it anew before each refresh.
        item.setCheck(false);

    }
}
