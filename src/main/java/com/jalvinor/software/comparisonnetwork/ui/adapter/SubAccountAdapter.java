/*
 * Binds a permission picker list. Each Quanxian row shows its name and a red selected or
 * unselected marker taken from its check flag, and taps on re_tag go to the host as child clicks.
 * The constructors differ only in which of tvMore and ismore they store.
 */
package com.jalvinor.software.comparisonnetwork.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.Quanxian;
import com.jalvinor.software.comparisonnetwork.widget.RichText;

import java.util.List;

public class SubAccountAdapter extends BaseQuickAdapter<Quanxian, BaseViewHolder> {
    private RichText tvMore;
    public boolean ismore = false;

    private boolean isEnglishVisible = false;

    public SubAccountAdapter(List<Quanxian> datas) {
        super(R.layout.adapter_kind, datas);
    }

    public SubAccountAdapter(List<Quanxian> datas, RichText tvmore) {
        super(R.layout.adapter_kind, datas);
        this.tvMore = tvmore;
    }

    public SubAccountAdapter(List<Quanxian> datas, RichText tvmore, boolean ismore) {
        super(R.layout.adapter_kind, datas);
        this.tvMore = tvmore;
        this.ismore = ismore;
    }

    /**
     * Reports only the data rows, so the count always equals the size of getData().
     */
    public int getItemCount() {
        int no = getData().size();
        return no;
    }

    //设置是否显示英文名
    public void setVisibleEnglishNage(boolean visibleEnglishNage) {
        this.isEnglishVisible = visibleEnglishNage;
    }

    @Override
    protected void convert(BaseViewHolder helper, Quanxian item) {
        helper.addOnClickListener(R.id.re_tag);
        helper.setText(R.id.tv_tag_name, item.getName());
        // Both branches set a background, so a recycled row never keeps the marker of the item it
        // showed before.
        if (item.isIscheck()) {
            helper.setBackgroundRes(R.id.img_sel, R.drawable.ic_sel_red);
        }else{
            helper.setBackgroundRes(R.id.img_sel, R.drawable.ic_nor_red);
        }

    }

}
