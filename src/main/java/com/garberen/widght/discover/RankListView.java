/*
 * ListView subclass that only passes each constructor's arguments to ListView and adds no
 * behaviour of its own.
 */
package com.garberen.widght.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** 排行榜列表 */
public class RankListView extends ListView {

    public RankListView(Context context) {
        super(context);
    }

    public RankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
