/*
 * Supplies the wheel with one single-line, centred TextView per item, made on first request and
 * cached by index so each index keeps reusing the same view. The index given as current at
 * construction gets maxTextSize and every other index gets minTextSize, set once when the view is
 * made; the text is set again on every getItem call. testViews holds the made views in the order
 * they were first requested, not in index order.
 */
package com.garberen.widght.wheel.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮的文字适配器：每项一个TextView，初始选中项用大字号，其余用小字号。
 * Each index keeps its own TextView, so sizes the callers set through getTestViews() stay with
 * their item.
 */
public abstract class AbstractWheelTextAdapter {
    protected final Context context;
    protected final ArrayList<String> items;
    protected final int currentIndex;
    protected final int maxTextSize;
    protected final int minTextSize;
    /**
     * Cache keyed by item index; nothing removes entries, so it grows with each item the wheel
     * reaches.
     */
    private final SparseArray<TextView> views = new SparseArray<>();
    private final ArrayList<View> testViews = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, ArrayList<String> items, int currentIndex,
                                       int maxTextSize, int minTextSize) {
        this.context = context;
        this.items = items;
        this.currentIndex = currentIndex;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public int getItemsCount() {
        return items.size();
    }

    public CharSequence getItemText(int index) {
        return items.get(index);
    }

    /** The view of one item, made on first use (text sizes in sp). */
    public View getItem(int index) {
        TextView textView = views.get(index);
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setTextColor(Color.parseColor("#333333"));
            // The single-argument setTextSize reads the value as sp, so it scales with the user's
            // font size setting.
            textView.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
            views.put(index, textView);
            testViews.add(textView);
        }
        // Runs on cache hits too, so a changed entry in items shows on the next draw.
        textView.setText(getItemText(index));
        return textView;
    }

    /** The item views made so far. */
    public ArrayList<View> getTestViews() {
        return testViews;
    }
}
