/*
 * Close button handler that ends the birth-year step.
 */
package com.garberen.activity.me;

import android.view.View;

class LoginBirthCloseListener implements View.OnClickListener {
    LoginBirthCloseListener(LoginBirthActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final LoginBirthActivity activity;
}
