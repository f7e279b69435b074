/*
 * Closes the owning SharePopup when the layout it is attached to is tapped, so a tap there
 * dismisses without sharing.
 */
package com.garberen.dialog2;

import android.view.View;

class ShareLayoutClickListener implements View.OnClickListener {
    final SharePopup owner;

    ShareLayoutClickListener(SharePopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
