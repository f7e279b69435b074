/*
 * Turns a fetched history record into a move from GroupRealTimeDynamicActivity to
 * RecordDataActivity. The loader is shown before the request and hidden on every outcome. Failures
 * and errors do nothing more, and a null body opens nothing.
 */
package com.garberen.activity.group;

import android.os.Bundle;

import com.garberen.activity.me.RecordDataActivity;
import com.garberen.api.BaseCallback;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;

import okhttp3.Request;
import okhttp3.Response;

class HistoryCallback extends BaseCallback<HistoryItemEntity> {

    final GroupRealTimeDynamicActivity activity;

    HistoryCallback(GroupRealTimeDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
        activity.showLoading();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(Response response, HistoryItemEntity data) {
        activity.hideLoading();
        if (data != null) {

            // recordDetailSource is static, so this value stays in effect for every later reader.
            ApiUrls.recordDetailSource = 2;

            Bundle bundle = new Bundle();
            // The entity's username and user image fields are overwritten with the screen's
            // groupId and createTime before it goes out under the data key. RecordDataActivity
            // therefore reads those two values from them.
            data.setUsername(activity.groupId);
            data.setUserImage(activity.createTime);

            bundle.putSerializable("data", data);
            ActivityNavigator.navigateWithExtras(activity.getActivity2(), RecordDataActivity.class, bundle);
        }
    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {
        activity.hideLoading();
    }
}
