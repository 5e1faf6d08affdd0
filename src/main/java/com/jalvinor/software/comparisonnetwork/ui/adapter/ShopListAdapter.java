/*
 * Binds shop rows: name, product count, address, update time and a logo loaded through GlidUtils.
 * The check icon's visibility follows one edit flag shared by all rows. setIsShowEdit changes that
 * flag and rebinds every row so all icons show or hide together, and taps on the icon reach the
 * host as child clicks.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.ShopItemBean;
import com.jalvinor.software.comparisonnetwork.ui.manager.ShoppingCarBiz;

import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;

public class ShopListAdapter extends BaseQuickAdapter<ShopItemBean, BaseViewHolder> {

    /**
     * Edit-mode flag read during binding; false by default, so the check icons start hidden.
     */
    private boolean isShoEdite = false;

    public ShopListAdapter(List<ShopItemBean> datas) {
        super(R.layout.item_shop, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopItemBean item) {
        ImageView ivIcon = helper.getView(R.id.iv_shop_icon);
        ImageView ivCheckState = helper.getView(R.id.iv_check_state);
        // ShoppingCarBiz draws the icon from the item's own check flag, so a selection survives
        // recycling.
        ShoppingCarBiz.checkItem(item.isCheck(), ivCheckState);
        helper.setGone(R.id.iv_check_state, isShoEdite);
        helper.addOnClickListener(R.id.iv_check_state);
        helper.setText(R.id.tv_shop_title, item.getUserName());
        helper.setText(R.id.tv_shop_number, item.getProductNumber() + "");
        helper.setText(R.id.tv_shop_address, "地址：" + item.getAddressDetail());
        String createTime = item.getCreateTime();
        // Keeps the characters from index 11 onward. For a value shaped yyyy-MM-dd HH:mm:ss this
        // is HH:mm:ss, and a value shorter than 11 characters throws.
        helper.setText(R.id.tv_shop_time, String.format("今日%s更新", createTime.substring(11)));
        String imgUrl = "https://img.example:9999/view/" + item.getUserLogo();
        GlidUtils.loadImageNormal(mContext, imgUrl, ivIcon, R.drawable.ic_product_ava);
    }

    public void setIsShowEdit(boolean isShowEdit) {
        this.isShoEdite = isShowEdit;
        // A full rebind is needed because every visible row reads the flag only in convert.
        notifyDataSetChanged();
    }
}
