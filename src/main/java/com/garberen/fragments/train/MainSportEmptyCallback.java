/*
 * No-op network callback for MainSportFragment. Every BaseCallback hook (before request, failure,
 * success and error) is empty, so the outcome of any request using it is discarded.
 */
package com.garberen.fragments.train;

import com.garberen.api.BaseCallback;

import okhttp3.Request;
import okhttp3.Response;

class MainSportEmptyCallback extends BaseCallback<String> {
    final MainSportFragment owner;

    MainSportEmptyCallback(MainSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestBefore() {
    }

    @Override
    public void onFailure(Request request, Exception e) {
    }

    @Override
    public void onSuccess(Response response, String s) {
    }

    @Override
    public void onError(Response response, int code, Exception e) {
    }
}
