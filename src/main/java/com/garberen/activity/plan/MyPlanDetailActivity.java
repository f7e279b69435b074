/*
 * Shows one training plan on a week calendar and, for the selected day, the plan row's name,
 * derived figures, a speed and pace line chart and one action button. initData reads the plan id
 * and preselected day from the intent, loadPlanInfos fills the parallel dates and states lists
 * from the plan table, and showDay looks up the chosen date's row, fills the views and picks a
 * button state through setButtonState, which records buttonMode. onClick then acts on buttonMode:
 * mode 1 checks the Bluetooth service state and the BleState flags before calling startBleRun and
 * opening IndoorStartRunActivity, and mode 2 moves the calendar back to today. onResume binds
 * BaseBleService while bleBinder is null and reloads the plan when ApiUrls.planChanged is 1.
 */
package com.garberen.activity.plan;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.garberen.R;
import com.garberen.activity.train.IndoorMainActivity;
import com.garberen.activity.train.IndoorStartRunActivity;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.database.PlanDetailChildDao;
import com.garberen.dialog2.ShareWindow;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.train.bluetooth.BraceletCommands;
import com.garberen.train.bluetooth.BraceletStatus;
import com.garberen.train.bluetooth.BleState;
import com.garberen.train.bluetooth.DefaultProtocolConstants;
import com.garberen.train.bluetooth.ProtocolConstants;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ActivityStack;
import com.garberen.util.ApiUrls;
import com.garberen.util.AppPrefs;
import com.garberen.util.BluetoothUtil;
import com.garberen.util.ChartHelper;
import com.garberen.util.DateUtils;
import com.garberen.util.DialogHelper;
import com.garberen.util.MathUtil;
import com.garberen.util.SportDataUtil;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.StringUtils;
import com.garberen.widght.weekcalendar.utils.WeekCalendarUtil;
import com.garberen.widght.weekcalendar.view.WeekCalendarTwo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyPlanDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView actionButton;
    BaseBleService.BleBinder bleBinder;
    private ProtocolConstants treadmillCommands;
    private LineChart chart;
    private ChartHelper chartHelper;
    private GridView gridView;
    private LinearLayout infoLayout;
    private LinearLayout restLayout;
    private PlanDetailChildDao planDbHelper;
    private PlanDetailInfoBean planInfo;
    private WeekCalendarTwo weekCalendar;
    /**
     * Written only by setButtonState: 0 for done, 1 for start, 2 for back. onClick compares it
     * with stateStart and stateBack, so in mode 0 a click on the button does nothing.
     */
    private int buttonMode;
    private int sportModel;
    private float initialValue;
    /**
     * From the "myplan_isCurrent" extra; in showDay a day that is neither today nor past and still
     * has state "0" gets the Start button only when this is true, otherwise Back.
     */
    private boolean isCurrent;
    private ServiceConnection serviceConnection;
    private BroadcastReceiver receiver;
    private TextView dayLabel1;
    private TextView dayLabel2;
    private TextView dayLabel3;
    private TextView dayLabel4;
    private TextView dayLabel5;
    private TextView dayLabel6;
    private TextView dayLabel7;
    private TextView dayLabel8;
    private TextView dayLabel9;
    private TextView dayLabel10;
    private int firstWeek;
    private int lastWeek;
    private int todayWeek;
    /**
     * currentWeekIndex and totalWeeks are 1-based counts of plan weeks, set in initData and again
     * when Back is clicked.
     */
    private int currentWeekIndex;
    private int totalWeeks;
    private int weeksInYear;
    private TextView planNameView;
    private LinearLayout backLayout;
    private LinearLayout shareLayout;
    private String planPid;
    private String planName;
    private String planState;
    /**
     * The date a run is started for: taken from the extra, or set to today or to the shown day
     * when showDay chooses Start; onClick does nothing while it is null.
     */
    private String selectTime = null;
    private TextView nameView;
    private TextView distanceView;
    private TextView countView;
    private TextView timesView;
    private TextView stepsView;
    /**
     * Dates of the plan rows in query order, index-aligned with states; initData treats element 0
     * and the last element as the plan's first and last dates.
     */
    List<String> dates = new ArrayList<>();
    private String firstDate;
    private String lastDate;
    private LineChart trendChart;
    /**
     * stateStart also serves as the plain number 1 in the week arithmetic, the planChanged checks
     * and sportModel, so changing its value changes all of those too.
     */
    private final int stateStart = 1;
    private final int stateBack = 2;
    private final int stateDone = 3;
    private List<PlanDetailInfoBean> planInfos = new ArrayList<>();
    private List<String> states = new ArrayList<>();
    private List<List<Float>> valueLists = new ArrayList<>();
    private List<Float> speedValues = new ArrayList<>();
    private List<Float> paceValues = new ArrayList();
    private List<String> dateList2;
    private String today = null;

    /**
     * 统计配速变化次数
     */
    private int countPaceChanges(PlanDetailInfoBean planDetailInfoBean) {
        // Counts adjacent pairs of P values that differ; for P = [5, 5, 6, 6, 7] the pairs (5,6)
        // and (6,7) give 2. A list of size 0 or 1 gives 0 because the loop bound is size - 1.
        List<Float> itemInfos = planDetailInfoBean.getP();
        int count = 0;
        for (int i = 0; i < itemInfos.size() - 1; i++) {
            if (Math.abs(itemInfos.get(i) - itemInfos.get(i + 1)) != 0.0f)
                count++;
        }
        return count;
    }

    /**
     * Fills the day panel for date str: a plan day shows its row's details and chart, any other
     * date shows the rest layout. Also sets the action button and may store str or today in
     * selectTime.
     */
    final void showDay(List<String> list, String str) {
        // The test is a substring search in the comma-joined text, so str matches wherever it
        // occurs in that text, not only as a whole entry.
        if (joinDates(list).contains(str)) {
            infoLayout.setVisibility(View.VISIBLE);
            restLayout.setVisibility(View.GONE);
            if (planDbHelper == null) {
                planDbHelper = new PlanDetailChildDao(getActivity2());
            }
            // Looks the row up by user id and date; the labels and chart are refreshed only when a
            // row comes back, otherwise the previous values stay on screen.
            planInfo = planDbHelper.queryPlanDetail(FocusApi.getPerson().getUid(), str);
            if (planInfo != null && !planInfo.equals("")) {
                nameView.setText(planInfo.getName());
                distanceView
                        .setText(MathUtil.formatWithScale(2, (double) SportDataUtil.calculateCaloriesForPlan(getActivity2(), planInfo)) + "公里");
                stepsView.setText(MathUtil.formatWithScale(0, (double) calcSteps(planInfo)) + "步");
                // timesView counts changes in the V list; countView counts changes in the P list
                // only for treadmill configs 1, 3 and 4 and shows 0 for any other config.
                timesView.setText(countSpeedChanges(planInfo) + "次");
                int treadmillConfig = AppPrefs.getConfigTreadmill(this);
                switch (treadmillConfig) {
                    case 1:
                    case 3:
                    case 4:
                        countView.setText(countPaceChanges(planInfo) + "次");
                        break;
                    default:
                        countView.setText("0次");
                        break;
                }
                drawChart(planInfo);
            }
            actionButton.setVisibility(View.VISIBLE);
            // Button choice for a plan day: today gives Start if its state is "0" and Done
            // otherwise; a date for which DateUtils.daysBetween(str, today) is positive gives
            // Back; any other date gives Start when its state is "0" and isCurrent is set, Back
            // when its state is "0" and isCurrent is not, and Done for any other state.
            if (today.equals(str)) {
                if (planInfo.getState().equals("0")) {
                    setButtonState(stateStart);
                    selectTime = today;
                } else {
                    setButtonState(stateDone);
                }
            } else if (DateUtils.daysBetween(str, today) > 0.0d) {
                setButtonState(stateBack);
            } else if (planInfo.getState().equals("0")) {
                if (isCurrent) {
                    setButtonState(stateStart);
                    selectTime = str;
                } else {
                    setButtonState(stateBack);
                }
            } else {
                setButtonState(stateDone);
            }
        } else {
            // Rest days: the label differs for today, and today's button is hidden while other
            // rest days offer Back.
            if (str.equals(today)) {
                nameView.setText("今日休息");
            } else {
                nameView.setText("休息日");
            }
            infoLayout.setVisibility(View.GONE);
            restLayout.setVisibility(View.VISIBLE);
            if (today.equals(str)) {
                actionButton.setVisibility(View.INVISIBLE);
            } else {
                setButtonState(stateBack);
            }
        }
        // The same listener is set on every call; onClick tells the button's meaning apart by
        // buttonMode.
        actionButton.setOnClickListener(this);
    }

    /**
     * 统计速度变化次数
     */
    private int countSpeedChanges(PlanDetailInfoBean planDetailInfoBean) {
        List<Float> itemInfos = planDetailInfoBean.getV();
        int count = 0;
        for (int i = 0; i < itemInfos.size() - 1; i++) {
            if (Math.abs(itemInfos.get(i) - itemInfos.get(i + 1)) != 0.0f)
                count++;
        }
        return count;
    }

    /**
     * 计算预期步数
     */
    private float calcSteps(PlanDetailInfoBean bean) {
        // Scales the plan value by 1000 and divides by 0.6; a value of 3.0 gives 3000 / 0.6 = 5000
        // steps.
        double calories = SportDataUtil.calculateCaloriesForPlan(getActivity2(), bean) * 1000.0f;
        return (float) (calories / 0.6);
    }

    /**
     * Sets text, colour, background and buttonMode together so the label and the click behaviour
     * stay in step; an unknown value leaves the button as it was.
     */
    private void setButtonState(int i) {
        switch (i) {
            case stateBack:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("回到今天");
                actionButton.setTextColor(getResources().getColor(R.color.white_color));
                actionButton.setBackgroundResource(R.drawable.room_pace_btn_start);
                buttonMode = 2;
                return;
            case stateDone:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("已完成");
                actionButton.setTextColor(getResources().getColor(R.color.white_color));
                actionButton.setBackgroundResource(R.drawable.room_pace_btn_done);
                buttonMode = 0;
                return;
            case stateStart:
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("开始跑步");
                actionButton.setTextColor(getResources().getColor(R.color.white_color));
                actionButton.setBackgroundResource(R.drawable.room_pace_btn_start);
                buttonMode = 1;
                return;
            default:
                return;
        }
    }

    /**
     * The ApiUrls flags are tested in order and the first one that is set shows its alert and
     * stops; next the service must be STATE_READY or a toast is shown. Only mode 1 goes further,
     * setting BraceletStatus.state to 1 and reading the selectTime row.
     */
    private void startBleRun(int mode) {
        if (ApiUrls.releaseBuild) {
            DialogHelper.showAlertDialog(getActivity2(), getResources().getString(R.string.Sport_text_calibrating));
        } else if (ApiUrls.testMode) {
            DialogHelper.showAlertDialog(getActivity2(), getResources().getString(R.string.Program_update_progress_));
        } else if (ApiUrls.debugLog) {
            DialogHelper.showAlertDialog(getActivity2(), getResources().getString(R.string.Sport_text_bluetooth_connecting));
        } else if (ApiUrls.offlineMode) {
            DialogHelper.showAlertDialog(getActivity2(), getResources().getString(R.string.Base_bluetooth_connect_fail));
        } else if (BaseBleService.connectionState != BaseBleService.STATE_READY) {
            Toast.makeText(getActivity2(), getResources().getString(R.string.app_bluetooth_connect), Toast.LENGTH_SHORT).show();
        }else if (mode == 1) {
            BraceletStatus.state = stateStart;
            if (planDbHelper == null) {
                planDbHelper = new PlanDetailChildDao(getActivity2());
            }
            PlanDetailInfoBean planDetailInfoBean = planDbHelper.queryPlanDetail(FocusApi.getPerson().getUid(), selectTime);
            int time = planDetailInfoBean.getTime();
            float[] vs = new float[15];
            float[] ps = new float[15];
            int i = 0;
            while (i < 15) {
                if (planDetailInfoBean.getV().size() >= i + 1) {
                    vs[i] = planDetailInfoBean.getV().get(i).floatValue();
                    ps[i] = planDetailInfoBean.getP().get(i).floatValue();
                }
                i++;
            }
            // Sends the command with the row's time; onClick creates treadmillCommands before
            // calling this, so it is set on that path.
            BraceletCommands.sendCallModeWithTarget(bleBinder, treadmillCommands, time);
        }
    }

    /**
     * The x labels are the indices of V. The pace series has one point per P value, using the real
     * P values for treadmill configs 1, 3 and 4 and zeros otherwise, so both lines keep an x
     * range.
     */
    private void drawChart(PlanDetailInfoBean planDetailInfoBean) {
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<Entry> arrayList2 = new ArrayList<>();
        ArrayList<Entry> arrayList3 = new ArrayList<>();
        List<Float> vValues = planDetailInfoBean.getV();
        for (int i = 0; i < vValues.size(); i++) {
            arrayList.add(i+"");
            arrayList2.add(new Entry((float) i, vValues.get(i)));
        }
        int treadmillConfig = AppPrefs.getConfigTreadmill(this);
        List<Float> pList = planDetailInfoBean.getP();
        for (int i2 = 0; i2 < pList.size(); i2++) {
            switch (treadmillConfig) {
                case 1:
                case 3:
                case 4:
                    arrayList3.add(new Entry((float) i2, pList.get(i2)));
                    break;
                default:
                    arrayList3.add(new Entry((float) i2, 0.0f));
                    break;
            }
        }
        // Draws on trendChart, passing 8 and the two colour resources to
        // ChartHelper.setupDualLineChart.
        ChartHelper.setupDualLineChart(getActivity2(), trendChart, arrayList,
                arrayList2, arrayList3, 8, R.color.sport_value_text, R.color.indoor_progress);
    }

    /**
     * Needs initViews first, because it writes to planNameView and weekCalendar. It also needs at
     * least one plan row, since it reads dates.get(0), and firstDate must start with a four-digit
     * year for the substring parse.
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        planPid = extras.getString("myplan_pid");
        isCurrent = extras.getBoolean("myplan_isCurrent");
        planName = extras.getString("myplan_name");
        planNameView.setText(planName);
        planState = extras.getString("myplan_state");
        selectTime = extras.getString("myplan_selectTime");
        today = DateUtils.getToday();
        loadPlanInfos();
        weekCalendar.setSelectDates(dates);
        weekCalendar.setSelectState(states);
        if (StringUtils.isNotEmpty(selectTime)) {
            weekCalendar.setSelectDay(selectTime);
        }
        firstDate = dates.get(0);
        lastDate = dates.get(dates.size() - 1);
        firstWeek = WeekCalendarUtil.getWeekOfYear(firstDate);
        lastWeek = WeekCalendarUtil.getWeekOfYear(lastDate);
        todayWeek = WeekCalendarUtil.getWeekOfYear(today);
        weeksInYear = WeekCalendarUtil.getWeekNumByYear(Integer.valueOf(firstDate.substring(0, 4)));
        int i;
        // 计划跨年时，后一年的周数要加上当年的总周数
        if (lastWeek < firstWeek) {
            // Worked example: a plan from week 50 to week 3 of the next year in a 52-week year
            // gives totalWeeks = 3 + 52 - 50 + 1 = 6, and today in week 2 gives currentWeekIndex =
            // 2 + 52 - 50 + 1 = 5.
            i = todayWeek < firstWeek ? todayWeek + weeksInYear : todayWeek;
            currentWeekIndex = (i - firstWeek) + stateStart;
            totalWeeks = (lastWeek + weeksInYear) - firstWeek + stateStart;
        } else {
            i = todayWeek;
            currentWeekIndex = (i - firstWeek) + stateStart;
            totalWeeks = (lastWeek - firstWeek) + stateStart;
        }
        // A day passed in by the caller wins; otherwise today is shown and also stored as
        // selectTime.
        if (StringUtils.isNotEmpty(selectTime)) {
            showDay(dates, selectTime);
            return;
        }
        selectTime = today;
        showDay(dates, today);
    }

    /**
     * Looks up every view and wires the listeners; calendar clicks and swipes are handled by
     * separate listener objects that receive this activity.
     */
    private void initViews() {
        chartHelper = new ChartHelper(getActivity2());
        trendChart = findViewById(R.id.trend_trendchart);
        planNameView = findViewById(R.id.planName);
        backLayout = findViewById(R.id.lin_back);
        backLayout.setOnClickListener(this);
        shareLayout = findViewById(R.id.day_share);
        shareLayout.setOnClickListener(this);
        weekCalendar = findViewById(R.id.weekcalendar);
        weekCalendar.setmWeekVisible(true);
        infoLayout = findViewById(R.id.infoLayout);
        infoLayout.setVisibility(View.VISIBLE);
        nameView = findViewById(R.id.name);
        distanceView = findViewById(R.id.distance);
        countView = findViewById(R.id.count);
        timesView = findViewById(R.id.times);
        stepsView = findViewById(R.id.step);
        chart = findViewById(R.id.chart);
        chart.setNoDataText(getResources().getString(R.string.Base_chart_null));
        gridView = findViewById(R.id.gridView_info);
        actionButton = findViewById(R.id.action_button);
        restLayout = findViewById(R.id.restLayout);
        restLayout.setVisibility(View.GONE);
        dayLabel1 = findViewById(R.id.day1);
        dayLabel2 = findViewById(R.id.day2);
        dayLabel3 = findViewById(R.id.day3);
        dayLabel4 = findViewById(R.id.day4);
        dayLabel5 = findViewById(R.id.day5);
        dayLabel6 = findViewById(R.id.day6);
        dayLabel7 = findViewById(R.id.day7);
        dayLabel8 = findViewById(R.id.day8);
        dayLabel9 = findViewById(R.id.day9);
        dayLabel10 = findViewById(R.id.day10);
        weekCalendar.setOnDateClickListener(new PlanDetailDateClickListener(this));
        weekCalendar.setSwipeGestureListener(new PlanDetailSwipeListener(this));
    }

    /**
     * Listens for the "SERVICE_ERROR" broadcast with the receiver built in the constructor;
     * onDestroy unregisters it.
     */
    private void registerServiceErrorReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SERVICE_ERROR");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Clears and refills the plan rows, dates and states; with a null planPid all three stay
     * empty. It uses planDbHelper, which onCreate creates before initData runs.
     */
    private void loadPlanInfos() {
        planInfos.clear();
        dates.clear();
        states.clear();
        if (planPid != null) {
            // The list is replaced by the query result rather than filled in place.
            planInfos = planDbHelper.queryPlanDetails(FocusApi.getPerson().getUid(), planPid);
        }
        for (int i = 0; i < planInfos.size(); i++) {
            dates.add(planInfos.get(i).getT());
            states.add(planInfos.get(i).getState());
        }
    }

    /**
     * sportModel starts at 1, so onClick adds the plan extras to the run intent. The service
     * connection and receiver objects created here are the ones onResume binds with and onCreate
     * registers.
     */
    public MyPlanDetailActivity() {
        states = new ArrayList<>();
        valueLists = new ArrayList<>();
        speedValues = new ArrayList<>();
        paceValues = new ArrayList<>();
        dateList2 = new ArrayList<>();
        today = null;
        buttonMode = 0;
        sportModel = stateStart;
        initialValue = -1.0f;
        serviceConnection = new PlanDetailServiceConnection(this);
        receiver = new PlanDetailServiceErrorReceiver(this);
    }

    /**
     * Joins the entries with commas and no trailing separator: ["a", "b", "c"] gives "a,b,c", and
     * an empty list gives "".
     */
    public String joinDates(List<String> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (i != 0) {
                str = "," + str;
            }
            stringBuffer.append(str);
        }
        return stringBuffer.toString();
    }

    @Override
    public void onClick(View view) {
        if (view == backLayout) {
            if (ApiUrls.planChanged == stateStart) {
                ApiUrls.planChanged = stateStart;
            }
            finish();
        } else if (view == shareLayout) {
            // The share window is anchored to backLayout and given the plan id and state.
            new ShareWindow(getActivity2(), backLayout, planPid, planState);
        } else if (view == actionButton) {
            if (buttonMode == stateStart) {
                // Checks run in order: service ready, then the run and stop flags, then a null
                // selectTime, then the safety flag, then the error flag. Only when all pass does
                // it start the run and open IndoorStartRunActivity. When the service is not ready
                // it opens IndoorMainActivity if Bluetooth is enabled and shows a wait dialog if
                // not.
                if (BaseBleService.connectionState == BaseBleService.STATE_READY) {
                    if (BleState.runFlag || BleState.stopFlag) {
                        DialogHelper.showAlertDialog(getActivity2(), getResources().getString(R.string.Sport_text_calibrating));
                        return;
                    } else if (selectTime == null) {
                        return;
                    } else {
                        if (BleState.safetyFlag) {
                            DialogHelper.showAlertDialog(getActivity2(), getResources().getString(R.string.Program_update_progress_));
                            return;
                        } else if (!BleState.errorFlag) {
                            if (treadmillCommands == null) {
                                treadmillCommands = new DefaultProtocolConstants();
                            }
                            startBleRun(stateStart);
                            Intent intent = new Intent(getActivity2(), IndoorStartRunActivity.class);
                            // The plan id, date and row are added only in sport model 1, which the
                            // constructor sets.
                            if (sportModel == stateStart) {
                                intent.putExtra("sportPid", planPid);
                                intent.putExtra("sportTime", selectTime);
                                intent.putExtra("planInfoBean", planInfo);
                            }
                            intent.putExtra("sportmodel", sportModel);
                            startActivity(intent);
                            return;
                        } else {
                            DialogHelper.showAlertDialog(getActivity2(), getResources().getString(R.string.Base_bluetooth_connect_fail));
                            return;
                        }
                    }
                } else if (BluetoothUtil.isEnabled(getActivity2())) {
                    ActivityNavigator.open(getActivity2(), IndoorMainActivity.class);
                } else {
                    DialogHelper.showWaitDialog(getActivity2());
                }
            } else if (buttonMode == stateBack) {
                weekCalendar.showToday();
                showDay(dates, today);
                if (lastWeek < firstWeek) {
                    int week = todayWeek < firstWeek ? todayWeek + weeksInYear : todayWeek;
                    currentWeekIndex = (week - firstWeek) + stateStart;
                    totalWeeks = (lastWeek + weeksInYear) - firstWeek + stateStart;
                } else {
                    currentWeekIndex = (todayWeek - firstWeek) + stateStart;
                    totalWeeks = (lastWeek - firstWeek) + stateStart;
                }
            }
        }
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.my_plan_detail_layout);
        ActivityStack.addActivity(this);
        planInfo = new PlanDetailInfoBean();
        planDbHelper = new PlanDetailChildDao(this);
        registerServiceErrorReceiver();
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the connection that onResume binds and unregisters the receiver that onCreate
        // registered.
        unbindService(serviceConnection);
        unregisterReceiver(receiver);
        ActivityStack.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back closes the activity and consumes the event; other keys get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        if (ApiUrls.planChanged == stateStart) {
            ApiUrls.planChanged = stateStart;
        }
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page and pauses analytics, matching the calls in onResume.
        MobclickAgent.onPageEnd("MyPlanDetailActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setImmersiveMode(this);
        if (bleBinder == null) {
            // Binding only happens while bleBinder is null.
            bindService(new Intent(getActivity2(), BaseBleService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
        // Clears ShareWindow's shared text on every resume.
        ShareWindow.shareText = null;
        // When planChanged is 1, the plan rows are reloaded and the selected day is redrawn from
        // the database.
        if (ApiUrls.planChanged == stateStart) {
            loadPlanInfos();
            showDay(dates, selectTime);
        }
        MobclickAgent.onPageStart("MyPlanDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
