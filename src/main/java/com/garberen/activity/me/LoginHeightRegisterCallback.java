/*
 * Handles the result of saving the new user's profile. A returned person is stored locally and
 * marked signed in, and then a welcome dialog leads on to the main screen.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.garberen.util.DialogHelper;

import okhttp3.Request;
import okhttp3.Response;

class LoginHeightRegisterCallback extends BaseCallback<PersonBean> {
  final LoginHeightActivity activity;

  LoginHeightRegisterCallback(LoginHeightActivity activity) {
    this.activity = activity;
  }

  @Override public void onRequestBefore() {
    activity.showLoadingDialog();
  }

  @Override public void onSuccess(Response response, PersonBean person) {
    activity.dismissLoadingDialog();
    // A null person only dismisses the loading dialog and shows no message, the same as error and
    // failure.
    if (person != null) {
      BaseApplication.getInstance()
          .saveLocalPerson(person);
      BaseApplication.getInstance()
          .setSignedIn(true);
      // The dialog's messages go to RegisterSuccessHandler, which opens the main screen.
      DialogHelper.showAlertDialogWithHandler(activity.getActivity2(), "注册成功，欢迎你加入星途", "开始使用", new RegisterSuccessHandler(this));
    }
  }

  @Override public void onError(Response response, int errorCode, Exception e) {
    activity.dismissLoadingDialog();
  }

  @Override public void onFailure(Request request, Exception e) {
    activity.dismissLoadingDialog();
  }
}
