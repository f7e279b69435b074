/*
 * Closes the height step of login by finishing its activity when the attached view is clicked.
 */
package com.garberen.activity.me;

import android.view.View;

class LoginHeightCloseListener implements View.OnClickListener {
  final LoginHeightActivity activity;

  LoginHeightCloseListener(LoginHeightActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
