/*
 * Handles a tap on a friend's invite button by opening a confirm dialog. The dialog gets a
 * GroupInviteHandler holding this listener, and the handler reads its bean and row holder to send
 * the invite and remember the row.
 */
package com.garberen.adapter.group;

import android.view.View;

import com.garberen.base.BaseListAdapter;
import com.garberen.bean.group.GroupFriendBean;
import com.garberen.util.DialogHelper;

class InviteClickListener implements View.OnClickListener {

    final GroupInviteAdapter adapter;
    final GroupFriendBean.ReturnDataBean bean;
    final BaseListAdapter.BaseViewHolder holder;

    InviteClickListener(GroupInviteAdapter adapter, GroupFriendBean.ReturnDataBean bean, BaseListAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        DialogHelper.showChoiceDialog(adapter.context, "确定邀请该好友", "", "", "", new GroupInviteHandler(InviteClickListener.this));


    }
}
