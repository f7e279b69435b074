/*
 * Handles the response to a verification-code request made from LoginBindPhoneActivity. The
 * loading indicator is shown before the request and hidden on every outcome. Code 0 only writes
 * the returned data to the log, and codes 2 to 4 show the server's message. HTTP errors and failed
 * requests show a fixed failure toast.
 */
package com.garberen.activity.me;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;

import okhttp3.Request;
import okhttp3.Response;

class SendCodeCallback extends BaseCallback<CodeMsgBean> {
    final LoginBindPhoneActivity activity;

    SendCodeCallback(LoginBindPhoneActivity loginBindPhoneActivity) {
        this.activity = loginBindPhoneActivity;
    }

    @Override
    public void onRequestBefore() {
        this.activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean codeMsgBean) {
        this.activity.hideLoading();
        if (codeMsgBean != null) {
            switch (codeMsgBean.getCode()) {
                case 0:
                    Log.e("LoginBindPhoneActivity", "onSuccess: veryCode=" + codeMsgBean.getData());
                    return;
                // Codes 2, 3 and 4 show getMsg(). Any other code, and a null bean, end silently
                // after the loading indicator is hidden.
                case 2:
                case 3:
                case 4:
                    this.activity.showToast(codeMsgBean.getMsg());
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        this.activity.hideLoading();
        this.activity.showToast("获取失败");
    }

    @Override
    public void onFailure(Request call, Exception e) {
        this.activity.hideLoading();
        this.activity.showToast("获取失败");
    }
}
