/*
 * Network callback for the invite-friends list. It shows the loading state while the request runs
 * and appends each returned page to the host's friendList.
 */
package com.garberen.activity.group;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupFriendBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class InviteFriendsCallback extends BaseCallback<GroupFriendBean> {
    final GroupInviteFriendsActivity host;

    InviteFriendsCallback(GroupInviteFriendsActivity holder) {
        this.host = holder;
    }

    public void onSuccess(Response response, GroupFriendBean t) {
        // Loading is hidden first on every outcome. This includes a non-zero return code, which
        // otherwise changes nothing.
        this.host.hideLoading();
        if (t != null && t.getReturnValue() == 0) {
            List<GroupFriendBean.ReturnDataBean> data = t.getReturnData();
            if (data != null && data.size() > 0) {
                this.host.setContentVisible(true);
                this.host.friendList.addAll(data);
                this.host.friendAdapter.setItems(this.host.friendList);
            } else if (!this.host.loadAction.equals("LOAD")) {
                this.host.setContentVisible(false);
            }
        }
    }

    public void onError(Response response, int errorCode, Exception e) {
        this.host.hideLoading();
    }

    public void onFailure(Request request, Exception e) {
        this.host.hideLoading();
    }

    public void onRequestBefore() {
        this.host.showLoading();
    }
}
