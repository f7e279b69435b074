/*
 * Calls the dialog's listener's second-button method, then dismisses. The listener must already be
 * set, or a NullPointerException follows.
 */
package com.garberen.dialog2;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {
    final TwoButtonDialog owner;

    SecondButtonClickListener(TwoButtonDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onSecondClick();
        owner.dismissPopup();
    }
}
