/*
 * When the guide view is clicked, shows the MainActivity's guideMiddle guide, chaining this guide
 * to the next one.
 */
package com.garberen.activity.main;

import com.garberen.widght.GuideView;

class YGuideClickCallback implements GuideView.OnClickCallback {
    final MainActivity activity;

    YGuideClickCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedGuideView() {
        activity.guideMiddle.show();
    }
}
