/*
 * Closes the owning MeasureTotalDetailActivity by calling its finish method when the bound view is
 * clicked.
 */
package com.garberen.activity.measure;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MeasureTotalDetailActivity activity;

    FinishClickListener(MeasureTotalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
