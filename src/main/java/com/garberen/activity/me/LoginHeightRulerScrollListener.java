/*
 * Keeps the activity's currentHeight in step with the ruler as it scrolls and shows the number,
 * which the save button later sends.
 */
package com.garberen.activity.me;

import com.garberen.widght.rulerview.HorizontalRuler;

class LoginHeightRulerScrollListener implements HorizontalRuler.OnScrollListener {
  final LoginHeightActivity activity;

  LoginHeightRulerScrollListener(LoginHeightActivity activity) {
    this.activity = activity;
  }

  @Override public void onScaleScroll(int number) {
    activity.currentHeight = number;
    activity.heightText.setText(activity.currentHeight + "");
  }
}
