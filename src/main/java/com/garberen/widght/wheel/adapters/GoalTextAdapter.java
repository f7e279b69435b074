/*
 * Passes every argument straight to the base adapter and adds nothing, so its item views are built
 * exactly as the base builds them.
 */
package com.garberen.widght.wheel.adapters;

import android.content.Context;

import java.util.ArrayList;

/** 目标设置滚轮的文字适配器 */
public class GoalTextAdapter extends AbstractWheelTextAdapter {

    public GoalTextAdapter(Context context, ArrayList<String> items, int currentIndex,
                           int maxTextSize, int minTextSize) {
        super(context, items, currentIndex, maxTextSize, minTextSize);
    }
}
