/*
 * First TeamMenu entry handler: sends 80 when the entry text is exactly 设为团长 and 1281 for any
 * other text. Without a callback the click is ignored.
 */
package com.garberen.dialog2;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final String text;
    final TeamMenu menu;

    MenuItemClickListener(TeamMenu menu, String text) {
        super();
        this.menu = menu;
        this.text = text;
    }

    public void onClick(View v) {
        if (menu.callback != null) {
            int state;
            if (text.equals("设为团长")) {
                state = 80;
            } else {
                state = 1281;
            }
            menu.callback.onSelect(state);
        }
    }
}
