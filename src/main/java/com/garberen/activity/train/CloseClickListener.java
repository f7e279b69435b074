/*
 * Click handler that finishes the TrainHeartRateActivity it was built with, whichever view was
 * clicked; the activity attaches it to its close icon.
 */
package com.garberen.activity.train;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final TrainHeartRateActivity activity;

    CloseClickListener(TrainHeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
