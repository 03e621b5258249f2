/*
 * Stand-in for SmartRefreshLayout's OnLoadMoreListener, written for this project: called when a
 * pull up at the bottom is released past the footer.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(SmartRefreshLayout refreshLayout);
}
