/*
 * Watches the phone field of the verification-code screen and updates the controls that depend on
 * it. Only onTextChanged does anything; the other two callbacks are empty.
 */
package com.garberen.activity.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garberen.R;
import com.garberen.util.ActivityNavigator;

class VeryCodeTextWatcher implements TextWatcher {
    final LoginVeryCodeActivity activity;

    VeryCodeTextWatcher(LoginVeryCodeActivity loginVeryCodeActivity) {
        this.activity = loginVeryCodeActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // An empty phone field hides the clear icon and makes the
        // send-code text grey and unclickable.
        int length = charSequence.length();
        if (length == 0) {
            this.activity.clearPhoneIcon.setVisibility(View.GONE);
            ActivityNavigator.applyColor(this.activity.getContext(), this.activity.sendCodeText, R.color.item_check_unselected);
            this.activity.sendCodeText.setClickable(false);
        } else {
            this.activity.clearPhoneIcon.setVisibility(View.VISIBLE);
            ActivityNavigator.applyColor(this.activity.getContext(), this.activity.sendCodeText, R.color.item_check_selected);
            this.activity.sendCodeText.setClickable(true);
        }
        // Runs after both branches, so the submit button always gets the new phone length together
        // with the current code length. For example, 11 typed digits and an empty code pass (11,
        // 0).
        this.activity.updateSubmitButton(length, this.activity.codeEdit.getText().length());
    }
}
