/*
 * Enlarges any EditText child to text size 30 as it is added, through all three addView overloads,
 * so the picker's input field shows bigger digits.
 */
package com.garberen.widght.measure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class MeasureSettingNumberPicker extends NumberPicker{
    public MeasureSettingNumberPicker(Context context) {
        super(context);
    }

    public MeasureSettingNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureSettingNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * setTextSize(float) takes scaled-pixel units, so 30 follows the user's font scale.
     */
    private void updateView(View view) {
        if (view instanceof  EditText) {
            ((EditText) view).setTextSize(30);
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }
}
