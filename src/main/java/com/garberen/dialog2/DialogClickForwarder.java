/*
 * Passes dialog button clicks to the owning MultiWheelPicker's confirmCallback. That field is read
 * on every click, so it can be set after construction, and nothing happens while it is null.
 */
package com.garberen.dialog2;

import android.content.DialogInterface;

class DialogClickForwarder implements DialogInterface.OnClickListener {
    final MultiWheelPicker owner;

    DialogClickForwarder(MultiWheelPicker outer) {
        owner = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (owner.confirmCallback != null)
            owner.confirmCallback.onClick(dialogInterface, i);
    }
}
