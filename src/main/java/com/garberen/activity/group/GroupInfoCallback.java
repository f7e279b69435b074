/*
 * Handles the reply to a praise request on the group info screen. Loading shows before the request
 * and hides on every outcome. A reply with code 0 clears isPraised, sets the leader badge to the
 * praise drawable, and lowers by one the count held as text in groupName.
 */
package com.garberen.activity.group;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;
import com.garberen.util.StringUtils;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 点赞的请求回调
 */
class GroupInfoCallback extends BaseCallback<CodeMsgBean> {
    final GroupInfoActivity activity;

    GroupInfoCallback(GroupInfoActivity groupInfoActivity) {
        this.activity = groupInfoActivity;
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean bean) {
        this.activity.hideLoading();
        // A null bean or a non-zero code leaves the screen unchanged apart from hiding the loading
        // indicator.
        if (bean != null && bean.getCode() == 0) {
            this.activity.isPraised = false;
            this.activity.leaderBadgeImage.setImageDrawable(this.activity.getActivity().getResources().getDrawable(R.drawable.discover_live_dianzan));
            if (StringUtils.isNotEmpty(this.activity.groupName)) {
                GroupInfoActivity groupInfoActivity = this.activity;
                StringBuilder sb = new StringBuilder();
                sb.append("");
                // groupName holds the count as text, so "5" becomes "4". Text that is not an
                // integer throws NumberFormatException.
                sb.append(Integer.valueOf(this.activity.groupName).intValue() - 1);
                groupInfoActivity.groupName = sb.toString();
                this.activity.praiseCountText.setText(this.activity.groupName);
            }
        }
    }

    @Override
    public void onError(Response response, int i, Exception exc) {
        this.activity.hideLoading();
    }

    @Override
    public void onFailure(Request request, Exception exc) {
        this.activity.hideLoading();
    }

    @Override
    public void onRequestBefore() {
        this.activity.showLoading();
    }
}
