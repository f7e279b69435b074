/*
 * Second OptionPopup row: with a listener set, reports 98 and then dismisses. With no listener,
 * the click neither reports nor closes the popup.
 */
package com.garberen.dialog2;

import android.view.View;

class OptionTwoClickListener implements View.OnClickListener {
    final OptionPopup popup;

    OptionTwoClickListener(OptionPopup popup) {
        super();
        this.popup = popup;
    }

    public void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onOptionSelected(98);
            popup.dismiss();
        }
    }
}
