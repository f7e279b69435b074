/*
 * Handles the reply to uploading a run record. On success it passes the returned rid, uid and
 * datetime to the history store's updateRid, and for mid 6 it may report run-mode times. Failures
 * are only logged, and errors do nothing.
 */
package com.garberen.activity.me;

import android.util.Log;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.RunModeTimesBean;
import com.garberen.util.AppPrefs;

import okhttp3.Request;
import okhttp3.Response;

class UploadRecordCallback extends BaseCallback<HistoryItemEntity> {
    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onFailure(Request request, Exception e) {
        Log.e("RecordDataListActivity", "onFailure: ");
    }

    @Override
    public void onSuccess(Response response, HistoryItemEntity historyItemEntity) {
        // err 21 is only logged, and the local row is not updated.
        if (historyItemEntity.getErr() == 21) {
            Log.e("RecordDataListActivity", "onSuccess: error=21");
        } else {
            Log.e("RecordDataListActivity", "------------上传成功");
            String rid = historyItemEntity.getRid();
            String uid = historyItemEntity.getUid() + "";
            String datetime = historyItemEntity.getDatetime();
            activity.historyStore.updateRid(rid, uid, datetime);
            // Mid 6 triggers the run-mode times report only when a run-mode bean is stored and its
            // uid matches the record's uid as text. For example, uid 42 becomes "42" for the
            // comparison.
            if (6 == historyItemEntity.getMid()) {
                RunModeTimesBean bean = AppPrefs.getRunModeBean(activity.getActivity2());
                if (bean != null && uid.equals(bean.getUid())) {
                    FocusApi.runModeUpTimes(bean.getRid(), bean.getCoursid(), activity.codeMsgCallback);
                }
            }
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {

    }

    UploadRecordCallback(RecordDataListActivity activity2) {
        activity = activity2;
    }

    final RecordDataListActivity activity;
}
