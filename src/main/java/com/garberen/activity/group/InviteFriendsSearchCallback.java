/*
 * Network callback for a friend search on the invite screen. Unlike the plain list callback, an
 * empty result always shows a not-found toast and hides the content, whatever loadAction holds.
 */
package com.garberen.activity.group;

import com.garberen.api.BaseCallback;
import com.garberen.bean.group.GroupFriendBean;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class InviteFriendsSearchCallback extends BaseCallback<GroupFriendBean> {
    final GroupInviteFriendsActivity host;

    InviteFriendsSearchCallback(GroupInviteFriendsActivity holder) {
        this.host = holder;
    }

    public void onSuccess(Response response, GroupFriendBean t) {
        // Loading is hidden before any check, so it also clears on a non-zero return code.
        this.host.hideLoading();
        if (t != null && t.getReturnValue() == 0) {
            List<GroupFriendBean.ReturnDataBean> data = t.getReturnData();
            if (data != null && data.size() > 0) {
                this.host.setContentVisible(true);
                // Results are appended to friendList rather than replacing it, and the adapter is
                // then given the whole list.
                this.host.friendList.addAll(data);
                this.host.friendAdapter.setItems(this.host.friendList);
                return;
            }
            this.host.showToast("未搜索到好友");
            this.host.setContentVisible(false);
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
