/*
 * Provides view animations. Static helpers cover half-turn rotations, an endless spin, alpha fades
 * and an X scale-in; slideUp and slideDownAndFadeIn run on the shared instance returned by
 * getInstance. slideUp gives a FadeOutListener to its translate animation. That listener sets the
 * instance's animating flag when the slide starts and fades the view out over the same duration.
 * When the slide ends it sets the view GONE and clears the flag, so slideUp calls made during a
 * running slide are ignored.
 */
package com.garberen.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {

    /**
     * Turns the view half a turn about its centre in 100 ms; fillAfter keeps it upside down after
     * the animation ends.
     */
    public static void rotateToInverted(View v) {
        RotateAnimation anim = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(100);
        v.startAnimation(anim);
    }
    /**
     * Lazily creates one shared instance, rechecking inside the class lock so two threads racing
     * past the first null check still create just one.
     */
    public static AnimationHelper getInstance(){
        if (instance == null){
            synchronized (AnimationHelper.class){
                if (instance == null){
                    instance = new AnimationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Reverses rotateToInverted: rotates from 180 back to 0 degrees about the centre in 100 ms and
     * keeps the end state.
     */
    public static void rotateToUpright(View v) {
        RotateAnimation anim = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(100);
        v.startAnimation(anim);
    }

    public static void spinContinuously(View view, int anim_time){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0.0F, 360.0F);
        animator.setDuration(anim_time);
        // INFINITE repeats until the animator is cancelled. The linear interpolator keeps the
        // speed even across loops.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }




    /**
     * Animates the view's alpha property from 0 to 1 over the given milliseconds.
     */
    public static void fadeIn(final View view,long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(duration);
        animator.start();
    }

    public static void fadeOut(final View view,long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Grows the view's X scale from 0 to full width over the given milliseconds; the Y scale is
     * untouched.
     */
    public static void scaleInX(final View view,long duration){
        ObjectAnimator animator=ObjectAnimator.ofFloat(view,"scaleX",0f,1f);
        animator.setDuration(duration);
        animator.start();

    }


    /**
     * Backing field for getInstance.
     */
    private static AnimationHelper instance;

    /**
     * Set true by FadeOutListener when a slide starts and false when it ends; slideUp returns
     * early while it is true.
     */
    boolean animating = false;


    /**
     * Does nothing unless the view is VISIBLE and no slide is running. Otherwise it moves the view
     * from its place up by its own full height, while the listener fades it out and finally hides
     * it.
     */
    public void slideUp(View v, long duration) {
        if (v.getVisibility() != View.VISIBLE){
            return;
        }
        if (animating) {
            return;
        }
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        anim.setDuration(duration);

        // Drops any animation still attached, so the new slide does not combine with an earlier
        // one.
        v.clearAnimation();

        // Unlike startAnimation, this only attaches the slide; it begins when the view is next
        // drawn.
        v.setAnimation(anim);

        // Attaching the listener after setAnimation still works because the slide has not started
        // yet, so onAnimationStart is still delivered.
        anim.setAnimationListener(new FadeOutListener(this, v, duration));
    }






    /**
     * Only acts on a view that is not VISIBLE. It shows the view, slides it down from one height
     * above into place and fades it in over the same duration; it neither reads nor sets the
     * animating flag.
     */
    public void slideDownAndFadeIn(View v, long duration) {
        if (v.getVisibility() == View.VISIBLE){
            return;
        }
        // The view is made visible first so that the slide and the fade can be seen.
        v.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        anim.setDuration(duration);

        v.clearAnimation();
        v.setAnimation(anim);

        fadeIn(v, duration);
    }






}
