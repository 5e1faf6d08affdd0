/*
 * Binds collapsible filter sections. Each CompariTagEntity row shows its name, an arrow and a
 * nested RecyclerView of children decoded from the entity's JSON children string. The entity's
 * check flag serves as the collapsed state, and the section name decides which nested adapter is
 * used.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;

import java.util.List;

public class FilterAdpater extends BaseQuickAdapter<CompariTagEntity, BaseViewHolder> {

    public FilterAdpater(List<CompariTagEntity> datas) {
        super(R.layout.item_filter, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CompariTagEntity item) {
        helper.setText(R.id.tv_name, item.getName());
        final RecyclerView rc_children = helper.getView(R.id.rc_children);
        final ImageView img_arrow = helper.getView(R.id.img_arrow);
        View ll_title = helper.getView(R.id.ll_title);
        // A checked item is collapsed, with the arrow turned 180 degrees and the children hidden.
        // An unchecked item shows its children with the arrow at 0.
        if (item.isCheck()) {
            img_arrow.setRotation(180);
            rc_children.setVisibility(View.GONE);
        } else {
            img_arrow.setRotation(0);
            rc_children.setVisibility(View.VISIBLE);
        }
        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap flips the flag on the entity and restyles the captured views directly,
                // without notifying the adapter. The state is kept on the entity, so the next bind
                // restores it.
                item.setCheck(!item.isCheck());
                if (item.isCheck()) {
                    img_arrow.setRotation(180);
                    rc_children.setVisibility(View.GONE);
                } else {
                    img_arrow.setRotation(0);
                    rc_children.setVisibility(View.VISIBLE);
                }

            }
        });

        String children = item.getChildren();
        if (!TextUtils.isEmpty(children)) {
            // Children arrive as a JSON string and are parsed on every bind; an empty string clears
            // and hides the list instead.
            List<CompariTagEntity.ChildrenBean> childrenBeans = JSON.parseArray(children, CompariTagEntity.ChildrenBean.class);

            rc_children.setHasFixedSize(true);
            // getName() must be non-null. The "成品油" section lists its children in a single column
            // with FilterChildrenAdpater; every other section uses a three-column grid with
            // FilterChildrenLevelAdpater.
            if (item.getName().equals("成品油")) {
                rc_children.setLayoutManager(new LinearLayoutManager(mContext));
                FilterChildrenAdpater mFilterChildrenAdpater = new FilterChildrenAdpater(childrenBeans);
                rc_children.setAdapter(mFilterChildrenAdpater);
            } else {
                rc_children.setLayoutManager(new GridLayoutManager(mContext,3));
                FilterChildrenLevelAdpater mFilterChildrenLevelAdpater = new FilterChildrenLevelAdpater(childrenBeans);
                rc_children.setAdapter(mFilterChildrenLevelAdpater);
            }


        } else {
            // Clearing the adapter keeps a recycled row from showing another section's children.
            // The list stays hidden even if the section is unchecked.
            rc_children.setAdapter(null);
            rc_children.setVisibility(View.GONE);
        }
    }
}
