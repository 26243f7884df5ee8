/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): one listener for both refresh and
   load-more. Written from the app's calls. */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
