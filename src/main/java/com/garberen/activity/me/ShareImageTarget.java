package com.garberen.activity.me;

import com.bumptech.glide.load.c.a.b_2;
import com.bumptech.glide.request.a.c_2;
import com.bumptech.glide.request.b.g;

/**
 * The same loaded image is set on all three avatar views.
 */
class ShareImageTarget extends g<b_2> {
        ShareImageTarget(RecordDataShareActivity activity2) {
            activity = activity2;
        }

        @Override
        public void a(b_2 resource, c_2<? super b_2> glideAnimation) {
            activity.avatar1.setImageDrawable(resource);
            activity.avatar2.setImageDrawable(resource);
            activity.avatar3.setImageDrawable(resource);
        }

        final RecordDataShareActivity activity;
    }
