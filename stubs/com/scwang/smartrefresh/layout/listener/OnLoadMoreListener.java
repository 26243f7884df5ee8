/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): told when a load-more starts.
   Written from the app's calls. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
