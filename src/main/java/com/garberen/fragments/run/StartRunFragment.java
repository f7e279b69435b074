/*
 * Shows the live figures of an indoor run inside an IndoorStartRunActivity, and reads and writes
 * that activity's public run fields (distance, runtime, calories, steps, goalValue,
 * targetDistance, lastCalories, runType). onAttachContext must run before onCreateView, because
 * onCreateView binds the views and then lays them out for activity.runType through updateState.
 * After that, the activity pushes data in through the public update methods, and EventBus delivers
 * RunMessageBean text to getRunMessage on the main thread. Taps on the finish button go back to
 * the activity through StartRunListener.onStopClicked. Switching the radio group toggles between
 * the circle-track view and the bottom layout.
 */
package com.garberen.fragments.run;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.train.IndoorStartRunActivity;
import com.garberen.base.BaseFragment;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.bean.RunMessageBean;
import com.garberen.util.DateUtils;
import com.garberen.util.DurationFormat;
import com.garberen.util.MathUtil;
import com.garberen.util.StringUtils;
import com.garberen.widght.train.CircleBar;
import com.garberen.widght.train.IndoorRunCrue;
import com.garberen.widght.train.RunningCircleView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartRunFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private TextView distanceText;
    private TextView runtimeText;
    private TextView avgPaceText;
    private TextView stepsText;
    private LinearLayout firstOptionLayout;
    private LinearLayout secondOptionLayout;
    private Button stopsButton;
    private FrameLayout imageFrame;
    private RunningCircleView runningCircleView;
    private TextView lapText;
    private RadioGroup modeGroup;
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private LinearLayout controlLayout;
    private TextView percentText;
    private TextView valueText;
    private TextView goalText;
    private CircleBar progressCircle;
    private LinearLayout bottomLayout;
    private IndoorRunCrue crueView;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Set in onAttachContext to the same object as listener. It is never cleared, so the update
     * methods can keep reading run fields after onDetach.
     */
    private IndoorStartRunActivity activity;
    /**
     * Cleared in onDetach, while activity stays set.
     */
    private StartRunListener listener;
    private ImageView iconImage;
    private TextView hintText;
    private TextView speedText;
    private TextView titleText;
    private TextView labelText;
    private TextView countdownText;

    /**
     * Binds every view from the inflated layout and makes this fragment the click listener of the
     * two option layouts and the finish button, and the check listener of modeGroup. It must run
     * before updateState, which touches these fields without null checks.
     */
    private void initViews(View view) {
        distanceText = (TextView) view.findViewById(R.id.fc_tv_distance);
        runtimeText = (TextView) view.findViewById(R.id.fc_tv_runtime);
        avgPaceText = (TextView) view.findViewById(R.id.fc_tv_avgpace);
        stepsText = view.findViewById(R.id.fc_tv_tv_steps);
        firstOptionLayout = view.findViewById(R.id.layout_fc_option1);
        firstOptionLayout.setOnClickListener(this);
        secondOptionLayout = view.findViewById(R.id.layout_fc_option2);
        secondOptionLayout.setOnClickListener(this);
        stopsButton = view.findViewById(R.id.fc_button_finish);
        stopsButton.setOnClickListener(this);
        imageFrame = view.findViewById(R.id.fc_fl_view);
        runningCircleView = view.findViewById(R.id.run_crwc);
        lapText = view.findViewById(R.id.fc_tv_lap);
        modeGroup = view.findViewById(R.id.fc_rg_ways);
        firstRadio = view.findViewById(R.id.fc_rb_option1);
        secondRadio = view.findViewById(R.id.fc_rb_option2);
        modeGroup.setOnCheckedChangeListener(this);
        controlLayout = view.findViewById(R.id.fc_layout_num_value);
        percentText = view.findViewById(R.id.fc_tv_percent);
        valueText = view.findViewById(R.id.fc_tv_current_target);
        goalText = view.findViewById(R.id.fc_tv_target);
        progressCircle = view.findViewById(R.id.cb_length_target);
        // The point and arrow bitmaps are decoded once here and handed to the progress circle for
        // drawing.
        Bitmap origin = BitmapFactory.decodeResource(getResources(), R.drawable.icon_run_point);
        Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_run_arrow);
        progressCircle.setBitmap(origin, temp);
        bottomLayout = view.findViewById(R.id.run_ll_bottom);
        crueView = view.findViewById(R.id.fc_ircv_speedcrave);
        progressBar = view.findViewById(R.id.fc_pb_targetprogress);
        progressText = view.findViewById(R.id.fc_tv_targetprogress);
        iconImage = view.findViewById(R.id.fc_target_icon);
        hintText = view.findViewById(R.id.fc_tv_target_hint);
        speedText = view.findViewById(R.id.fc_tv_speed);
        titleText = view.findViewById(R.id.fc_title);
        labelText = view.findViewById(R.id.fc_tv_label);
        countdownText = view.findViewById(R.id.fc_tv_countdown);
    }


    /**
     * postInvalidate lets this be called off the UI thread, since Android queues the redraw for
     * the view's own thread.
     */
    public void addCrueSample(float accX, float accY, int type) {
        crueView.addCrueData(accX, accY, type);
        crueView.postInvalidate();
    }

    /**
     * Lays out the screen for a run type. Types 0 and 5 show the mode choice, 1 and 6 show the
     * bottom layout and call onPrepare, and every other value is treated as a target run that
     * shows the progress circle.
     */
    public void updateState(int running) {
        switch (running) {
            case 0:
            case 5:
                modeGroup.setVisibility(View.VISIBLE);
                iconImage.setVisibility(View.VISIBLE);
                controlLayout.setVisibility(View.GONE);
                progressCircle.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.INVISIBLE);
                // Checking secondRadio fires onCheckedChanged, which shows imageFrame and loads
                // the circle-track images. So the track view is the initial choice for types 0 and
                // 5.
                modeGroup.check(secondRadio.getId());
                break;
            case 1:
            case 6:
                iconImage.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                progressCircle.setVisibility(View.GONE);
                firstRadio.setText(getResources().getString(R.string.fc_secondwords));
                listener.onPrepare();
                break;
            default:
                bottomLayout.setVisibility(View.INVISIBLE);
                modeGroup.setVisibility(View.GONE);
                iconImage.setVisibility(View.GONE);
                controlLayout.setVisibility(View.VISIBLE);
                progressCircle.setVisibility(View.VISIBLE);
                // types 21 and 31 use a distance target, the others a whole-number target
                if (running == 21 || running == 31) {
                    // activity.goalValue holds the chosen target for every target mode; it is copied
                    // into whichever field the mode reads.
                    activity.targetDistance = activity.goalValue;
                } else {
                    // The cast drops any fraction: a goalValue of 30.7 becomes 30. lastCalories
                    // then holds minutes, kilocalories or steps, depending on the type.
                    activity.lastCalories = (int) activity.goalValue;
                }
                switch (running) {
                    case 21:
                        goalText.setText("目标:" + MathUtil.formatTwoDecimals(activity.targetDistance) + "公里");
                        break;
                    case 31:
                        goalText.setText("目标:" + MathUtil.formatTwoDecimals(activity.targetDistance) + "公里");
                        break;
                    case 22:
                        // lastCalories is in minutes here. For example, 30 becomes 30 * 60 * 1000
                        // = 1,800,000 ms before the clock formatting.
                        goalText.setText("目标:" + DateUtils.formatMillisClock((long) (activity.lastCalories * 60 * 1000)));
                        break;
                    case 23:
                        goalText.setText("目标:" + activity.lastCalories + "大卡");
                        break;
                    case 32:
                        goalText.setText("目标:" + DateUtils.formatMillisClock((long) (activity.lastCalories * 60 * 1000)));
                        break;
                    case 24:
                        goalText.setText("目标:" + activity.lastCalories + "步");
                        break;
                }
                break;
        }

    }

    /**
     * Refreshes the progress bar from progress and distance, then shows время as plain text in
     * speedText if that view is bound.
     */
    public void updateSpeed(int progress, double время, int distance) {
        updateProgress(progress, distance);
        if (speedText != null) {
            speedText.setText(String.valueOf(время));
        }
    }

    /**
     * The percentage is MathUtil.divide2(i, sum) scaled by 100 and cast to int, so it is
     * truncated: a quotient of 0.5 gives 50. The bar and its label use the same value.
     */
    public void updateProgress(int i, int sum) {
        if (progressBar != null) {
            progressBar.setProgress(
                    (int) (MathUtil.divide2(i, sum) * 100.0));
            progressText.setText(
                    (int) (MathUtil.divide2(i, sum) * 100.0) + "%");
        }
    }

    /**
     * Integer division drops the remainder: a plan time of 45 gives time 3 and backTime 3 * 2 + 60
     * = 66. Then seconds 100 shows (100 - 66) % 60 = 34. Because Java's % keeps the dividend's
     * sign, seconds below backTime show a negative number.
     */
    public void updateCountdown(int seconds, PlanDetailInfoBean planDetailInfoBean) {
        int time = planDetailInfoBean.getTime() / 15;
        int backTime = time * 2 + 60;
        countdownText.setText((seconds - backTime) % 60 + "秒");
    }

    public interface StartRunListener {
        void onStopClicked();

        void onPrepare();
    }

    /**
     * Accepts only an IndoorStartRunActivity and stores it both as the run-data source and as the
     * StartRunListener. Any other context throws IllegalArgumentException.
     */
    @Override
    public void onAttachContext(Context context) {
        if (context instanceof IndoorStartRunActivity) {
            this.activity = (IndoorStartRunActivity) context;
            this.listener = (StartRunListener) context;
        } else {
            throw new IllegalArgumentException("activity must implements StartRunFragmentListener");
        }
    }

    /**
     * Passes the sample lists straight to the curve view and returns that view's result unchanged.
     */
    public boolean addCrueData(List<Float> x, List<Float> y, int distance) {
        return crueView.addCrueData(x, y, distance);
    }

    public void updateDistance(int distance) {
        if (runningCircleView != null) {
            runningCircleView.setDistance(distance);
        }
    }

    public void initDefaults() {

    }

    /**
     * Refreshes the target readouts for a target run type. Returns early before attachment,
     * because every branch reads activity fields.
     */
    public void updateProgressBars(int running) {
        if (activity == null) {
            return;
        }
        switch (running) {
            case 21:
            case 31:
                // activity.distance is in metres, so it is divided by 1000 for kilometres. A tiny
                // offset is added first, before formatting to two decimals.
                distanceText.setText(MathUtil.formatWithScale(2, (activity.distance + 0.00001) / 1000));
                valueText.setText(MathUtil.formatWithScale(2, (activity.distance + 0.000001) / 1000) + "公里");
                if (activity.targetDistance != 0) {
                    // targetDistance is in kilometres, so it is scaled to metres. For example,
                    // 2500 m against a 5 km target gives 2500 * 100 / 5000 = 50%.
                    percentText.setText((int) (activity.distance * 100f / (activity.targetDistance * 1000f)) + "%");
                }
                progressCircle.setProgress((int) (activity.distance * 100 / (activity.targetDistance * 1000f)));
                break;
            case 22:
            case 32:
                valueText.setText(DurationFormat.formatDuration(activity.runtime));
                if (activity.lastCalories != 0) {
                    // runtime is compared against minutes * 60, so it is in seconds: 900 against a
                    // 30-minute target gives 900 * 100 / 1800 = 50%.
                    percentText.setText((int) (activity.runtime * 100f / (activity.lastCalories * 60f)) + "%");
                    progressCircle.setProgress((activity.runtime * 100 / (activity.lastCalories * 60)));
                }
                break;
            case 23:
                valueText.setText(activity.calories + "大卡");
                if (activity.lastCalories != 0) {
                    percentText.setText((int) (activity.calories * 100f / activity.lastCalories) + "%");
                    progressCircle.setProgress((activity.calories * 100 / activity.lastCalories));
                }
                break;
            case 24:
                // The step count shown is capped at the target. The percent below is not capped,
                // so 12000 steps toward 10000 shows 120%.
                int target = (int) activity.goalValue;
                if (activity.steps >= target) {
                    valueText.setText(target + "步");
                } else {
                    valueText.setText(activity.steps + "步");
                }
                if (activity.lastCalories != 0) {
                    // lastCalories equals (int) goalValue for type 24, as set in updateState, so
                    // this percent uses the same target as the cap above.
                    percentText.setText((int) (activity.steps * 100f / activity.lastCalories) + "%");
                    progressCircle.setProgress((activity.steps * 100 / activity.lastCalories));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counts completed 400 m laps by integer division, so 1250 m shows 3.
     */
    public void updateLap(int distance) {
        if (lapText != null) {
            lapText.setText(distance / 400 + "");
        }
    }


    /**
     * Each field is updated only when its string is non-empty, so a message carrying only some
     * values leaves the other texts as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRunMessage(RunMessageBean messageBean) {
        if (StringUtils.isNotEmpty(messageBean.getmDistance()))
            distanceText.setText(messageBean.getmDistance());
        if (StringUtils.isNotEmpty(messageBean.getmRuntime()))
            runtimeText.setText(messageBean.getmRuntime());
        if (StringUtils.isNotEmpty(messageBean.getmPeisu())) avgPaceText.setText(messageBean.getmPeisu());
        if (StringUtils.isNotEmpty(messageBean.getmSteps())) stepsText.setText(messageBean.getmSteps());
        if (StringUtils.isNotEmpty(messageBean.getmStops())) stopsButton.setText(messageBean.getmStops());
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.fc_rb_option1:
                imageFrame.setVisibility(View.GONE);
                if (activity.runType == 1 || activity.runType == 6) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.fc_rb_option2:
                imageFrame.setVisibility(View.VISIBLE);
                // These bitmaps are decoded again on every switch to option 2, and the track is
                // re-seeded with the activity's current distance.
                Bitmap start = BitmapFactory.decodeResource(getResources(), R.drawable.icon_numerical_value_start);
                Bitmap currrent = BitmapFactory.decodeResource(getResources(), R.drawable.icon_run_current_point);
                runningCircleView.setImage(start, currrent);
                runningCircleView.setDistance(activity.distance);
                if (activity.runType == 1 || activity.runType == 6) {
                    bottomLayout.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fc_button_finish:
                listener.onStopClicked();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent leaves the layout without parent layout params. updateState
        // must come after initViews, because it uses the bound views and activity.runType.
        View view = inflater.inflate(R.layout.fragment_fc, null);
        initViews(view);
        updateState(activity.runType);
        initDefaults();
        return view;
    }

    @Override
    public void onDetach() {
        // Only listener is released here, so any later updateState call for types 1 or 6 would
        // reach a null listener.
        super.onDetach();
        this.listener = null;
    }

}
