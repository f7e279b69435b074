/*
 * Drives the password divider in LoginVeryCodeActivity from the focus of the field it is attached
 * to: gaining focus paints it in the accent colour, sets its height to 1 and plays a 500 ms
 * horizontal scale-in, while losing focus turns it light grey at height 0.5.
 */
package com.garberen.activity.me;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.garberen.R;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AnimationHelper;

class CodeEditFocusListener implements View.OnFocusChangeListener {

    final LoginVeryCodeActivity activity;

    CodeEditFocusListener(LoginVeryCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.passwordDivider.setBackgroundColor(ContextCompat.getColor(activity.getActivity(), R.color.colorAccent));
            ActivityNavigator.setHeight(activity.getActivity(), activity.passwordDivider, 1f);
            AnimationHelper.scaleInX(activity.passwordDivider, 500L);
        } else {
            // No animation runs here; the divider just snaps back to its idle look.
            activity.passwordDivider.setBackgroundColor(ContextCompat.getColor(activity.getActivity(), R.color.LightGrey));
            ActivityNavigator.setHeight(activity.getActivity(), activity.passwordDivider, 0.5f);
        }
    }
}
