/*
 * Listener that slideUp attaches to its slide. On start it marks the owning AnimationHelper as
 * animating and starts a fade-out lasting the same time; on end it sets the view GONE and clears
 * the flag.
 */
package com.garberen.util;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final View view;
    final AnimationHelper owner;
    final long duration;
    FadeOutListener(AnimationHelper owner, View v, long duration) {
        this.owner = owner;
        this.view = v;
        this.duration = duration;
    }
    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        owner.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {
        owner.animating = true;
        AnimationHelper.fadeOut(view, duration);
    }
}
