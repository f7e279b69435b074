/*
 * When the guide view is clicked, shows the MainActivity's guideBottom guide, chaining this guide
 * to the next one.
 */
package com.garberen.activity.main;

import com.garberen.widght.GuideView;

class ZGuideClickCallback implements GuideView.OnClickCallback {
    final MainActivity activity;

    ZGuideClickCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedGuideView() {
        activity.guideBottom.show();
    }
}
