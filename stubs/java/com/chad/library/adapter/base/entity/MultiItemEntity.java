// Replaces MultiItemEntity of BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no
// registry here serves; written from this project's calls.
package com.chad.library.adapter.base.entity;

/**
 * An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}: its type picks the
 * row layout registered with addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
