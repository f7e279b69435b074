/*
 * Forwards a load-more pull from the refresh layout to the list activity's loadMoreList.
 */
package com.garberen.base;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

class ListLoadMoreListener implements OnLoadmoreListener {

    final BaseRecycleViewActivity activity;

    ListLoadMoreListener(BaseRecycleViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Schedules the footer to close 2000 ms later, before the next page is requested.
        refreshLayout.finishLoadmore(2000);
        activity.loadMoreList();
    }
}
