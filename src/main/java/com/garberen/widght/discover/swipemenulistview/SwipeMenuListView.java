/*
 * Wraps each adapter row in a SwipeRow that holds the row's view and its menu side by side, and
 * turns horizontal drags into scrolling of that row. Touch handling runs in order: handleDown
 * records where the touch started and which row it hit, and closes an open menu the touch misses.
 * startSwipe then decides when a move becomes a swipe, and onTouchEvent slides the row and settles
 * it on release. touchedRow, openRow and the swiping flag are shared by these steps and by the
 * adapter, which resets recycled rows.
 */
package com.garberen.widght.discover.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import java.util.List;

/**
 * 可侧滑出菜单的列表：向左滑动一行，露出其右侧的菜单（由SwipeMenuCreator创建），点击菜单项回调。
 * Each row of the given adapter is wrapped with its menu; only one row is open at a time.
 */
public class SwipeMenuListView extends ListView {

    /** 菜单项点击：行位置、该行菜单、菜单项序号 */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Milliseconds the Scroller takes to open or close a row.
     */
    private static final int SETTLE_DURATION = 200;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * Sideways distance in pixels a finger must move before a swipe can start.
     */
    private final int touchSlop;
    private float downX, downY;
    /**
     * The row's scroll at touch-down, so a drag continues from where the row already is.
     */
    private int downScroll;
    /**
     * True from the first qualifying move until release; it is set only while touchedRow is
     * non-null.
     */
    private boolean swiping;
    /**
     * The row under the last ACTION_DOWN, or null when the touch hit no SwipeRow.
     */
    private SwipeRow touchedRow;
    /**
     * The row left open after the last release; it is cleared when that row closes, is recycled or
     * has a menu item tapped.
     */
    private SwipeRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // ListView then holds the wrapper; null still clears the adapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Down is recorded here too, because once a child takes the touch onTouchEvent may not
            // see the down.
            handleDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            // Returning true takes the rest of the gesture from the child, so later moves arrive
            // in onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping || startSwipe(ev)) {
                    // Dragging left raises the scroll: with downScroll 0, a down at x 300 and a
                    // move to x 220 give 80, and slideTo clamps that to between 0 and menuWidth.
                    touchedRow.slideTo((int) (downScroll + downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release that never became a swipe falls through to ListView, so taps and
                // flings still work.
                if (swiping) {
                    swiping = false;
                    // settle opens or closes the row; an opened row becomes the one the next touch
                    // may close.
                    openRow = touchedRow.settle() ? touchedRow : null;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void handleDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        // Off any row, pointToPosition returns -1, so getChildAt gets an out-of-range index and
        // returns null, which makes touchedRow null; header views that are not SwipeRows give null
        // too.
        int position = pointToPosition((int) downX, (int) downY);
        View child = getChildAt(position - getFirstVisiblePosition());
        touchedRow = child instanceof SwipeRow ? (SwipeRow) child : null;
        // If the row is still animating, the drag starts from the animation's target rather than
        // the current scroll.
        downScroll = touchedRow == null ? 0
                : touchedRow.scroller.isFinished() ? touchedRow.getScrollX() : touchedRow.scroller.getFinalX();
        // a touch anywhere but on the open menu closes it
        if (openRow != null && (openRow != touchedRow || downX < openRow.getWidth() - openRow.menuWidth())) {
            // For a row 1080 px wide with a 300 px menu, a down on the same row at x below 780
            // closes it, while x of 780 or more lands on the menu and leaves it open.
            openRow.smoothTo(0);
            openRow = null;
            // A downScroll of 0 matches the closing target, so a drag on that row starts from
            // closed.
            downScroll = 0;
        }
    }

    /** Starts a swipe once the finger has moved farther sideways than up or down. */
    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // The row must have a non-empty menu; with touchSlop 16, dx -30 and dy 10 start a swipe,
        // but dx -30 and dy 40 do not.
        if (!swiping && touchedRow != null && touchedRow.menuWidth() > 0
                && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            if (getParent() != null) {
                // This stops parents from intercepting the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // drop the press or scroll the list had begun
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            // The cancel goes to ListView's handler directly, so this class's onTouchEvent is not
            // entered again.
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return swiping;
    }

    /** 一行：原内容加右侧菜单，左移露出菜单 */
    private class SwipeRow extends ViewGroup {
        /**
         * The current row view from the wrapped adapter; setContent replaces it when the adapter
         * returns a different view.
         */
        View content;
        final SwipeMenu menu;
        final LinearLayout menuLayout;
        final Scroller scroller;
        /**
         * The adapter position last bound in getView; menu clicks report it.
         */
        int position;

        SwipeRow(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            this.menu = menu;
            scroller = new Scroller(getContext());
            menuLayout = new LinearLayout(getContext());
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                ImageView itemView = new ImageView(getContext());
                itemView.setScaleType(ImageView.ScaleType.CENTER);
                itemView.setImageDrawable(item.getIcon());
                itemView.setBackground(item.getBackground());
                // A final copy of i is needed because the anonymous listener can only read final
                // locals.
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap closes the row and clears openRow before the callback runs.
                        smoothTo(0);
                        openRow = null;
                        if (onMenuItemClickListener != null) {
                            onMenuItemClickListener.onMenuItemClick(position, SwipeRow.this.menu, index);
                        }
                    }
                });
                menuLayout.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            // content is child 0 and the menu is child 1; setContent keeps that order by inserting
            // at index 0.
            addView(content);
            addView(menuLayout);
        }

        void setContent(View view) {
            if (view != content) {
                removeView(content);
                content = view;
                addView(view, 0);
            }
        }

        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                // The width is summed from the live item list on every call; items of 200 and 150
                // px give 350.
                width += item.getWidth();
            }
            return width;
        }

        void slideTo(int x) {
            scroller.forceFinished(true);
            // The scroll is clamped: with a 350 px menu, x 500 becomes 350 and x -20 becomes 0.
            // forceFinished stops a running animation from overwriting it.
            scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
        }

        /** Opens or closes the menu, whichever is nearer; true when it opens. */
        boolean settle() {
            // More than half shown opens the row: with a 350 px menu, scroll 176 opens it and 175
            // closes it.
            boolean open = getScrollX() > menuWidth() / 2;
            smoothTo(open ? menuWidth() : 0);
            return open;
        }

        void smoothTo(int x) {
            // The scroll animates from the current position by the difference; invalidate leads to
            // computeScroll on the next draw.
            scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SETTLE_DURATION);
            invalidate();
        }

        @Override
        public void computeScroll() {
            // Each frame applies the scroller's position and asks for another draw until the
            // scroller finishes.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postInvalidate();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            int lpHeight = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            // The content is measured at the list's width with its own height setting; the menu is
            // then measured exactly menuWidth wide and as tall as the content.
            content.measure(widthMeasureSpec, getChildMeasureSpec(heightMeasureSpec, 0, lpHeight));
            int height = content.getMeasuredHeight();
            menuLayout.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The row is as wide as the list, so the menu sits past its right edge until the row
            // is scrolled.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            content.layout(0, 0, width, height);
            // The menu is placed just right of the visible area; scrolling by menuWidth shows all
            // of it.
            menuLayout.layout(width, 0, width + menuLayout.getMeasuredWidth(), height);
        }
    }

    /** 给每行套上菜单的适配器 */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its notifyDataSetChanged reaches
            // the ListView.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views recycled by ListView come from this adapter, so they are SwipeRows.
            SwipeRow row = (SwipeRow) convertView;
            if (row == null) {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    // The creator runs only when a row is first built; a recycled row keeps the
                    // menu it was built with.
                    menuCreator.create(menu);
                }
                row = new SwipeRow(adapter.getView(position, null, parent), menu);
            } else {
                // The wrapped adapter gets the old content view to reuse.
                row.setContent(adapter.getView(position, row.content, parent));
                // A recycled row snaps closed, and if it was the open row openRow is dropped, so a
                // later touch does not try to close it.
                row.slideTo(0);
                if (row == openRow) {
                    openRow = null;
                }
            }
            row.position = position;
            return row;
        }
    }
}
