/*
 * Closes the medals activity by calling finish whenever the view it is attached to is clicked.
 */
package com.garberen.activity;

import android.view.View;

class MedalsCloseClickListener implements View.OnClickListener {
    private final MedalsActivity activity;

    MedalsCloseClickListener(MedalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
