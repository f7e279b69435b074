/*
 * Handles a page of run history for the record list. The body is parsed as a list of records,
 * which is appended to the activity's list and shown.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.util.JsonUtil;
import com.garberen.util.StringUtils;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

class RecordListCallback extends BaseCallback<String> {
    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Response response, String responseBody) {
        activity.hideLoading();
        try {
            if (StringUtils.isValid(responseBody)) {
                List<HistoryItemEntity> runRecord = JsonUtil.parseList(responseBody, HistoryItemEntity.class);
                // Records are appended rather than replacing the list, so earlier pages stay. The
                // true flag passed here differs from the false passed after deletes and syncs.
                if (runRecord != null && runRecord.size() > 0) {
                    activity.historyList.addAll(runRecord);
                    activity.showHistoryList(activity.historyList, true);
                } else {
                    // An empty page hides the content only in REFRESH mode. In other modes, the
                    // list already shown stays visible.
                    if (activity.loadMode.equals("REFRESH")) {
                        activity.setContentVisible(false);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or display error is printed, and the list is left as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        activity.hideLoading();
    }

    RecordListCallback(RecordDataListActivity activity2) {
        activity = activity2;
    }

    final RecordDataListActivity activity;
}
