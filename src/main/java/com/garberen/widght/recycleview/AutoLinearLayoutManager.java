/*
 * Vertical, non-reversed linear layout manager that reports it cannot scroll vertically, so
 * vertical scrolling is left to an outer container.
 */
package com.garberen.widght.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在ScrollView中的竖向列表：列表随内容自动增高，自身不滚动，由外层滚动。
 */
public class AutoLinearLayoutManager extends LinearLayoutManager {

    public AutoLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
