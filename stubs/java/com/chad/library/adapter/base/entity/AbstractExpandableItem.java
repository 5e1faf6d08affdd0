// Replaces AbstractExpandableItem of BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which
// no registry here serves; written from this project's calls.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Group item holding its children in order. Subclasses give only their item type (MultiItemEntity).
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    private boolean mExpanded = false;
    private final List<T> mSubItems = new ArrayList<>();

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        mSubItems.add(subItem);
    }
}
