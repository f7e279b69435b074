package com.garberen.activity.discover;

import android.view.View;

import com.garberen.api.FocusApi;
import com.garberen.bean.DiscoverMessageBean;

/**
 * 同意: type 3 accepts a manager's invitation to the group (pid is the manager), type 4 approves a
 * member's request to join (pid is the member). The answer removes the row at position.
 */
class MessageAcceptClickListener implements View.OnClickListener {
    final DiscoverMessageActivity.MessageAdapter adapter;
    final int position;

    MessageAcceptClickListener(DiscoverMessageActivity.MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DiscoverMessageActivity activity = adapter.activity;
        activity.position = position;
        DiscoverMessageBean bean = activity.messages.get(position);
        if (bean.getType() == 3) {
            FocusApi.groupAcceptInvite(bean.getGroupid(), bean.getPid(), activity.acceptCallback);
        } else {
            FocusApi.groupApproveGroup(bean.getGroupid(), bean.getPid(), activity.acceptCallback);
        }
    }
}
