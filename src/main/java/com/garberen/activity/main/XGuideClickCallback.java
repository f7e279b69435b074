/*
 * When the guide view is clicked, shows the MainActivity's guideRight guide, chaining this guide
 * to the next one.
 */
package com.garberen.activity.main;

import com.garberen.widght.GuideView;

class XGuideClickCallback implements GuideView.OnClickCallback {
    final MainActivity activity;

    XGuideClickCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickedGuideView() {
        activity.guideRight.show();
    }
}
