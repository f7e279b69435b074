/*
 * Loads one remote image into an ImageView at full size while a progress listener registered for
 * the same URL follows the download; initView prepares a horizontal progress dialog with a loading
 * message.
 */
package com.garberen.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.garberen.R;
import com.garberen.base.BaseActivityTwo;
import com.garberen.util.glide.progress.GlidePreloader;

public class TestActivity extends BaseActivityTwo {
    private ImageView imageView;
    ProgressDialog loadingDialog2;

    @Override
    public void attach(Context context) {

    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_test;
    }

    @Override
    public void initView(View view) {

        imageView = findViewById(R.id.image_view);
        loadingDialog2 = new ProgressDialog(this);
        loadingDialog2.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loadingDialog2.setMessage("加载中");

    }

    public void loadImage(View view){
        // The listener is registered before the Glide request starts, so progress from the very
        // start of the download can be matched to this URL.
        GlidePreloader.addListener("http://images.example/book.png",
                new TestProgressListener(this));
        Glide.with(this).load("http://images.example/book.png")
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new TestImageTarget(this,imageView));
    }

}
