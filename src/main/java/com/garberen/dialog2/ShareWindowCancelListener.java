/*
 * Click handler whose only action is to dismiss the share window it was built with.
 */
package com.garberen.dialog2;

import android.view.View;

class ShareWindowCancelListener implements View.OnClickListener {
    final ShareWindow owner;

    ShareWindowCancelListener(ShareWindow window) {
        owner = window;
    }

    public void onClick(View v) {
        owner.dismiss();
    }
}
