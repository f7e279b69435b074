/*
 * Adds no behaviour of its own: every argument goes unchanged to the base adapter, so its items
 * look and behave exactly like the base's.
 */
package com.garberen.widght.wheel.adapters;

import android.content.Context;

import java.util.ArrayList;

/** 日期、时间等选择滚轮的文字适配器 */
public class CalendarTextAdapter extends AbstractWheelTextAdapter {

    public CalendarTextAdapter(Context context, ArrayList<String> items, int currentIndex,
                               int maxTextSize, int minTextSize) {
        super(context, items, currentIndex, maxTextSize, minTextSize);
    }
}
