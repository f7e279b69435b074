/*
 * Listens for a PopupWindow closing on behalf of RecordRankActivity; its onDismiss takes no
 * action.
 */
package com.garberen.activity.me;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {

    final RecordRankActivity activity;

    MenuDismissListener(RecordRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
