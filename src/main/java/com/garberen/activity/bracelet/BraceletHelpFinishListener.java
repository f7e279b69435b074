/*
 * Click listener that closes the bracelet help screen by calling finish on the activity it holds.
 */
package com.garberen.activity.bracelet;

import android.view.View;

class BraceletHelpFinishListener implements View.OnClickListener {
    final BraceletHelpActivity activity;

    BraceletHelpFinishListener(BraceletHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
