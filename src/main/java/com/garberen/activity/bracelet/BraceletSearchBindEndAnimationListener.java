/*
 * When an animation ends and no bracelet is bound yet, starts the fade-out animation on the scan
 * image.
 */
package com.garberen.activity.bracelet;

import android.view.animation.Animation;

class BraceletSearchBindEndAnimationListener implements Animation.AnimationListener {
    final BraceletSearchBindActivity activity;

    BraceletSearchBindEndAnimationListener(BraceletSearchBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Once bound is true, no further fade-out is started from here.
        if (!activity.bound) //如果未连接手环
            activity.scanImage.startAnimation(activity.fadeOut);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
