/*
 * Handles the reply to saving the profile screen. Loading is shown before the request and hidden
 * again on every path. A failure toasts the network-timeout message, and an error toasts a request
 * failure.
 */
package com.garberen.activity.me;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.garberen.util.AppPrefs;

import okhttp3.Request;
import okhttp3.Response;

class ProfileSaveCallback extends BaseCallback<PersonBean> {
    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
        activity.showToast(activity.getResources().getString(R.string.Network_connection_timeout));

    }

    @Override
    public void onSuccess(Response response, PersonBean personBean) {
        if (personBean != null) {
            // err 12 and err 13 are nickname rejections. Each only toasts its own message and
            // leaves all local data unchanged.
            if (12 == personBean.getErr()) {
                activity.showToast(activity.getResources().getString(R.string.nickname_check_Fail));
            } else {
                if (13 == personBean.getErr()) {
                    activity.showToast(activity.getResources().getString(R.string.nickname_already_exists));
                } else {
                    // On success, the cropped avatar is saved only if one exists. The returned
                    // person replaces the one the app reads. A null reply shows nothing.
                    if (activity.croppedBitmap != null) {
                        BaseApplication.getInstance().saveAvatar(activity.croppedBitmap);
                    }
                    // The returned fields are written to preferences before the stored person is
                    // replaced, so both end up holding the same values.
                    AppPrefs.setPhotoLocalSave(activity.getActivity2(), personBean.getImage());
                    AppPrefs.saveLoginInfo(activity.getActivity2(), personBean.getNickname(), personBean.getImage(),
                            personBean.getBirthday(), personBean.getGender(), personBean.getHeight(), personBean.getSignature(), personBean.getInterest());
                    BaseApplication.getInstance().saveLocalPerson(personBean);
                    activity.showToast(activity.getResources().getString(R.string.save_success));
                }
            }
        }
        // Loading is hidden after all the branches, so every reply clears it, including null and
        // rejected ones.
        activity.hideLoading();
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        activity.hideLoading();
        activity.showToast("请求失败");
    }

    ProfileSaveCallback(UseDeailInfoActivity activity2) {
        activity = activity2;
    }

    final UseDeailInfoActivity activity;
}
