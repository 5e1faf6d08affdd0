package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.InforItem;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;

/**
 * Binds an InforItem row with title, a creation time cut to its first 11 characters, a cover
 * image, and a content view that can hold the article body rendered from HTML. MySutls.isNotEmpty
 * decides which visibility branch the content view takes.
 */
public class InformatrionSubTwoAdpater extends BaseQuickAdapter<InforItem, BaseViewHolder> {

    public InformatrionSubTwoAdpater(List<InforItem> datas) {
        super(R.layout.new_infor_two_item_other,datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, InforItem item) {
        TextView tvContent = helper.getView(R.id.tv_content);
        if(MySutls.isNotEmpty(item.getArticleContent())){
            // Html.fromHtml turns the markup in the article content into styled text instead of
            // showing the raw tags.
            tvContent.setText(Html.fromHtml(item.getArticleContent()));
            tvContent.setVisibility(View.VISIBLE);
        }else{
            tvContent.setVisibility(View.GONE);

        }
        tvContent.setVisibility(View.GONE);
        helper.setText(R.id.tv_title,item.getArticleTitle());
        // As in the other info row, createTime must be at least 11 characters long or substring
        // throws.
        helper.setText(R.id.tv_time,item.getCreateTime().substring(0,11));

        ImageView ivIcon = helper.getView(R.id.iv_icon);

        GlidUtils.loadImageNormal(mContext,item.getArticleCoverUrl(),ivIcon,mContext.getResources().getColor(R.color.top_red));
    }
}
