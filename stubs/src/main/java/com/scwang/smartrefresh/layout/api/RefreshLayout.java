/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (the library is not served by any registry).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
