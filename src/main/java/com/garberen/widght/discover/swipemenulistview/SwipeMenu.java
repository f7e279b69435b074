/*
 * Holds the items a SwipeMenuCreator adds for one row, in the order added; SwipeRow lays its
 * buttons out from left to right in that order.
 */
package com.garberen.widght.discover.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** 一行的侧滑菜单：从左到右的菜单项 */
public class SwipeMenu {
    private final Context context;
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // Returns the list itself, so items added later also count in the row's menuWidth.
        return menuItems;
    }
}
