package com.garberen.dialog2;

import android.view.View;

/**
 * Closes the share window and does nothing else.
 */
class DismissClickListener2 implements View.OnClickListener {
    final ShareWindow owner;

    DismissClickListener2(ShareWindow window) {
        owner = window;
    }

    public void onClick(View v) {
        owner.dismiss();
    }
}
