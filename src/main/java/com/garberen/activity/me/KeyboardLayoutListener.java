/*
 * Calls adjustForKeyboard on the activity after every global layout pass of the view tree it is
 * registered on, so the adjustment follows each layout change.
 */
package com.garberen.activity.me;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LoginVeryCodeActivity activity;

    KeyboardLayoutListener(LoginVeryCodeActivity loginVeryCodeActivity) {
        this.activity = loginVeryCodeActivity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.adjustForKeyboard();
    }
}
