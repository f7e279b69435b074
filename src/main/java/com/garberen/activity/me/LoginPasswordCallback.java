/*
 * Handles the password-login response for LoginPasswordActivity. It shows the activity's loading
 * indicator before the request and hides it on every outcome, then branches on the err field. Err
 * 0 saves the avatar, the person and the signed-in flag, opens the main screen and closes the
 * login screen. Err 2 and 3 show error toasts, and other values do nothing further. A failure
 * shows a network-error toast, while onError only logs the code.
 */
package com.garberen.activity.me;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;
import com.garberen.util.ToastUtil;
import com.garberen.util.glide.GlideImageLoader;

import okhttp3.Request;
import okhttp3.Response;

class LoginPasswordCallback extends BaseCallback<PersonBean> {

    final LoginPasswordActivity activity;

    LoginPasswordCallback(LoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, PersonBean entity) {
        activity.hideLoading();
        switch (entity.getErr()) {
            case 0:
                //登录成功
                String image;
                // A non-empty image path is appended to ApiUrls.loadImageUrl and loaded through
                // Glide. The save happens later inside LoginAvatarTarget, so login goes on without
                // waiting for the download.
                if (entity.getImage() != null && !entity.getImage().equals("")) {
                    image = ApiUrls.loadImageUrl + entity.getImage();
                    GlideImageLoader.loadInto(activity.getActivity2(), image, new LoginAvatarTarget(LoginPasswordCallback.this));
                } else {
                    BaseApplication.getInstance().saveAvatar(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.touxiang));
                }
                // The person and the signed-in flag are saved before navigateToMain and finish, so
                // they are in place once the main screen starts.
                BaseApplication.getInstance().saveLocalPerson(entity);
                BaseApplication.getInstance().setSignedIn(true);
                ActivityNavigator.navigateToMain(activity.getActivity2());
                activity.finish();
                break;
            case 2:
                ToastUtil.showToast(activity.getActivity2(), activity.getResources().getString(R.string.login_password_id_error));
                break;
            case 3:
                ToastUtil.showToast(activity.getActivity2(), activity.getResources().getString(R.string.password_modify_error));
                break;
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
        // The user sees no message on onError; only the error code is logged.
        Log.e("LoginPasswordActivity", "errorCode=" + errorCode);
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
        ToastUtil.showToast(activity.getActivity2(), activity.getResources().getString(R.string.net_error));
    }
}
