/*
 * Bottom-anchored dialog with a single wheel for picking one text item. Here it is filled from the
 * trainType string array and titled with select_gender. onCreate builds the window, loads the
 * items, preselects the entry matching selected and attaches listeners that keep selected and the
 * row sizes in step with the wheel. Confirm hands selected to the OnAddressCListener, and every
 * click closes the dialog. setSelected moves the wheel only if it is called before onCreate runs,
 * since preselection happens there.
 */
package com.garberen.dialog2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.widght.wheel.adapters.CalendarTextAdapter;
import com.garberen.widght.wheel.views.OnAddressCListener;
import com.garberen.widght.wheel.views.WheelView;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class SingleWheelDialog extends Dialog implements
        android.view.View.OnClickListener {
    public WheelView wheel;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView titleView;
    private OnAddressCListener listener;
    private Context context;
    private String[] options;
    private ArrayList<String> items = new ArrayList<String>();

    /**
     * the selected text size
     */
    private int selectedTextSize = 24;

    /**
     * the unselected text size
     */
    private int textSize = 14;

    CalendarTextAdapter adapter;
    /**
     * The default 男 survives only if it is one of the items; otherwise indexOf replaces it with
     * the first item.
     */
    String selected = "男";

    public SingleWheelDialog(Context context) {
        super(context, R.style.ShareDialog);
        // Requires an Activity; any other Context type throws ClassCastException.
        setOwnerActivity((Activity) context);
        this.context = context;
    }

    /**
     * Returns the position of text in items, or 0 when text is absent. On a miss it also resets
     * selected to the first item, so the reported value matches the wheel. Example: items A, B, C
     * and text D give 0 and set selected to A. text must be non-null.
     */
    public int indexOf(String text) {
        int size = items.size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            String item = items.get(i);
            if (text.equals(item)) {
                return index;
            } else {
                index++;
            }
        }
        if (size > 0) {
            selected = items.get(0);
        }
        return 0;
    }

    /**
     * Appends without clearing, so a second call doubles the list; options must be set first.
     */
    public void loadItems() {
        for (int i = 0, len = options.length; i < len; i++) {
            items.add(options[i]);
        }
    }

    public void setListener(OnAddressCListener listener) {
        this.listener = listener;
    }

    /**
     * Sizes every view the adapter has created: the row whose text equals selected gets 24, all
     * others get 14.
     */
    public void updateTextSizes(String selected, CalendarTextAdapter adapter) {
        ArrayList<View> views = adapter.getTestViews();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) views.get(i);
            if (selected.equals(textvew.getText().toString())) {
                textvew.setTextSize(selectedTextSize);
            } else {
                textvew.setTextSize(textSize);
            }
        }
    }

    /**
     * Null or empty values are ignored, so the previous selection is kept.
     */
    public void setSelected(String selected) {
        if (selected != null && selected.length() > 0) {
            this.selected = selected;
        }
    }

    /**
     * Confirm reports selected when a listener is set; any other view dismisses at once, and every
     * path then reaches the final dismiss.
     */
    public void onClick(View v) {
        if (v == confirmButton) {
            if (null != listener) {
                listener.onClick(selected);
            }
        } else {
            dismiss();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature must come before setContentView, which is why the window feature is
        // requested first.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.single_wheel_dialog);

        // Zero decor padding together with full width lets the content reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.MyAnimBottom; // 添加动画
        lp.width = android.view.WindowManager.LayoutParams.FILL_PARENT;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        cancelButton = (TextView) findViewById(R.id.btn_address_cancel);
        confirmButton = (TextView) findViewById(R.id.btn_address_confirm);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(this.context.getResources().getString(
                R.string.select_gender));
        wheel = (WheelView) findViewById(R.id.layt_time);

        // add listeners:
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // 加入数据 :
        options = context.getResources().getStringArray(R.array.trainType);
        loadItems();
        // indexOf runs twice, once for the adapter and once for the wheel. If the first call
        // misses and resets selected to the first item, the second call finds it at index 0.
        adapter = new CalendarTextAdapter(context, items, indexOf(selected),
                selectedTextSize, textSize);

        // create wheel components :
        wheel.setVisibleItems(5);
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(indexOf(selected));

        // 添加change事件
        wheel.addChangingListener(new DialogWheelChangedListener(this));
        // 添加scroll事件
        wheel.addScrollingListener(new DialogWheelScrollListener(this));

    }
}
