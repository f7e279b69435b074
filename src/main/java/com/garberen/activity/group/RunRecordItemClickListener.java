package com.garberen.activity.group;

import android.view.View;

import com.garberen.api.FocusApi;
import com.garberen.bean.group.GroupUserBean;
import com.garberen.callback.OnItemClickListener;

/**
 * Loads the run record of the tapped user.
 */
class RunRecordItemClickListener implements OnItemClickListener {
    final GroupRealTimeDynamicActivity host;

    RunRecordItemClickListener(GroupRealTimeDynamicActivity holder) {
        this.host = holder;
    }

    public void onItemClick(View view, int position) {
        GroupUserBean user = this.host.userList.get(position);
        if (user != null) {
            // The host fields are set before the request, so they are already in place when
            // HistoryCallback runs.
            this.host.groupId = user.getNickname();
            this.host.createTime = user.getImage();
            FocusApi.getRunRecord(user.getRid(), new HistoryCallback(this.host));
        }
    }
}
