/*
 * Dismisses its GroupWebDialog on any click; GroupWebDialog attaches it to the complete panel's
 * close icon.
 */
package com.garberen.dialog;

import android.view.View;

class CompleteCloseListener implements View.OnClickListener {
    final GroupWebDialog dialog;

    CompleteCloseListener(GroupWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
