/*
 * Cancel-button handler: closes the ConfirmPopup first, then calls the listener's cancel if a
 * listener is set.
 */
package com.garberen.dialog2;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ConfirmPopup popup;

    CancelClickListener(ConfirmPopup popup) {
        super();
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
        if (popup.listener != null) {
            popup.listener.cancel();
        }
    }
}
