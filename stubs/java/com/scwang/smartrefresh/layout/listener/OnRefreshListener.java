// Replaces OnRefreshListener of SmartRefreshLayout (com.scwang.smartrefresh), which no registry
// here serves; written from this project's calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when the user pulls the content down from its top, or on autoRefresh. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
