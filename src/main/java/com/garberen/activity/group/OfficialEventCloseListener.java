/*
 * Click listener that finishes the owning GroupOfficialEventActivity on every click, closing the
 * official event screen.
 */
package com.garberen.activity.group;

import android.view.View;

class OfficialEventCloseListener implements View.OnClickListener {
    final GroupOfficialEventActivity host;

    OfficialEventCloseListener(GroupOfficialEventActivity holder) {
        this.host = holder;
    }

    public void onClick(View v) {
        this.host.finish();
    }
}
