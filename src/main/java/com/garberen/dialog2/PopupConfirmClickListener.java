/*
 * Closes the popup first and then, if the ActionSheet.ActionSheetBuilder has a firstListener,
 * passes the clicked view to it, so that callback runs with the sheet already dismissed.
 */
package com.garberen.dialog2;

import android.view.View;
import android.widget.PopupWindow;

class PopupConfirmClickListener implements View.OnClickListener {
    final ActionSheet.ActionSheetBuilder owner;
    final PopupWindow window;

    PopupConfirmClickListener(ActionSheet.ActionSheetBuilder owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
        if (owner.firstListener != null) {
            owner.firstListener.onClick(v);
        }
    }
}
