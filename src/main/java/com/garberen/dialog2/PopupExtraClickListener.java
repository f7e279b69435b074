package com.garberen.dialog2;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Dismisses, then calls thirdListener if one is set.
 */
class PopupExtraClickListener implements View.OnClickListener {
    final OptionPopup.Builder owner;
    final PopupWindow window;

    PopupExtraClickListener(OptionPopup.Builder owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        if (owner.thirdListener != null) {
            owner.thirdListener.onClick(v);
        }
    }
}
