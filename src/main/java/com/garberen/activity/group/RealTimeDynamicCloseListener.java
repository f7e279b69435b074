/*
 * Click listener that finishes the owning GroupRealTimeDynamicActivity on every click, closing the
 * real-time dynamic screen.
 */
package com.garberen.activity.group;

import android.view.View;

class RealTimeDynamicCloseListener implements View.OnClickListener {
    final GroupRealTimeDynamicActivity host;

    RealTimeDynamicCloseListener(GroupRealTimeDynamicActivity holder) {
        this.host = holder;
    }

    public void onClick(View v) {
        this.host.finish();
    }
}
