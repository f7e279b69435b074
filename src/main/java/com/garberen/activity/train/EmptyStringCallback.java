/*
 * A string callback whose every hook does nothing, for requests whose result the run screen does
 * not act on. Success, error and failure are all dropped without notice.
 */
package com.garberen.activity.train;

import com.garberen.api.BaseCallback;

import okhttp3.Request;
import okhttp3.Response;

class EmptyStringCallback extends BaseCallback<String> {
    final IndoorStartRunActivity activity;

    EmptyStringCallback(IndoorStartRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {

    }

    @Override
    public void onSuccess(Response response, String s) {
    }

    @Override
    public void onError(Response response, int id, Exception e) {
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }
}
