package com.garberen.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.garberen.util.glide.progress.GlidePreloader;

class TestImageTarget extends com.bumptech.glide.request.b.d {
    private final TestActivity activity;

    TestImageTarget(TestActivity activity, ImageView view) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void a(Drawable placeholder) {
        super.a(placeholder);
        // The dialog is shown when the placeholder arrives and dismissed when the image arrives.
        activity.loadingDialog2.show();
    }

    @Override
    public void a(com.bumptech.glide.load.c.a.b_2 resource,
            com.bumptech.glide.request.a.c_2<? super com.bumptech.glide.load.c.a.b_2> glideAnimation) {
        super.a(resource, glideAnimation);
        activity.loadingDialog2.dismiss();
        String url = "http://images.example/book.png";
        // The preloader entry for the fixed test image is cleared once that image is delivered.
        GlidePreloader.clear(url);
    }
}
