/*
 * Receives the reply to IndoorMainActivity's scan log upload. Nothing is shown to the user on any
 * path.
 */
package com.garberen.activity.train;

import android.util.Log;

import com.garberen.api.BaseCallback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Answer to the scan log upload; it is only logged.
 */
class ScanLogCallback extends BaseCallback<String> {
    final IndoorMainActivity activity;

    ScanLogCallback(IndoorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
    }

    @Override
    public void onSuccess(Response response, String s) {
        // The raw response string is logged at info level, with the activity's name as the tag.
        Log.i("IndoorMainActivity", "sendBlueScanLog: " + s);
    }

    @Override
    public void onError(Response response, int code, Exception e) {
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }
}
