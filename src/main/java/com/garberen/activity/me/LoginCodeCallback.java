/*
 * Handles the response to a verification-code request on the login screen. onRequestBefore opens a
 * progress dialog, and each of the three outcomes closes it first. Errors and failures show a
 * fixed failure toast, while a success is judged by its code.
 */
package com.garberen.activity.me;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;

import okhttp3.Request;
import okhttp3.Response;

class LoginCodeCallback extends BaseCallback<CodeMsgBean> {
    final LoginActivity activity;

    LoginCodeCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean codeMsgBean) {
        this.activity.dismissProgressDialog();
        if (codeMsgBean != null) {
            // 0 only logs; 2, 3 and 4 show the server's msg; any other code, or a null bean, shows
            // nothing.
            switch (codeMsgBean.getCode()) {
                case 0:
                    Log.e("LoginActivity", "onSuccess: veryCode received");
                    return;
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
    public void onError(Response response, int i, Exception exception) {
        this.activity.dismissProgressDialog();
        this.activity.showToast("获取失败");
    }

    @Override
    public void onFailure(Request request, Exception exception) {
        this.activity.dismissProgressDialog();
        this.activity.showToast("获取失败");
    }

    @Override
    public void onRequestBefore() {
        this.activity.showProgressDialog();
    }
}
