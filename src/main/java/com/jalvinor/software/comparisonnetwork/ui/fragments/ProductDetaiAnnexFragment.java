/*
 * Lists the attachments of a product that arrive through an event with code 1013 carrying the
 * product detail as JSON. The list starts in the empty state and switches to finish only when the
 * parsed detail has at least one attachment. Tapping a row opens the large-image viewer with a
 * single address built from that attachment's key.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewGoodDetail;
import com.jalvinor.software.comparisonnetwork.ui.activity.BigImageActivity;
import com.jalvinor.software.comparisonnetwork.ui.adapter.MarChantsAnnaxAdapter;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class ProductDetaiAnnexFragment extends BaseFragment {
    private NewGoodDetail goodsDetail;
    @BindView(R.id.rc_compair_top)
    RecyclerView rcCompairTop;
    private List<NewGoodDetail.AttachsBean> mData;
    MarChantsAnnaxAdapter marChantsAnnaxAdapter;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    List<TextView> tvTags;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @Override
    protected void initViewsAndEvents() {
       marChantsAnnaxAdapter = new MarChantsAnnaxAdapter(mData);
        rcCompairTop.setHasFixedSize(true);
        rcCompairTop.setLayoutManager(new LinearLayoutManager(mContext));
        rcCompairTop.setAdapter(marChantsAnnaxAdapter);
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
        // Each tap builds a fresh one-item list, so the viewer shows only the tapped attachment
        // and starts at index 0.
        marChantsAnnaxAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> strings = new ArrayList<>();
                // position indexes the adapter's own rows, and the tapped row's key builds the
                // image address.
                strings.add("https://www.files-host.example:9999/view/"+((NewGoodDetail.AttachsBean) adapter.getItem(position)).getKey());
                BigImageActivity.startImagePagerActivity(getActivity(), strings, 0);

            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_compair_detail_parms;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // The event data must be a JSON string of a NewGoodDetail; a null or empty attachment list
        // leaves the current rows and tip untouched.
        if (eventCenter.getEventCode() == 1013){
        goodsDetail = JSON.parseObject((String) eventCenter.getData(), NewGoodDetail.class);
        if(goodsDetail.getAttachs()!=null&&goodsDetail.getAttachs().size()>0){
            // The attachments are copied into a new list before being handed to the adapter, which
            // then replaces its rows with that copy.
            List<NewGoodDetail.AttachsBean> list = new ArrayList<>();

            list.addAll(goodsDetail.getAttachs());
            marChantsAnnaxAdapter.setNewData(list);
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }

        }
    }
}
