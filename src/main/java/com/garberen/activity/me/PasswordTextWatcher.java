/*
 * Reacts to each change in LoginActivity's code field. It shows the clear icon only while the
 * field has text, hides the keyboard once exactly six characters are entered, and refreshes the
 * login button from both field lengths.
 */
package com.garberen.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garberen.util.InputUtil;

class PasswordTextWatcher implements TextWatcher {

    final LoginActivity activity;

    PasswordTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int passwordLength = s.length();

        if (passwordLength == 0) {
            activity.clearCodeButton.setVisibility(View.GONE);
        } else {
            activity.clearCodeButton.setVisibility(View.VISIBLE);
            if (passwordLength == 6) {
                InputUtil.hideKeyboard(activity.getActivity(), activity.codeInput);
            }
        }

        // veryCodeLength holds the phone field's length; updateLoginButton only tests both values
        // for zero, so the argument order does not matter.
        int veryCodeLength = activity.phoneInput.getText().length();
        activity.updateLoginButton(passwordLength, veryCodeLength);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
