/*
 * Shows GangkouEntity tags that can collapse to their first three, and drives an external RichText
 * expand control. getItemCount decides how many rows the RecyclerView sees from ismore and the
 * data size. setIsMore flips ismore and forces a rebind. The host receives taps on re_tag through
 * the adapter's child click listener. Checked items get top_red text and the selected background.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.GangkouEntity;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

import java.util.List;

public class GangKouAdapter extends BaseQuickAdapter<GangkouEntity,BaseViewHolder> {
    /**
     * Null when the one-argument constructor is used; every use in getItemCount checks for null
     * first.
     */
    private RichText tvMore;
    /**
     * Defaults to true here, so an adapter built without the third constructor starts expanded.
     */
    public boolean ismore = true;

    public GangKouAdapter(List<GangkouEntity> datas) {
        super(R.layout.adapter_kind, datas);

    }
    public GangKouAdapter(List<GangkouEntity> datas, RichText tvmore) {
        super(R.layout.adapter_kind, datas);
        this.tvMore = tvmore;
    }
    public GangKouAdapter(List<GangkouEntity> datas,RichText tvmore,boolean ismore) {
        super(R.layout.adapter_kind, datas);
        this.tvMore = tvmore;
        this.ismore = ismore;

    }
    /**
     * This runs on every layout pass and updates tvMore as a side effect. Hidden, the control is
     * INVISIBLE, so it keeps its space.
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
     * notifyDataSetChanged makes the RecyclerView ask getItemCount again, which swaps the tvMore
     * icon and switches between three rows and all rows.
     */
    public void setIsMore(boolean ismore) {
        this.ismore = ismore;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, GangkouEntity item) {
      helper.addOnClickListener(R.id.re_tag);
        helper.setText(R.id.tv_tag_name,item.getName());
        // Both branches set the colour and the background, so a recycled holder never keeps the
        // previous item's checked look.
        if (item.isChecked()){
            helper.setTextColor(R.id.tv_tag_name,mContext.getResources().getColor(R.color.top_red));
            helper.setBackgroundRes(R.id.re_tag,R.drawable.bg_compare_element_sel3x);
        }else {
            helper.setTextColor(R.id.tv_tag_name,mContext.getResources().getColor(R.color.color_66));
            helper.setBackgroundRes(R.id.re_tag,R.drawable.bg_compare_element_nor3x);
        }
    }
}
