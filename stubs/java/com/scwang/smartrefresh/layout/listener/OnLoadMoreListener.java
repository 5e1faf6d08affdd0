// Replaces OnLoadMoreListener of SmartRefreshLayout (com.scwang.smartrefresh), which no registry
// here serves; written from this project's calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user drags the content up past its end, or scrolls its list to the end. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
