package com.garberen.activity.discover;

import android.view.View;

import com.garberen.api.FocusApi;
import com.garberen.bean.DiscoverMessageBean;

/**
 * 拒绝: type 3 rejects a manager's invitation, type 4 turns down a member's request to join. The
 * answer removes the row at position.
 */
class MessageRejectClickListener implements View.OnClickListener {
    final DiscoverMessageActivity.MessageAdapter adapter;
    final int position;

    MessageRejectClickListener(DiscoverMessageActivity.MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DiscoverMessageActivity activity = adapter.activity;
        activity.position = position;
        DiscoverMessageBean bean = activity.messages.get(position);
        if (bean.getType() == 3) {
            FocusApi.groupRejectInvite(bean.getGroupid(), bean.getPid(), activity.rejectCallback);
        } else {
            FocusApi.groupDisagreeGroup(bean.getGroupid(), bean.getPid(), activity.rejectCallback);
        }
    }
}
