/*
 * Ignores every stage of a request whose body is read as a String: nothing happens before it, on
 * success, on error or on failure. A call made with it therefore has no effect on the screen.
 */
package com.garberen.activity.me;

import com.garberen.api.BaseCallback;

import okhttp3.Request;
import okhttp3.Response;

class RecordDataShareEmptyCallback extends BaseCallback<String> {
    final RecordDataSharePagerActivity activity;

    RecordDataShareEmptyCallback(RecordDataSharePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onSuccess(Response response, String s) {

    }

    @Override
    public void onError(Response response, int errorCode, Exception e) {

    }

    @Override
    public void onFailure(Request request, Exception e) {

    }
}
