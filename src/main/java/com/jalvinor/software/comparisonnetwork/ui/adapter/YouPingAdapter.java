/*
 * Shows a list of tag entities as selectable chips. Each chip has a name, an optional English
 * name, and red styling when checked. When the adapter is built with an arrow view, getItemCount
 * caps the list at four rows and also drives that arrow. setIsMore switches between the capped
 * list and the full list by refreshing the adapter, which calls getItemCount again.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import java.util.List;

public class YouPingAdapter extends BaseQuickAdapter<CompariTagEntity, BaseViewHolder> {
    /**
     * Expanded state. It is read only when an arrow view was given and the data has more than four
     * items.
     */
    public boolean ismore = false;

    public void setIsMore(boolean ismore) {
        this.ismore = ismore;
        notifyDataSetChanged();
    }
    /**
     * Optional; null means no cap and no arrow updates.
     */
    private ImageView ivArrow;


    public YouPingAdapter(List<CompariTagEntity> datas) {
        super(R.layout.adapter_youping_kind, datas);
    }

    public YouPingAdapter( List<CompariTagEntity> datas, ImageView ivArrow) {
        super(R.layout.adapter_youping_kind, datas);
        this.ivArrow=ivArrow;

    }


    /**
     * Runs on every refresh, so it also sets the arrow's visibility and rotation as a side effect.
     * With 7 items, collapsed returns 4 at rotation 0 and expanded returns 7 at rotation 180. With
     * 3 items the arrow turns invisible and 3 is returned.
     */
    @Override
    public int getItemCount() {
        // With an arrow view, only the first 4 items are shown until expanded
        int count = 4;
        if (ivArrow == null) {
            count = getData().size();
        } else if (getData().size() > 4) {
            if (ivArrow != null) {
                ivArrow.setVisibility(View.VISIBLE);
            }
            if (ismore) {
                if (ivArrow != null) {
                    ivArrow.setRotation(180);
                }
                count = getData().size();
            } else if (ivArrow != null) {
                ivArrow.setRotation(0);
            }
        } else {
            if (ivArrow != null) {
                ivArrow.setVisibility(View.INVISIBLE);
            }
            count = getData().size();
        }
        return count;
    }

    private boolean isEnglishVisible = false;


    /**
     * Does not refresh the list, so the new value applies only to rows bound after a later notify
     * or scroll.
     */
    public void setVisibleEnglishNage(boolean visible) {
        this.isEnglishVisible = visible;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompariTagEntity item) {
        // Clicks on the chip body reach the owner through the adapter's child-click listener, not
        // the item-click listener.
        helper.addOnClickListener(R.id.re_tag);
        helper.setText(R.id.tv_tag_name, item.getName());
        helper.setGone(R.id.tv_tag_en_name, isEnglishVisible);
        helper.setTextColor(R.id.tv_tag_name, mContext.getResources().getColor(R.color.gray_4));
        helper.setTextColor(R.id.tv_tag_en_name, mContext.getResources().getColor(R.color.gray_4));
        helper.setBackgroundRes(R.id.re_tag, R.drawable.bg_f8_18dp);
        // Rows are recycled, so the English line is hidden first and shown again only when English
        // is enabled and the item has a non-empty English name.
        helper.setGone(R.id.tv_tag_en_name, false);
        if (isEnglishVisible && !MySutls.isEmpty(item.getEnglishName())) {
            helper.setGone(R.id.tv_tag_en_name, isEnglishVisible);
            helper.setText(R.id.tv_tag_en_name, item.getEnglishName());
        }




        // The checked state sets the final colors and background, overriding the defaults set
        // above.
        if (item.isCheck()) {
            helper.setTextColor(R.id.tv_tag_name, mContext.getResources().getColor(R.color.red_2));
            helper.setTextColor(R.id.tv_tag_en_name, mContext.getResources().getColor(R.color.red_2));
            helper.setBackgroundRes(R.id.re_tag, R.drawable.bg_1aff6f00_8dp);
        } else {
            helper.setTextColor(R.id.tv_tag_name, mContext.getResources().getColor(R.color.gray_4));
            helper.setTextColor(R.id.tv_tag_en_name, mContext.getResources().getColor(R.color.gray_4));
            helper.setBackgroundRes(R.id.re_tag, R.drawable.bg_f8_18dp);
        }

    }
}
