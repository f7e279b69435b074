package com.garberen.activity.train;

import com.garberen.api.BaseCallback;
import com.garberen.util.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Answer to the run rating: once it is stored the rating screen closes; a failure leaves it open
 * with a hint to try again.
 */
class FeelCallback extends BaseCallback<String> {
    final FeelActivity activity;

    FeelCallback(FeelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestBefore() {
    }

    @Override
    public void onSuccess(Response response, String s) {
        activity.finish();
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        ToastUtil.show(activity, 2131624569);
    }

    @Override
    public void onFailure(Request request, Exception e) {
        ToastUtil.show(activity, 2131624569);
    }
}
