/*
 * Closes the popup first and then, if the ActionSheet.ActionSheetBuilder has a secondListener,
 * passes the clicked view to it, so that callback runs with the sheet already dismissed.
 */
package com.garberen.dialog2;

import android.view.View;
import android.widget.PopupWindow;

class PopupCancelClickListener implements View.OnClickListener {
    final ActionSheet.ActionSheetBuilder owner;
    final PopupWindow window;

    PopupCancelClickListener(ActionSheet.ActionSheetBuilder owner, PopupWindow window) {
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
