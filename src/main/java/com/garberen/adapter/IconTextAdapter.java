/*
 * Builds a menu in which each row pairs an icon with a label. The labels come from the menu_labels
 * string array read in the constructor, and the icons come from a hard-coded array. Both arrays
 * are indexed by the same row position.
 */
package com.garberen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;

public class IconTextAdapter extends BaseAdapter {
    private static String[] labels;
    /**
     * Holds four icons, matched to labels by index. The labels array must have no more entries
     * than this, or getView throws ArrayIndexOutOfBoundsException.
     */
    private int[] iconIds = new int[]{
            R.mipmap.manual_measurement, R.mipmap.connect_bracelet, R.mipmap.connect_measurement, R.mipmap.connect_treadmill};
    private LayoutInflater inflater;


    public IconTextAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        labels = context.getResources().getStringArray(R.array.menu_labels);
    }


    @Override
    public int getCount() {
        // The row count follows the label array, not the icon array.
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated without a parent and reused when the list passes back a
            // convertView, so each call only resets the icon and the text.
            convertView = inflater.inflate(R.layout.item_icon_text, null);
        }

        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView text = (TextView) convertView.findViewById(R.id.text);

        icon.setImageResource(iconIds[position]);
        text.setText(labels[position]);

        return convertView;
    }



}
