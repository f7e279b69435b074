/*
 * Handler that writes msg.arg1 into the activity's heart-rate text view and ignores the message's
 * what value.
 */
package com.garberen.activity.train;

import android.os.Handler;
import android.os.Message;

class HeartRateHandler extends Handler {
    final TrainHeartRateActivity activity;

    HeartRateHandler(TrainHeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Appending "" turns the int into text, because setText with a bare int would be read as a
        // string resource id.
        activity.heartRateView.setText(msg.arg1 + "");
    }
}
