/*
 * Shows details of the paired bracelet: a name chosen by connection state, a battery gauge out of
 * 100, the saved bracelet id and a saved battery text. onCreate creates the handler and the
 * device-info callback and fills the views from saved preferences. onStart binds BaseBleService
 * only while a bracelet is connected and no binder is held, and onDestroy unbinds. When
 * onDeviceInfo is called, DeviceInfoCallback stores the four values on the activity and posts
 * message 48, and ParameterHandler then updates the battery text and saves the values. Both
 * helpers hold the activity weakly and do nothing once it has been collected.
 */
package com.garberen.activity.bracelet;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AppPrefs;
import com.garberen.util.MathUtil;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.BraceletElectricityProcess;

import java.lang.ref.WeakReference;

public class BraceletParameterActivity extends BaseActivity implements View.OnClickListener {
    private TextView batteryText;
    private TextView nameText;
    private BraceletElectricityProcess scoreView;
    private TextView braceletIdText;
    /**
     * Latest values from onDeviceInfo. ParameterHandler reads them when message 48 arrives, and
     * they are null until the first report.
     */
    public String firmwareVersion;
    public String hardwareVersion;
    public String serialNumber;
    public String batteryLevel;
    BraceletParameterActivity.ParameterHandler handler;
    BaseBleService.BleBinder deviceInfoService;
    BraceletParameterActivity.DeviceInfoCallback infoCallback;
    private ServiceConnection serviceConnection = new BraceletParameterServiceConnection(this);

    /**
     * Fills the views from saved preferences. When no bracelet is connected, the gauge shows 0
     * whatever charge is saved.
     */
    public void showStoredParameters() {
        TextView nameView = this.nameText;
        String name;
        if (BaseApplication.getInstance().isBraceletConnected()) {
            name = "示例手环1代";
        } else {
            name = "示例手环";
        }

        nameView.setText(name);
        BraceletElectricityProcess progressView = this.scoreView;
        String score;
        if (BaseApplication.getInstance().isBraceletConnected()) {
            // Only the integer part of the saved charge is passed to the gauge, with 100 as its
            // maximum.
            score = MathUtil.integerPart(AppPrefs.getLocalBraceletElectric(this.getActivity2()));
        } else {
            score = "0";
        }

        progressView.setScoreAndMaxScore(score, 100.0F);
        this.braceletIdText.setText(AppPrefs.getBraceletId(this.getActivity2()));
        // Index 3 of the saved versions supplies the battery text. The handler saves batteryLevel
        // as the fourth value given to setBraceletVersions.
        this.batteryText.setText(AppPrefs.getBraceletVersions(this.getActivity2())[3]);
    }

    public void initViews() {
        this.findViewById(R.id.nav_left).setOnClickListener(new BraceletParameterFinishListener(this));
        this.nameText = (TextView) this.findViewById(R.id.braceletNameTV);
        this.scoreView = (BraceletElectricityProcess) this.findViewById(R.id.scoreView);
        this.batteryText = (TextView) this.findViewById(R.id.braceletBatteryTextTV);
        this.braceletIdText = (TextView) this.findViewById(R.id.braceletIdTV);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.unbind_layout) {
            ActivityNavigator.navigate(this.getActivity2(), BraceletUnBindActivity.class);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        this.setContentView(R.layout.activity_bracelet_parameter);
        // The handler and callback exist before onStart binds the service, so a device report
        // always has a handler to post to.
        this.handler = new BraceletParameterActivity.ParameterHandler(this);
        this.infoCallback = new BraceletParameterActivity.DeviceInfoCallback(this);
        this.initViews();
        this.showStoredParameters();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unbindService throws if this connection was never bound, as when no bracelet was
        // connected at onStart. The exception is caught and printed.
        try {
            this.unbindService(this.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Binding is skipped while deviceInfoService is already set, so returning to the screen
        // does not bind a second time.
        if (BaseApplication.getInstance().isBraceletConnected() && this.deviceInfoService == null) {
            Intent intent = new Intent(this, BaseBleService.class);
            this.bindService(intent, this.serviceConnection, BIND_AUTO_CREATE);
        }

    }

    static class DeviceInfoCallback implements BaseBleService.DeviceInfoListener {
        WeakReference activityRef;

        public DeviceInfoCallback(BraceletParameterActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void onDeviceInfo(String firmwareV, String hardwareV, String serial, String battery) {
            BraceletParameterActivity activity = (BraceletParameterActivity) this.activityRef.get();
            if (activity != null) {
                activity.firmwareVersion = firmwareV;
                activity.hardwareVersion = hardwareV;
                activity.serialNumber = serial;
                activity.batteryLevel = battery;
                // Views are not touched here. The post reaches the handler, which runs on the main
                // thread because onCreate created it there.
                activity.handler.sendEmptyMessage(48);
            }

        }
    }

    private static class ParameterHandler extends Handler {
        WeakReference<BraceletParameterActivity> activityRef;

        public ParameterHandler(BraceletParameterActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BraceletParameterActivity activity = (BraceletParameterActivity) this.activityRef.get();
            if (activity != null) {
                int we = msg.what;
                // Message 48 is the only code handled; any other code is ignored.
                if (48 == we) {
                    activity.batteryText.setText("" + activity.batteryLevel);
                    // Persists the latest values so the next showStoredParameters shows them
                    // before the device reports again.
                    AppPrefs.setBraceletVersions(activity, activity.firmwareVersion, activity.hardwareVersion, activity.serialNumber, activity.batteryLevel);
                }
            }

        }
    }
}
