/*
 * Handles the response to the like request for the latest live post in GroupInfoActivity. A code
 * of 0 marks the post as liked, switches to the checked icon and bumps the displayed count by one.
 * Any other code, or a null body, changes nothing apart from hiding the loading indicator.
 */
package com.garberen.activity.group;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;
import com.garberen.util.StringUtils;

import okhttp3.Request;
import okhttp3.Response;

class GroupInfoJoinCallback extends BaseCallback<CodeMsgBean> {

    final GroupInfoActivity activity;

    GroupInfoJoinCallback(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
        e.printStackTrace();
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean codeMsgBean) {
        activity.hideLoading();

        if (codeMsgBean != null && codeMsgBean.getCode() == 0) {
            activity.isPraised = true;
            activity.leaderBadgeImage.setImageDrawable(activity.getActivity2().getResources().getDrawable(R.drawable.group_like_checked));

            // The count is the praise text stored by the detail callback. For example, "12"
            // becomes "13" and is written back to both groupName and the label. An empty count
            // leaves the label untouched.
            String countInput = activity.groupName;
            if (StringUtils.isNotEmpty(countInput)) {
                int count = Integer.valueOf(countInput);
                count++;
                activity.groupName = count + "";
                activity.praiseCountText.setText(activity.groupName);
            }
        }

    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
    }

}
