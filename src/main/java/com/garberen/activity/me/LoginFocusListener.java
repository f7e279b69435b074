/*
 * Styles the underline of LoginActivity's code field on focus changes. Gaining focus turns
 * codeUnderline black, sets its line height to 1.0 and plays a 500 ms horizontal scale-in. Losing
 * focus turns it grey and sets the height to 0.5, with no animation.
 */
package com.garberen.activity.me;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.garberen.R;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AnimationHelper;

class LoginFocusListener implements View.OnFocusChangeListener {
    final LoginActivity loginActivity;

    LoginFocusListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            Log.e("LoginActivity", "EditText2获得焦点");
            loginActivity.codeUnderline.setBackgroundColor(ContextCompat.getColor(loginActivity.getActivity2(),R.color.color_000000));
            // The line height is set through a helper that takes the activity context, so the 1.0
            // here and the 0.5 below are passed as they are.
            ActivityNavigator.setLineHeight(loginActivity.getActivity2(),loginActivity.codeUnderline,1.0f);
            AnimationHelper.scaleInX(loginActivity.codeUnderline, 500L);
        } else {
            Log.e("LoginActivity", "EditText2失去焦点");
            loginActivity.codeUnderline.setBackgroundColor(ContextCompat.getColor(loginActivity.getActivity2(),R.color.grey_dddddd));
            ActivityNavigator.setLineHeight(loginActivity.getActivity2(),loginActivity.codeUnderline,0.5f);
        }
    }
}
