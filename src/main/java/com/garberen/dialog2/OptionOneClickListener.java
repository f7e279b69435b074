/*
 * First OptionPopup row: with a listener set, reports 97 and then dismisses. With no listener, the
 * click neither reports nor closes the popup.
 */
package com.garberen.dialog2;

import android.view.View;

class OptionOneClickListener implements View.OnClickListener {
    final OptionPopup popup;

    OptionOneClickListener(OptionPopup popup) {
        super();
        this.popup = popup;
    }

    public void onClick(View v) {
        if (popup.listener != null) {
            popup.listener.onOptionSelected(97);
            popup.dismiss();
        }
    }
}
