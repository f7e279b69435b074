package com.garberen.activity.train;

import android.view.View;
import android.widget.AdapterView;

/**
 * The cover in the middle of the cover flow is the chosen treadmill; its name is shown below it.
 */
class CoverSelectedListener implements AdapterView.OnItemSelectedListener {
    final IndoorMainActivity activity;

    CoverSelectedListener(IndoorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.showDeviceName(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
