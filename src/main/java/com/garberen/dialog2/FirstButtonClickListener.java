/*
 * Calls the dialog's listener's first-button method, then dismisses. The listener must already be
 * set, or a NullPointerException follows.
 */
package com.garberen.dialog2;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {
    final TwoButtonDialog owner;

    FirstButtonClickListener(TwoButtonDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onFirstClick();
        owner.dismissPopup();
    }
}
