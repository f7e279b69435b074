/*
 * Dismisses its GroupWebDialog on any click; GroupWebDialog attaches it to the index panel's close
 * icon.
 */
package com.garberen.dialog;

import android.view.View;

class IndexCloseListener implements View.OnClickListener {
    final GroupWebDialog dialog;

    IndexCloseListener(GroupWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
