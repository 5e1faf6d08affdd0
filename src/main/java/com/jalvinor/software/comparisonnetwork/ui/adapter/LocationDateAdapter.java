package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.LocationInfor;

import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;

/**
 * Lists LocationInfor entries with their name and address, and marks the first row with a
 * different locate icon from all the others.
 */
public class LocationDateAdapter extends BaseQuickAdapter<LocationInfor,BaseViewHolder> {
    public LocationDateAdapter(List<LocationInfor> datas) {
        super(R.layout.item_maplist,datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationInfor item) {
        // Position 0 gets icon_address_locate_pre and every later row gets icon_address_locate.
        // Both branches load an icon, so a recycled holder never keeps the wrong one.
        int position = helper.getPosition();
     if (position==0){
         GlidUtils.loadImageNormal(mContext,R.drawable.icon_address_locate_pre,(ImageView) helper.getView(R.id.iv_dingwei));
     }else {
         GlidUtils.loadImageNormal(mContext,R.drawable.icon_address_locate,(ImageView) helper.getView(R.id.iv_dingwei));

     }
     helper.setText(R.id.tv_name,item.getName())
             .setText(R.id.tv_dizhi,item.getAddress());
    }
}
