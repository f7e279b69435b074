/*
 * When an animation ends and no bracelet is bound yet, starts the fade-in animation on the scan
 * image again.
 */
package com.garberen.activity.bracelet;

import android.view.animation.Animation;

class BraceletSearchBindRepeatAnimationListener implements Animation.AnimationListener {
    final BraceletSearchBindActivity activity;

    BraceletSearchBindRepeatAnimationListener(BraceletSearchBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The bound flag is the only stop condition; while it stays false, each end starts fadeIn
        // again.
        if (!activity.bound) //如果未连接手环
            //重新显示扫描图片
            activity.scanImage.startAnimation(activity.fadeIn);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
