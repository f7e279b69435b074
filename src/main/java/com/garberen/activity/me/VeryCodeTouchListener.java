/*
 * Makes LoginVeryCodeActivity's code field focusable again on any touch and returns false, so the
 * field still handles the touch and can take focus.
 */
package com.garberen.activity.me;

import android.view.MotionEvent;
import android.view.View;

class VeryCodeTouchListener implements View.OnTouchListener {

    final LoginVeryCodeActivity activity;

    VeryCodeTouchListener(LoginVeryCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.codeEdit.setFocusable(true);
        activity.codeEdit.setFocusableInTouchMode(true);
        return false;
    }
}
