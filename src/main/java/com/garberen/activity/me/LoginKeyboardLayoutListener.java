/*
 * Forwards every global layout pass of LoginActivity's root layout to onKeyboardChanged, which
 * decides whether the keyboard has opened or closed.
 */
package com.garberen.activity.me;

import android.view.ViewTreeObserver;

class LoginKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoginActivity activity;

    LoginKeyboardLayoutListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.onKeyboardChanged();
    }
}
