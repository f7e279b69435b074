/*
 * Shows a one-wheel action-sheet dialog for choosing a string from a list, starting on the item
 * equal to the given text. SingleWheelChangeListener keeps selectedItem current,
 * SingleWheelScrollListener re-sizes texts when scrolling stops, and the confirm handler
 * PickerConfirmListener passes selectedItem to the PickerCallback.
 */
package com.garberen.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.widght.wheel.adapters.CalendarTextAdapter;
import com.garberen.widght.wheel.views.WheelView;

import java.util.ArrayList;

public class SingleWheelPicker {
    CalendarTextAdapter adapter;
    private WheelView wheelView;
    private Dialog dialog;
    private Context context;
    private ArrayList<String> items;
    private String initialValue;

    /**
     * Stays 0 when no item equals initialValue, so the first item is then preselected.
     */
    private int selectedIndex;
    String selectedItem;

    private int selectedTextSize = 24;
    private int normalTextSize = 14;

    PickerCallback callback;

    public SingleWheelPicker(Context context, String title, ArrayList items, String text) {
        this.context = context;
        // The list must be non-empty: initSelection reads items.get(selectedIndex) even when
        // nothing matched.
        this.items = items;
        this.initialValue = text;

        View layout = View.inflate(context, R.layout.view_wheel_single, null);
        // bindViews must run first, since initSelection builds the adapter on the wheel found
        // there.
        bindViews(layout);
        initSelection();

        ActionSheetBuilder builder = new ActionSheetBuilder(context);
        builder.setCustomView(layout);
        builder.setPositiveButton("返回", null);
        builder.setNegativeButton("确定", new PickerConfirmListener(this));
        builder.setTitle(title);

        dialog = builder.create();
    }

    private void bindViews(View view) {
        wheelView = (WheelView) view.findViewById(R.id.wheel_single);
        wheelView.addChangingListener(new SingleWheelChangeListener(this));
        wheelView.addScrollingListener(new SingleWheelScrollListener(this));
    }

    private void setupWheel(ArrayList items, int selected) {
        adapter = new CalendarTextAdapter(context, items, selected, selectedTextSize, normalTextSize);
        wheelView.setVisibleItems(5);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(selected);
    }

    private void initSelection() {
        // Linear search for the first entry equal to initialValue; with duplicates the earliest
        // wins. Example: items [a, b, c] with text "b" gives index 1, while text "x" leaves index
        // 0.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(initialValue)) {
                selectedIndex = i;
                break;
            }
        }
        selectedItem = items.get(selectedIndex);
        setupWheel(items, selectedIndex);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setCallback(PickerCallback callback) {
        this.callback = callback;
    }

    /**
     * Same exact-text sizing as in MultiWheelPicker, over the views returned by getTestViews;
     * selection must be non-null.
     */
    public void updateTextSizes(String selection, CalendarTextAdapter adapter) {
        ArrayList<View> list = adapter.getTestViews();
        int viewCount = list.size();

        for (int i = 0; i < viewCount; i++) {
            TextView textView = (TextView) list.get(i);
            textView.setTextSize(selection.equals(textView.getText().toString())
                    ? selectedTextSize : normalTextSize);
        }
    }

    public interface PickerCallback {
        void onClick(String selectedItem);
    }
}
