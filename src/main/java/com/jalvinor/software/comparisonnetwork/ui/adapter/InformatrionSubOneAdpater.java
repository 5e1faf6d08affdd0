package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.InforItem;

import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;

/**
 * Binds an InforItem row: title, cover image loaded through GlidUtils, and a shortened creation
 * time.
 */
public class InformatrionSubOneAdpater extends BaseQuickAdapter<InforItem, BaseViewHolder> {

    public InformatrionSubOneAdpater(List<InforItem> datas) {
        super(R.layout.new_infor_item,datas);

    }

    @Override
    protected void convert(BaseViewHolder helper, InforItem item) {
        helper.setText(R.id.tv_title,item.getArticleTitle());
        TextView tvContent = helper.getView(R.id.tv_content);
        // The content view is also given the article title, not a separate body text.
        tvContent.setText(item.getArticleTitle());
        // Keeps the first 11 characters of createTime; a shorter string makes substring throw
        // StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_timer,item.getCreateTime().substring(0,11));
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        GlidUtils.loadImageNormal(mContext,item.getArticleCoverUrl(),ivIcon);
    }
}
