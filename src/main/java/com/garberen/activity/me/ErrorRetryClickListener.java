/*
 * Click handler that asks the error activity to retry.
 */
package com.garberen.activity.me;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {
    ErrorRetryClickListener(ErrorActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View v) {
        activity.retry();
    }

    final ErrorActivity activity;
}
