/*
 * Shows the bracelet's connection state, today's step count and heart rate from the local
 * database, and a maximum heart rate with four training zones computed from the user's age and
 * gender. Each onResume calls refreshData, which asks the server for bracelet data and, when the
 * bracelet is connected, either binds the BLE service or, once bleBinder is set, posts message 0
 * to the handler. The two switches flip stored settings, and BleValueListener forwards battery
 * readings to the same handler as message 38. Clicks open the bind, parameter, all-data and
 * heart-data screens.
 */
package com.garberen.activity.bracelet;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.BraceletAllDayHeartRateBean;
import com.garberen.bean.BraceletDayAllDataBean;
import com.garberen.bean.BraceletRealHeartBean;
import com.garberen.database.BraceletDayAllDataDao;
import com.garberen.database.BraceletRealHeartDao;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AppPrefs;
import com.garberen.util.BluetoothUtil;
import com.garberen.util.BraceletBindUtil;
import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;
import com.garberen.util.SettingsPrefs;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.StringUtils;
import com.garberen.widght.SwitchButton;

import java.lang.ref.WeakReference;

/**
 * 手环当前数据
 */
public class BraceletCurrentDataActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    private static final String TAG = "BraceletCurrentDataActivity";

    TextView sportLabelText, statusText;
    private TextView stepText , stepSyncText;
    private TextView heartRateText , heartSyncText;
    private TextView maxHeartText;
    private TextView zone60Text , zone70Text , zone80Text , zone90Text;

    /**
     * Holds the activity weakly and relays battery values to the handler.
     */
    BraceletCurrentDataActivity.BleValueListener bleListener;
    private SwitchButton firstSwitch, secondSwitch;

    private SettingsPrefs settingsHelper;

    /**
     * Receives message 0 from sendBraceletData and message 38 from BleValueListener.
     */
    private Handler handler = new BraceletCurrentDataHandler(this);
    /**
     * Checked by refreshData: while it is null the BLE service is bound, and once it is set data
     * is requested through the handler instead.
     */
    BaseBleService.BleBinder bleBinder;

    public ServiceConnection serviceConnection = new BraceletCurrentDataServiceConnection(this);

    BraceletRealHeartDao realHeartDao;
    BraceletDayAllDataDao dayDataDao;

    public void initViews() {

        // 返回按钮
        View backView = findViewById(R.id.back);
        backView.setOnClickListener(new BraceletCurrentDataFinishListener(this));

        sportLabelText = (TextView) findViewById(R.id.tv_name_title);
        statusText = (TextView) findViewById(R.id.tv_name_status);
        stepText = (TextView) findViewById(R.id.tv_last_step_value);
        stepSyncText = (TextView) findViewById(R.id.tv_sync_status);
        heartRateText = (TextView ) findViewById(R.id.tv_realtime_value);
        heartSyncText = (TextView ) findViewById(R.id.tv_heart_sync_status);
        maxHeartText = (TextView ) findViewById(R.id.tv_max_heartrate);
        zone60Text = (TextView ) findViewById(R.id.tv_60_heartrate_value);
        zone70Text = (TextView ) findViewById(R.id.tv_70_heartrate_value);
        zone80Text = (TextView ) findViewById(R.id.tv_80_heartrate_value);
        zone90Text = (TextView ) findViewById(R.id.tv_90_heartrate_value);

        // Both switches start from the stored settings, which onCheckedChanged relies on because
        // it toggles the stored value instead of writing isChecked.
        firstSwitch = (SwitchButton) findViewById(R.id.switch_bracelet_heartParam_first);
        firstSwitch.setChecked(settingsHelper.isHeartControlPlanRun());
        firstSwitch.setOnCheckedChangeListener(this);

        secondSwitch = (SwitchButton) findViewById(R.id.switch_bracelet_heartParam_second);
        secondSwitch.setChecked(settingsHelper.isWristControl());
        secondSwitch.setOnCheckedChangeListener(this);

    }

    public boolean isBraceletConnected(){
        return BaseApplication.getInstance().isBraceletConnected();
    }

    /**
     * Resets the status, step and heart texts to their unsynced state when no bracelet is bound.
     */
    public void showUnbound() {
        statusText.setText("去绑定手环");
        stepText.setText("0");
        stepSyncText.setText("未同步");
        heartRateText.setText("0");
        heartSyncText.setText("未同步");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_setting_bracelet_id:
                // A connected or already bound bracelet goes to its parameter screen. Otherwise
                // the search screen opens only if Bluetooth is on, and nothing happens when it is
                // off.
                if (isBraceletConnected() || BraceletBindUtil.isBraceletBound(getActivity2())) {
                    ActivityNavigator.startActivity(getActivity2(), BraceletParameterActivity.class);
                } else {
                    if (BluetoothUtil.isBluetoothEnabled(getActivity2())) {
                        ActivityNavigator.startActivity(getActivity2(), BraceletSearchBindActivity.class);
                    }
                }
                break;
            case R.id.rl_bracelet_today:
                ActivityNavigator.startActivity(getActivity2(), BraceletAllDataDisplayActivity.class);
                break;
            case R.id.rl_today_heartrate_info:
                ActivityNavigator.startActivity(getActivity2(), BraceletHeartDataDisplayActivity.class);
                break;
        }
    }

    /**
     * Estimates the maximum from age: gender 0 uses 202 - 0.55 × age, any other value 216 - 1.09 ×
     * age. For gender 0 and age 30 this is 202 - 16.5 = 185.5. Integer.valueOf throws
     * NumberFormatException if the stored gender is not a number.
     */
    public double computeMaxHeartRate() {
        int age = DateUtils.getAge(FocusApi.getPerson().getBirthday());
        int gender = Integer.valueOf(FocusApi.getPerson().getGender());
        double maxHeartRate;
        double code;
        if ( gender == 0 ) {
            maxHeartRate = 202;
            code = 0.55;
        }else {
            maxHeartRate = 216;
            code = 1.09;
        }
        maxHeartRate = (maxHeartRate - (double)age*code);
        return maxHeartRate;
    }


    /**
     * Does nothing when no bracelet id is stored. The stored daily start and end times are sent
     * only when isBraceletGetData is true; otherwise both are sent as empty strings. The result
     * goes to heartRateCallback.
     */
    public void pullDataFromServer() {
        String[] times = AppPrefs.getDailyTimes(getActivity2());
        String startTime = times[0] ;
        String endTime = times[1];
        String braceletId = AppPrefs.getBraceletId(getActivity2());
        if ( StringUtils.isNotEmpty( braceletId ) ) {
            if ( AppPrefs.isBraceletGetData(getActivity2()) ) {
                FocusApi.pullBraceletData(braceletId , startTime , endTime , heartRateCallback);
            }else {
                FocusApi.pullBraceletData(braceletId , "" , "" , heartRateCallback);
            }
        }
    }

    private final BaseCallback<BraceletAllDayHeartRateBean> heartRateCallback = new BraceletAllDayHeartRateCallback(this);

    public void refreshData() {

        pullDataFromServer ();

        // The server request above is sent whether or not the bracelet is connected; only the
        // status text and the service work depend on the connection.
        boolean isConnect = isBraceletConnected();
        if ( isConnect ) {
            String prompt = String.format( getResources().getString(R.string.bracelet_prompt) , AppPrefs.getLocalBraceletElectric (getActivity2()) );
            statusText.setText( prompt );
            // The service is bound only while bleBinder is null. Once it is set, data is
            // requested through the handler instead.
            if ( bleBinder == null ) {
                Intent intent = new Intent(BraceletCurrentDataActivity.this, BaseBleService.class);
                bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
            }else {
                sendBraceletData();
            }
        } else {
            boolean b = BraceletBindUtil.isBraceletBound(getActivity2());
            if (b) {
                statusText.setText("未连接");
            } else {
                showUnbound();
            }
        }

        // Connection state is read again here rather than reusing isConnect.
        sportLabelText.setText(isBraceletConnected() ? "飞跃手环1代" : "飞跃手环");

        // Today's records for the current user are shown without a null check, and both sync texts
        // are set unconditionally.
        BraceletRealHeartBean realBean = realHeartDao.findTodayByUid(FocusApi.getPerson().getUid());
        BraceletDayAllDataBean dayBean = dayDataDao.findTodayByUid(FocusApi.getPerson().getUid());
        stepText.setText(dayBean.getStep() + "");
        stepSyncText.setText("刚刚同步");
        heartRateText.setText( realBean.getHeartrate() + "");
        heartSyncText.setText("刚刚同步");

        double maxHR = computeMaxHeartRate();
        // The whole-number cast truncates, so 185.5 is shown as 185 while the zones below use the
        // unrounded value: 0.6, 0.7, 0.8 and 0.9 of 185.5 are 111.3, 129.85, 148.4 and 166.95
        // before MathUtil.formatWholeNumber.
        String format = String.format( getResources().getString(R.string.max_heart_rate_text) , (int)maxHR );
        maxHeartText.setText( format );
        zone60Text.setText( MathUtil.formatWholeNumber(maxHR*0.6) );
        zone70Text.setText( MathUtil.formatWholeNumber(maxHR*0.7) );
        zone80Text.setText( MathUtil.formatWholeNumber(maxHR*0.8) );
        zone90Text.setText( MathUtil.formatWholeNumber(maxHR*0.9) );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.activity_bracelet_current_data_index);
        realHeartDao = new BraceletRealHeartDao(this);
        dayDataDao = new BraceletDayAllDataDao(this);
        bleListener = new BleValueListener( this );
        settingsHelper = new SettingsPrefs(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unbindService throws when this connection was never bound, which happens whenever
            // refreshData did not bind, so the call is wrapped in try.
            unbindService(serviceConnection);
            if ( handler != null ) {
                // Pending messages are dropped so the handler does not act on this activity after
                // destruction.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == firstSwitch) {
            settingsHelper.toggleHeartControlPlanRun();
        }else if (buttonView == secondSwitch) {
            settingsHelper.toggleWristControl();
        }
    }

    /**
     * Message 0 asks the handler to request bracelet data.
     */
    public void sendBraceletData() {
        Log.e( TAG, "sendBraceletData: 发送手环数据---------" );
        handler.sendEmptyMessage(0);
    }

    /**
     * The weak reference lets the activity be collected while the BLE service still holds this
     * listener; readings arriving afterwards are dropped.
     */
    static class BleValueListener implements BaseBleService.BatteryListener {
        WeakReference activityRef;
        public BleValueListener( BraceletCurrentDataActivity mActivity ) {
            activityRef = new WeakReference< BraceletCurrentDataActivity >(mActivity);
        }

        @Override
        public void onBattery(double speed) {
            BraceletCurrentDataActivity mActivity = (BraceletCurrentDataActivity ) activityRef.get();
            if (mActivity != null) {
                Message message = new Message();
                message.what = 38;
                // The reading is truncated to an int so it fits in arg1, then sent as message 38.
                message.arg1 = (int) speed;
                mActivity.handler.sendMessage(message);
            }
        }
    }
}
