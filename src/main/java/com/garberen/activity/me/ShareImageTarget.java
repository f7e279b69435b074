/*
 * Glide target on the record share screen that sets one loaded drawable on all three avatar views,
 * so each view shows the same image.
 */
package com.garberen.activity.me;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class ShareImageTarget extends SimpleTarget<GlideDrawable> {
        ShareImageTarget(RecordDataShareActivity activity2) {
            activity = activity2;
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            activity.avatar1.setImageDrawable(resource);
            activity.avatar2.setImageDrawable(resource);
            activity.avatar3.setImageDrawable(resource);
        }

        final RecordDataShareActivity activity;
    }
