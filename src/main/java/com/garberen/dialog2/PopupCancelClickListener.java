package com.garberen.dialog2;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Same order as confirm: dismiss, then secondListener if one is set.
 */
class PopupCancelClickListener implements View.OnClickListener {
    final OptionPopup.Builder owner;
    final PopupWindow window;

    PopupCancelClickListener(OptionPopup.Builder owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
        if (owner.secondListener != null) {
            owner.secondListener.onClick(view);
        }
    }
}
