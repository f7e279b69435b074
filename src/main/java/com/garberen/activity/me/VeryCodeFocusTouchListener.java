/*
 * Makes LoginVeryCodeActivity's phone field focusable again on any touch and returns false, so the
 * field still handles the touch and can take focus.
 */
package com.garberen.activity.me;

import android.view.MotionEvent;
import android.view.View;

class VeryCodeFocusTouchListener implements View.OnTouchListener {

    final LoginVeryCodeActivity activity;

    VeryCodeFocusTouchListener(LoginVeryCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.phoneEdit.setFocusable(true);
        activity.phoneEdit.setFocusableInTouchMode(true);
        return false;
    }
}
