package com.garberen.activity.train;

import android.os.Bundle;

import com.garberen.R;
import com.garberen.activity.me.RecordDataActivity;
import com.garberen.api.BaseCallback;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ToastUtil;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Answer to the run rating: once it is stored the run's record opens with its run score and the
 * rating screen closes; a failure leaves it open with a hint to try again.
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
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", activity.historyItem);
        bundle.putInt("model", activity.mode);
        bundle.putString("SHOW_RUN_SCORE_DIALOG", "1");
        ActivityNavigator.startActivity(activity.getActivity2(), RecordDataActivity.class, bundle);
        activity.finish();
    }

    @Override
    public void onError(Response response, int code, Exception e) {
        ToastUtil.show(activity, R.string.submit_failure);
    }

    @Override
    public void onFailure(Request request, Exception e) {
        ToastUtil.show(activity, R.string.submit_failure);
    }
}
