/*
 * Adapter callback for the joined event; it reloads the fragment's group lists so the sections are
 * rebuilt.
 */
package com.garberen.fragments.group;

import com.garberen.adapter.group.GroupListAdapter;

class GroupReloadListener implements GroupListAdapter.OnJoinedListener {
    final GroupListFragment fragment;

    GroupReloadListener(GroupListFragment groupListFragment) {
        fragment=groupListFragment;
    }

    @Override
    public void onJoined() {
        fragment.loadGroups();

    }
}
