/*
 * Click handler bound to one message string: shows that text in a dialog over the share window's
 * activity, then closes the share window.
 */
package com.garberen.dialog2;

import android.view.View;

import com.garberen.util.DialogHelper;

class CopyTextClickListener implements View.OnClickListener {
    final ShareWindow owner;
    final String text;

    CopyTextClickListener(ShareWindow window, String message) {
        owner = window;
        text = message;
    }

    public void onClick(View v) {
        DialogHelper.showTextDialog(owner.activity, text);
        owner.dismiss();
    }
}
