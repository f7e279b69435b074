/*
 * Handles the server's reply to a third-party login for LoginActivity, showing the loading
 * indicator before the request and hiding it on every outcome. A reply carrying "uid" is parsed
 * into a PersonBean and saved as the signed-in user; the app then opens the main screen and closes
 * the login screen. A reply with code 1100 instead opens LoginBindPhoneActivity with the stored
 * third-party id, token, name and avatar. Empty replies, other JSON and unparseable text change
 * nothing beyond hiding the indicator.
 */
package com.garberen.activity.me;

import android.os.Bundle;

import com.google.gson.Gson;
import com.garberen.api.BaseCallback;
import com.garberen.bean.PersonBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.StringUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third party login success or fail with this callback
 */
class ThirdLoginResultCallback extends BaseCallback<String> {

    final LoginActivity activity;

    ThirdLoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }


    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
    }


    @Override
    public void onSuccess(Response response, String json) {
        activity.hideLoading();
        if (StringUtils.isNotEmpty(json)) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("uid")) {
                    Gson gson = new Gson();
                    PersonBean bean = gson.fromJson(json, PersonBean.class);
                    if (bean != null) {
                        LoginActivity.saveLoginUserFor(activity, bean);
                        ActivityNavigator.startMainActivity(activity.getActivity());
                        activity.finish();
                    }
                } else if (jsonObject.has("code") && jsonObject.getInt("code") == 1100) {
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE1", activity.thirdPartyId);
                    bundle.putString("BUNDLE2", activity.thirdPartyToken);
                    bundle.putString("BUNDLE3", activity.thirdPartyName);
                    bundle.putString("BUNDLE4", activity.thirdPartyAvatar);
                    ActivityNavigator.startActivityWithBundle(activity.getActivity(), LoginBindPhoneActivity.class, bundle);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
    }
}
