/*
 * Binds NewGoodDetail attachment entries to rows that show the entry's value as a caption above an
 * image. The image view is stretched to the full screen width, and the image is loaded from a
 * fixed image-server path followed by the entry's key.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewGoodDetail;

import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;

public class MarChantsAnnaxAdapter extends BaseQuickAdapter<NewGoodDetail.AttachsBean, BaseViewHolder> {
    public MarChantsAnnaxAdapter(@Nullable List<NewGoodDetail.AttachsBean> data) {
        super(R.layout.adapter_marchant_annax_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewGoodDetail.AttachsBean item) {
        helper.setText(R.id.tv_attr_name,item.getValue());
        ImageView imageView = helper.getView(R.id.iv_icon);
        // The cast assumes the icon's parent in adapter_marchant_annax_item is a LinearLayout; any
        // other parent type would throw ClassCastException on every bind.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams1.width = ScreenUtils.getScreenWidth();
        imageView.setLayoutParams(layoutParams1);
        imageView.setMaxWidth(ScreenUtils.getScreenWidth());
        // The height cap is three screen widths, for example 3240 px on a 1080 px wide screen. As
        // with setMaxWidth above, ImageView only applies these caps when adjustViewBounds is
        // enabled.
        imageView.setMaxHeight(ScreenUtils.getScreenWidth()*3);
        // The key is appended to the base path as-is, and R.color.red is handed to GlidUtils as
        // the last argument.
        GlidUtils.loadImageNormal(mContext, "https://img.example:9999/view/" +item.getKey(),helper.getView(R.id.iv_icon),R.color.red);
    }
}
