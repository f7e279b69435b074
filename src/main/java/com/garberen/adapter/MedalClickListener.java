/*
 * Click listener for a card's medal area that opens MedalActivity for the item's user, passing the
 * user id under "BUNDLE1".
 */
package com.garberen.adapter;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.MedalActivity;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.util.ActivityNavigator;

class MedalClickListener implements View.OnClickListener {
    final DiscoverLiveAdapter adapter;
    final DiscoverLiveBean bean;

    MedalClickListener(DiscoverLiveAdapter discoverLiveAdapter, DiscoverLiveBean discoverLiveBean) {
        adapter= discoverLiveAdapter;
        bean = discoverLiveBean;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The uid is turned into text by string concatenation before it goes into the bundle.
        bundle.putString("BUNDLE1", bean.getUid() + "");
        ActivityNavigator.startActivity(adapter.hostContext, MedalActivity.class, bundle);
    }
}
