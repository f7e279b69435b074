/*
 * Styles LoginActivity's phone underline by focus and logs each change. On focus it paints the
 * line in the accent colour, sets its height to 1 and plays a 500 ms horizontal scale-in. On focus
 * loss it returns the line to light grey at height 0.5 without animation.
 */
package com.garberen.activity.me;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.garberen.R;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AnimationHelper;

class PhoneFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    PhoneFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            Log.e("LoginActivity", "EditText1获得焦点");
            activity.phoneUnderline.setBackgroundColor(ContextCompat.getColor(activity.getActivity(), R.color.colorAccent));
            ActivityNavigator.setHeight(activity.getActivity(), activity.phoneUnderline, 1f);
            AnimationHelper.scaleInX(activity.phoneUnderline, 500L);
        } else {
            Log.e("LoginActivity", "EditText1失去焦点");
            activity.phoneUnderline.setBackgroundColor(ContextCompat.getColor(activity.getActivity(), R.color.LightGrey));
            ActivityNavigator.setHeight(activity.getActivity(), activity.phoneUnderline, 0.5f);
        }
    }
}
