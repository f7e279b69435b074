/*
 * Runs one fat scale weighing. onCreate registers a receiver for the scale service's connect and
 * data broadcasts, binds the base BLE and fat scale services, and starts a timer that ticks each
 * second. When the fat scale service is ready, onServiceInitialized waits or scans, and
 * WeightingReceiver passes the final weight and impedance to onWeighed, which stops the timer,
 * stores and uploads the result and opens the report. If the timer reaches WEIGHTING_TIMEOUT
 * first, it posts WeightingTimeoutRunnable, and message 1 on the handler calls onTimeout.
 * onDestroy removes the timer, the receiver and both bindings.
 */
package com.garberen.activity.fatscale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.measure.MeasurementReportActivity;
import com.garberen.base.BaseActivity;
import com.garberen.bean.MeasureDataBean;
import com.garberen.database.MeasureDataDao;
import com.garberen.fatscale.FatScaleBluetoothLeService;
import com.garberen.task.measure.MeasureManager;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.ApiUrls;
import com.garberen.util.AppPrefs;
import com.garberen.util.BodyIndexUtil;
import com.garberen.util.HttpHelper;
import com.garberen.util.MathUtil;
import com.garberen.util.StatusBarUtil;

/**
 * 体脂秤称重: 连上体脂秤 (已连上则直接等待), 收到最终体重后按体重、阻抗和资料算出各项指标,
 * 存入本地并上传, 打开体测报告. WEIGHTING_TIMEOUT 秒内没有结果则提示超时并关闭.
 * 由测量页 (按钮或秤上的过程数据, extra SHOW_FATSCALE)、体测报告的重新测量和建计划打开.
 */
public class FatScaleWeightingActivity extends BaseActivity implements View.OnClickListener {

    /** 称重时限, 秒 */
    static final int WEIGHTING_TIMEOUT = 60;
    /** 测量类型: 体脂秤 (体测报告的"重新测量"据此回到本页) */
    static final int MEASURE_TYPE_FATSCALE = 2;

    BaseBleService.BleBinder bleBinder;
    /** 称重期间接管跑步机秤的读数, 测量页就不会因跑步机秤再打开称重页 */
    final BaseBleService.ScaleWeightListener bleListener = new WeightingStepListener();
    /**
     * It starts null and onServiceInitialized reads it without a check, so that call must come
     * after it is set. onTimeout checks for null because the timeout may come first.
     */
    FatScaleBluetoothLeService fatScaleService;
    Handler handler = new WeightingHandler(this);
    /** 称重计时, 每秒一次 */
    Runnable weightingRunnable = new WeightingHandlerTask();

    TextView statusView;
    TextView weightView;
    /**
     * Guards onWeighed so repeated data broadcasts give one save, one upload and one report.
     */
    private boolean weighed;

    private final ServiceConnection bleConnection = new BleServiceConnection(this);
    private final ServiceConnection fatScaleConnection = new FatScaleServiceConnection(this);
    private final BroadcastReceiver scaleReceiver = new WeightingReceiver(this);

    /**
     * 称重计时: 每秒跑一次, 到 WEIGHTING_TIMEOUT 秒交给 WeightingTimeoutRunnable 结束称重.
     */
    final class WeightingHandlerTask implements Runnable {
        int seconds;

        @Override
        public void run() {
            // seconds starts at 0 and the first run comes one second after onCreate. With
            // WEIGHTING_TIMEOUT at 60, the 60th run, about 60 seconds in, posts the timeout, and
            // runs 1 to 59 each reschedule.
            seconds++;
            if (seconds >= WEIGHTING_TIMEOUT) {
                handler.post(new WeightingTimeoutRunnable(this, FatScaleWeightingActivity.this));
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.activity_fat_scale_weighting);
        findViewById(R.id.ll_back).setOnClickListener(this);
        statusView = (TextView) findViewById(R.id.tv_weighting_status);
        weightView = (TextView) findViewById(R.id.tv_weighting_weight);
        statusView.setText(R.string.measure_weighting_connecting);
        AppPrefs.setMeasureType(this, MEASURE_TYPE_FATSCALE);

        IntentFilter filter = new IntentFilter(FatScaleBluetoothLeService.ACTION_DATA_AVAILABLE);
        filter.addAction(FatScaleBluetoothLeService.ACTION_GATT_CONNECTED);
        registerReceiver(scaleReceiver, filter);
        bindService(new Intent(this, BaseBleService.class), bleConnection, Context.BIND_AUTO_CREATE);
        bindService(new Intent(this, FatScaleBluetoothLeService.class), fatScaleConnection, Context.BIND_AUTO_CREATE);
        handler.postDelayed(weightingRunnable, 1000);
    }

    /**
     * 服务已初始化: 秤已连上 (测量页连的, 如秤上的过程数据打开本页时) 就等结果, 否则扫描连接.
     */
    void onServiceInitialized() {
        // In this state no scan is started, and onTimeout checks the same value to decide whether
        // to stop one.
        if (fatScaleService.connectionState == 34) {
            statusView.setText(R.string.measure_weighting_hint);
        } else {
            fatScaleService.startScan(ApiUrls.productCode, true);
        }
    }

    /**
     * 最终体重到达: 只处理第一次. 算指标, 存本地, 上传 (MeasureManager.upload -> saveDetectUrl,
     * 服务器的 id 替换本地 id), 打开体测报告.
     */
    void onWeighed(double weight, int impedance) {
        if (weighed) {
            return;
        }
        weighed = true;
        // Removing the tick first keeps the timer from reaching the timeout once a result has
        // arrived.
        handler.removeCallbacks(weightingRunnable);
        weightView.setText(MathUtil.formatOneDecimal(weight));
        // The bean is saved locally before the upload, and the same object goes to the report.
        MeasureDataBean bean = BodyIndexUtil.fromScale(this, weight, impedance);
        new MeasureDataDao(this).saveMeasure(bean);
        new MeasureManager(this, new HttpHelper(this), handler).upload(bean, String.valueOf(MEASURE_TYPE_FATSCALE));
        Intent report = new Intent(this, MeasurementReportActivity.class);
        report.putExtra("measureDataBean", bean);
        report.putExtra("SHOW_FATSCALE_TIPS", "SHOW_FATSCALE_TIPS");
        startActivity(report);
        finish();
    }

    /** 超时 (WeightingHandler 收到 1): 停止扫描, 提示, 关闭 */
    void onTimeout() {
        // Skips the stop call when the service was never set, or when it is in the state where
        // onServiceInitialized does not scan.
        if (fatScaleService != null && fatScaleService.connectionState != 34) {
            fatScaleService.startScan(ApiUrls.productCode, false);
        }
        showToast(getString(R.string.measure_weighting_timeout));
        finish();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick keeps the timer from running on after the screen is destroyed.
        handler.removeCallbacks(weightingRunnable);
        unregisterReceiver(scaleReceiver);
        unbindService(bleConnection);
        unbindService(fatScaleConnection);
    }
}
