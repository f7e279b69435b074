/*
 * Third OptionPopup row: with a listener set, reports 99 and then dismisses. With no listener, the
 * click neither reports nor closes the popup.
 */
package com.garberen.dialog2;

import android.view.View;

class OptionThreeClickListener implements View.OnClickListener {
    final OptionPopup popup;

    OptionThreeClickListener(OptionPopup popup) {
        super();
        this.popup = popup;
    }

    public void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onOptionSelected(99);
            popup.dismiss();
        }
    }
}
