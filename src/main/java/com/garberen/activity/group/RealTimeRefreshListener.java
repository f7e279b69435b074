/*
 * Pull-down listener that asks the real-time dynamic screen to reload its data.
 */
package com.garberen.activity.group;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class RealTimeRefreshListener implements OnRefreshListener {
    final GroupRealTimeDynamicActivity host;

    RealTimeRefreshListener(GroupRealTimeDynamicActivity holder) {
        this.host = holder;
    }

    public void onRefresh(RefreshLayout refreshLayout) {
        // Closes the indicator after a fixed 2000 ms, independent of when refreshData's data
        // arrives.
        refreshLayout.finishRefresh(2000);
        this.host.refreshData();
    }
}
