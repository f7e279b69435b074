/*
 * Action-sheet menu for a team member with three entries: the given text, 踢出跑团 and 取消. The builder
 * shows it from inside the constructor. The first two entries report through callback, which
 * setCallback must supply before the user taps.
 */
package com.garberen.dialog2;

import android.content.Context;
import android.view.View;

public class TeamMenu extends ActionSheet {
    TeamMenuListener callback;

    public interface TeamMenuListener {
        public void onSelect(int menuId);
    }

    public TeamMenu(Context context, View parent, String text) {
        ActionSheetBuilder builder = new ActionSheetBuilder(context, parent);
        builder.setText1(text);
        builder.setText2("踢出跑团");
        builder.setText3("取消");
        builder.setFirstListener(new MenuItemClickListener(this, text));
        builder.setSecondListener(new DefaultMenuClickListener(this));
        builder.show();
    }

    public void setCallback(TeamMenuListener callback) {
        this.callback = callback;
    }
}
