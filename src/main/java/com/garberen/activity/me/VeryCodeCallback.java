/*
 * Handles the response to a verification-code request from LoginVeryCodeActivity, showing the
 * loading indicator before the call and dismissing it in every outcome. Code 0 only writes a log
 * line. Codes 2, 3 and 4 show the server's message in a toast, and any other code is ignored.
 * Error and failure both show a fixed fetch-failed toast.
 */
package com.garberen.activity.me;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.bean.CodeMsgBean;

import okhttp3.Request;
import okhttp3.Response;

class VeryCodeCallback extends BaseCallback<CodeMsgBean> {
    final LoginVeryCodeActivity activity;

    VeryCodeCallback(LoginVeryCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(Response response, CodeMsgBean result) {
        activity.dismissLoading();

        // A null result only dismisses the loading indicator and shows nothing else.
        if (result != null) {
            int code = result.getCode();
            switch (code) {
                case 0:
                    Log.e("LoginVeryCodeActivity", "onSuccess: veryCode received");
                    break;
                case 2:
                case 3:
                case 4:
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
        activity.showToast("获取失败");
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.dismissLoading();
        activity.showToast("获取失败");
    }
}
