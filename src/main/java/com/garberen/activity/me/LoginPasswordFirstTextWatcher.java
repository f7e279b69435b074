/*
 * Watches the account field. It shows the clear-account icon only while the field has text and
 * passes both field lengths to updateLoginButton after each edit.
 */
package com.garberen.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class LoginPasswordFirstTextWatcher implements TextWatcher {
  final LoginPasswordActivity activity;

  LoginPasswordFirstTextWatcher(LoginPasswordActivity activity) {
    this.activity = activity;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    int accountLength = s.length();
    if (accountLength == 0) {
      activity.clearAccountIcon.setVisibility(View.GONE);
    } else {
      activity.clearAccountIcon.setVisibility(View.VISIBLE);
    }
    // The password length is read from its field, so each edit sees the other field's current
    // state; only lengths count, so spaces count as characters.
    int passwordLength = activity.passwordEdit.getText().length();
    activity.updateLoginButton(accountLength, passwordLength);
  }

  @Override public void afterTextChanged(Editable s) {}
}
