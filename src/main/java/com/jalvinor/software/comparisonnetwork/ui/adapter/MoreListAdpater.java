/*
 * Shows a mixed list of MoreItem rows whose layout is picked by each item's view type: type 1 uses
 * item_expandable_lv1 and type 2 uses item_expandable_lvwz1. convert switches on the holder's view
 * type to fill the matching fields. Both types register the buy button for child-click callbacks,
 * and any other type is left unbound.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.MoreItem;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;

public class MoreListAdpater extends BaseMultiItemQuickAdapter<MoreItem, BaseViewHolder> {

    public MoreListAdpater(List<MoreItem> moreItems) {
        super(moreItems);
        // These numbers must match the item type that each MoreItem reports, or the item will not
        // get the intended layout.
        addItemType(1, R.layout.item_expandable_lv1);
        addItemType(2, R.layout.item_expandable_lvwz1);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                // The freight line is made visible at the start of each bind because a recycled
                // type-1 row may have been hidden by an earlier item.
                helper.setVisible(R.id.tv_train_money,true);
                helper.setText(R.id.tv_user_name, item.getUserName())
                        .setText(R.id.tv_user_price, item.getPriceCN());
                // With a non-empty freight value, the line reads 运费估算 (freight estimate) followed
                // by the value and ends up visible. With an empty value, the line is hidden.
                if(MySutls.isNotEmpty(item.getFreight())){

                    if(MySutls.isNotEmpty(item.getPriceType())){
                        if(item.getPriceType().equals("breat")||item.getPriceType().equals("fixed")||item.getPriceType().equals("wti")){
                            helper.setVisible(R.id.tv_train_money,false);
                        }
                    }
                    helper.setText(R.id.tv_train_money,"运费估算："+item.getFreight());
                    helper.setVisible(R.id.tv_train_money,true);
                } else {
                    helper.setVisible(R.id.tv_train_money,false);
                }
                // Taps on the buy button reach the hosting screen through the adapter's
                // child-click listener, not through the row click.
                helper.addOnClickListener(R.id.btn_buy);
                break;
            case 2:
                helper.addOnClickListener(R.id.btn_buy);
                // Type-2 rows also show a category name. Their freight text is set without the
                // emptiness check that type 1 uses.
                helper.setText(R.id.tv_category_name,item.getName());
                helper.setText(R.id.tv_user_name, item.getUserName())
                        .setText(R.id.tv_user_price, item.getPriceCN())
                        .setText(R.id.tv_train_money,"运费估算："+item.getFreight());
                ImageView categoryIcon = helper.getView(R.id.category_icon);
                // The logo is loaded from the image-server path plus getLogo and drawn as a
                // circle.
                GlidUtils.loadCircleImageView(mContext, "https://img.example:9999/view/" + item.getLogo(), categoryIcon);
                break;
            default:
                break;
        }
    }

}
