/*
 * Shows the run score dialog for RecordDataActivity's record once the score request answers. The
 * dialog appears only when the bean is non-null, its return value is 0 and its return data is
 * non-null. Every other outcome, including errors and failures, is silent.
 */
package com.garberen.activity.me;

import android.app.Dialog;

import com.garberen.api.BaseCallback;
import com.garberen.bean.score.RunScoreBean;
import com.garberen.dialog.RunScoreDialog;

import okhttp3.Request;
import okhttp3.Response;

class RunScoreCallback extends BaseCallback<RunScoreBean> {
  final RecordDataActivity activity;

  RunScoreCallback(RecordDataActivity activity) {
    this.activity = activity;
  }

  @Override public void onRequestBefore() {

  }

  @Override public void onSuccess(Response response, RunScoreBean bean) {
    if (bean != null) {
      if (bean.getReturnValue() == 0) {
        RunScoreBean.ReturnDataBean scoreData = bean.getReturnData();
        if (scoreData != null) {
          Dialog runScoreDialog = new RunScoreDialog(activity.getActivity2(), scoreData, activity.historyItem);
          // Tapping outside the dialog does not close it.
          runScoreDialog.setCanceledOnTouchOutside(false);
          runScoreDialog.show();
        }
      }
    }
  }

  @Override public void onError(Response response, int code, Exception e) {

  }

  @Override public void onFailure(Request request, Exception e) {

  }
}
