/*
 * Click listener for a whole live card that opens DiscoverLiveDetailActivity with the item's bean
 * under "BUNDLE1".
 */
package com.garberen.adapter;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.discover.DiscoverLiveDetailActivity;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.util.ActivityNavigator;

class LiveCardClickListener implements View.OnClickListener {
    final DiscoverLiveAdapter adapter;
    final DiscoverLiveBean bean;

    LiveCardClickListener(DiscoverLiveAdapter discoverLiveAdapter, DiscoverLiveBean discoverLiveBean) {
        adapter= discoverLiveAdapter;
        bean = discoverLiveBean;
    }


    @Override
    public void onClick(View v) {
        // On the detail screen the click does nothing, so tapping there does not stack another
        // detail screen.
        if(!adapter.detailMode) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE1", bean);
            ActivityNavigator.startActivity(adapter.hostContext, DiscoverLiveDetailActivity.class, bundle);
        }
    }
}
