/*
 * Shows filter groups, each flattening two levels of JSON children into a four-column grid of
 * tags. The host records a chosen tag with setCheckPostion, which rebinds every group so that only
 * the stored group marks the stored tag as checked. Tag taps are forwarded through
 * ChildClickEeventLisener with the group position, tag position and tag id. setIsMore turns an
 * external arrow to show whether the list is expanded.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;

import java.util.ArrayList;
import java.util.List;

public class ChengPingYouTypeAdapter extends BaseQuickAdapter<CompariTagEntity, BaseViewHolder> {

    private ImageView ivArrow;
    public boolean ismore = false;


    public ChengPingYouTypeAdapter(List<CompariTagEntity> datas, ImageView ivArrow) {
        super(R.layout.item_filter_children, datas);
        this.ivArrow = ivArrow;
    }

    public void setIsMore(boolean ismore) {
        this.ismore = ismore;
        // Expanded turns the arrow 180 degrees and collapsed resets it to 0; a null arrow is
        // skipped.
        if (ismore) {
            if (ivArrow != null) {
                ivArrow.setRotation(180);
            }
        } else {
            if (ivArrow != null) {
                ivArrow.setRotation(0);
            }
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CompariTagEntity item) {
        helper.setText(R.id.tv_title, item.getName());
        final RecyclerView rc_children = helper.getView(R.id.rc_children);
        final String children = item.getChildren();
        final List<CompariTagEntity.ChildrenBean> allbean = new ArrayList<>();
        // Parsed fresh on every bind, so check flags set during earlier binds are discarded.
        List<CompariTagEntity.ChildrenBean> childrenBeans = JSON.parseArray(children, CompariTagEntity.ChildrenBean.class);
        for (int i = 0; i < childrenBeans.size(); i++) {
            CompariTagEntity.ChildrenBean cbean = childrenBeans.get(i);
            List<CompariTagEntity.ChildrenBean> cccbs = JSON.parseArray(cbean.getChildren(), CompariTagEntity.ChildrenBean.class);
            for (CompariTagEntity.ChildrenBean cccb : cccbs
                    ) {
                // Each grandchild's name is prefixed with its parent's name, and all grandchildren
                // are appended in order, so tag positions count across the whole group.
                cccb.setName(cbean.getName() + cccb.getName());

            }
            allbean.addAll(cccbs);

        }

        // A parentpostion of -1 means nothing is selected; subpostion indexes the flattened list
        // and must lie within it.
        if (parentpostion == helper.getAdapterPosition() && parentpostion != -1) {
            allbean.get(subpostion).setCheck(true);
        }

        FilterChengPingYouLevelAdpater mFilterChildrenAdpater = new FilterChengPingYouLevelAdpater(allbean);
        rc_children.setHasFixedSize(true);
        rc_children.setLayoutManager(new GridLayoutManager(mContext, 4));

        rc_children.setAdapter(mFilterChildrenAdpater);

        mFilterChildrenAdpater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The listener must be set before any tap; the id comes from the flattened list at
                // the tapped position.
                mchildClickEventLisener.onItemClick(helper.getAdapterPosition(), position, allbean.get(position).getId());

            }
        });

    }

    private ChildClickEeventLisener mchildClickEventLisener;
    private int parentpostion = -1;
    private int subpostion = -1;

    /**
     * Stores both positions and redraws all groups, which drops the check from the previously
     * chosen tag.
     */
    public void setCheckPostion(int parentPostion, int position) {
        parentpostion = parentPostion;
        subpostion = position;
        this.notifyDataSetChanged();
    }

    public void setMchildClickEventLisener(ChildClickEeventLisener mchildClickEventLisener) {
        this.mchildClickEventLisener = mchildClickEventLisener;
    }

    public interface ChildClickEeventLisener {
        void onItemClick(int parentPosition, int childPosition, int id);
    }

}
