/*
 * Opens the manager menu for one member row. It acts only when the context is
 * GroupMembersManageActivity with group data. The menu label is the remove-manager text for
 * manager values "1" and "2" and the set-manager text otherwise. The chosen item goes to
 * SetManagerListener, which holds this listener's bean and position along with the group id.
 */
package com.garberen.adapter.group;

import android.view.View;

import com.garberen.activity.group.GroupMembersManageActivity;
import com.garberen.bean.group.GroupBean;
import com.garberen.bean.group.GroupMemberBean;
import com.garberen.dialog2.TeamMenu;

class ManagerClickListener implements View.OnClickListener {

    final GroupMembersAdapter2 adapter;
    final GroupMemberBean.ReturnDataBean bean;
    final int position;

    ManagerClickListener(GroupMembersAdapter2 adapter, GroupMemberBean.ReturnDataBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context instanceof GroupMembersManageActivity) {
            GroupBean.GroupDataBean data = ((GroupMembersManageActivity) adapter.context).getGroupData();
            if (data != null) {
                String groupId = data.getGroupid();/*返回参数为GroupId*/
                /*团长判断：1、2为团长*/
                String mIsManager = bean.getManager();
                //如果是团长
                String title;
                // For example, manager "0" shows the set-manager label.
                if (mIsManager.equals("1") || mIsManager.equals("2")) {
                    title = "解除团长";
                } else {
                    title = "设为团长";
                }
                TeamMenu teamMenu = new TeamMenu(adapter.context, v, title);
                teamMenu.setCallback(new SetManagerListener(this, groupId));
            }
        }
    }
}
