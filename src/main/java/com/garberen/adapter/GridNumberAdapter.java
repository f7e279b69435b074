/*
 * Supplies a grid with one text label per string in the kept list. Each label is right-aligned,
 * size 10, in the colour given to the constructor. The list is held by reference, so callers
 * update the labels by adding to the same list and then calling notifyDataSetChanged.
 */
package com.garberen.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 图表下方的公里刻度: one right-aligned label per grid column, in the given colour. The list is
 * kept, so callers add labels and call notifyDataSetChanged.
 */
public class GridNumberAdapter extends BaseAdapter {
    private Context context;
    private int textColor;
    private List<String> labels;

    public GridNumberAdapter(Context context, int textColor, List<String> labels) {
        this.context = context;
        this.textColor = textColor;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already a TextView. Gravity, size, colour and
        // text are all set on every call, so a reused label keeps nothing from the row it showed
        // before.
        TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        label.setGravity(Gravity.RIGHT);
        label.setTextSize(10);
        label.setTextColor(textColor);
        label.setText(labels.get(position));
        return label;
    }
}
