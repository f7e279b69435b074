/*
 * Caches the child views of one measurement row. Each getter looks its view up by id in the row's
 * root view on the first call and returns the stored reference afterwards, so repeated calls skip
 * the layout search.
 */
package com.garberen.util;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;

public class MeasureViewHolder {

    private View rootView;
    private CheckBox checkBox;
    private TextView labelText, valueText, unitText;
    private LinearLayout container;
    private TextView subText;

    /**
     * Only the root view is stored here; no child lookup happens until that child's getter is
     * first called.
     */
    public MeasureViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public TextView getLabelText() {
        // A null result from findViewById is not kept, so a row without this id is searched again
        // on every call.
        if (labelText == null) {
            labelText = (TextView) rootView.findViewById(R.id.ri_item_label);
        }
        return labelText;
    }

    public TextView getValueText() {
        if (valueText == null) {
            valueText = (TextView) rootView.findViewById(R.id.ri_item_value);
        }
        return valueText;
    }

    public TextView getUnitText() {
        if (unitText == null) {
            unitText = (TextView) rootView.findViewById(R.id.ri_item_unit);
        }
        return unitText;
    }

    public CheckBox getCheckBox() {
        if (checkBox == null) {
            checkBox = (CheckBox) rootView.findViewById(R.id.ri_item_checkbox);
        }
        return checkBox;
    }

    public LinearLayout getContainer() {
        if (container == null) {
            container = (LinearLayout) rootView.findViewById(R.id.ri_item_container);
        }
        return container;
    }

    public TextView getSubText() {
        if (subText == null) {
            subText = (TextView) rootView.findViewById(R.id.ri_item_sub_value);
        }
        return subText;
    }

}
