/*
 * Shows each string as an image whose address is a fixed server base with the item appended, so
 * items are paths relative to that base. Taps on the image reach the host through the child click
 * listener.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;

import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;

public class ImgAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public ImgAdapter(List<String> datas) {
        super(R.layout.common_img, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);

        GlidUtils.loadImageNormal(mContext,"https://www.shop.example:9999/view/"+item,ivIcon);
        helper.addOnClickListener(R.id.iv_icon);
    }
}
