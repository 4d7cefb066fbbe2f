// Stand-in for SmartRefreshLayout 1.1's RefreshLayout (com.scwang.smartrefresh.layout.api),
// written from its callers: what the listeners are handed (see SmartRefreshLayout).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout setEnableLoadMore(boolean enabled);
}
