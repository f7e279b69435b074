/*
 * Applies background task results to MeasurementReportActivity, choosing a branch by msg.what.
 * Downloaded measurements are added to the activity's list and saved, and the last one becomes
 * measureData and sets the score text. A sync result carries the server's count in arg1 and
 * comma-separated ids in obj. When that count differs from the local list size, ids missing
 * locally are passed to syncManager.download, or local entries missing from the server are
 * deleted. Upload results rewrite measureData's stored id, and HTTP errors show a timeout toast.
 */
package com.garberen.activity.measure;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garberen.bean.MeasureDataBean;
import com.garberen.task.measure.DownloadTask;
import com.garberen.task.measure.SyncTask;
import com.garberen.task.measure.UploadTask;
import com.garberen.util.BodyIndexUtil;
import com.garberen.util.HttpHelper;

import java.util.ArrayList;
import java.util.List;

class MeasureReportHandler extends Handler {
    final MeasurementReportActivity activity;

    MeasureReportHandler(MeasurementReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DownloadTask.downloadWhat) {
            List<MeasureDataBean> measurements = (List) msg.obj;
            // A null list shows a score of 0分 and leaves the list untouched.
            if (measurements != null) {
                for (int i = 0; i < measurements.size(); i++) {
                    activity.measureList.add(measurements.get(i));
                    activity.dataManager.saveMeasure(measurements.get(i));
                }
                // measureData is the last entry in the list after the append, which the upload
                // branch later uses for its id update.
                activity.measureData = activity.measureList.get(activity.measureList.size() - 1);
                activity.adapter.notifyDataSetChanged();
                activity.scoreText.setText(BodyIndexUtil.calculateScore(activity.getActivity2(), activity.measureData) + "分");
            } else {
                activity.scoreText.setText("0分");
            }
        } else if (msg.what == SyncTask.syncWhat) {
            int groupSize = msg.arg1;
            String groupIds = (String) msg.obj;
            if (groupSize != activity.measureList.size()) {
                // An empty id string gives zero groups instead of one empty token, which
                // Integer.valueOf would reject.
                String[] groups = groupIds.isEmpty() ? new String[0] : groupIds.split(",");
                List<Integer> groupLocalIds = new ArrayList();
                List<Integer> measureLocalIds = new ArrayList();
                for (int j = 0; j < groups.length; j++) {
                    groupLocalIds.add(Integer.valueOf(groups[j]));
                }
                for (int j = 0; j < activity.measureList.size(); j++) {
                    measureLocalIds.add(activity.measureList.get(j).getId());
                }
                // Example: the server reports 3 ids "4,7,9" and the list holds ids 4 and 7, so
                // only "9" is sent to download.
                if (groupSize > activity.measureList.size()) {
                    String appendGroupIds = "";
                    for (int i = 0; i < groups.length; i++) {
                        if (!measureLocalIds.contains(Integer.valueOf(groups[i]))) {
                            if (!appendGroupIds.equals("")) {
                                appendGroupIds = appendGroupIds + ",";
                            }
                            appendGroupIds = appendGroupIds + groups[i];
                        }
                    }
                    activity.syncManager.download(appendGroupIds);
                } else if (groupSize < activity.measureList.size()) {
                    // Walking from the end means removing index i does not shift the entries still
                    // to be checked.
                    for (int i = activity.measureList.size() - 1; i >= 0; i--) {
                        if (!groupLocalIds.contains(activity.measureList.get(i).getId())) {
                            activity.dataManager.deleteMeasure(activity.measureList.get(i).getId() + "");
                            activity.measureList.remove(i);
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } else if (msg.what == UploadTask.uploadWhat) {
            // The stored row keyed by measureData's current id gets the id carried in arg1.
            activity.dataManager.updateMeasureId(activity.measureData.getId() + "", msg.arg1 + "");
        } else if (msg.what == HttpHelper.errorWhat) {
            Toast.makeText(activity, "网络连接超时", Toast.LENGTH_SHORT).show();
        }
    }
}
