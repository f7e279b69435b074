/*
 * Shows one treadmill run course passed in as a RunModeBean. The screen shows the cover, name,
 * participant count, distance, derived calories and steps, top speed, a count of elevation
 * changes, and a speed and elevation chart. The join button either joins the course through
 * FocusApi or, once joined, starts a run. Starting a run needs a ready BLE connection and the BLE
 * service bound in onResume. The course time is then sent as the target, the shared bracelet state
 * is set to 6, and the indoor run screen opens with the course. Without a ready connection the
 * user is sent to IndoorMainActivity, or a wait dialog appears when Bluetooth is off.
 */
package com.garberen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.garberen.R;
import com.garberen.activity.train.IndoorMainActivity;
import com.garberen.activity.train.IndoorStartRunActivity;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.CodeMsgBean;
import com.garberen.bean.RunModeBean;
import com.garberen.dialog2.ConfirmPopup;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.train.bluetooth.BleState;
import com.garberen.train.bluetooth.BraceletCommands;
import com.garberen.train.bluetooth.BraceletStatus;
import com.garberen.train.bluetooth.DefaultProtocolConstants;
import com.garberen.train.bluetooth.ProtocolConstants;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AppPrefs;
import com.garberen.util.BluetoothUtil;
import com.garberen.util.ChartHelper;
import com.garberen.util.DateUtils;
import com.garberen.util.DensityUtil;
import com.garberen.util.DialogHelper;
import com.garberen.util.MathUtil;
import com.garberen.util.SportDataUtil;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.StringUtils;
import com.garberen.util.glide.GlideImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SportRunCourseDetailActivity extends BaseActivityTwo implements View.OnClickListener {
    /**
     * "1" lets the join button start a run; "0" shows the join label instead.
     */
    String joinedStatus;
    /**
     * Completed runs plus one, the number shown on the start button.
     */
    int runCount;
    ImageView shareButton;
    TextView joinButton;
    private TextView nameText;
    private TextView joinNumText;
    private TextView sportDistanceText;
    private TextView estimatedCaloriesText;
    private TextView estimatedDurationText;
    private TextView maxSpeedText;
    private TextView paceText;


    private LineChart speedChart;
    RelativeLayout headerLayout;
    RunModeBean runMode;

    private List<Float> speedValues;
    private List<Float> elevationValues;
    /**
     * Null until the service is bound; onResume binds again only while it is still null.
     */
    BaseBleService.BleBinder bleService;
    /**
     * Created on the first run start and reused afterwards.
     */
    private ProtocolConstants treadmillCommands;
    private final String joinCourseLabel = "参加课程";
    private ServiceConnection serviceConnection = new CourseDetailServiceConnection(this);
    private final BaseCallback<CodeMsgBean> joinCallback = new JoinCourseCallback(this);

    final BaseCallback<CodeMsgBean> quitCourseCallback = new LeaveCourseCallback(this);


    private void drawChart(List<Float> speedList, List<Float> elevationList) {
        ArrayList<String> xAxisLabels = new ArrayList<>();
        ArrayList<Entry> speedEntries = new ArrayList<>();
        ArrayList<Entry> elevationEntries = new ArrayList<>();
        for (int i = 0; i < speedList.size(); i++) {
            // X-axis labels are the sample indices of the speed list: "0", "1", "2" and so on.
            xAxisLabels.add("" + i);
            float chartVal = (float) speedList.get(i);
            Entry entry = new Entry(i, chartVal);
            speedEntries.add(entry);
        }
        int type =  AppPrefs.getConfigTreadmill(this);
        for (int i = 0; i < elevationList.size(); i++) {
            // Only treadmill types 1, 3 and 4 plot real elevation. For any other type, each point
            // is 0 but keeps its x index, so the second line still has as many points as
            // elevationList.
            if (type == 1 || type == 3 || type == 4) {
            float chartVal = (float) elevationList.get(i);
            Entry entry = new Entry(i, chartVal);
            elevationEntries.add(entry);
            }else {
                elevationEntries.add(new Entry(i, 0));
            }
        }
        ChartHelper.setupDualLineChart(getActivity2(), speedChart, xAxisLabels, speedEntries, elevationEntries,
                8,R.color.chart_level_color,R.color.speed_chart_color2);
    }

    /**
     * Enlarges the characters from index 3 up to "次". For "开始第5次跑步" that is "5", the run number.
     */
    void showStartCount(String countValue) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(countValue);
        // The end index follows "次", so with a two-digit count such as "开始第12次跑步" it is 5 and both
        // digits "12" are enlarged. The text must contain "次" after index 3; otherwise indexOf
        // returns -1 and the span range is invalid.
        ssb.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(getActivity2(), 24)), 3, countValue.indexOf("次"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        joinButton.setText(ssb);
    }


    @Override
    public void attach(Context context) {
        runMode = (RunModeBean) getIntent().getSerializableExtra("BUNDLE1");
        // Without a bean the method stops here, and the views keep their layout defaults.
        if (runMode == null)
            return;

        GlideImageLoader.loadInto(getActivity2(), runMode.getCover(), new CourseDetailBackgroundTarget(this));

        nameText.setText(runMode.getName());
        joinNumText.setText(runMode.getJoinnum() + "人参加");
        sportDistanceText.setText(runMode.getS());
        speedValues = runMode.getV();
        elevationValues = runMode.getP();
        // The course time must parse as a decimal integer; the same value feeds calories, steps
        // and, later, the run target.
        int time = Integer.valueOf(runMode.getTime());
        float caloriesConsumed = SportDataUtil.calculateCalories(getActivity2(), time, speedValues);
        float steps = SportDataUtil.calculateSteps(getActivity2(), time, speedValues);

        // Collections.max needs a non-empty speed list and throws NoSuchElementException on an
        // empty one.
        float highestSpeed = Collections.max(runMode.getV());
        int elevationChange = SportDataUtil.countValueChanges(elevationValues);
        estimatedCaloriesText.setText(MathUtil.formatWithScale(2, caloriesConsumed));
        estimatedDurationText.setText(MathUtil.formatWithScale(0, steps));
        maxSpeedText.setText(String.valueOf(highestSpeed));
        paceText.setText(String.valueOf(elevationChange));
        drawChart(speedValues, elevationValues);


        joinedStatus = runMode.getJoined();
        // Any value other than "0", including null, takes the joined branch and shows the share
        // button and the start count.
        if ("0".equals(joinedStatus)) {
            joinButton.setText(joinCourseLabel);
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            // For example, getTimes "4" gives runCount 5, and the button reads "开始第5次跑步".
            runCount = Integer.valueOf(runMode.getTimes()) + 1;
            showStartCount("开始第" + runCount + "次跑步");
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sport_course_detail2;
    }

    @Override
    public void initView(View view) {
        findViewById(R.id.back_layout).setOnClickListener(new CourseDetailCloseClickListener(this));

        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        shareButton = (ImageView) findViewById(R.id.share_cicle_image);
        shareButton.setOnClickListener(this);
        joinButton = (TextView) findViewById(R.id.join_button);
        joinButton.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.name_text);
        joinNumText = (TextView) findViewById(R.id.join_num_text);
        sportDistanceText = (TextView) findViewById(R.id.sport_distance_text);
        estimatedCaloriesText = (TextView) findViewById(R.id.estimated_calories_text);
        estimatedDurationText = (TextView) findViewById(R.id.estimated_duration_text);
        maxSpeedText = (TextView) findViewById(R.id.max_speed_text);
        paceText = (TextView) findViewById(R.id.pace_text);
        speedChart = (LineChart) findViewById(R.id.speed_chart);

    }
    //------------------------------------点击事件等-------------------------------------------------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_cicle_image:
                ConfirmPopup confirmPopup = new ConfirmPopup(getActivity2(), shareButton);
                confirmPopup.setListener(new CourseQuitDialogListener(this));
                break;
            case R.id.join_button:
                // Only exactly "1" starts a run; any other value, including null or empty, sends a
                // join request whose result goes to joinCallback.
                if (StringUtils.isNotEmpty(joinedStatus) && "1".equals(joinedStatus)) {
                    startCourseRun();
                } else {
                    FocusApi.runModeJoined(runMode.getId(), joinCallback);
                }
                break;
        }
    }

    private void startCourseRun() {
        if (runMode == null) {
            return;
        }
        // While the connection is ready, three checks run in order: an active or stopped run, the
        // safety flag, then the error flag. Each one blocks the start with its own alert.
        if (BaseBleService.connectionState == BaseBleService.STATE_READY) {
            if (BleState.runFlag || BleState.stopFlag) {
                DialogHelper.showAlertDialog(getActivity2(), getResources().getString(R.string.run_flag));
                return;
            }
            if (BleState.safetyFlag) {
                DialogHelper.showAlertDialog(getActivity2(), getResources().getString(R.string.safety_flag));
                return;
            }
            if (BleState.errorFlag) {
                DialogHelper.showAlertDialog(getActivity2(), getResources().getString(R.string.error_flag));
                return;
            }
            if (treadmillCommands == null) {
                treadmillCommands = new DefaultProtocolConstants();
            }
            int target = Integer.valueOf(runMode.getTime());
            //发送命令
            BraceletCommands.sendCallModeWithTarget(bleService, treadmillCommands, target);
            // State 6 matches the sportmodel value of 6 put in the bundle below.
            BraceletStatus.state = 6;
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", runMode);
            bundle.putString("sportPlanName", runMode.getName());
            bundle.putString("sportTime", DateUtils.getToday());
            bundle.putInt("sportmodel", 6);
            ActivityNavigator.startActivity(getActivity2(), IndoorStartRunActivity.class, bundle);
        } else {
            // When Bluetooth is on but the treadmill is not ready, IndoorMainActivity opens with
            // "skip" under "BUNDLE1".
            if (BluetoothUtil.isBluetoothEnabled(getActivity2())) {
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE1", "skip");
                ActivityNavigator.startActivity(getActivity2(), IndoorMainActivity.class, bundle);
            } else {
                DialogHelper.showWaitDialog(getActivity2());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(serviceConnection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setImmersiveMode(this);
        if (bleService == null) {
            Intent bindIntent = new Intent(getActivity2(), BaseBleService.class);
            // BIND_AUTO_CREATE starts the service if it is not already running.
            getActivity2().bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

}
