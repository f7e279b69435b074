/*
 * Clickable span for the privacy link on the login screen. Tapping it opens PrivacyActivity, and
 * drawing gives the link the primary color without the underline that ClickableSpan draws by
 * default.
 */
package com.garberen.activity.me;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.util.ActivityNavigator;

class PrivacyLinkSpan extends ClickableSpan {
    final LoginActivity loginActivity;
    final TextView linkView;

    PrivacyLinkSpan(LoginActivity loginActivity, TextView linkView) {
        this.loginActivity = loginActivity;
        this.linkView = linkView;
    }

    @Override
    public void onClick(View view) {
        // A transparent highlight stops the TextView from tinting the tapped span's background.
        this.linkView.setHighlightColor(this.loginActivity.getResources().getColor(android.R.color.transparent));
        // Jump to privacy page
        ActivityNavigator.open(this.loginActivity.getActivity2(), PrivacyActivity.class);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(this.loginActivity.getActivity2(), R.color.colorPrimary));
        ds.setUnderlineText(false);
    }
}
