/*
 * Shows a product's description as HTML once an event with code 925 delivers the product as JSON.
 * The description is rendered with an ImageGet image getter bound to the text view, so embedded
 * images can be loaded into it. An empty description shows the empty tip instead, and nothing
 * happens at setup.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.just.agentweb.LogUtils;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Entity.GoodsDetail;
import com.jalvinor.software.comparisonnetwork.ui.activity.ImageGet;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

import la.xiong.androidquick.tool.StringUtils;
import la.xiong.androidquick.ui.eventbus.EventCenter;

public class ProductDetaiDescripFragment extends BaseFragment {
    private GoodsDetail goodsDetail;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        if (eventCenter.getEventCode() == 925){
        goodsDetail = JSON.parseObject((String) eventCenter.getData(), GoodsDetail.class);
            LogUtils.i("desc值===",goodsDetail.getDesc());
        // The description is also logged before this check, so it is read twice from the same
        // parsed object.
        if(StringUtils.isEmpty(goodsDetail.getDesc())){
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
        }else {
            // Html.fromHtml parses the markup, with ImageGet supplying any images it references
            // and no tag handler for unknown tags.
            tvDes.setText(Html.fromHtml(goodsDetail.getDesc(), new ImageGet(mContext, tvDes), null));
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }

        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_compair_detail_des;
    }
}
