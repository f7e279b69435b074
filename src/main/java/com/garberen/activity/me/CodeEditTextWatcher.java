/*
 * Shows the clear icon while the watched field has text and hides it when the field is empty, then
 * passes this field's length and the phone field's length to the activity's updateSubmitButton.
 */
package com.garberen.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CodeEditTextWatcher implements TextWatcher {
    final LoginVeryCodeActivity activity;

    CodeEditTextWatcher(LoginVeryCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        if (length == 0) {
            this.activity.clearCodeIcon.setVisibility(View.GONE);
        } else {
            this.activity.clearCodeIcon.setVisibility(View.VISIBLE);
        }
        // The phone field's length is read on every edit, so the submit state always reflects both
        // fields together.
        int accountLength = this.activity.phoneEdit.getText().length();
        this.activity.updateSubmitButton(length, accountLength);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
