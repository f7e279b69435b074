/*
 * Closes the verification-code screen when the attached view is clicked, by calling finish on the
 * activity given at construction.
 */
package com.garberen.activity.me;

import android.view.View;

class VeryCodeCloseListener implements View.OnClickListener {
    final LoginVeryCodeActivity activity;

    VeryCodeCloseListener(LoginVeryCodeActivity loginVeryCodeActivity) {
        this.activity = loginVeryCodeActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
