/*
 * Handles a submitted search: it posts a SearchBean carrying the key on the default EventBus. The
 * three search fragments registered by MainDiscoverFragment receive it, and the page switches from
 * the normal tabs to the search results.
 */
package com.garberen.fragments.discover;

import android.view.View;

import com.garberen.widght.searchview.ResultCallBack;
import com.garberen.widght.searchview.SearchBean;

import org.greenrobot.eventbus.EventBus;

class SearchActionListener implements ResultCallBack {
    final MainDiscoverFragment fragment;

    SearchActionListener(MainDiscoverFragment mainDiscoverFragment) {
        fragment = mainDiscoverFragment;
    }

    @Override
    public void SearchAction(String key) {
        SearchBean search = new SearchBean();
        search.setKeyword(key);
        EventBus.getDefault().post(search);

        fragment.searchResultLayout.setVisibility(View.VISIBLE);
        fragment.normalLayout.setVisibility(View.GONE);
    }
}
