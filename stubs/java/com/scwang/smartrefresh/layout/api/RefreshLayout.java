// Replaces RefreshLayout of SmartRefreshLayout (com.scwang.smartrefresh), which no registry here
// serves; written from this project's calls.
package com.scwang.smartrefresh.layout.api;

/**
 * What a refresh or load-more listener may call on the layout that called it.
 */
public interface RefreshLayout {
    /** Ends the refresh in progress. */
    void finishRefresh();

    /** Ends the load-more in progress. */
    void finishLoadMore();

    /** Ends the load-more in progress; no further load-more is started until setNoMoreData(false). */
    void finishLoadMoreWithNoMoreData();

    /** With true, reaching the end of the content no longer asks for more. */
    void setNoMoreData(boolean noMoreData);
}
