/*
 * When a GuideView is clicked, saves the user-guide flag as true through AppPrefs, using the
 * MainActivity's context.
 */
package com.garberen.activity.main;

import com.garberen.util.AppPrefs;
import com.garberen.widght.GuideView;

class GuideClickFlagCallback implements GuideView.OnClickCallback {
    final MainActivity activity;

    GuideClickFlagCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedGuideView() {
        AppPrefs.setUserGuide(activity.getActivity(), true);
    }
}
