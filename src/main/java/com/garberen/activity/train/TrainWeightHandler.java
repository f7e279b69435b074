package com.garberen.activity.train;

import android.os.Handler;
import android.os.Message;

import com.garberen.util.ApiUrls;

/**
 * Message 1: the weight has settled, go on to the body measurement. Message 2: no weight came.
 */
class TrainWeightHandler extends Handler {
    final TrainWeightActivity activity;

    TrainWeightHandler(TrainWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.showBodyMeasure();
        } else if (msg.what == 2) {
            activity.showToast("未检测到体重，请站上跑步机后重试");
            ApiUrls.heartRateScreenAllowed = true;
            activity.finish();
        }
    }
}
