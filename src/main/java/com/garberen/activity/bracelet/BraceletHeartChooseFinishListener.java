/*
 * Click listener that closes the heart choice screen by calling finish on the activity passed to
 * its constructor.
 */
package com.garberen.activity.bracelet;

import android.view.View;

class BraceletHeartChooseFinishListener implements View.OnClickListener {
    final BraceletHeartChooseActivity activity;

    BraceletHeartChooseFinishListener(BraceletHeartChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
