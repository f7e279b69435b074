/*
 * Handles the server reply to a follow or unfollow request made from PersonalHomePageActivity,
 * showing a progress dialog before the request and dismissing it on every outcome. On result code
 * 0 it picks the toast text from the activity's isFollowPending flag, broadcasts the
 * FOLLOW_OR_CANCEL action and refetches the homepage through the activity's homepageCallback so
 * the page shows the new state. Codes 1100, 1102 and 1103 only show a toast.
 */
package com.garberen.activity.me;

import android.content.Intent;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.bean.CodeMsgBean;
import com.garberen.util.StatusBarUtil;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 关注结果回调
 */
class FollowResultCallback extends BaseCallback<CodeMsgBean> {
    /**
     * Owning screen; its package-visible isFollowPending, homepageUid and homepageCallback are
     * read on success.
     */
    final PersonalHomePageActivity activity;

    FollowResultCallback(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showProgressDialog();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.dismissProgressDialog();
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean t) {
        activity.dismissProgressDialog();
        // A null body, or a code other than the four handled, only closes the dialog.
        if (t != null) {
            switch (t.getCode()) {
                case 0:// 关注成功
                    activity.showToast(activity.isFollowPending ? "关注成功" : "取消关注成功");
                    StatusBarUtil.setImmersiveStickyMode(activity.getActivity2());
                    Intent intent = new Intent();
                    // A bare broadcast with no extras, so receivers learn only that some follow
                    // state changed.
                    intent.setAction("FOLLOW_OR_CANCEL");
                    activity.sendBroadcast(intent);
                    FocusApi.personalHomePage(activity.homepageUid, activity.homepageCallback);
                    break;
                case 1100:// 用户不存在
                    activity.showToast("该用户不存在");
                    break;
                case 1102:// 已经关注了
                    activity.showToast("您已经关注TA了");
                    break;
                case 1103:// 还没有关注
                    activity.showToast("您还没有关注TA");
                    break;
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.dismissProgressDialog();
    }
}
