/*
 * Closes LoginSexActivity when the view this listener is set on is clicked.
 */
package com.garberen.activity.me;

import android.view.View;

class LoginSexCloseListener implements View.OnClickListener {
    final LoginSexActivity activity;

    LoginSexCloseListener(LoginSexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
