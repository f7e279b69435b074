package com.garberen.activity.train;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.bean.MeasureDataBean;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.ApiUrls;
import com.garberen.util.StatusBarUtil;

/**
 * 跑步机称体重: waits for the treadmill's scale (its weight reading, in tenths of a kilogram,
 * arrives through the distance listener), shows the weight, and 3 s later goes on to the body
 * composition screen with it. Without a reading in 30 s the screen closes.
 */
public class TrainWeightActivity extends BaseActivity implements View.OnClickListener {
    BaseBleService.BleBinder bleService;
    /** The last reading, in tenths of a kilogram: 655 is 65.5 kg. */
    double weight;
    boolean waitingForWeight = true;
    Handler weightHandler = new TrainWeightHandler(this);
    Runnable pendingTask = new WeightTimeoutTask(this);
    private TextView weightView;
    private TextView hintView;
    private ServiceConnection serviceConnection = new WeightServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightStatusBar(this);
        setContentView(R.layout.activity_train_weight);
        // The handgrip heart-rate screen stays away while weighing.
        ApiUrls.heartRateScreenAllowed = false;
        weightView = (TextView) findViewById(R.id.tv_weight);
        hintView = (TextView) findViewById(R.id.tv_weight_hint);
        findViewById(R.id.iv_weight_close).setOnClickListener(this);
        weightHandler.postDelayed(pendingTask, 30000L);
        bindService(new Intent(this, BaseBleService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /** The first weight reading: shown while the scale settles. */
    public void onWeightReceived() {
        weightView.setText(String.format("%.1f", weight / 10));
        hintView.setText(getString(R.string.train_weight_next));
    }

    /** Goes on to the body composition screen with the weight. */
    void showBodyMeasure() {
        MeasureDataBean measureDataBean = new MeasureDataBean();
        measureDataBean.setWeight(weight / 10);
        Intent intent = new Intent(this, TrainOtherActivity.class);
        intent.putExtra("measureDataBean", measureDataBean);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_weight_close) {
            ApiUrls.heartRateScreenAllowed = true;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        ApiUrls.heartRateScreenAllowed = true;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        weightHandler.removeCallbacksAndMessages(null);
        if (bleService != null) {
            bleService.setDistanceListener(null);
        }
        unbindService(serviceConnection);
        super.onDestroy();
    }
}
