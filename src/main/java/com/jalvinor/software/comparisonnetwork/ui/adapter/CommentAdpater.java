/*
 * Binds CommentItem entries to comment rows. Each row shows the short name, the creation time cut
 * to its first 11 characters, the comment text, and a circular avatar. When a reply target exists,
 * the text is prefixed with 回复@name:.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CommentItem;
import com.jalvinor.software.comparisonnetwork.utils.MySutls;

import java.util.List;

import la.xiong.androidquick.tool.Glid.GlidUtils;

public class CommentAdpater extends BaseQuickAdapter<CommentItem,BaseViewHolder> {

    public CommentAdpater(List<CommentItem> datas) {
        super(R.layout.comment_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentItem item) {
        // substring(0,11) needs a createTime of at least 11 characters. For a yyyy-MM-dd HH:mm:ss
        // value, it keeps the date plus the space that follows it.
        helper.setText(R.id.tv_title,item.getShortName())
                .setText(R.id.tv_time,item.getCreateTime().substring(0,11));
        TextView tvContent = helper.getView(R.id.tv_content);
        if(MySutls.isNotEmpty(item.getReplyName())){
            tvContent.setText("回复@"+item.getReplyName()+":"+item.getArticleCommentContent());
        }else {
            tvContent.setText(item.getArticleCommentContent());
        }
        // Registers tv_repay so that taps on it reach the child-click listener the owner sets on
        // this adapter.
        helper.addOnClickListener(R.id.tv_repay);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        GlidUtils.loadCircleImageView(mContext,item.getHeadImgUrl(),ivIcon);
    }
}
