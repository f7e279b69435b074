/*
 * Handler for the area around ConfirmPopup's content: dismisses the popup and reports cancel if a
 * listener is set, the same as the cancel button.
 */
package com.garberen.dialog2;

import android.view.View;

class DismissCancelClickListener implements View.OnClickListener {
    final ConfirmPopup popup;

    DismissCancelClickListener(ConfirmPopup popup) {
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
