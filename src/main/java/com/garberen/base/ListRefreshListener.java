/*
 * Forwards a pull-to-refresh from the refresh layout to the list activity's refreshList.
 */
package com.garberen.base;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class ListRefreshListener implements OnRefreshListener {

    final BaseRecycleViewActivity activity;

    ListRefreshListener(BaseRecycleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Schedules the header to close 2000 ms later, before the list is reloaded.
        refreshLayout.finishRefresh(2000);
        activity.refreshList();
    }
}
