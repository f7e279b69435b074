/*
 * Click listener that closes the current-data screen by calling finish on the activity passed to
 * its constructor.
 */
package com.garberen.activity.bracelet;

import android.view.View;

class BraceletCurrentDataFinishListener implements View.OnClickListener {
    final BraceletCurrentDataActivity activity;

    BraceletCurrentDataFinishListener(BraceletCurrentDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
