/*
 * Splash advert screen. onCreate reads the advert, starts AdBitmapLoadTask with its URL, and posts
 * this activity as a Runnable due three seconds later. run then marks the user signed in, opens
 * the main screen and finishes.
 */
package com.garberen.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.AdvertiseBean;
import com.garberen.util.ActivityNavigator;

/**
 * 开屏广告: shows the day's advert (BUNDLE1, an AdvertiseBean.ResultBean) for a few seconds, then
 * the main screen.
 */
public class AdvertisingActivity extends BaseActivity implements Runnable {

    View contentLayout;
    View bottomLayout;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);
        contentLayout = findViewById(R.id.content_layout);
        bottomLayout = findViewById(R.id.bottom_layout);

        AdvertiseBean.ResultBean advert = (AdvertiseBean.ResultBean) getIntent().getSerializableExtra("BUNDLE1");
        // A missing advert passes a null URL to the task rather than skipping the task.
        new AdBitmapLoadTask(this).execute(advert == null ? null : advert.getUrl());
        handler.postDelayed(this, 3000L);
    }

    @Override
    public void run() {
        BaseApplication.getInstance().setSignedIn(true);
        ActivityNavigator.startMain(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending run keeps a screen closed early from opening the main screen
        // afterwards.
        handler.removeCallbacks(this);
    }
}
