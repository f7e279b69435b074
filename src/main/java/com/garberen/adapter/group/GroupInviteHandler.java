/*
 * Receives the result of the invite confirm dialog. Only a message whose what is 8 acts, and only
 * when the adapter's context is GroupInviteFriendsActivity with group data. It then records the
 * friend and the row's button on the adapter before sending the invite, so InviteCallback can mark
 * that row when the reply arrives.
 */
package com.garberen.adapter.group;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.group.GroupInviteFriendsActivity;
import com.garberen.api.FocusApi;
import com.garberen.bean.group.GroupBean;

class GroupInviteHandler extends Handler {

    final InviteClickListener owner;

    GroupInviteHandler(InviteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 8) {
            if (owner.adapter.context instanceof GroupInviteFriendsActivity) {
                GroupBean.GroupDataBean data = ((GroupInviteFriendsActivity) owner.adapter.context).getGroupData();
                if (data != null) {
                    owner.adapter.invitedBean = owner.bean;
                    owner.adapter.inviteButton = (TextView) owner.holder.findView(R.id.group_state_button);
                    FocusApi.groupInviteFriend(data.getGroupid(), owner.bean.getFid(), owner.adapter.inviteCallback);
                }
            }
        }
    }
}
