// Replaces IExpandable of BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry
// here serves; written from this project's calls.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * A list item with children that the adapter's expand/collapse insert after it or take away.
 */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
