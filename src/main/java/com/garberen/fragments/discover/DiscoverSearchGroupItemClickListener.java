/*
 * Opens GroupInfoActivity for a tapped group result, passing the group's id as the "BUNDLE1"
 * string.
 */
package com.garberen.fragments.discover;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.group.GroupInfoActivity;
import com.garberen.callback.OnItemClickListener;
import com.garberen.util.ActivityNavigator;

class DiscoverSearchGroupItemClickListener implements OnItemClickListener {
    final DiscoverSearchGroupFragment fragment;

    DiscoverSearchGroupItemClickListener(DiscoverSearchGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes groupList directly, so it must match the adapter's items.
        String groupid = fragment.groupList.get(position).getGroupid();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE1", groupid);
        ActivityNavigator.open(fragment.getActivity(), GroupInfoActivity.class, bundle);
    }
}
