/*
 * Keeps LoginActivity's phone-related controls in step with the phone field on every change: the
 * clear icon, the code request button and the login button.
 */
package com.garberen.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garberen.R;
import com.garberen.util.ActivityNavigator;

class PhoneTextWatcher implements TextWatcher {

    final LoginActivity activity;

    PhoneTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int phoneLength = s.length();

        if (phoneLength == 0) {
            activity.clearPhoneButton.setVisibility(View.GONE);

        } else {
            activity.clearPhoneButton.setVisibility(View.VISIBLE);
        }

        // Exactly 11 characters make the code button accent-coloured and clickable. Any other
        // length, such as 10 or 12 characters, greys it out and blocks the request.
        if (phoneLength == 11) {
            ActivityNavigator.setTextColor(activity.getActivity(), activity.veryCodeButton, R.color.colorAccent);
            activity.veryCodeButton.setClickable(true);
        } else {
            ActivityNavigator.setTextColor(activity.getActivity(), activity.veryCodeButton, R.color.gray);
            activity.veryCodeButton.setClickable(false);
        }

        // The code field's length is read too, because the login button depends on both fields
        // together.
        int passwordLength = activity.codeInput.getText().length();
        activity.updateLoginButton(phoneLength, passwordLength);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
