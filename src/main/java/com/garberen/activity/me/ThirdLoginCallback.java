/*
 * Handles the third-party profile response during login. The raw string is split on spaces and the
 * second token is parsed as JSON. If it holds "unionid", that value is stored on the activity and
 * sent with thirdPartyId to FocusApi.thirdLogin, which reports to the activity's bindCallback. A
 * missing unionid, a parse error or a request failure hides loading and shows a login-failed
 * toast.
 */
package com.garberen.activity.me;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ThirdLoginCallback extends BaseCallback<String> {

    final LoginActivity activity;

    ThirdLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response response, String s) {
        activity.hideLoading();
        Log.e("LoginActivity", "onSuccess: s=" + s);
        // Takes the text after the first space. For example, "cb {...}" yields "{...}", which is
        // trimmed before parsing.
        String[] split = s.split(" ");
        String trim = split[1].trim();
        try {
            JSONObject jsonObject = new JSONObject(trim);
            if (jsonObject.has("unionid")) {
                // Stored on the activity before the second request, so thirdPartyToken holds the
                // unionid once bindCallback runs.
                activity.thirdPartyToken = jsonObject.getString("unionid");
                FocusApi.thirdLogin(activity.thirdPartyId, activity.thirdPartyToken, activity.bindCallback);
            } else {
                activity.showToast("登录失败");
            }
        } catch (JSONException e) {
            // A parse failure shows the login-failed toast; loading has already been hidden above.
            e.printStackTrace();
            activity.showToast("登录失败");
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
    }
}
