package com.garberen.activity.train;

import android.view.View;
import android.widget.AdapterView;

/**
 * Tapping a cover chooses that treadmill and connects to it, like the connect button, until a
 * connection has completed.
 */
class CoverClickListener implements AdapterView.OnItemClickListener {
    final IndoorMainActivity activity;

    CoverClickListener(IndoorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.showDeviceName(position);
        if (activity.loadImages) {
            activity.connectSelected();
        }
    }
}
