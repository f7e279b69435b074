/*
 * Popup window whose content is a vertical LinearLayout: a small triangle on top and a white
 * ListView of menu titles below it. setMenuList fills the list. show measures each row to size the
 * list to its widest title, then places the popup centred under the anchor. A row tap dismisses
 * the popup and then calls the MenuItem listener followed by the plain AdapterView listener, each
 * only if it is set.
 */
package com.garberen.widght.dropmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单：锚点下方弹出的列表，顶部有一个指向锚点的小三角。
 * A row's item id is its MenuItem id, so plain AdapterView listeners get that id too.
 */
public class DropPopMenu extends PopupWindow {

    /** 菜单项点击，带被点的MenuItem */
    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem menuItem);
    }

    private final Context context;
    private final TriangleView triangle;
    private final ListView listView;
    /**
     * Read by both the adapter and the click handler, so a clicked position is also an index here.
     */
    private final List<MenuItem> menuList = new ArrayList<>();
    private final MenuAdapter adapter = new MenuAdapter();
    private int itemTextColor = Color.BLACK;
    private OnItemClickListener menuClickListener;
    private AdapterView.OnItemClickListener itemClickListener;

    public DropPopMenu(Context context) {
        super(context);
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        triangle = new TriangleView(context);
        // The triangle is 14x7 dp; at density 2 it is 28x14 px.
        content.addView(triangle, new LinearLayout.LayoutParams((int) (14 * density), (int) (7 * density)));
        ((LinearLayout.LayoutParams) triangle.getLayoutParams()).gravity = android.view.Gravity.CENTER_HORIZONTAL;
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        // No dividers by default; setIsShowListDivider turns them on.
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (menuClickListener != null) {
                    menuClickListener.onItemClick(parent, view, position, id, menuList.get(position));
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        content.addView(listView);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets an outside tap or back dismiss the popup; the
        // transparent background draws nothing of its own, so only the triangle and list show.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setMenuList(List<MenuItem> items) {
        menuList.clear();
        menuList.addAll(items);
        // This refreshes the rows; the list width is recomputed only in show.
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        menuClickListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Background of the list part. */
    public void setBackgroundResource(int resId) {
        // Only the list changes; the triangle's colour is set separately by
        // setTriangleIndicatorViewColor.
        listView.setBackgroundResource(resId);
    }

    public void setIsShowListDivider(boolean show, int dividerResId) {
        if (show) {
            listView.setDivider(context.getResources().getDrawable(dividerResId));
            // If the drawable reports no height, 1 px is used so the divider still shows.
            if (listView.getDividerHeight() <= 0) {
                listView.setDividerHeight(1);
            }
        } else {
            listView.setDivider(null);
        }
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        // The colour is applied in getView on every bind, so recycled rows take it too.
        adapter.notifyDataSetChanged();
    }

    public void setTriangleIndicatorViewColor(int color) {
        // The triangle's paint is reached directly and redrawn with the new colour.
        triangle.paint.setColor(color);
        triangle.invalidate();
    }

    /** Shows the menu just below the anchor, centred on it. */
    public void show(View anchor) {
        int width = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh view per item, measured with UNSPECIFIED specs, gives the natural text width
            // plus its 20 dp side padding.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = Math.max(width, item.getMeasuredWidth());
        }
        width += listView.getPaddingLeft() + listView.getPaddingRight();
        // The popup is WRAP_CONTENT, so fixing the list width also fixes the popup width.
        listView.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The x offset centres the list on the anchor: a 200 px anchor and a 300 px list give -50,
        // so the popup starts 50 px left of the anchor.
        showAsDropDown(anchor, (anchor.getWidth() - width) / 2, 0);
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return menuList.size();
        }

        @Override
        public Object getItem(int position) {
            return menuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return menuList.get(position).getItemId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This adapter only makes TextViews, so a recycled view can be cast.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                float density = context.getResources().getDisplayMetrics().density;
                textView = new TextView(context);
                // setTextSize takes sp by default; padding is 20 dp on the sides and 10 dp on top
                // and bottom, converted with the density.
                textView.setTextSize(15);
                textView.setGravity(android.view.Gravity.CENTER);
                textView.setPadding((int) (20 * density), (int) (10 * density), (int) (20 * density), (int) (10 * density));
            }
            textView.setTextColor(itemTextColor);
            textView.setText(menuList.get(position).getTitle());
            return textView;
        }
    }

    /** 指向锚点的小三角 */
    private static class TriangleView extends View {
        /**
         * The paint is reachable from DropPopMenu so setTriangleIndicatorViewColor can recolour
         * it; it is white by default to match the list.
         */
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        TriangleView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // The apex is at the top middle and the base runs along the bottom edge, so the
            // triangle points up toward the anchor.
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth(), getHeight());
            path.lineTo(0, getHeight());
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
