/*
 * Closes the ruler dialog on cancel without passing any value to its listener.
 */
package com.garberen.dialog2;

import android.view.View;

class CancelOnClickListener implements View.OnClickListener {
    final RulerDialog dialog;

    CancelOnClickListener(RulerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
