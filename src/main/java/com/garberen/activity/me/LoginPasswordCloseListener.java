/*
 * Closes the password login screen by finishing its activity when the attached view is clicked.
 */
package com.garberen.activity.me;

import android.view.View;

class LoginPasswordCloseListener implements View.OnClickListener {
  final LoginPasswordActivity activity;

  LoginPasswordCloseListener(LoginPasswordActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
