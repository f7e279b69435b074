package com.garberen.activity.me;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

class GuestFansLoadMoreListener implements OnLoadmoreListener {
  final GuestFansActivity activity;

  GuestFansLoadMoreListener(GuestFansActivity activity) {
    this.activity = activity;
  }

  @Override public void onLoadmore(RefreshLayout refreshLayout) {
    // Stops the load-more spinner after at most 2000 ms, then calls loadNextPage.
    refreshLayout.finishLoadmore(2000);
    activity.loadNextPage();
  }
}
