/*
 * Cancel-button listener that closes the owning SharePopup without sharing anything.
 */
package com.garberen.dialog2;

import android.view.View;

class ShareCancelClickListener implements View.OnClickListener {
    final SharePopup owner;

    ShareCancelClickListener(SharePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
