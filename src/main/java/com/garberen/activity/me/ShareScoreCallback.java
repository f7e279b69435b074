/*
 * Handles the reply to reporting a share. Only a body with return value 0 and non-null data opens
 * a RunScoreDialog2 with that data; errors and failures change nothing.
 */
package com.garberen.activity.me;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.bean.score.RunScoreBean;
import com.garberen.dialog.RunScoreDialog2;

import okhttp3.Request;
import okhttp3.Response;

class ShareScoreCallback extends BaseCallback<RunScoreBean> {
  final RecordDataShareActivity activity;

  ShareScoreCallback(RecordDataShareActivity activity) {
    this.activity = activity;
  }

  @Override public void onRequestBefore() {

  }

  @Override public void onSuccess(Response response, RunScoreBean runScoreBean) {
    // Every success response is logged at error level before the checks, whatever it contains.
    Log.e("shareScoreCallBack", "onSuccess:");
    if (runScoreBean != null && runScoreBean.getReturnValue() == 0) {
      RunScoreBean.ReturnDataBean bean = runScoreBean.getReturnData();
      if (bean != null) new RunScoreDialog2(activity.getActivity2(), bean).show();
    }
  }

  @Override public void onError(Response response, int errorCode, Exception e) {

  }

  @Override public void onFailure(Request request, Exception e) {

  }
}
