/*
 * Handles the response to uploading a finished run record. An err of 21 or a network failure asks
 * the user to retry through a choice dialog bound to messageHandler. It first saves a course
 * record when a type 6 run lasted exactly the course time. Otherwise the record is saved locally
 * under the server's rid and any returned speed and incline adjustments are stored. A full-length
 * type 6 run then reports completion through courseFinishCallback, which ends the screen; any
 * other run ends at once.
 */
package com.garberen.activity.train;

import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.util.AppPrefs;
import com.garberen.util.DialogHelper;

import okhttp3.Request;
import okhttp3.Response;

class RecordUploadCallback extends BaseCallback<HistoryItemEntity> {
    final IndoorStartRunActivity activity;

    RecordUploadCallback(IndoorStartRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onSuccess(Response response, HistoryItemEntity historyItemEntity) {
        if (historyItemEntity.getErr() == 21) {
            // A missing or finishing activity cannot host a dialog, so the result is dropped
            // without saving anything or ending the screen.
            if (activity.context == null || activity.context.isFinishing()) {
                return;
            }

            if (activity.runType == 6 &&
                    activity.runtime == Integer.valueOf(activity.runMode.getTime())) {
                activity.saveCourseRecord(activity.runMode.getId(), "0");
            }

            DialogHelper.showChoiceDialog(activity.context, "跑步记录未上传到服务器，请重新上传", "", "", "",
                    activity.messageHandler);
        } else {
            activity.saveRecordToDatabase(0, historyItemEntity.getRid());
            String adjusts = historyItemEntity.getAdjusts();
            String adjusti = historyItemEntity.getAdjusti();
            if (adjusts != null && adjusti != null) {
                // Both values must be present, and Float.valueOf throws NumberFormatException if
                // either is not a number.
                AppPrefs.setSpeedAndIncline(activity.getActivityContext(),
                        Float.valueOf(adjusts), Float.valueOf(adjusti));
            }

            // A run counts as a completed course when runtime equals the course time, e.g. a time
            // of "1800" matches runtime 1800, while 1799 ends the screen directly.
            if (activity.runType == 6 && activity.runMode != null &&
                    activity.runtime == Integer.valueOf(activity.runMode.getTime())) {
                FocusApi.runModeUpTimes(historyItemEntity.getRid(),
                        activity.runMode.getId(), activity.courseFinishCallback);
            } else {
                activity.onEndRequested();
            }
        }
    }

    @Override
    public void onError(Response response, int id, Exception e) {
        // Server errors take the same retry path as transport failures; onFailure never reads the
        // null request.
        onFailure(null, e);
    }

    @Override
    public void onFailure(Request request, Exception e) {
        if (activity.context == null || activity.context.isFinishing()) {
            return;
        }

        if (activity.runType == 6 &&
                activity.runtime == Integer.valueOf(activity.runMode.getTime())) {
            activity.saveCourseRecord(activity.runMode.getId(), "0");
        }
        DialogHelper.showChoiceDialog(activity.context, "跑步记录未上传到服务器，请检测网络并重新上传", "", "", "",
                activity.messageHandler);
    }
}
