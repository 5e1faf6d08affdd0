/*
 * Shows a product's parameter list together with its real user name and category name. The list
 * starts empty with the empty tip and fills only when an event with code 1013 arrives carrying the
 * product detail as JSON. That detail's params field is itself a JSON array, which is parsed a
 * second time into OilBeanParams rows.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Entity.NewGoodDetail;
import com.jalvinor.software.comparisonnetwork.ui.Entity.OilBeanParams;
import com.jalvinor.software.comparisonnetwork.ui.adapter.MarChantParmsAdapter;
import com.jalvinor.software.comparisonnetwork.widget.JudgeNestedScrollView;
import com.jalvinor.software.comparisonnetwork.widget.LoadingTip;

import java.util.ArrayList;
import java.util.List;

import la.xiong.androidquick.ui.eventbus.EventCenter;

public class ProductDetaiParamsFragment extends BaseFragment {
    Unbinder unbinder;
    private NewGoodDetail goodsDetail;
    @BindView(R.id.rc_compair_top)
    RecyclerView rcCompairTop;
    private List<OilBeanParams> mData;
    MarChantParmsAdapter marChantParmsAdapter;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    List<TextView> tvTags;
    @BindView(R.id.loadingtip)
    LoadingTip loadingTip;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @Override
    protected void initViewsAndEvents() {
        mData = new ArrayList<>();
        marChantParmsAdapter = new MarChantParmsAdapter(mData);
        rcCompairTop.setHasFixedSize(true);
        rcCompairTop.setLayoutManager(new LinearLayoutManager(mContext));
        rcCompairTop.setAdapter(marChantParmsAdapter);
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_detail_parms;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        if (eventCenter.getEventCode() == 1013){
        goodsDetail = JSON.parseObject((String) eventCenter.getData(), NewGoodDetail.class);

            // params holds nested JSON text, so it takes a second parse; for example, a
            // two-element array yields two adapter rows.
            List<OilBeanParams> oilBeanParams =JSON.parseObject(goodsDetail.getParams(), new TypeReference<List<OilBeanParams>>() {});
            // Both text fields are filled on every event, even when the parameter list turns out
            // to be empty.
            tv1.setText(goodsDetail.getRealUserName());
            tv2.setText(goodsDetail.getCategoryName());
            // A null or empty parameter list switches back to the empty tip and keeps the
            // adapter's previous rows.
            if (oilBeanParams!=null&&oilBeanParams.size()>0){
                marChantParmsAdapter.setNewData(oilBeanParams);
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            }else {
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            }
        }
    }
}
