/*
 * Closes its SimpleDialog when clicked; SimpleDialog attaches it to its OK text view.
 */
package com.garberen.dialog;

import android.view.View;

class DismissListener implements View.OnClickListener {
    final SimpleDialog owner;

    DismissListener(SimpleDialog simpleDialog) {
        this.owner = simpleDialog;
    }

    @Override
    public void onClick(View v) {
        this.owner.dismiss();
    }
}
