/*
 * Handles the reply to the avatar upload on the sign-up step. Loading is shown before the request
 * and hidden on every outcome.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.base.BaseApplication;
import com.garberen.bean.NetResult;

import okhttp3.Request;
import okhttp3.Response;

class HeadUploadCallback extends BaseCallback<NetResult> {
    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Response response, NetResult prizeResp) {
        activity.hideLoading();
        if (prizeResp != null) {
            // Only err 0 marks the avatar as changed, which the next button requires, and then
            // shows and saves the bitmap stored before the upload. Other codes toast a failure,
            // and a null reply does nothing.
            if (prizeResp.getErr() == 0) {
                activity.avatarChanged = true;
                activity.avatarImage.setImageBitmap(activity.avatarBitmap);
                BaseApplication.getInstance().saveAvatar(activity.avatarBitmap);
            } else {
                activity.showToast("上传失败");
            }
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        activity.hideLoading();
        e.printStackTrace();
    }

    HeadUploadCallback(LoginHeadNameActivity activity2) {
        activity = activity2;
    }

    final LoginHeadNameActivity activity;
}
