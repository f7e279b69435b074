/*
 * Starts the app unless the activity was only brought to the front. onCreate registers the
 * activity and requests an advertisement sized to the screen. Without waiting for that reply, it
 * runs the start step through runWhenReady. A result for request code 1 runs the start step again,
 * and two helpers report whether the day has changed and whether a restart login is flagged.
 */
package com.garberen.activity.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.AdvertiseBean;
import com.garberen.util.ActivityStack;
import com.garberen.util.AppPrefs;
import com.garberen.util.DateUtils;
import com.garberen.util.DensityUtil;
import com.garberen.util.StatusBarUtil;

@SuppressLint("NewApi")
public class SplashActivity extends BaseActivity {

    private String TAG = "__SplashActivity";

    Handler handler = new Handler();
    AdvertiseBean.ResultBean advertiseResult = new AdvertiseBean.ResultBean();

    private final BaseCallback<AdvertiseBean> advertiseCallback = new AdvertiseRequestCallback(this);

    public void startWhenReady() {
        this.runWhenReady(new SplashStartCallback(this));
    }

    /**
     * True when the stored month-day string differs from today's formatted one, for example when a
     * value saved yesterday is read today.
     */
    public boolean isNewDay() {
        String monthDay = AppPrefs.getMonthDay(this.getActivity2());
        String today = DateUtils.formatMonthDay(System.currentTimeMillis());
        return !monthDay.equals(today);
    }

    public boolean isRestartLogin() {
        // A missing key reads as 0, so only a stored 1 counts as a restart login.
        return AppPrefs.getLoginPrefs(this.getActivity2()).getInt("restart_login_local", 0) == 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result for request code 1 reruns the start step, whatever the result code.
            case 1:
                this.startWhenReady();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before setContentView and registration, so a brought-to-front launch shows
        // nothing and simply closes.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        StatusBarUtil.setLightStatusBar(this);
        setContentView(R.layout.activity_splash);
        ActivityStack.addActivity(this);


        // Screen width and height are sent as strings, and the reply goes to advertiseCallback.
        FocusApi.advertise(String.valueOf(DensityUtil.getScreenWidth()), String.valueOf(DensityUtil.getScreenHeight()), advertiseCallback);
        startWhenReady();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
