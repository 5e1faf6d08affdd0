/*
 * Binds each licence entry to a row with two titles, a start time, an end time, two "required"
 * markers and a photo slot. The end time appears in one of two views, chosen by the second title.
 * The photo slot shows a camera icon until the entry has a file path. Taps on the time views and
 * the photo reach the owner as child clicks.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.LicensesData;

import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;

public class ZhiZhaoListAdapter extends BaseQuickAdapter<LicensesData, BaseViewHolder> {


    public ZhiZhaoListAdapter(List<LicensesData> datas) {
        super(R.layout.adapter_item_zhizhao, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, LicensesData item) {
        // Rows are recycled, so both end-time views are hidden first and exactly one is shown
        // again below.
        helper.setGone(R.id.tv_custome_time_end, false);
        helper.setGone(R.id.et_custome_time_end, false);

        //营业执照信息
        final ImageView ivLicense = helper.getView(R.id.img_custom_bussinessLicense);
        ivLicense.setScaleType(ImageView.ScaleType.CENTER);
        // getNeed() true shows both required markers; false removes them.
        helper.setGone(R.id.tv_custom_need1, item.getNeed());
        helper.setGone(R.id.tv_custom_need2, item.getNeed());
        helper.setText(R.id.tv_custom_bussinessLicense_title1, item.getTitle1());
        helper.setText(R.id.tv_custom_bussinessLicense_title2, item.getTitle2());
        helper.setText(R.id.tv_custome_time_start, item.getStartTime());
        helper.setText(R.id.tv_custome_time_end, item.getEndTime());


        // getTitle2() must not be null. A title containing 营业执照 shows et_custome_time_end, and any
        // other title shows tv_custome_time_end.
        if (item.getTitle2().contains("营业执照")) {
            helper.setGone(R.id.et_custome_time_end, true);
        } else {
            helper.setGone(R.id.tv_custome_time_end, true);
        }
        if (TextUtils.isEmpty(item.getFilePath())) {
            ivLicense.setScaleType(ImageView.ScaleType.CENTER);
            ivLicense.setImageResource(R.drawable.ic_camera);
        } else {
            ivLicense.setScaleType(ImageView.ScaleType.FIT_XY);
            GlidUtils.loadImageNormal(mContext, item.getFilePath(), ivLicense, mContext.getResources().getColor(R.color.color_f7));

        }
        // et_custome_time_end gets no click listener here, so of the two end-time views only
        // tv_custome_time_end reports taps.
        helper.addOnClickListener(R.id.tv_custome_time_start);
        helper.addOnClickListener(R.id.tv_custome_time_end);
        helper.addOnClickListener(R.id.img_custom_bussinessLicense);


    }
}
