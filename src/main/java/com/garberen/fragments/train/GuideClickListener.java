/*
 * When the plan screen's guide overlay is tapped, sets the second user-guide flag to true in app
 * preferences, using the application instance as context.
 */
package com.garberen.fragments.train;

import com.garberen.base.BaseApplication;
import com.garberen.util.AppPrefs;
import com.garberen.widght.GuideView;

class GuideClickListener implements GuideView.OnClickCallback {
    final SportPlanFragment owner;

    GuideClickListener(SportPlanFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClickedGuideView() {
        AppPrefs.setUserGuideTwo(BaseApplication.getInstance(), true);
    }
}
