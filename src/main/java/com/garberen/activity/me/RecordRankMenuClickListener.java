/*
 * Turns a drop-menu choice in RecordRankActivity into a filter value and broadcasts it. Menu items
 * 1, 2 and 3 set paramValue to 0, 1 and 2; the value is then stored under "param" in
 * activity.params, and that object is posted on the default EventBus.
 */
package com.garberen.activity.me;

import android.view.View;
import android.widget.AdapterView;

import com.garberen.widght.dropmenu.DropPopMenu;
import com.garberen.widght.dropmenu.MenuItem;

import org.greenrobot.eventbus.EventBus;

class RecordRankMenuClickListener implements DropPopMenu.OnItemClickListener {

    final RecordRankActivity activity;

    RecordRankMenuClickListener(RecordRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // Choosing the option already in effect returns early, so a repeat choice posts no
                // event; unknown ids also post nothing.
                if (activity.paramValue == 0) {
                    return;
                }
                activity.paramValue = 0;
                break;
            case 2:
                if (activity.paramValue == 1) {
                    return;
                }

                activity.paramValue = 1;

                break;
            case 3:
                if (activity.paramValue == 2) {
                    return;
                }
                activity.paramValue = 2;
                break;
            default:
                return;
        }
        activity.params.put("param", activity.paramValue);
        EventBus.getDefault().post(activity.params);
    }
}
