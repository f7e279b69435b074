/*
 * Receives the run score fetched for RecordDataSharePagerActivity and, on a good reply, shows it
 * in a RunScoreDialog2. The start, error and failure callbacks are empty, so no loading indicator
 * is shown or hidden.
 */
package com.garberen.activity.me;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.bean.score.RunScoreBean;
import com.garberen.dialog.RunScoreDialog2;

import okhttp3.Request;
import okhttp3.Response;

class SharePagerScoreCallback extends BaseCallback<RunScoreBean> {
    final RecordDataSharePagerActivity activity;

    SharePagerScoreCallback(RecordDataSharePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {

    }

    /**
     * The score dialog opens only for a non-null bean with returnValue 0 and non-null returnData.
     * Any other reply, error or failure gives no feedback.
     */
    @Override
    public void onSuccess(Response response, RunScoreBean runScoreBean) {
        // Logged at error level on every success, before the bean is checked.
        Log.e("shareScoreCallBack", "onSuccess:");
        if (runScoreBean != null) {
            if (runScoreBean.getReturnValue() == 0) {
                RunScoreBean.ReturnDataBean returnData = runScoreBean.getReturnData();
                if (returnData != null) {
                    // The dialog gets its context from getActivity2 and receives only the
                    // returnData part, not the whole bean.
                    RunScoreDialog2 runScoreDialog2 = new RunScoreDialog2(activity.getActivity2(), returnData);
                    runScoreDialog2.show();
                }
            }
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {

    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
