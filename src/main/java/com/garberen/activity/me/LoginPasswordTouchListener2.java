package com.garberen.activity.me;

import android.view.MotionEvent;
import android.view.View;

class LoginPasswordTouchListener2 implements View.OnTouchListener {
  final LoginPasswordActivity activity;

  LoginPasswordTouchListener2(LoginPasswordActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    // Makes the account field focusable on touch; returning false lets it still handle the touch.
    activity.accountEdit.setFocusable(true);
    activity.accountEdit.setFocusableInTouchMode(true);
    return false;
  }
}
