/*
 * Shows one ZhaoBiaoEntity as eleven text rows: initViewsAndEvents copies its fields into the
 * bound TextViews, adding unit suffixes to some and joining the KPI list and the address parts.
 */
package com.jalvinor.software.comparisonnetwork.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.base.BaseFragment;
import com.jalvinor.software.comparisonnetwork.ui.Entity.ZhaoBiaoEntity;

import java.util.List;

/**
 * Read-only detail page for one ZhaoBiaoEntity. mz is set through getInstance and kept only in a
 * field, so a fragment re-created without it leaves the rows unfilled.
 */
public class ZhizhaoDetailFragment extends BaseFragment {
    /**
     * Public, and assigned only by getInstance in the code here; initViewsAndEvents reads it once
     * to fill the rows.
     */
    public ZhaoBiaoEntity mz;
    @BindView(R.id.tv_zh1)
    TextView tvZh1;
    @BindView(R.id.tv_zh2)
    TextView tvZh2;
    @BindView(R.id.tv_zh3)
    TextView tvZh3;
    @BindView(R.id.tv_zh4)
    TextView tvZh4;
    @BindView(R.id.tv_zh5)
    TextView tvZh5;
    @BindView(R.id.tv_zh6)
    TextView tvZh6;
    @BindView(R.id.tv_zh7)
    TextView tvZh7;
    @BindView(R.id.tv_zh8)
    TextView tvZh8;
    @BindView(R.id.tv_zh9)
    TextView tvZh9;
    @BindView(R.id.tv_zh10)
    TextView tvZh10;
    @BindView(R.id.tv_zh11)
    TextView tvZh11;
    public String Jeson;

    public static ZhizhaoDetailFragment getInstance(ZhaoBiaoEntity ZhaoBiaoEntity) {
        ZhizhaoDetailFragment zhizhaoDetailFragment = new ZhizhaoDetailFragment();
        zhizhaoDetailFragment.mz = ZhaoBiaoEntity;
        return zhizhaoDetailFragment;
    }

    @Override
    protected void initViewsAndEvents() {
        // With no entity, every row keeps whatever text the layout gives it.
        if (mz == null) {
            return;
        }
        tvZh1.setText(mz.getTitle());
        // Quantity and deposit get unit suffixes by string concatenation; for example, a qty of 20
        // shows as 20吨.
        tvZh2.setText(mz.getQty() + "吨");
        tvZh3.setText(mz.getDeposit() + "元");
        tvZh4.setText(mz.getPriceType());
        tvZh5.setVisibility(View.GONE);
        List<ZhaoBiaoEntity.KpiCNBean> kpiCNBeans = mz.getKpiCN();
        StringBuffer buffer = new StringBuffer();
        // Pairs are appended with no separator between them, so keys A and B with values 1 and 2
        // read A:1B:2.
        for (ZhaoBiaoEntity.KpiCNBean kpiCNBean : kpiCNBeans) {
            buffer.append(kpiCNBean.getKey() + ":" + kpiCNBean.getValue());
        }
        tvZh6.setText(buffer.toString());
        tvZh7.setText(mz.getExpirationDate());
        tvZh8.setText("");
        tvZh9.setText(mz.getContactName());
        tvZh10.setText(mz.getContactTel());
        // The address prefix and detail are joined directly, with no space between them.
        tvZh11.setText(mz.getAddressPre() + mz.getAddressDetail());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_zhizhao_detail;
    }

}
