/*
 * Click listener on a card's avatar that opens PersonalHomePageActivity for the item's author.
 */
package com.garberen.adapter;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.me.PersonalHomePageActivity;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.util.ActivityNavigator;

class PersonalHomeClickListener implements View.OnClickListener {
    final DiscoverLiveAdapter adapter;
    final DiscoverLiveBean bean;

    PersonalHomeClickListener(DiscoverLiveAdapter discoverLiveAdapter, DiscoverLiveBean discoverLiveBean) {
        adapter= discoverLiveAdapter;
        bean = discoverLiveBean;
    }

    @Override
    public void onClick(View view) {
        Bundle bun = new Bundle();
        // The uid goes in as a string under the "homepage_uid" key, unlike the "BUNDLE1" key used
        // by the card's other listeners.
        bun.putString("homepage_uid", bean.getUid() + "");
        ActivityNavigator.startActivity(adapter.hostContext, PersonalHomePageActivity.class, bun);
    }
}
