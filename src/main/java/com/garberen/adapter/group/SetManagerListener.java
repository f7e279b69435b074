/*
 * Turns a manager menu selection into a request for the member held by ManagerClickListener. It
 * first records that member and its row position on the adapter, so SetManagerCallback can update
 * that member when the reply arrives. A selection other than the three handled values still
 * records them but sends nothing.
 */
package com.garberen.adapter.group;

import com.garberen.api.FocusApi;
import com.garberen.dialog2.TeamMenu;

class SetManagerListener implements TeamMenu.TeamMenuListener {

    final ManagerClickListener holder;
    final String groupId;

    SetManagerListener(ManagerClickListener holder, String groupId) {
        this.holder = holder;
        this.groupId = groupId;
    }

    @Override
    public void onSelect(int mSelect) {
        holder.adapter.selectedMember = holder.bean;
        holder.adapter.removePosition = holder.position;
        if (mSelect == 80) {/*如果选择的是设置团长*/
            // Grant and revoke send "1" and "0" and both report to setManagerCallback; kicking reports
            // to kickCallback.
            FocusApi.groupSetManager(groupId, holder.bean.getMemberuid(),
                    "1", holder.adapter.setManagerCallback);
        } else if (mSelect == 1281) {/*如果选择的是去掉团长*/
            FocusApi.groupSetManager(groupId, holder.bean.getMemberuid(),
                    "0", holder.adapter.setManagerCallback);
        } else if (mSelect == 81) {/*如果选择的是踢出跑团*/
            FocusApi.groupKickOutMember(groupId, holder.bean.getMemberuid(), holder.adapter.kickCallback);
        }
    }
}
