/*
 * Shows CompariTagEntity tags that can collapse to their first three, with an optional English
 * name under each tag. getItemCount controls the row count and updates an external RichText expand
 * control. setIsMore changes the collapsed state and redraws. setVisibleEnglishNage only sets the
 * flag that convert reads on the next bind. Taps on re_tag reach the host through the child click
 * listener, and the check flag picks red_2 or gray_4 styling for both name lines.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

import java.util.List;

public class KindAdapter extends BaseQuickAdapter<CompariTagEntity, BaseViewHolder> {
    private RichText tvMore;
    /**
     * Defaults to false, so a list of more than three tags starts collapsed unless the third
     * constructor passes true.
     */
    public boolean ismore = false;
    private boolean isEnglishVisible = false;

    public KindAdapter(List<CompariTagEntity> datas) {
        super(R.layout.adapter_kind, datas);

    }
    public KindAdapter(List<CompariTagEntity> datas, RichText tvmore) {
        super(R.layout.adapter_kind, datas);
        this.tvMore = tvmore;
    }
    public KindAdapter(List<CompariTagEntity> datas,RichText tvmore,boolean ismore) {
        super(R.layout.adapter_kind, datas);
        this.tvMore = tvmore;
        this.ismore = ismore;

    }
    /**
     * This runs on every layout pass and sets tvMore's icon and visibility. For example, 7 tags
     * show 3 rows collapsed and 7 expanded. With 3 or fewer tags, every tag shows and tvMore is
     * INVISIBLE.
     */
    @Override
    public int getItemCount() {

        int 	count=0;
        if(getData().size()>3){
            if (tvMore != null) {
                tvMore.setVisibility(View.VISIBLE);
            }
            if(ismore){
                if (tvMore != null) {
                    tvMore.setmDrawable(R.drawable.icon_compare_more_retract3x);
                }
                count=getData().size();
            }else{
                if (tvMore != null) {
                    tvMore.setmDrawable(R.drawable.icon_compare_more_spread3x);
                }
                count=3;
            }
        }else{
            if (tvMore != null) {
                tvMore.setVisibility(View.INVISIBLE);
            }
            count=getData().size();
        }
        return count;

    }

    /**
     * The rebind triggered here also applies any flag set by setVisibleEnglishNage since the last
     * refresh.
     */
    public void setIsMore(boolean ismore) {
        this.ismore = ismore;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so rows already on screen change only at their next bind.
     */
    public void setVisibleEnglishNage(boolean areVisible){
        isEnglishVisible = areVisible;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompariTagEntity item) {
      helper.addOnClickListener(R.id.re_tag);
        helper.setText(R.id.tv_tag_name,item.getName());
        //英文标签
        // The English line is shown only when the flag is on and the item has a non-empty English
        // name.
        if(isEnglishVisible && !MySutls.isEmpty(item.getEnglishName())){
            helper.setVisible(R.id.tv_tag_en_name, true);
            helper.setText(R.id.tv_tag_en_name, item.getEnglishName());
        } else {
            // This branch only clears the text and leaves the view's visibility as it was.
            helper.setText(R.id.tv_tag_en_name, "");
        }
        // The English line takes the same colour as the main name in both states.
        if (item.isCheck()){
            helper.setTextColor(R.id.tv_tag_name,mContext.getResources().getColor(R.color.red_2));
            helper.setTextColor(R.id.tv_tag_en_name,mContext.getResources().getColor(R.color.red_2));
            helper.setBackgroundRes(R.id.re_tag,R.drawable.bg_1aff6f00_8dp);
        }else {
            helper.setTextColor(R.id.tv_tag_name,mContext.getResources().getColor(R.color.gray_4));
            helper.setTextColor(R.id.tv_tag_en_name,mContext.getResources().getColor(R.color.gray_4));
            helper.setBackgroundRes(R.id.re_tag,R.drawable.bg_f8_18dp);
        }
    }
}
