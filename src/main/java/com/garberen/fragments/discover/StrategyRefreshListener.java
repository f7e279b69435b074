package com.garberen.fragments.discover;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class StrategyRefreshListener implements OnRefreshListener {
    final DiscoverStrategyFragment fragment;

    StrategyRefreshListener(DiscoverStrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // The header closes 2000 ms after this call, whether or not loadStrategies has finished by
        // then.
        layout.finishRefresh(2000);
        this.fragment.loadStrategies();
    }
}
