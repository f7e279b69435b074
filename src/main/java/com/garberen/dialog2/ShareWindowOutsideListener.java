/*
 * Click handler that dismisses the owning share window, the same single action as
 * ShareWindowCancelListener.
 */
package com.garberen.dialog2;

import android.view.View;

class ShareWindowOutsideListener implements View.OnClickListener {
    final ShareWindow owner;

    ShareWindowOutsideListener(ShareWindow window) {
        owner = window;
    }

    public void onClick(View v) {
        owner.dismiss();
    }
}
