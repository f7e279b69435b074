/*
 * Handles pull-to-refresh on the group list: closes the header after a fixed 2000 ms regardless of
 * when the request ends, sends a REFRESH_LOAD_MEASURE broadcast, then requests the group lists
 * again.
 */
package com.garberen.fragments.group;

import android.content.Intent;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class GroupRefreshListener implements OnRefreshListener {
    final GroupListFragment fragment;

    GroupRefreshListener(GroupListFragment groupListFragment) {
        fragment=groupListFragment;
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        refreshlayout.finishRefresh(2000);
        Intent intent = new Intent();
        intent.setAction("REFRESH_LOAD_MEASURE");
        fragment.getActivity().sendBroadcast(intent);
        fragment.loadGroups();
    }
}
