/*
 * Deletes a message when its swipe menu item is tapped, through removeMessage so the database,
 * list and view change together. The index is not checked because the menu has one item.
 */
package com.garberen.activity.discover;

import com.garberen.widght.discover.swipemenulistview.SwipeMenu;
import com.garberen.widght.discover.swipemenulistview.SwipeMenuListView;

class MessageMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final DiscoverMessageActivity activity;

    MessageMenuItemClickListener(DiscoverMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        activity.removeMessage(position);
    }
}
