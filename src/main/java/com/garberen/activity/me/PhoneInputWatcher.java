/*
 * Watches the phone-number field of LoginBindPhoneActivity. An empty field hides the clear icon,
 * greys out the send-code text and makes it unclickable. Any other length shows the icon, colours
 * the text theme green and makes it clickable. Each change then asks updateButtonState to refresh
 * the submit button from the phone and code lengths.
 */
package com.garberen.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garberen.R;
import com.garberen.util.ActivityNavigator;

class PhoneInputWatcher implements TextWatcher {
    final LoginBindPhoneActivity activity;

    PhoneInputWatcher(LoginBindPhoneActivity loginBindPhoneActivity) {
        this.activity = loginBindPhoneActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int numberLength = s.length();
        // Only emptiness is tested, so a single digit is enough to make sendCodeText clickable.
        // The number itself is not checked here.
        if (numberLength == 0) {
            this.activity.clearPhoneIcon.setVisibility(View.GONE);
            ActivityNavigator.setTextColor(this.activity.getActivity2(), this.activity.sendCodeText, R.color.text_default_gray);
            this.activity.sendCodeText.setClickable(false);
        } else {
            this.activity.clearPhoneIcon.setVisibility(View.VISIBLE);
            ActivityNavigator.setTextColor(this.activity.getActivity2(), this.activity.sendCodeText, R.color.theme_green);
            this.activity.sendCodeText.setClickable(true);
        }
        // The phone length is passed first here, while CodeInputWatcher passes the code length
        // first.
        this.activity.updateButtonState(this.activity.submitButton, numberLength, this.activity.codeEdit.getText().length());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
