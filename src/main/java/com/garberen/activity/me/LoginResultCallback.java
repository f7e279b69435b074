/*
 * Handles the login response for LoginActivity. A loading indicator is shown before the request
 * and hidden on every outcome. Code 0 saves the returned user and routes by the new-user flag,
 * while a set of listed error codes shows the server's message. Network or HTTP errors show a
 * generic login-failed toast.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.bean.PersonBean;
import com.garberen.bean.PersonResultBean;
import com.garberen.util.ActivityNavigator;

import okhttp3.Request;
import okhttp3.Response;

class LoginResultCallback extends BaseCallback<PersonResultBean> {

    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override public void onSuccess(Response response, PersonResultBean bean) {
        activity.hideLoading();
        if (bean != null) {
            int code = bean.getCode();
            switch (code) {
                case 0:
                    // Saves the login user before navigating, so the next screen can read it.
                    PersonBean result = bean.getResult();
                    LoginActivity.saveLoginUserFor(activity, result);
                    int newuser = result.getNewuser();
                    // A newuser value of 0 goes straight home and closes the login screen. Any
                    // other value opens LoginHeadNameActivity and leaves LoginActivity open
                    // beneath it.
                    if (newuser == 0) {
                        //老用户
                        ActivityNavigator.startHome(activity.getActivity2());
                        activity.finish();
                    } else {
                        //新用户
                        ActivityNavigator.startActivity(activity.getActivity2(), LoginHeadNameActivity.class, null);
                    }
                    break;
                // Only these codes show the server message. Any other non-zero code hides the
                // loading indicator and gives no feedback.
                case 1100:
                case 1101:
                case 1102:
                case 1107:
                case 1108:
                case 1109:
                    activity.showToast(bean.getMsg());
                    break;
            }
        }
    }

    @Override public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
        activity.showToast("登录失败");
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
        activity.showToast("登录失败");
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }
}
