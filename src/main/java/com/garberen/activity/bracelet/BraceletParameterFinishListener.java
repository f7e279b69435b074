/*
 * Click listener that closes the bracelet parameter screen by calling finish on the activity it
 * holds.
 */
package com.garberen.activity.bracelet;

import android.view.View;

class BraceletParameterFinishListener implements View.OnClickListener {
    final BraceletParameterActivity activity;

    BraceletParameterFinishListener(BraceletParameterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
