/*
 * Immutable pair of a numeric id and a display title for one drop-down menu entry, both fixed at
 * construction.
 */
package com.garberen.widght.dropmenu;

/** 下拉菜单的一项 */
public class MenuItem {
    private final int itemId;
    private final String title;

    public MenuItem(int itemId, String title) {
        this.itemId = itemId;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }
}
