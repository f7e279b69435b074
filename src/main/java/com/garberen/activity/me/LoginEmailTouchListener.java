/*
 * Touch listener that turns on focusability for the login activity's phone input each time the
 * input is touched.
 */
package com.garberen.activity.me;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * Makes the phone input focusable when touched.
 */
class LoginEmailTouchListener implements OnTouchListener {
    final LoginActivity loginActivity;

    LoginEmailTouchListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Enable focus on touch
        this.loginActivity.phoneInput.setFocusable(true);
        this.loginActivity.phoneInput.setFocusableInTouchMode(true);
        // Returning false leaves the touch unconsumed, so the input's own touch handling still
        // runs and can take focus.
        return false;
    }
}
