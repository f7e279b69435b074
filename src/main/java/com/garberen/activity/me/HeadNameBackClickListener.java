/*
 * Back button handler that closes the avatar and nickname step.
 */
package com.garberen.activity.me;

import android.view.View;

class HeadNameBackClickListener implements View.OnClickListener {
    HeadNameBackClickListener(LoginHeadNameActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final LoginHeadNameActivity activity;
}
