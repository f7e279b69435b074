/*
 * Makes the account field focusable again, also in touch mode, whenever the watched view is
 * touched.
 */
package com.garberen.activity.me;

import android.view.MotionEvent;
import android.view.View;

class AccountEditTouchListener implements View.OnTouchListener {
  final LoginPasswordActivity activity;

  AccountEditTouchListener(LoginPasswordActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    activity.accountEdit.setFocusable(true);
    activity.accountEdit.setFocusableInTouchMode(true);
    // False leaves the event unconsumed, so the view's own touch handling still runs after this.
    return false;
  }
}
