/*
 * Dismisses the photo popup; PhotoPopupWindow attaches it to the menu layout.
 */
package com.garberen.dialog2;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final PhotoPopupWindow popup;

    DismissOnClickListener(PhotoPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
