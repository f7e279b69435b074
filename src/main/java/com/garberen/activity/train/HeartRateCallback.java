/*
 * Response callback for the upload in TrainHeartRateActivity.uploadHeartRate. Success and error
 * responses are only logged under the activity's tag, and onRequestBefore and onFailure do
 * nothing. No outcome of the upload reaches the screen or changes activity state.
 */
package com.garberen.activity.train;

import android.util.Log;

import com.garberen.api.BaseCallback;

import okhttp3.Request;
import okhttp3.Response;

class HeartRateCallback extends BaseCallback<String> {
    final TrainHeartRateActivity activity;

    HeartRateCallback(TrainHeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onSuccess(Response response, String res) {
        Log.e(TrainHeartRateActivity.TAG, "onSuccess:heartRateCallBack s=" + res);
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        Log.e(TrainHeartRateActivity.TAG, "onError: heartRateCallBack  e=" + e.getMessage());
    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
