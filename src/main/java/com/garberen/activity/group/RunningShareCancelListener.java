/*
 * Acts on an OptionPopup choice in GroupRunningActivity. Code 97 opens GroupShareStatActivity just
 * as RunningOptionListener does, and 98 opens GroupCancelActivity with the activity bean under
 * BUNDLE1. Other codes do nothing.
 */
package com.garberen.activity.group;

import android.os.Bundle;

import com.garberen.dialog2.OptionPopup;
import com.garberen.util.ActivityNavigator;

class RunningShareCancelListener implements OptionPopup.OnOptionSelectedListener {

    final GroupRunningActivity activity;

    RunningShareCancelListener(GroupRunningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int optionCode) {
        if (optionCode == 97) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("ISACTIVITY",true);
            bundle.putSerializable("BUNDLE3", activity.activityBean);
            ActivityNavigator.navigateWithExtras(activity.getActivity2(), GroupShareStatActivity.class, bundle);
        } else if (optionCode == 98) {
            Bundle bundle = new Bundle();
            // GroupCancelActivity receives the whole activity bean here, not an id string.
            bundle.putSerializable("BUNDLE1", activity.activityBean);
            ActivityNavigator.navigateWithExtras(activity.getActivity2(), GroupCancelActivity.class, bundle);
        }
    }
}
