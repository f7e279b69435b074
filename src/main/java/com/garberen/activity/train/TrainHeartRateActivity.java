/*
 * Heart-rate screen. On create it binds BaseBleService, whose connection registers a listener for
 * heart-rate data, and it records the start time. uiHandler shows each reading passed as msg.arg1.
 * appendHeartRate builds a comma-separated list of readings, and uploadHeartRate sends that list
 * once through FocusApi with the start and end times. Global flags turned off in onCreate are
 * turned back on in onDestroy.
 */
package com.garberen.activity.train;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.ApiUrls;
import com.garberen.util.DateUtils;
import com.garberen.util.StatusBarUtil;

/**
 * 心率
 */
public class TrainHeartRateActivity extends BaseActivity {
    static final String TAG = "TrainHeartRateActivity";
    private ImageView closeView;
    private int heartRateType = 1;
    // 开始时间、结束时间
    long startTime, endTime;
    /**
     * Comma-separated positive readings, for example "72,75,80".
     */
    private StringBuffer heartRates = new StringBuffer();
    // 是否开始收集心率信息
    private boolean recording;
    BaseBleService.BleBinder bleService;
    private ServiceConnection serviceConnection = new HeartRateServiceConnection(this);
    TextView heartRateView;
    /**
     * Created while the activity is being constructed, so it runs on that thread's looper, the
     * main thread.
     */
    Handler uiHandler = new HeartRateHandler(this);
    private final BaseCallback<String> heartRateCallback = new HeartRateCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_train_heart_rate);
        recording = true;
        // Switches off the heart-rate screen flag and upgrade prompts for this screen. onDestroy switches both back
        // on.
        ApiUrls.heartRateScreenAllowed = false;
        BaseApplication.getInstance().upgradeEnabled = false;
        bindService(new Intent(this, BaseBleService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // 开始时间
        startTime = System.currentTimeMillis();

        heartRateView = (TextView) findViewById(R.id.heartrate);

        closeView = (ImageView) findViewById(R.id.iv_heart_rate_close);
        closeView.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Non-positive readings are dropped, so the list holds only values above 0.
     */
    public void appendHeartRate(int i) {
        if (i <= 0) {
            return;
        }
        // A comma goes in only between entries: appending 72 and then 75 gives "72,75".
        if (heartRates.length() > 0) {
            heartRates.append("," + i);
        } else {
            heartRates.append(i);
        }
    }

    public void uploadHeartRate() {
        // recording starts true in onCreate and is cleared here, so at most one upload happens per
        // activity instance.
        if (recording) {
            Log.e(TAG, "onDestroy: timeSubtract=" + (endTime - startTime) / 1000);
            recording = false;
            // heartRateType is sent as text, "1" by default, together with the formatted start and
            // end times and the list.
            FocusApi.heartrate(DateUtils.formatDateTime(startTime),
                    DateUtils.formatDateTime(endTime),
                    "" + heartRateType, heartRates.toString(), heartRateCallback);
        }
    }

    @Override
    protected void onDestroy() {
        // Restores the global flags changed in onCreate and sets the wait seconds to 0.
        ApiUrls.heartRateWaitSeconds = 0;
        ApiUrls.heartRateScreenAllowed = true;
        BaseApplication.getInstance().upgradeEnabled = true;
        unbindService(serviceConnection);
        super.onDestroy();
    }
}
