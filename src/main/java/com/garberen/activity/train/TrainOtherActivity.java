/*
 * Measuring screen for the body-fat scale. It reads measureData from the intent, spins an icon and
 * starts a 1-second tick. onStart binds BaseBleService, whose connection registers
 * MeasureListener. Each valid reading overwrites the body fields in measureData. Once about six
 * seconds have been counted with measureData present, ReportHandler opens the report screen with
 * the latest values. Close and back both restore the heart-rate screen flag.
 */
package com.garberen.activity.train;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.MeasureDataBean;
import com.garberen.bean.PersonBean;
import com.garberen.database.MeasureDataDao;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.ApiUrls;
import com.garberen.util.BodyIndexUtil;
import com.garberen.util.DateUtils;
import com.garberen.util.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class TrainOtherActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iconView;
    private ImageView closeView;
    /**
     * Comes from the "measureDataBean" extra. MeasureListener fills it and ReportHandler passes it
     * on.
     */
    MeasureDataBean measureData;
    private MeasureDataDao helper;
    Timer timer = new Timer();
    /**
     * Advanced by ElapsedTimerTask on the timer thread and read there to decide when to report.
     */
    int elapsedSeconds = 0;
    BaseBleService.BleBinder bleService;
    MeasureListener listener;
    private ServiceConnection serviceConnection = new OtherServiceConnection(this);
    TimerTask tickTask = new ElapsedTimerTask(this);
    /**
     * Receives the report message from the timer thread.
     */
    Handler finishHandler = new ReportHandler(this);
    // 脂肪秤的温馨提示
    String fatScaleTips;

    static class MeasureListener implements BaseBleService.SportDataListener {
        /**
         * A weak reference, so the listener held by the service does not keep a destroyed activity
         * alive. Readings that arrive after the activity is collected are ignored.
         */
        WeakReference activityRef;

        public MeasureListener(TrainOtherActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onSportData(double fat, double moisture, double muscle, double boneMass, double metabolicRate, int bmi, double visceralFat) {
            TrainOtherActivity activity = (TrainOtherActivity) activityRef.get();
            if (activity == null) return;
            // Any non-positive value except visceralFat discards the whole reading.
            if ((fat <= 0) || (moisture <= 0) || (muscle <= 0) || (boneMass <= 0) || (metabolicRate <= 0) || ((bmi <= 0))) {
                return;
            }

            // The id is the current time in whole seconds, so a later reading in the same session
            // replaces the earlier values and id.
            activity.measureData.setId((int) (System.currentTimeMillis() / 1000));
            activity.measureData.setIsupload(0);
            activity.measureData.setState(String.valueOf(0));
            // Fat and bone mass arrive at ten times their stored scale and are divided by 10; the
            // other values are stored as received, and protein is set to 0.
            activity.measureData.setAxunge(fat / 10);       //脂肪含量
            activity.measureData.setMoisture(moisture);       //水分含量
            activity.measureData.setProtein(0);
            activity.measureData.setEntrailsAxunge(visceralFat);   //内脏脂肪
            activity.measureData.setMuscle(muscle);         //肌肉量
            activity.measureData.setBoneMass(boneMass / 10);   //骨量
            activity.measureData.setDaixieRate(metabolicRate);     //代谢率
            activity.measureData.setBmi(bmi);
            PersonBean user = FocusApi.getPerson();

            int bodyAge = 0;
            // The score bands cover every int, so body age is always derived from the user's age.
            // For example, a score of 85 at age 30 gives 31.
            int bodyScore = BodyIndexUtil.calculateScore(activity, activity.measureData);
            if (bodyScore >= 95) {
                bodyAge = DateUtils.getAge(user.getBirthday()) - 1;
            } else if (bodyScore >= 90 && bodyScore <= 94) {
                bodyAge = DateUtils.getAge(user.getBirthday());
            } else if (bodyScore >= 80 && bodyScore <= 89) {
                bodyAge = DateUtils.getAge(user.getBirthday()) + 1;
            } else if (bodyScore >= 70 && bodyScore <= 79) {
                bodyAge = DateUtils.getAge(user.getBirthday()) + 2;
            } else if (bodyScore >= 60 && bodyScore <= 69) {
                bodyAge = DateUtils.getAge(user.getBirthday()) + 3;
            } else if (bodyScore <= 59) {
                bodyAge = DateUtils.getAge(user.getBirthday()) + 4;
            }
            activity.measureData.setBodyAge(bodyAge);   //身体年纪
            activity.measureData.setTestTime(System.currentTimeMillis());
        }
    }

    private void startIconAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        iconView.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        if (v == closeView) {
            // Restores the heart-rate screen flag and stops the ticks before finishing, so no report is posted
            // afterwards.
            ApiUrls.heartRateScreenAllowed = true;
            timer.cancel();
            tickTask.cancel();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightStatusBar(this);
        setContentView(R.layout.activity_train_other);

        // Keeps the screen on while waiting for the scale reading.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        listener = new MeasureListener(this);

        closeView = (ImageView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        iconView = (ImageView) findViewById(R.id.iv_icon);

        measureData = (MeasureDataBean) getIntent().getSerializableExtra("measureDataBean");
        helper = new MeasureDataDao(this);

        startIconAnimation();
        // The first tick runs 10 ms after start, then every 1000 ms.
        timer.schedule(tickTask, 10, 1000);

        // Read only so ReportHandler can forward it.
        fatScaleTips = getIntent().getStringExtra("SHOW_FATSCALE_TIPS");
    }

    @Override
    public void onBackPressed() {
        // Matches the flag restore done by the close button.
        ApiUrls.heartRateScreenAllowed = true;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        // Drops any queued report message so it is not handled after the activity is destroyed.
        finishHandler.removeCallbacksAndMessages(null);
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // Binding happens on every start, and the connection then registers the listener.
        bindService(new Intent(this, BaseBleService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        super.onStart();
    }
}
