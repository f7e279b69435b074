/*
 * Opens the personal home page of the participant whose row is clicked in the participants list.
 * It passes that member's uid under the homepage_uid key.
 */
package com.garberen.activity.group;

import android.os.Bundle;
import android.view.View;

import com.garberen.activity.me.PersonalHomePageActivity;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.bean.group.GroupMemberBean;
import com.garberen.util.ActivityNavigator;

class ParticipantItemClickListener implements TwoTypeAdapter.OnTypeOneClickListener {

    final GroupParticipateMemberActivity host;

    ParticipantItemClickListener(GroupParticipateMemberActivity holder) {
        this.host = holder;
    }

    public void onItemClick(View view, int position) {
        // position indexes host.memberList, which mixes title rows holding a String with member
        // rows. The cast below needs a member row.
        RecycleViewItemData data = this.host.memberList.get(position);
        GroupMemberBean.ReturnDataBean member = (GroupMemberBean.ReturnDataBean) data.getT();
        String uid = member.getMemberuid();
        Bundle bundle = new Bundle();
        bundle.putString("homepage_uid", uid);
        ActivityNavigator.openWithBundle(this.host.getActivity2(), PersonalHomePageActivity.class, bundle);
    }
}
