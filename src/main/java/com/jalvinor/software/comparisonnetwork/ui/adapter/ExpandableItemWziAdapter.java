/*
 * Binds the comparison list, with SearchItemTwo summaries at level 0 and their ProductsBean offers
 * at level 1, each row filled in convert by view type. Tapping a summary expands it and collapses
 * the rest, as in the other SearchItemTwo adapter. Unlike that adapter, it titles every summary by
 * its hierarchy, hides the price-trend link and loads a logo for each offer. Taps on "more" and
 * buy go to the CompairPreSenter.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter.CompairPreSenter;
import com.jalvinor.software.comparisonnetwork.ui.Entity.MoreEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchItemTwo;

import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;

/**
 * 对比 多层级 adapter
 */

public class ExpandableItemWziAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = ExpandableItemWziAdapter.class.getSimpleName();
    private int firstPostion;
    private CompairPreSenter compairPreSenter;
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public ExpandableItemWziAdapter(List<MultiItemEntity> data, CompairPreSenter compairPreSenter) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lvwz1);
        this.compairPreSenter = compairPreSenter;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SearchItemTwo lv0 = (SearchItemTwo) item;
                //展开或者默认显示
                holder.setImageResource(R.id.iv_show, lv0.isExpanded() ? R.drawable.icon_compare_more_retract3x : R.drawable.icon_compare_more_spread3x);
                //平均价格、最低价格、最高价格、厂商
                holder.setVisible(R.id.lin_top_bottom, !lv0.isExpanded());
                //底部黑色的线
                holder.setVisible(R.id.line_view, !lv0.isExpanded());
                //底部红色的线
                holder.setVisible(R.id.line_view2, !lv0.isExpanded() ? false : true);
                // Just above, the black divider shows while collapsed and the red divider shows
                // while expanded, so exactly one of them is visible. The summary block follows the
                // collapsed state as well.
                holder.setText(R.id.tv_price, "平均价格 ￥ " + lv0.getAverage()).setText(R.id.tv_shoper_price, lv0.getMinPrice());
                // The title is always the hierarchy, with no group fallback.
                holder.setText(R.id.tv_name, lv0.getHierarchy()).setText(R.id.tv_shoper_name, lv0.getUserName());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entity's stored position must match its index in getData(). The
                        // clicked group expands and every other index is collapsed, so at most the
                        // clicked group is left open by this loop.
                        int pos = lv0.getPosition(); //第一层的position
                        if (lv0.isExpanded()) {
                            collapse(pos, true);
                            // Visibility is set on the holder at once, so the summary block
                            // reappears without waiting for a rebind.
                            holder.setVisible(R.id.lin_top_bottom, true);
                        } else {
                            holder.setVisible(R.id.lin_top_bottom, false);
                            for (int i = 0; i < getData().size(); i++) {
                                if (i == pos) {
                                    expand(i, true);
                                } else {
                                    collapse(i, true);
                                }
                            }

                        }
                    }
                });
                //查看曲线屏蔽
                holder.setVisible(R.id.lin_show_line, false);
                //查看曲线被点击
                holder.getView(R.id.lin_show_line).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查看价格走势
                        compairPreSenter.showLine2(lv0);
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final SearchItemTwo.ProductsBean lv1 = (SearchItemTwo.ProductsBean) item;
                //品名，用户名，单价，运费估算
                holder.setText(R.id.tv_category_name, lv1.getName());
                holder.setText(R.id.tv_user_name, lv1.getUserName()).setText(R.id.tv_user_price, lv1.getPriceCN()).setText(R.id.tv_train_money, "运费估算：" + lv1.getFreight());

                //产品logo
                ImageView ivCategoryIcon = holder.getView(R.id.category_icon);
                // The logo address is a fixed image base with getLogo() appended. It is loaded
                // into a circular ImageView using the adapter's context.
                GlidUtils.loadCircleImageView(mContext, "https://images.example:9999/view/" + lv1.getLogo(), ivCategoryIcon);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.iTag(TAG, "第一层" + lv1.getFristLevePostion() + "第二层" + lv1.getSelfLevePostion());
                    }
                });
                // The divider's parent must be a LinearLayout. The last offer gets a 10dp light
                // band and every other offer a 1dp line. Because both branches set height and
                // colour, a recycled holder is restyled fully.
                View line = holder.getView(R.id.v_line);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
                if (lv1.isIslastItem()) {
                    //如果是最后一条
                    layoutParams.height = SizeUtils.dp2px(10);
                    line.setBackgroundColor(Color.parseColor("#F7F7F7"));

                } else {
                    line.setBackgroundColor(Color.parseColor("#EBEBEB"));
                    layoutParams.height = SizeUtils.dp2px(1);
                }
                //判断是否显示更多按钮
                if (2 == lv1.getSelfLevePostion() && lv1.getTotalNumber() > 3) {
                    //当为第二层的adapter时
                    holder.setVisible(R.id.lin_more, true);
                } else {
                    // The "more" entry shows only on the child at own position 2 of a group with
                    // more than three offers. For example, a total of 4 shows it and a total of 3
                    // hides it.
                    holder.setVisible(R.id.lin_more, false);
                }
                //更多点击
                holder.setOnClickListener(R.id.lin_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //更多
                        MoreEntity moreEntity = new MoreEntity();
                        moreEntity.setCategoryId(lv1.getCategoryId());
                        // This payload sets the device flag to true, sends no contract date and
                        // carries the offer's price type.
                        moreEntity.setDeviceFlag(true);
                        moreEntity.setContractDate(null);
                        moreEntity.setName(lv1.getGroup());
                        moreEntity.setPriceType(lv1.getPriceType());


                        // WriteMapNullValue keeps null fields, so contractDate and any null
                        // priceType appear as explicit nulls rather than being dropped. The label
                        // passed alongside is always the group.
                        compairPreSenter.ShowMore(JSON.toJSONString(moreEntity, SerializerFeature.WriteMapNullValue), lv1.getGroup());
                    }
                });
                //购买按钮
                holder.setOnClickListener(R.id.btn_buy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.iTag(TAG, "点击了买" + lv1.getFristLevePostion() + "/////" + lv1.getSelfLevePostion() + "////////" + holder.getAdapterPosition());
                        // Buying is keyed by the offer id; the log line only records positions.
                        compairPreSenter.goBuy(lv1.getId());
                    }
                });
                break;
        }
    }


}
