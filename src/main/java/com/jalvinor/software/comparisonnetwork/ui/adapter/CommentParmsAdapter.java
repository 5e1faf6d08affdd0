/*
 * Binds CommentEntity reviews to rows that show the customer, product, time and text. Each row
 * also holds a nested three-column grid of images split from the comma-separated imgs field.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CommentEntity;

import java.util.ArrayList;
import java.util.List;

public class CommentParmsAdapter extends BaseQuickAdapter<CommentEntity,BaseViewHolder> {

    public CommentParmsAdapter(List<CommentEntity> datas) {
        super(R.layout.comment_params, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {
        helper.setText(R.id.tv_comment_name,item.getCustomerName())
        .setText(R.id.tv_comment_des,item.getProductName())
                .setText(R.id.tv_time,item.getCreateTime())
                .setText(R.id.tv_comment_content,item.getContent());
        RecyclerView view = helper.getView(R.id.recyclerView);
        String imgs = item.getImgs();

        List<String> imgBean=new ArrayList<>();

        // A null or empty imgs leaves the list empty, so the grid shows nothing. a.jpg,b.jpg
        // yields two entries, and a,,b yields an empty middle entry.
        if (!TextUtils.isEmpty(imgs)) {
            String[] split = imgs.split(",");
            for (int i = 0; i <split.length ; i++) {
                imgBean.add(split[i]);
            }
        }
        // A new ImgAdapter and GridLayoutManager are built on every bind, so a recycled row's grid
        // is replaced rather than updated.
        ImgAdapter imgAdapter=new ImgAdapter(imgBean);
        view.setHasFixedSize(true);
        view.setLayoutManager(new GridLayoutManager(mContext,3));
        view.setAdapter(imgAdapter);


    }
}
