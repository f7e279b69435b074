/*
 * Item-click listener for the praiser avatar strip. Whichever avatar is tapped, it opens
 * DiscoverPraiserDetailActivity for the whole item, with the bean under "BUNDLE1".
 */
package com.garberen.adapter;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.discover.DiscoverPraiserDetailActivity;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.callback.OnItemClickListener;
import com.garberen.util.ActivityNavigator;

class PraiserItemClickListener implements OnItemClickListener {
    final DiscoverLiveAdapter adapter;
    final DiscoverLiveBean bean;

    PraiserItemClickListener(DiscoverLiveAdapter discoverLiveAdapter, DiscoverLiveBean discoverLiveBean) {
        adapter= discoverLiveAdapter;
        bean = discoverLiveBean;
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE1", bean);
        // Same navigation as PraiserDetailClickListener, so tapping an avatar or the area around
        // it behaves the same way.
        ActivityNavigator.startActivity(adapter.hostContext, DiscoverPraiserDetailActivity.class, bundle);
    }
}
