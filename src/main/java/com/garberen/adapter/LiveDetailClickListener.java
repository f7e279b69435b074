/*
 * Click listener for the live route area of a card that passes the item's bean under "BUNDLE1" to
 * DiscoverLiveDetailActivity.
 */
package com.garberen.adapter;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.discover.DiscoverLiveDetailActivity;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.util.ActivityNavigator;

class LiveDetailClickListener implements View.OnClickListener {
    final DiscoverLiveAdapter adapter;
    final DiscoverLiveBean bean;

    LiveDetailClickListener(DiscoverLiveAdapter discoverLiveAdapter, DiscoverLiveBean discoverLiveBean) {
        adapter= discoverLiveAdapter;
        bean = discoverLiveBean;
    }


    @Override
    public void onClick(View v) {
        // Nothing happens when the adapter is already in detail mode, where the item is already on
        // screen.
        if (!adapter.detailMode) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE1", bean);
            ActivityNavigator.startActivity(adapter.hostContext, DiscoverLiveDetailActivity.class, bundle);
        }
    }
}
