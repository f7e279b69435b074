package com.garberen.widght.measure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** 测量历史记录列表 */
public class HistoryListView extends ListView {

    /**
     * 列表的置顶标题。getPinnedHeaderState answers 0 (no header), 1 (header shown) or 2 (header
     * being pushed up by the next section) for the first visible position.
     */
    public interface PinnedHeaderAdapter {
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    public HistoryListView(Context context) {
        super(context);
    }

    public HistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
