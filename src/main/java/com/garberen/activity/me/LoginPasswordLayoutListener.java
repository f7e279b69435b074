/*
 * Calls adjustForKeyboard after every global layout pass of the view tree it is registered on.
 */
package com.garberen.activity.me;

import android.view.ViewTreeObserver;

class LoginPasswordLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final LoginPasswordActivity activity;

  LoginPasswordLayoutListener(LoginPasswordActivity activity) {
    this.activity = activity;
  }

  @Override public void onGlobalLayout() {
    activity.adjustForKeyboard();
  }
}
