/*
 * Acts on the option picked in an OptionPopup on GroupRunningActivity. Code 97 opens
 * GroupShareStatActivity with the activity bean, 98 opens GroupHistoricalActivity, and 99 asks
 * FocusApi to quit the group activity. Any other code does nothing.
 */
package com.garberen.activity.group;

import android.os.Bundle;

import com.garberen.api.FocusApi;
import com.garberen.dialog2.OptionPopup;
import com.garberen.util.ActivityNavigator;

class RunningOptionListener implements OptionPopup.OnOptionSelectedListener {

    final GroupRunningActivity activity;

    RunningOptionListener(GroupRunningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int optionCode) {
        if (optionCode == 97) {
            Bundle bundle = new Bundle();
            // GroupShareStatActivity receives ISACTIVITY set to true and the bean under BUNDLE3,
            // and a null activityBean is passed as null.
            bundle.putBoolean("ISACTIVITY", true);
            bundle.putSerializable("BUNDLE3", activity.activityBean);
            ActivityNavigator.navigateWithExtras(activity.getActivity2(), GroupShareStatActivity.class, bundle);
        } else if (optionCode == 98) {
            ActivityNavigator.navigate(activity.getActivity2(), GroupHistoricalActivity.class);
        } else if (optionCode == 99) {
            // With no activityBean loaded, quitting sends no request; exitGroupCallback receives the
            // quit result.
            if (activity.activityBean != null) {
                FocusApi.groupActivityQuit(activity.activityBean.getGroupid(),
                        activity.activityBean.getActivityid(),
                        activity.exitGroupCallback);
            }
        }
    }
}
