/*
 * Lays out TagBean tags as four equal-width cells, with taps on a cell coming back as child
 * clicks. A cell whose check flag is set gets the red text colour and selected background;
 * otherwise it gets the grey colour and normal background.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.TagBean;

import java.util.List;

public class AllKindAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {


    public AllKindAdapter(List<TagBean> list) {
        super(R.layout.adapter_kind_all, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {

        helper.addOnClickListener(R.id.re_tag);
        helper.setText(R.id.tv_tag_name, item.getName());
        RelativeLayout re_tag = helper.getView(R.id.re_tag);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) re_tag.getLayoutParams(); //取控件当前的布局参数
        // Width is the screen width minus 50dp of margins, split four ways; the division runs on
        // ints before the float conversion, e.g. a 1080px screen at density 3 gives (1080 - 150) /
        // 4 = 232px.
        float tvwidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50)) / 4;
        linearParams.width = (int) tvwidth;// 四列等分屏幕宽度
        // Both branches set colour and background, so a recycled cell never keeps the other
        // state's look.
        if (item.isCheck()) {
            helper.setTextColor(R.id.tv_tag_name, mContext.getResources().getColor(R.color.top_red));
            helper.setBackgroundRes(R.id.re_tag, R.drawable.bg_compare_element_sel3x);
        } else {
            helper.setTextColor(R.id.tv_tag_name, mContext.getResources().getColor(R.color.color_66));
            helper.setBackgroundRes(R.id.re_tag, R.drawable.bg_compare_element_nor3x);
        }
    }
}
