/*
 * Drives a two-level expandable list: level-0 SearchItem groups show average and minimum prices,
 * and level-1 ProductsBean rows show each seller's price. Tapping a group expands it and collapses
 * the other indices. Child rows can reveal an info text and expose "more" and "buy" actions. The
 * showLine, ShowMore and goBuy calls all go to the presenter given to the constructor. The brent
 * and wti price types switch the labels to a dollars-per-barrel discount form.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Commont.contract.CompairActivityContract;
import com.jalvinor.software.comparisonnetwork.ui.Entity.MoreEntity;
import com.jalvinor.software.comparisonnetwork.ui.Entity.SearchItem;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
  /**
   * Maps each view type to its layout; items must report TYPE_LEVEL_0 or TYPE_LEVEL_1 from
   * getItemType for convert's casts to hold.
   */
  public ExpandableItemAdapter(List<MultiItemEntity> data, CompairActivityContract.commentPresenter compairPreSenter) {
    super(data);
    addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
    addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
    this.compairPreSenter = compairPreSenter;

  }

  public static final int TYPE_LEVEL_0 = 0;
  public static final int TYPE_LEVEL_1 = 1;
  private CompairActivityContract.commentPresenter compairPreSenter;

  @Override
  protected void convert(BaseViewHolder holder, MultiItemEntity item) {
    switch (holder.getItemViewType()) {
      case TYPE_LEVEL_0:
        // Level-0 items are cast to SearchItem, so any other entity with type 0 would fail here.
        final SearchItem lv0 = (SearchItem) item;
        holder.setImageResource(R.id.iv_show,
            lv0.isExpanded() ? R.drawable.icon_compare_more_retract3x : R.drawable.icon_compare_more_spread3x);
        // An expanded group hides its top/bottom block and first divider and shows the second
        // divider; a collapsed group is the reverse.
        holder.setVisible(R.id.lin_top_bottom, lv0.isExpanded() ? false : true);
        holder.setVisible(R.id.line_view, lv0.isExpanded() ? false : true);
        holder.setVisible(R.id.line_view2, lv0.isExpanded() ? true : false);
        holder.setText(R.id.tv_name, lv0.getGroup())
            .setText(R.id.tv_shoper_name, lv0.getUserName());
        // The group's price type is read from its first product, so getProducts must not be empty.
        // For brent or wti, the average is labeled as a discount in dollars per barrel and the
        // minimum as yuan per ton.
        if (lv0.getProducts().get(0).getPriceType().equals("brent") ||
            lv0.getProducts().get(0).getPriceType().equals("wti")) {

          holder.setText(R.id.tv_price, "平均贴水 " + lv0.getAverage() + "美元/桶")
              .setText(R.id.tv_shoper_price, lv0.getMinPrice() + "元/吨");
        } else {
          holder.setText(R.id.tv_price, "平均价格 ￥ " + lv0.getAverage())
              .setText(R.id.tv_shoper_price, lv0.getMinPrice());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            // Uses the position stored in the item rather than the holder's adapter position. When
            // opening, expand is called only for that index and collapse for each other index in
            // getData().
            int pos = lv0.getPosition();

            if (lv0.isExpanded()) {
              collapse(pos, true);
              // The clicked row's visibility is set at once, without waiting for a rebind.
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
        holder.getView(R.id.lin_show_line).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            compairPreSenter.showLine(lv0);
          }
        });
        break;
      case TYPE_LEVEL_1:
        final SearchItem.ProductsBean lv1 = (SearchItem.ProductsBean) item;
        View line = holder.getView(R.id.v_line);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
        // The last child of a group gets a 10dp light separator, and every other child gets a 1dp
        // darker line.
        if (lv1.isIslastItem()) {
          layoutParams.height = SizeUtils.dp2px(10);
          line.setBackgroundColor(Color.parseColor("#F7F7F7"));
        } else {
          line.setBackgroundColor(Color.parseColor("#EBEBEB"));
          layoutParams.height = SizeUtils.dp2px(1);
        }
        holder.setVisible(R.id.tv_infor_ask, false);
        final LinearLayout info = holder.getView(R.id.lin_infor_ask);
        // The tag records whether tv_infor_ask is open. It is reset to false on every bind,
        // matching the hidden text above, so recycled rows start closed.
        info.setTag(false);
        info.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            // Finds the info text through the clicked view's grandparent, so this depends on the
            // layout's nesting.
            TextView tvAsk = ((LinearLayout) v.getParent().getParent()).findViewById(R.id.tv_infor_ask);
            boolean tag = (boolean) info.getTag();
            if (tag) {
              tvAsk.setVisibility(View.GONE);
              v.setTag(false);
            } else {
              tvAsk.setVisibility(View.VISIBLE);
              v.setTag(true);
            }
          }
        });
        if (lv1.getPriceType().equals("brent") ||
            lv1.getPriceType().equals("wti")) {
          info.setVisibility(View.VISIBLE);
          // Domestic groups, whose name contains "国内", show the tip icon and the plain discount
          // label. Other groups show the landed-discount label.
          if (lv1.getGroup().contains("国内")) {
            holder.setVisible(R.id.iv_tip, true);
            holder.setText(R.id.tv_tieshui, "贴水");
          } else {
            holder.setVisible(R.id.iv_tip, false);
            holder.setText(R.id.tv_tieshui, "到岸贴水");
          }

          holder.setText(R.id.tv_user_name, lv1.getUserName())
              .setText(R.id.tv_user_price, lv1.getAgio() + "美元/桶");
        } else {
          info.setVisibility(View.GONE);
          holder.setText(R.id.tv_user_name, lv1.getUserName())
              .setText(R.id.tv_user_price, lv1.getPriceCN());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A click on the whole child row only logs its two positions.
            LogUtils.iTag(TAG, "第一层" + lv1.getFristLevePostion() + "第二层" + lv1.getSelfLevePostion());
          }
        });

        //获取更多
        if (2 == lv1.getSelfLevePostion() && lv1.getTotalNumber() > 3) {
          // Shown only on the child whose self position is 2, and only when the group's total is
          // above 3. For example, a total of 5 shows "more" on that row, while a total of 3 shows
          // it nowhere.
          holder.setVisible(R.id.lin_more, true);
        } else {
          holder.setVisible(R.id.lin_more, false);
        }
        holder.setOnClickListener(R.id.lin_more, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Builds the "more" request from the product's category, contract date, group, and
            // price type, plus the latitude and longitude saved in SPUtils. WriteMapNullValue
            // keeps null fields as explicit null keys in the JSON.
            String latitude1 = SPUtils.getInstance().getString("latitude");
            String longitude1 = SPUtils.getInstance().getString("longitude");
            MoreEntity moreEntity = new MoreEntity();
            moreEntity.setCategoryId(lv1.getCategoryId());
            moreEntity.setDeviceFlag(false);
            moreEntity.setContractDate(lv1.getContractDate());
            moreEntity.setName(lv1.getGroup());
            moreEntity.setPriceType(lv1.getPriceType());
            moreEntity.setLatitude(latitude1);
            moreEntity.setLongitude(longitude1);
            compairPreSenter.ShowMore(JSON.toJSONString(moreEntity,
                SerializerFeature.WriteMapNullValue), lv1.getGroup());
          }
        });
        //立即购买
        holder.setOnClickListener(R.id.btn_buy, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            LogUtils.iTag(TAG, "点击了买" + lv1.getFristLevePostion() + "/////" + lv1.getSelfLevePostion() + "////////" + holder.getAdapterPosition());

            // Buying forwards only the product id to the presenter.
            compairPreSenter.goBuy(lv1.getId());
          }
        });
        break;
    }
  }

  /**
   * Tag used by the LogUtils calls in the click handlers.
   */
  private static final String TAG = ExpandableItemAdapter.class.getSimpleName();
  private int firstPostion;
}
