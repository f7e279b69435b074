// Stand-in for SmartRefreshLayout 1.0.x: callback for a pull-up load-more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    /** The user pulled up at the end far enough; call {@link RefreshLayout#finishLoadmore()} when done. */
    void onLoadmore(RefreshLayout refreshlayout);
}
