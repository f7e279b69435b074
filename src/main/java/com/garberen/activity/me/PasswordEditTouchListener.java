/*
 * Makes LoginPasswordActivity's password field focusable as soon as it is touched.
 */
package com.garberen.activity.me;

import android.view.MotionEvent;
import android.view.View;

class PasswordEditTouchListener implements View.OnTouchListener {
    final LoginPasswordActivity activity;

    PasswordEditTouchListener(LoginPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.passwordEdit.setFocusable(true);
        activity.passwordEdit.setFocusableInTouchMode(true);
        // Returning false leaves the event unconsumed, so the field's own touch handling still
        // runs and can take focus.
        return false;
    }
}
