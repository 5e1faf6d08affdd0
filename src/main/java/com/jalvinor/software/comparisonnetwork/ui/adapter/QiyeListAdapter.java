/*
 * Binds participant rows of a ZhaoBiaoEntity, showing each participant's user name and, on the
 * second line, its exeDate followed by the fixed text 应标.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.ZhaoBiaoEntity;

import java.util.List;

public class QiyeListAdapter extends BaseQuickAdapter<ZhaoBiaoEntity.ParticipantsBean, BaseViewHolder> {

    public QiyeListAdapter(List<ZhaoBiaoEntity.ParticipantsBean> datas) {
        super(R.layout.item_qiye, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhaoBiaoEntity.ParticipantsBean item) {
        helper.setText(R.id.tv_title1, item.getUserName());
        helper.setText(R.id.tv_title2,
               item.getExeDate()+"应标");

    }
}
