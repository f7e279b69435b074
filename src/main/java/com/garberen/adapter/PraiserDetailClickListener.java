/*
 * Click listener for a card's praiser area that opens DiscoverPraiserDetailActivity with the whole
 * item bean serialized under "BUNDLE1".
 */
package com.garberen.adapter;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.discover.DiscoverPraiserDetailActivity;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.util.ActivityNavigator;

class PraiserDetailClickListener implements View.OnClickListener {
    final DiscoverLiveAdapter adapter;
    final DiscoverLiveBean bean;

    PraiserDetailClickListener(DiscoverLiveAdapter discoverLiveAdapter, DiscoverLiveBean discoverLiveBean) {
        adapter= discoverLiveAdapter;
        bean = discoverLiveBean;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Unlike the card and route listeners, this one navigates in detail mode too.
        bundle.putSerializable("BUNDLE1", bean);
        ActivityNavigator.startActivity(adapter.hostContext, DiscoverPraiserDetailActivity.class, bundle);
    }
}
