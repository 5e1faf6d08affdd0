/*
 * Binds a two-level expandable list of Level0Item groups and their Level1Item rows, choosing each
 * layout by view type in convert. Tapping a group toggles only that group through the base
 * adapter's expand and collapse. Tapping a level-1 row shows a toast with its level positions, and
 * its buy button calls goBuy on the CompairPreSenter passed to the constructor.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter.CompairPreSenter;
import com.jalvinor.software.comparisonnetwork.ui.Entity.Level0Item;
import com.jalvinor.software.comparisonnetwork.ui.Entity.Level1Item;

import java.util.List;

import la.xiong.androidquick.tool.ToastUtil;

/**
 * 物资 多层级 adapter
 */

public class ExpandableItemWuZiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = ExpandableItemWuZiAdapter.class.getSimpleName();
    private int firstPostion;
    private CompairPreSenter compairPreSenter;
    /**
     * These ids must match the entities' getItemType() values, because addItemType ties each id to
     * a layout.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public ExpandableItemWuZiAdapter(List<MultiItemEntity> data, CompairPreSenter compairPreSenter) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0_wuzi);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1_wuzi);
        this.compairPreSenter = compairPreSenter;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;

                holder.setImageResource(R.id.iv_show, lv0.isExpanded() ? R.drawable.icon_compare_more_retract3x : R.drawable.icon_compare_more_spread3x);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This reads the live adapter position rather than a position stored on
                        // the entity, so the toggle follows the row even after earlier groups
                        // insert or remove children. The position is also kept in firstPostion.
                        int pos = holder.getAdapterPosition();
                        firstPostion = pos;
                        // Only this group is toggled; any other open group stays as it is.
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final Level1Item lv1 = (Level1Item) item;

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getAdapterPosition();
                        // The toast text joins the public leveloneposition and leveltwoposition
                        // fields of the row.
                        ToastUtil.showToast("点击了第一层" + lv1.leveloneposition + "第二层" + lv1.leveltwoposition);
                    }
                });
                //判断是否显示更多按钮
                if (3 == lv1.levelmastposition) {
                    //当为第二层的adapter时,且最后一条显示
                    if (lv1.leveltwoposition == lv1.levelmastposition - 1) {
                        // The "more" entry appears only when levelmastposition is 3 and this row's
                        // leveltwoposition equals levelmastposition - 1, which is 2. Every other
                        // row hides it explicitly, so recycled holders reset.
                        holder.setVisible(R.id.lin_more, true);
                    } else {
                        holder.setVisible(R.id.lin_more, false);
                    }
                } else {
                    holder.setVisible(R.id.lin_more, false);
                }
                //更多点击
                holder.setOnClickListener(R.id.lin_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                //购买按钮
                holder.setOnClickListener(R.id.btn_buy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //购买
                        compairPreSenter.goBuy(0);
                    }
                });
                break;
        }
    }


}
