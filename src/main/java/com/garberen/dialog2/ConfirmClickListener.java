/*
 * Confirm-button handler: closes the ConfirmPopup first, then calls the listener's confirm if a
 * listener is set.
 */
package com.garberen.dialog2;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ConfirmPopup popup;

    ConfirmClickListener(ConfirmPopup popup) {
        super();
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
        if (popup.listener != null) {
            popup.listener.confirm();
        }
    }
}
