/*
 * Records in AppPrefs that guide three has been seen once the user taps the discover-page guide
 * overlay. On later runs, MainDiscoverFragment checks that flag and does not show the overlay
 * again.
 */
package com.garberen.fragments.discover;

import com.garberen.base.BaseApplication;
import com.garberen.util.AppPrefs;
import com.garberen.widght.GuideView;

class GuideClickListener implements GuideView.OnClickCallback {
    final MainDiscoverFragment fragment;

    GuideClickListener(MainDiscoverFragment mainDiscoverFragment) {
        fragment = mainDiscoverFragment;
    }

    @Override
    public void onClickedGuideView() {
        // 设置新手引导第一次发现页面只显示1次
        AppPrefs.setUserGuideThree(BaseApplication.getInstance(), true);
    }
}
