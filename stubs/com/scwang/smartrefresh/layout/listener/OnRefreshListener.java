/*
 * Stand-in for SmartRefreshLayout's OnRefreshListener, written for this project: called when a
 * pull down is released past the header (or on autoRefresh).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface OnRefreshListener {
    void onRefresh(SmartRefreshLayout refreshLayout);
}
