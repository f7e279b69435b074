/*
 * Click listener that closes the all-data display screen by calling finish on the activity it was
 * built with.
 */
package com.garberen.activity.bracelet;

import android.view.View;

class BraceletAllDataFinishListener implements View.OnClickListener {
    final BraceletAllDataDisplayActivity activity;

    BraceletAllDataFinishListener(BraceletAllDataDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
