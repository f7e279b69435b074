/*
 * Second TeamMenu entry handler: passes 81 to the menu callback if one is set; otherwise the click
 * does nothing.
 */
package com.garberen.dialog2;

import android.view.View;

class DefaultMenuClickListener implements View.OnClickListener {
    final TeamMenu menu;

    DefaultMenuClickListener(TeamMenu menu) {
        super();
        this.menu = menu;
    }

    public void onClick(View v) {
        if (menu.callback != null) {
            menu.callback.onSelect(81);
        }
    }
}
