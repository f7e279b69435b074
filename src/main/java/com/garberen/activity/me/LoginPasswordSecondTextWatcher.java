/*
 * Watches the password field. The clear-password icon is visible only while the field has text,
 * and each edit passes both lengths to updateLoginButton.
 */
package com.garberen.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginPasswordSecondTextWatcher implements TextWatcher {
  final LoginPasswordActivity activity;

  LoginPasswordSecondTextWatcher(LoginPasswordActivity activity) {
    this.activity = activity;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    int passwordLength = s.length();
    if (passwordLength == 0) {
      activity.clearPasswordIcon.setVisibility(View.GONE);
    } else {
      activity.clearPasswordIcon.setVisibility(View.VISIBLE);
    }
    // The account length is read from its field and goes first in the call, as in the account
    // watcher; 5 account and 0 password characters give (5, 0).
    int accountLength = activity.accountEdit.getText().length();
    activity.updateLoginButton(accountLength, passwordLength);
  }

  @Override public void afterTextChanged(Editable s) {

  }
}
