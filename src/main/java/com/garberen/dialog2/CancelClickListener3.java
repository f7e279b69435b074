package com.garberen.dialog2;

import android.view.View;

class CancelClickListener3 implements View.OnClickListener {
    final ShareWindow owner;

    CancelClickListener3(ShareWindow window) {
        owner = window;
    }

    /**
     * Cancel only dismisses the window. Nothing is shared or opened.
     */
    public void onClick(View v) {
        owner.dismiss();
    }
}
