/*
 * Pull-up listener that asks the real-time dynamic screen to load more data.
 */
package com.garberen.activity.group;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

class RealTimeLoadmoreListener implements OnLoadmoreListener {
    final GroupRealTimeDynamicActivity host;

    RealTimeLoadmoreListener(GroupRealTimeDynamicActivity holder) {
        this.host = holder;
    }

    public void onLoadmore(RefreshLayout refreshLayout) {
        // Closes the indicator after a fixed 2000 ms, independent of when loadMore's data arrives.
        refreshLayout.finishLoadmore(2000);
        this.host.loadMore();
    }
}
