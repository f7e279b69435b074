/*
 * Handles the response to a verification-code login from LoginVeryCodeActivity, showing the
 * loading indicator before the request and dismissing it in every outcome. With code 0, the
 * returned person is applied, and the result is then either the main screen plus finishing the
 * login screen, or LoginHeadNameActivity. Codes 1100 to 1102 and 1107 to 1109 show the server's
 * message in a toast, and other codes do nothing. Error and failure both show a fixed login-failed
 * toast.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.bean.PersonBean;
import com.garberen.bean.PersonResultBean;
import com.garberen.util.ActivityNavigator;

import okhttp3.Request;
import okhttp3.Response;

class LoginCallback extends BaseCallback<PersonResultBean> {
    final LoginVeryCodeActivity activity;

    LoginCallback(LoginVeryCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, PersonResultBean result) {
        activity.dismissLoading();
        if (result != null) {
            int code = result.getCode();
            switch (code) {
                case 0:
                    PersonBean personBean = result.getResult();
                    // applyPersonBean runs before the branch, so the person data is applied for
                    // both old and new users.
                    activity.applyPersonBean(personBean);
                    // In the new-user branch the login screen is not finished, unlike in the
                    // old-user branch, so it stays open.
                    if (personBean.getNewuser() == 0) {// 0 代表老用户
                        // 老用户登录
                        ActivityNavigator.startMainActivity(activity.getActivity2());
                        activity.finish();
                    } else {
                        // 提示用户填写个人信息
                        ActivityNavigator.openActivity(activity.getActivity2(), LoginHeadNameActivity.class, null);
                    }
                    break;
                case 1100:
                case 1101:
                case 1102:
                case 1107:
                case 1108:
                case 1109:
                    String msg = result.getMsg();
                    activity.showToast(msg);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.dismissLoading();
        activity.showToast("登录失败");
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.dismissLoading();
        activity.showToast("登录失败");
    }
}
