/*
 * Handles the reply to a phone-binding request made from the phone-binding screen. Only a reply
 * with code 0 does anything: it stores the screen's person locally, marks the app signed in, and
 * then routes by the person's new-user flag. Null replies, failures, errors and the pre-request
 * hook do nothing.
 */
package com.garberen.activity.me;

import android.os.Bundle;

import com.garberen.api.BaseCallback;
import com.garberen.base.BaseApplication;
import com.garberen.bean.CodeMsgBean;
import com.garberen.util.ActivityNavigator;

import okhttp3.Request;
import okhttp3.Response;

class BindPhoneCallback extends BaseCallback<CodeMsgBean> {
    @Override
    public void onRequestBefore() {
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean responseBody) {
        if (responseBody != null) {
                if (responseBody.getCode() == 0) {
                    BaseApplication.getInstance().saveLocalPerson(activity.person);
                    BaseApplication.getInstance().setSignedIn(true);
                    // A new-user flag of 0 opens home and closes this screen. Any other value
                    // opens the avatar and nickname step, with the third-party name and avatar
                    // passed as extras.
                    if (activity.person.getNewuser() == 0) {
                        ActivityNavigator.openHome(activity.getActivity2());
                        activity.finish();
                    } else {
                        Bundle extras = new Bundle();
                        extras.putString("BUNDLE1", activity.thirdPartyName);
                        extras.putString("BUNDLE2", activity.thirdPartyAvatar);
                        ActivityNavigator.openActivity(activity.getActivity2(), LoginHeadNameActivity.class, extras);
                    }
                }
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
    }

    BindPhoneCallback(LoginBindPhoneActivity activity2) {
        activity = activity2;
    }

    final LoginBindPhoneActivity activity;
}
