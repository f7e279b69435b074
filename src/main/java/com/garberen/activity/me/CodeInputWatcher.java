/*
 * Watches the verification-code field of LoginBindPhoneActivity. On each change it toggles the
 * clear icon and hides the keyboard once six characters are in. It then passes the code and phone
 * lengths to updateButtonState, so the submit button reflects both fields.
 */
package com.garberen.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garberen.util.InputUtil;

class CodeInputWatcher implements TextWatcher {
    final LoginBindPhoneActivity activity;

    CodeInputWatcher(LoginBindPhoneActivity loginBindPhoneActivity) {
        this.activity = loginBindPhoneActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int codeLength = s.length();
        if (codeLength == 0) {
            this.activity.clearCodeIcon.setVisibility(View.GONE);
        } else {
            this.activity.clearCodeIcon.setVisibility(View.VISIBLE);
            // Only a length of exactly 6 hides the keyboard; typing a seventh character does not
            // hide it again.
            if (codeLength == 6) {
                InputUtil.hideKeyboard(this.activity.getActivity2(), this.activity.codeEdit);
            }
        }
        // The code length is passed first here, while PhoneInputWatcher passes the phone length
        // first.
        this.activity.updateButtonState(this.activity.submitButton, codeLength, this.activity.phoneEdit.getText().length());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
