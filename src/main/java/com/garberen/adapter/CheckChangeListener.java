/*
 * Copies a check box's new state into the isCheck flag of the MeasureHistoryAdapter record at the
 * position that was fixed when this listener was made.
 */
package com.garberen.adapter;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MeasureHistoryAdapter parent;
    final int position;

    CheckChangeListener(MeasureHistoryAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        parent.records.get(position).isCheck = check;
    }
}
