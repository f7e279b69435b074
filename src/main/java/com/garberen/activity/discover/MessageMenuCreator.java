/*
 * Builds the swipe menu for each message row: one delete item with a light gray background and the
 * delete icon. MessageMenuItemClickListener depends on this single item, since it ignores the item
 * index.
 */
package com.garberen.activity.discover;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.garberen.R;
import com.garberen.widght.discover.swipemenulistview.SwipeMenu;
import com.garberen.widght.discover.swipemenulistview.SwipeMenuCreator;
import com.garberen.widght.discover.swipemenulistview.SwipeMenuItem;

class MessageMenuCreator implements SwipeMenuCreator {
    final DiscoverMessageActivity activity;

    MessageMenuCreator(DiscoverMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xEE, 0xEE,0xEE)));
        deleteItem.setWidth(204);
        deleteItem.setIcon(R.drawable.discover_delete);
        menu.addMenuItem(deleteItem);
    }
}
