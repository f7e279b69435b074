/*
 * Click listener that closes the heart data display screen by calling finish on the activity it
 * holds.
 */
package com.garberen.activity.bracelet;

import android.view.View;

class BraceletHeartDataFinishListener implements View.OnClickListener {
    final BraceletHeartDataDisplayActivity activity;

    BraceletHeartDataFinishListener(BraceletHeartDataDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
