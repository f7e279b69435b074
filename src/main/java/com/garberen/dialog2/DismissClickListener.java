/*
 * Click listener that closes the PopupWindow it was created with; the
 * ActionSheet.ActionSheetBuilder it receives is stored but not read in onClick.
 */
package com.garberen.dialog2;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {
    final ActionSheet.ActionSheetBuilder owner;
    final PopupWindow window;

    DismissClickListener(ActionSheet.ActionSheetBuilder owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
