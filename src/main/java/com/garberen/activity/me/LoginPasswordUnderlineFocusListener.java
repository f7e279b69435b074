/*
 * Styles the underline of the password field by focus. Gaining focus colours it with the selected
 * tab colour, makes it 1 dp tall and scales it in along X over 500 ms. Losing focus restores
 * color_text4 at 0.5 dp with no animation.
 */
package com.garberen.activity.me;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.garberen.R;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AnimationHelper;

class LoginPasswordUnderlineFocusListener implements View.OnFocusChangeListener {
  final LoginPasswordActivity activity;

  LoginPasswordUnderlineFocusListener(LoginPasswordActivity activity) {
    this.activity = activity;
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      activity.passwordDivider.setBackgroundColor(ContextCompat.getColor(activity.getActivity2(), R.color.color_tab_text_selected));
      // The height is set before the animation starts, so the animation plays at the new size.
      ActivityNavigator.setViewHeightDp(activity.getActivity2(), activity.passwordDivider, 1f);
      AnimationHelper.scaleInX(activity.passwordDivider, 500L);
    } else {
      activity.passwordDivider.setBackgroundColor(ContextCompat.getColor(activity.getActivity2(), R.color.color_text4));
      ActivityNavigator.setViewHeightDp(activity.getActivity2(), activity.passwordDivider, 0.5f);
    }
  }
}
