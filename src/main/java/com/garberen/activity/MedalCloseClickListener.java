/*
 * Closes the medal activity by calling finish whenever the view it is attached to is clicked.
 */
package com.garberen.activity;

import android.view.View;

class MedalCloseClickListener implements View.OnClickListener {
    private final MedalActivity activity;

    MedalCloseClickListener(MedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
