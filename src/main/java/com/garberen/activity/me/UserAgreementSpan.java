/*
 * Clickable text span on the login screen that opens UserAgreementActivity and draws itself in
 * theme green without an underline.
 */
package com.garberen.activity.me;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.util.ActivityNavigator;

class UserAgreementSpan extends ClickableSpan {
  final LoginActivity activity;
  final TextView textView;

  UserAgreementSpan(LoginActivity activity, TextView textView) {
    this.activity = activity;
    this.textView = textView;
  }

  @Override public void onClick(View widget) {
    // Making the TextView highlight transparent hides the colored block the click would otherwise
    // leave behind the span.
    textView.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
    ActivityNavigator.startActivity(activity.getActivity2(), UserAgreementActivity.class);
  }

  @Override public void updateDrawState(TextPaint ds) {
    ds.setColor(ContextCompat.getColor(activity.getActivity2(), R.color.theme_green));
    // Turns off the link underline that ClickableSpan draws by default.
    ds.setUnderlineText(false);
  }
}
