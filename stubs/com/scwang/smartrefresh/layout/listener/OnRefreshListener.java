// Stand-in for SmartRefreshLayout 1.0.x: callback for a pull-down refresh.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** The user pulled down far enough; call {@link RefreshLayout#finishRefresh()} when done. */
    void onRefresh(RefreshLayout refreshlayout);
}
