package com.jalvinor.software.comparisonnetwork.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalvinor.software.comparisonnetwork.R;
import com.jalvinor.software.comparisonnetwork.ui.Entity.CompariTagEntity;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Two-level filter list. Each row shows a group title above a three-column grid of that group's
 * child tags.
 */
public class FilterChildrenAdpater extends BaseQuickAdapter<CompariTagEntity.ChildrenBean, BaseViewHolder> {
    private final Map<CompariTagEntity.ChildrenBean, List<CompariTagEntity.ChildrenBean>> mParsedChildren = new IdentityHashMap<>();

    public FilterChildrenAdpater(List<CompariTagEntity.ChildrenBean> datas) {
        super(R.layout.item_filter_children, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompariTagEntity.ChildrenBean item) {
        helper.setText(R.id.tv_title,item.getName());
        RecyclerView rc_children = helper.getView(R.id.rc_children);
        String children = item.getChildren();
        // The children field holds a JSON array string. It is parsed once per row item and the
        // parsed list is kept, so each bind gives the grid a new inner adapter over the same item objects.
        List<CompariTagEntity.ChildrenBean> childrenBeans = mParsedChildren.get(item);
        if (childrenBeans == null) {
            childrenBeans = JSON.parseArray(children, CompariTagEntity.ChildrenBean.class);
            mParsedChildren.put(item, childrenBeans);
        }
        FilterChildrenLevelAdpater mFilterChildrenAdpater = new FilterChildrenLevelAdpater(childrenBeans);
        rc_children.setHasFixedSize(true);
        rc_children.setLayoutManager(new GridLayoutManager(mContext,3));
        rc_children.setAdapter(mFilterChildrenAdpater);
    }
}
