/*
 * Binds each CompanyItem to an adapter_compair_item row and shows only the item's real name.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompanyItem;

import java.util.List;

public class ChoiceCompanAdapter extends BaseQuickAdapter<CompanyItem,BaseViewHolder>{
  public ChoiceCompanAdapter(List<CompanyItem> datas) {
    super(R.layout.adapter_compair_item, datas);
  }

  @Override
  protected void convert(BaseViewHolder helper, CompanyItem item) {
    // Only tv_name is set, so every other view in the layout keeps its inflated defaults.
    helper.setText(R.id.tv_name,item.getRealName());
  }

}
