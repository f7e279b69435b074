/*
 * Styles the accountDivider line to follow the watched field's focus. On focus it turns DeepBlue,
 * is set to height 1.0 through ActivityNavigator.setViewHeight and scales in horizontally over 500
 * ms. On blur it turns LightGrey and is set to 0.5, with no animation.
 */
package com.garberen.activity.me;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.garberen.R;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AnimationHelper;

class VeryCodeFocusListener implements View.OnFocusChangeListener {
    final LoginVeryCodeActivity activity;

    VeryCodeFocusListener(LoginVeryCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.accountDivider
                .setBackgroundColor(ContextCompat.getColor(this.activity.getActivity2(),
                    R.color.DeepBlue));
            ActivityNavigator.setViewHeight(this.activity.getActivity2(), this.activity.accountDivider, 1.0f);
            // The scale animation runs only when focus is gained, so losing focus changes the
            // colour and height at once.
            AnimationHelper.scaleInX(this.activity.accountDivider, 500L);
        } else {
            this.activity.accountDivider
                .setBackgroundColor(ContextCompat.getColor(this.activity.getActivity2(),
                    R.color.LightGrey));
            ActivityNavigator.setViewHeight(this.activity.getActivity2(), this.activity.accountDivider, 0.5f);
        }
    }
}
