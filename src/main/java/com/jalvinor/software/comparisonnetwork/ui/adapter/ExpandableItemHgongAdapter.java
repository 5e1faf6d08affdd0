/*
 * Binds a two-level expandable price list: level-0 rows are SearchItemTwo group summaries, and
 * level-1 rows are their SearchItemTwo.ProductsBean offers. convert runs for each bound row and
 * branches on the view type registered in the constructors, filling in texts and attaching
 * listeners. Tapping a summary expands it and collapses the other indices through the base
 * adapter's expand and collapse, which insert or remove child rows in getData(). Price-trend,
 * "more" and buy taps go to the CompairPreSenter given to the constructor.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Commont.prasenter.CompairPreSenter;
import com.jalvinor.software.comparisonnetwork.ui.Entity.MoreEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchItemTwo;

import java.util.List;

import la.xiong.androidquick.tool.StringUtils;

/**
 * 筛选导航adapter  化工品、半成品、LNG
 */
public class ExpandableItemHgongAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = ExpandableItemHgongAdapter.class.getSimpleName();
    private int firstPostion;
    private CompairPreSenter compairPreSenter;
    /**
     * These ids must equal the getItemType() values of the entities, because addItemType maps each
     * id to its layout.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Chooses the label sent with a "more" request: true sends the offer's hierarchy and false
     * sends its group. Only the three-argument constructor sets it.
     */
    private boolean isChengpingyou = false;

    public ExpandableItemHgongAdapter(List<MultiItemEntity> data, CompairPreSenter compairPreSenter) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0_huagong);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        this.compairPreSenter = compairPreSenter;

    }

    public ExpandableItemHgongAdapter(List<MultiItemEntity> data, CompairPreSenter compairPreSenter, boolean isChengPingYou) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0_huagong);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        this.compairPreSenter = compairPreSenter;
        this.isChengpingyou = isChengPingYou;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SearchItemTwo lv0 = (SearchItemTwo) item;
                //展开或者默认显示
                holder.setImageResource(R.id.iv_show, lv0.isExpanded() ? R.drawable.icon_compare_more_retract3x : R.drawable.icon_compare_more_spread3x);

                //指数单价、出产基地、市场售价、厂商
                holder.setVisible(R.id.lin_top_bottom, !lv0.isExpanded());
                //组织机构名称hierarchy、组合后的名称group
                if (lv0.getHierarchy().contains("半成品油") || lv0.getHierarchy().contains("LNG") || lv0.getHierarchy().contains("化工品")) {
                    // getHierarchy() must be non-null. If it contains any of the three category
                    // words, the title is the combined group name; otherwise it is the hierarchy
                    // itself. For example, a hierarchy containing "LNG" shows getGroup().
                    holder.setText(R.id.tv_name, lv0.getGroup()).setText(R.id.tv_shoper_name, lv0.getUserName());
                } else {
                    holder.setText(R.id.tv_name, lv0.getHierarchy()).setText(R.id.tv_shoper_name, lv0.getUserName());
                }
                //平均价格、最低价格
                holder.setText(R.id.tv_price, "平均价格 ￥ " + lv0.getAverage()).setText(R.id.tv_shoper_price, lv0.getMinPrice());
                //地市
                holder.setText(R.id.tv_city_name, lv0.getCity());
                // 底部黑色的分割线
                holder.setVisible(R.id.line_view, !lv0.isExpanded() ? true : false);
                //石油库
                if (!StringUtils.isEmpty(lv0.getCnpcName())) {
                    // Each warehouse name falls back to the same placeholder when
                    // StringUtils.isEmpty reports it empty. Both warehouse prices are then shown
                    // after "￥ ".
                    holder.setText(R.id.tv_store_sy, lv0.getCnpcName());
                } else {
                    holder.setText(R.id.tv_store_sy, "（暂无油库）");
                }
                //石化库
                if (!StringUtils.isEmpty(lv0.getSinopecName())) {
                    holder.setText(R.id.tv_store_sh, lv0.getSinopecName());
                } else {
                    holder.setText(R.id.tv_store_sh, "（暂无油库）");
                }
                //石油库价格、石化库价格
                holder.setText(R.id.tv_city_shoper_price, "￥ " + lv0.getCnpc()).setText(R.id.tv_city_shoper_price2, "￥ " + lv0.getSinopec());


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index comes from the position stored on the entity, not the adapter
                        // position. It must equal the group's current index in getData() for
                        // expand and collapse to reach this row.
                        int pos = lv0.getPosition(); //第一层的position
                        if (lv0.isExpanded()) {
                            collapse(pos, true);
                            // Visibility is set on this holder directly, so the summary block
                            // returns at once without waiting for a rebind.
                            holder.setVisible(R.id.lin_top_bottom, true);
                        } else {
                            holder.setVisible(R.id.lin_top_bottom, false);
                            // Walks each index of the current data, expanding the clicked one and
                            // collapsing every other one, so a previously open group closes when a
                            // new one opens.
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
                //用户名，单价，运费估算
                holder.setVisible(R.id.tv_train_money, true);
                holder.setText(R.id.tv_user_name, lv1.getUserName()).setText(R.id.tv_user_price, lv1.getPriceCN()).setText(R.id.tv_train_money, "运费估算：" + lv1.getFreight());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.iTag(TAG, "第一层" + lv1.getFristLevePostion() + "第二层" + lv1.getSelfLevePostion());
                    }
                });
                // The divider's parent must be a LinearLayout for this cast. Both branches set
                // height and colour, so a recycled holder is fully restyled: the last offer of a
                // group gets a 10dp light band, and every other offer gets a 1dp line.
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
                    // The "more" entry shows only on the offer at own position 2 when its group
                    // has more than three offers. For example, position 2 of 5 shows it and
                    // position 2 of 3 hides it. Every other row hides it, so recycled holders
                    // reset.
                    holder.setVisible(R.id.lin_more, false);
                }
                //更多点击
                holder.setOnClickListener(R.id.lin_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Location is read from the default SPUtils store at tap time, so the most
                        // recently saved coordinates go into the request.
                        String latitude1 = SPUtils.getInstance().getString("latitude");
                        String longitude1 = SPUtils.getInstance().getString("longitude");
                        //更多
                        MoreEntity moreEntity = new MoreEntity();
                        moreEntity.setCategoryId(lv1.getCategoryId());
                        // This payload uses a false device flag and a null price type. fastjson's
                        // default toJSONString omits null fields, so priceType is absent from the
                        // JSON.
                        moreEntity.setDeviceFlag(false);
                        moreEntity.setContractDate(lv1.getContractDate());
                        moreEntity.setName(lv1.getGroup());
                        moreEntity.setPriceType(null);
                        moreEntity.setLatitude(latitude1);
                        moreEntity.setLongitude(longitude1);
                        // ShowMore receives the JSON payload plus a label: the hierarchy when the
                        // flag is set, otherwise the group.
                        if (isChengpingyou) {
                            compairPreSenter.ShowMore(JSON.toJSONString(moreEntity), lv1.getHierarchy());
                        } else {
                            compairPreSenter.ShowMore(JSON.toJSONString(moreEntity), lv1.getGroup());
                        }
                    }
                });
                //购买按钮
                holder.setOnClickListener(R.id.btn_buy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The log records both level positions and the live adapter position; the
                        // purchase itself is keyed only by the offer id.
                        LogUtils.iTag(TAG, "点击了买" + lv1.getFristLevePostion() + "/////" + lv1.getSelfLevePostion() + "////////" + holder.getAdapterPosition());
                        compairPreSenter.goBuy(lv1.getId());
                    }
                });
                break;
        }
    }


}
