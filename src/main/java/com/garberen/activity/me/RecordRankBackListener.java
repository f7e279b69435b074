/*
 * Closes the RecordRankActivity it was built with when the view it is attached to is tapped.
 */
package com.garberen.activity.me;

import android.view.View;

class RecordRankBackListener implements View.OnClickListener {
    final RecordRankActivity activity;

    RecordRankBackListener(RecordRankActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v){
        this.activity.finish();
    }
}
