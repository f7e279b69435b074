/*
 * Runs the screen for an indoor treadmill run. onCreate reads the run type, plan and preferences,
 * builds a three-page pager of run fragments, starts a recording thread that ticks once a second
 * and binds the BLE service. Treadmill and bracelet callbacks come in through static listener
 * classes that hold the activity by a soft or weak reference. They write the shared speed,
 * incline, time, distance, calorie, step and heart-rate fields and post message codes to the
 * handlers, and the send*Message methods push values to the fragments over EventBus. Spoken
 * commands are turned into speed levels in tenths of km/h and sent as treadmill parameter
 * commands. Ending a run saves the record locally or through FocusApi, may open FeelActivity, and
 * then releaseRun tears everything down and finishes.
 */
package com.garberen.activity.train;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.CodeMsgBean;
import com.garberen.bean.DiscoverLiveBean;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.MeasureDataBean;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.bean.PlanSynchronizationPidsBean;
import com.garberen.bean.RunMessageBean;
import com.garberen.bean.RunModeBean;
import com.garberen.bean.RunModeTimesBean;
import com.garberen.data.TtsSpeaker;
import com.garberen.database.HistoryDao;
import com.garberen.database.MeasureDataDao;
import com.garberen.database.PlanDetailListDao;
import com.garberen.database.TempHistoryDao;
import com.garberen.dialog.MessageDialog3;
import com.garberen.fragments.run.ControlRunFragment;
import com.garberen.fragments.run.HeartRateRunFragment;
import com.garberen.fragments.run.StartRunFragment;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.train.bluetooth.BleState;
import com.garberen.train.bluetooth.BraceletCommands;
import com.garberen.train.bluetooth.BraceletStatus;
import com.garberen.train.bluetooth.DefaultProtocolConstants;
import com.garberen.train.bluetooth.TreadmillInfoModel;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;
import com.garberen.util.AppPrefs;
import com.garberen.util.BluetoothUtil;
import com.garberen.util.BodyIndexUtil;
import com.garberen.util.DensityUtil;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.Logger;
import com.garberen.util.MathUtil;
import com.garberen.util.SettingsPrefs;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.StringUtils;
import com.garberen.util.ToastUtil;
import com.garberen.util.UnitStripper;
import com.garberen.util.VolleyHelper;
import com.garberen.widght.viewpager.DepthPageTransformer;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three fragments call back into this activity through their listener interfaces (setTarget,
 * setMode, setPaused, onPrepare and the stop methods). The tab views forward clicks to onClick.
 */
public class IndoorStartRunActivity extends BaseActivity implements View.OnClickListener,
        StartRunFragment.StartRunListener, ControlRunFragment.ControlRunFragmentListener,
        HeartRateRunFragment.HeartRateRunFragmentListener {

    /**
     * Static, so it outlives this activity. The data thread replaces it with a fresh temporary
     * record every second once distance reaches 200, and sets it to null below that.
     * showResultAndExit opens the feeling screen only when it is non-null.
     */
    public static HistoryItemEntity currentRecord;
    /**
     * Static run phase. This code sets it to 0 on create and on every reset, to 2 when the
     * treadmill reaches standby, and to 3 on a device fault. onEndRequested with endMode 0 shows
     * the result only when it is 2 or more.
     */
    public static int runState;

    SettingsPrefs runHelper;
    private MeasureDataDao measureDao;
    TreadmillStatusListener treadmillListener;
    BraceletListener braceletListener;

    ViewPager pager;
    private TextView firstTabText, secondTabText, thirdTabText;
    private ImageView firstTabIcon, secondTabIcon, thirdTabIcon;
    ControlRunFragment controlFragment;
    StartRunFragment startFragment;
    HeartRateRunFragment heartRateFragment;
    /**
     * Taken from BodyIndexUtil.getReferenceValue and passed to the heart-rate fragment under the
     * key MAXHEARTRATE.
     */
    private double maxHeartRate;
    private AudioManager audioManager;
    /**
     * Sampled once in onCreate. Message 67 speaks the loud-music warning only when it is true.
     */
    private boolean musicPlaying;
    private String model;
    private HttpHelper networkChecker = null;
    /**
     * Makes showResultAndExit open FeelActivity at most once per activity.
     */
    private boolean firstRun = true;
    public float goalValue = 0.0F;
    /**
     * Debounces bracelet onValue events. It is set on the first event and cleared by message 71
     * four seconds later, and events that arrive in between are dropped.
     */
    private boolean braceletBusy;
    /**
     * Stored as the datatype of every record this screen saves or uploads.
     */
    private String dataType = "v,h,f,b,t,l,u";
    /**
     * The last entry's BMI decides whether the incline-down prompt adds the knee advice.
     */
    List<MeasureDataBean> measureRecords = new ArrayList<>();
    /**
     * Bracelet heart rate. It is zeroed when the bracelet disconnects and written as the heart
     * value of each sport point.
     */
    double realHeartRate;
    /**
     * One bean is reused by every send*Message call. Each call sets one field and the type and
     * posts the same object, so fields set earlier stay in later posts.
     */
    private RunMessageBean runMessage = new RunMessageBean();
    RunMessageHandler messageHandler;
    /**
     * Set only for runType 1, from the planInfoBean intent extra.
     */
    PlanDetailInfoBean planInfo;
    RunModeBean runMode;
    boolean phoneCallActive;
    boolean bluetoothLost;
    /**
     * Set by loadTargetHeartRate. Both stay 0 when no plan matches the pid.
     */
    double targetHeartRateHigh;
    double targetHeartRateLow;
    //弹幕相关配置参数
    private String danmuCount;
    private String danmuInterval;

    TtsSpeaker ttsSpeaker;
    private EventManager wakeupManager;
    private EventManager asrManager;
    BaseBleService.BleBinder treadmillConnection;
    /**
     * Used by onStart and connectTreadmill to bind, and by releaseRun to unbind.
     */
    private ServiceConnection bleConnection = new IndoorStartServiceConnection(this);
    /**
     * Created on the first connectTreadmill call, around the binder passed on that call, and
     * reused by later calls.
     */
    Runnable reconnectTask;
    /**
     * Run totals reported by the treadmill. runtime is in seconds, because the start time is
     * worked out as now minus runtime × 1000 ms.
     */
    public int runtime;
    public int distance;
    public int calories;
    public int steps;
    //识别时是否使用语法模型
    private boolean useVoiceRecognition = true;
    /**
     * Read from the "sportmodel" intent extra and saved as both the mid and the state of each
     * record.
     */
    int sportModel = 0;
    private String sportPid;
    /**
     * 0 until finishRunWithSave sets it to 1. onEndRequested then resets and releases instead of
     * showing the result.
     */
    private int endMode = 0;
    /**
     * Reset to 0 by any recognised voice command and incremented by anything else.
     */
    int unrecognizedCount = 0;
    /**
     * Speed and incline samples of a plan run, one slot per plan segment, MAX_POINT_NUM (15) slots
     * each. A plan with more than 15 segments overflows the plannedSpeeds fill loop in onCreate.
     */
    private float[] speedSamples = new float[MAX_POINT_NUM];
    private float[] inclineSamples = new float[MAX_POINT_NUM];
    float[] plannedSpeeds = new float[MAX_POINT_NUM];
    float[] plannedInclines = new float[MAX_POINT_NUM];
    private float[] spareSamples1 = new float[15];
    private float[] spareSamples2 = new float[15];
    /**
     * [0] is a speed offset and [1] an incline offset, both read from preferences. They are added
     * to plan values and to the saved samples, and saveAverages stores new values.
     */
    private float[] averageSpeedIncline = new float[2];
    /**
     * First index that correctSpeedSamples and correctInclineSamples shift (they begin at
     * segmentStart - 1).
     */
    int segmentStart = 0;
    private SoundPool soundPool;

    private String asrParams;
    private String wakeupParams;
    boolean wakeupActive = false;

    /**
     * Context reference used wherever an inner callback or helper needs an Activity.
     */
    Activity context = this;
    /**
     * Runs the reconnect task. Both the connect path and releaseRun clear it with
     * removeCallbacksAndMessages.
     */
    Handler mHandler = new Handler();
    private String startTime;
    public int runType;
    public float rawSpeed = 0.0F;
    public int incline;
    public int speedTenths, heartRate;
    int shownIncline = -1;
    /**
     * Written into the record as maxIncline when the result screen opens.
     */
    int maxIncline = 0;

    boolean exitRequested = false;
    /** Set once the start panel has closed and the run is under way. */
    boolean closing;
    int lastShownIncline;
    int lastShownSpeed;
    /** The goal of a distance run (km) and of a time (min), calorie or step run. */
    public float targetDistance;
    public int lastCalories;
    /**
     * Protocol constants passed to every BraceletCommands call.
     */
    DefaultProtocolConstants treadmillCommands = new DefaultProtocolConstants();
    /**
     * When set, the end of the next spoken prompt schedules the beep (73) one second later and
     * starts recognition (56).
     */
    boolean resumePending;
    int speedLevel = 0;
    int inclineLevel = 0;

    /**
     * Gets a message on each running-state update while the control panel is visible.
     */
    private Handler controlHandler = new IndoorStartHandler(this);
    /**
     * Comma-separated bracketed points, with no outer brackets. buildSportDataJson adds those, and
     * access goes through the synchronized append and build methods.
     */
    private String sportDataJson = "";

    /**
     * Speed in km/h and incline from the last running-state update. onSummaryFrame sends them back
     * to the treadmill, with the speed multiplied by 10.
     */
    private float lastSpeed;
    private float lastIncline;
    int lastSpeedCode = 0;
    float lastSpeedSample;
    int lastHeartRateReadTime = -1;
    /**
     * Current speed in tenths of km/h. Voice commands are checked against it.
     */
    int shownSpeed = 0;
    public int heartTarget = 0;
    /**
     * Message codes posted from here: what 0 carries a heart rate under the key "time", 1 follows
     * data updates, 3 follows a bracelet heart rate and 10 follows a pause.
     */
    Handler reportHandler = new IndoorStartMessageHandler(this);
    private PhoneCallListener phoneCallListener;
    private int lastRuntime = 0;
    private int lastDistance = 0;
    /**
     * Lets the standby handling in onSessionEnd run only once.
     */
    private boolean stopping = false;
    /**
     * 列表最多可添加"点"的数量
     */
    private final static int MAX_POINT_NUM = 15;
    /**
     * One-thread scheduler for the live upload. releaseRun shuts it down.
     */
    private ScheduledExecutorService scheduler;
    RelativeLayout pauseOverlay;
    /**
     * Limits the device-fault record save to one per run.
     */
    boolean abnormalReported = false;
    MessageDialog3 deviceErrorDialog;
    int segmentIndex;
    private boolean promptEnabled = true;
    /**
     * Reset to 0 whenever the treadmill reconnects.
     */
    int reconnectAttempts = 0;

    /**
     * Registered in onCreate for five actions and unregistered in releaseRun.
     */
    private final BroadcastReceiver actionReceiver = new RunStatusReceiver(this);
    int screenWidth;
    int screenHeight;

    private final BaseCallback<HistoryItemEntity> saveCallback = new RecordUploadCallback(this);

    List<DiscoverLiveBean> liveList = new ArrayList<>();

    LinearLayout controlPanel;
    TextView hintText;
    /**
     * True after a running-state update and false after stop, summary or pause frames. setTarget
     * and setMode send only while it is true.
     */
    private boolean running;
    public boolean paused;
    /**
     * Set by handleStopRequest. A later pause state then gets the stop command instead of showing
     * the pause screen.
     */
    boolean pauseRequested = false;
    /**
     * Lets only the first stopping frame after running announce and copy totals. onSegmentUpdate
     * sets it back to true while the control panel is shown.
     */
    public boolean reportable = true;
    int nextKilometreToAnnounce = 1;
    /**
     * Start with the first plan or mode values, then are overwritten by each running-state update.
     */
    float initialSpeed;
    float initialIncline;
    /**
     * -1 until the bracelet reports value 1 or 2.
     */
    int braceletState = -1;

// ========================生命周期函数=============================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_single_start);
        // Keeps the screen on for the whole run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Both switches are turned back in releaseRun.
        getApp().setBraceletAutoReconnect(true);
        getApp().upgradeEnabled = false;

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneCallListener = new PhoneCallListener(this);
        // Tracks call state into phoneCallActive. onDestroy removes the listener with LISTEN_NONE.
        tm.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
        model = AppPrefs.getTreadMillModel(getActivity2());
        ttsSpeaker = BaseApplication.getTtsSpeaker();
        // Lets the end of each spoken prompt resume recognition when resumePending is set.
        ttsSpeaker.setCallback(new VoiceCallback(this));
        this.measureDao = new MeasureDataDao(this);
        this.runHelper = new SettingsPrefs(this);
        braceletListener = new BraceletListener(this);
        treadmillListener = new TreadmillStatusListener(this);
        this.audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        musicPlaying = this.audioManager.isMusicActive();
        // Resets the static phase left over from a previous run.
        runState = 0;
        sportModel = getIntent().getIntExtra("sportmodel", 0);
        sportPid = getIntent().getStringExtra("sportPid");
        measureRecords = measureDao.getMeasures(FocusApi.getPerson().getUid());
        // runType selects the setup below: 1 loads a plan with target heart rates and offsets, 6
        // loads a RunModeBean from the "bean" extra, and 5 reads the screen size.
        runType = BraceletStatus.state;
        goalValue = AppPrefs.getRunGoal(this).get("num");
        if (runType == 1) {
            loadTargetHeartRate(sportPid);
            averageSpeedIncline = AppPrefs.getSpeedAndIncline(getActivity2());
            Logger.logError("__IndoorStartActivity", "onCreate: speedIncAve----" + "speed=" + averageSpeedIncline[0] + ",inc=" + averageSpeedIncline[1]);
            planInfo = (PlanDetailInfoBean) getIntent().getSerializableExtra("planInfoBean");
            // get(0) needs non-empty speed and incline lists in the plan.
            initialSpeed = planInfo.getV().get(0);
            initialIncline = planInfo.getP().get(0);
            for (int i = 0; i < planInfo.getV().size(); i++) {
                // Each planned value gets the stored average offset added, so a plan speed of 6.0
                // with offset 0.5 becomes 6.5.
                plannedSpeeds[i] = MathUtil.addFloat(planInfo.getV().get(i), averageSpeedIncline[0]);
                plannedInclines[i] = MathUtil.addFloat(planInfo.getP().get(i), averageSpeedIncline[1]);
            }
        } else if (runType == 6) {
            runMode = (RunModeBean) getIntent().getSerializableExtra("bean");
            initialSpeed = runMode.getV().get(0);
            initialIncline = runMode.getP().get(0);
            for (int i = 0; i < runMode.getV().size(); i++) {
                plannedSpeeds[i] = runMode.getV().get(i);
                plannedInclines[i] = runMode.getP().get(i);
            }
        } else if (runType == 5) {
            loadScreenSize();
        }
        this.networkChecker = new HttpHelper(context);
        messageHandler = new RunMessageHandler(this);
        SharedPreferences preferences = AppPrefs.getConfigPrefs(context);
        // The defaults "20" and "5" apply when no config is stored. Message 16 reads them as the
        // barrage count and the interval in minutes.
        danmuCount = preferences.getString("config_danmu_count", "20");
        danmuInterval = preferences.getString("config_danmu_interval", "5");
        maxHeartRate = BodyIndexUtil.getReferenceValue();
        registerActionReceiver();

        // initViews sets BleState.viewMode to true, and the data thread loops while it is true, so
        // initViews must run before startDataThread.
        initViews();
        startDataThread();
        bindTreadmillOnStart();
        //获取实时上传的时间和模式
        int[] fastUpload = AppPrefs.getRtModeAndTime(getActivity2());
        int uploadMode = fastUpload[0];
        int uploadInterval = fastUpload[1];
        //启动循环线程池
        scheduler = Executors.newScheduledThreadPool(1);
        if (uploadMode == 1) {
            // Only mode 1 uploads. The first run comes after 5 s, and each later run comes
            // uploadInterval seconds after the previous one finishes, so 10 gives 10000 ms.
            scheduler.scheduleWithFixedDelay(new LiveRecordUploadRunnable(this), 5 * 1000, uploadInterval * 1000,
                    TimeUnit.MILLISECONDS);
        }
        initSoundPool();
    }

    private void initSoundPool() {
        // From API 21 on, the pool uses the builder with the music stream. Older versions use the
        // legacy constructor on the system stream. Either way the pool plays one stream at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder spb = new SoundPool.Builder();
            spb.setMaxStreams(1);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            spb.setAudioAttributes(attrBuilder.build());
            soundPool = spb.build();
        } else//在5.0版本之前的旧方法
        {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        // playBeep plays sound ID 1, which assumes this is the first sound loaded into the pool.
        soundPool.load(getActivity2(), R.raw.welcome, 1);//加载音频文件
    }

    private void initViews() {
        // The loop condition of SportDataThread. releaseRun clears it, which ends the thread after
        // its current sleep.
        BleState.viewMode = true;
        controlPanel = (LinearLayout) findViewById(R.id.panel_toggle);
        hintText = (TextView) findViewById(R.id.prompt_message);
        pauseOverlay = (RelativeLayout) findViewById(R.id.pause_countdown_overlay);
        firstTabText = (TextView) findViewById(R.id.model);
        secondTabText = (TextView) findViewById(R.id.speed);
        thirdTabText = (TextView) findViewById(R.id.inc);
        firstTabIcon = (ImageView) findViewById(R.id.img_model);
        secondTabIcon = (ImageView) findViewById(R.id.img_speed);
        thirdTabIcon = (ImageView) findViewById(R.id.img_inc);
        pager = (ViewPager) findViewById(R.id.start_pager);
        List<Fragment> fragmentList = new ArrayList<>();
        controlFragment = new ControlRunFragment();
        startFragment = new StartRunFragment();
        heartRateFragment = new HeartRateRunFragment();

        Bundle bundle = new Bundle();
        bundle.putDouble("MAXHEARTRATE", maxHeartRate);
        heartRateFragment.setArguments(bundle);

        // Registering the fragments lets the runMessage posts reach them. releaseRun unregisters
        // the same three instances.
        EventBus.getDefault().register(controlFragment);
        EventBus.getDefault().register(startFragment);
        EventBus.getDefault().register(heartRateFragment);

        fragmentList.add(controlFragment);
        fragmentList.add(startFragment);
        fragmentList.add(heartRateFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(this.getFragmentManager(), fragmentList);//fragment适配器
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new MyOnPageChangeListener());//监听
        // Keeps all three pages attached, so the registered fragment instances stay the ones on
        // screen.
        pager.setOffscreenPageLimit(3);
        pager.setPageTransformer(true, new DepthPageTransformer());
        // Runs IndoorStartPagerSwitcher half a second after the pager is set up.
        new Handler().postDelayed(new IndoorStartPagerSwitcher(this), 500);
    }

    private void loadWakeupGrammar() {
        if (asrManager != null) {
            Map<String, Object> params = new LinkedHashMap<String, Object>();
            // Loads the offline grammar with decoder 2. Before initSpeech creates asrManager this
            // does nothing.
            params.put("decoder", 2);
            params.put("grammar", "assets://baidu_speech_grammar.bsg");
            asrManager.send("asr.kws.load", new JSONObject(params).toString(), null, 0, 0);
        }
    }

    void stopAllEvents() {
        // Needs both managers. It stops wake-up, cancels any recognition in progress and unloads
        // the grammar if one was loaded.
        if (wakeupManager != null && asrManager != null) {
            wakeupManager.send("wp.stop", "{}", null, 0, 0); //关闭唤醒
            asrManager.send("asr.cancel", "{}", null, 0, 0); //识别取消
            //离线命令词卸载
            if (useVoiceRecognition) {
                unloadWakeupModel();
            }
        }
    }

    private void playBeep() {
        if (soundPool != null) {
            // Plays the first loaded sound once at full volume on both channels and normal rate.
            soundPool.play(1, //播放资源
                    1, //左声道
                    1, //右声道
                    0, //优先级
                    0,  //循环播放,0不循环，-1永远循环
                    1); //回放速度，0.5-2.0之间
        }
    }

    private void registerActionReceiver() {
        // Actions handled by RunStatusReceiver: run view, abnormal state, connection lost, service
        // error and safety status.
        IntentFilter filter = new IntentFilter();
        filter.addAction("RUN_VIEW");
        filter.addAction("ACTION_ABNORMAL");
        filter.addAction("ACTION_CONNECT_LOST");
        filter.addAction("SERVICE_ERROR");
        filter.addAction("ACTION_STATUS_SAFETY");
        registerReceiver(actionReceiver, filter);
    }

    //*************************** 控制跑步机控制方法 ******************************
    @Override
    public void setTarget(int speed) {
        // Commands are sent only while the treadmill reports running. The other value is resent
        // from the speed and incline the treadmill last reported.
        if (running) {
            BraceletCommands.sendParams(treadmillConnection, treadmillCommands, incline, speed);
        }
    }

    @Override
    public void setMode(int value) {
        if (running) {
            // value is the incline to send. The speed is resent from speedTenths.
            BraceletCommands.sendParams(treadmillConnection, treadmillCommands, value, speedTenths);
        }
    }

    @Override
    public void setPaused(boolean paused) {
        // Turns the screen to reverse portrait while paused and back to portrait otherwise.
        this.setRequestedOrientation(paused ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onPrepare() {
        // Starts the DataPoller 300 ms after the start fragment is ready.
        reportHandler.postDelayed(refreshTask, 300);
    }

    @Override
    public void stop() {
        // The three stop callbacks all go through handleStopRequest.
        handleStopRequest();
    }

    @Override
    public void stop2() {
        handleStopRequest();
    }

    @Override
    public void onStopClicked() {
        handleStopRequest();
    }

//  ========================更新数据相关=================================

    /*跑步线程，每秒存入一条运动数据*/
    public class SportDataThread extends Thread {
        /**
         * Records the run once a second from the shared fields that the treadmill callbacks write.
         */
        public SportDataThread() {
            super();
        }

        @Override
        @SuppressLint("DefaultLocale")
        public void run() {
            super.run();
            // Sleeps first, so the first tick comes one second after start.
            while (BleState.viewMode) {
                try {
                    sleep(1000);
                    // From 200 on, each tick overwrites the temporary record. Below that,
                    // currentRecord is cleared so no result screen opens.
                    if (distance >= 200) {
                        saveTempRecord();
                    } else {
                        currentRecord = null;
                    }
                    // A zero speed is replaced by 8, which is 0.8 km/h.
                    if (speedTenths == 0) {
                        speedTenths = (8);//初始化设为0.8
                    }
                    // A point is added when none exists yet, after 50 more distance units, or
                    // after 10 more seconds. For example, with lastRuntime 20 and runtime 30 a
                    // point is written and both marks move on.
                    if (sportDataJson.equals("") || distance - lastDistance >= 50 || runtime - lastRuntime >= 10) {//记录跑步数据，每10秒记录一条
                        String speedText = String.format("%.1f", (float) speedTenths / 10);
                        String inclineText = incline + "";
                        // Steps per minute: 300 steps in 120 s gives 300 / 2 = 150. A runtime of 0
                        // gives "0" to avoid dividing by zero.
                        String paceText = runtime == 0 ? "0" : (int) (steps / (runtime / 60f)) + "";
                        String heartRateText = MathUtil.formatWholeNumber(realHeartRate);
                        String durationText = runtime + "";
                        lastRuntime = runtime;
                        lastDistance = distance;
                        String distanceText = distance + "";
                        appendSportPoint(speedText, inclineText, paceText, heartRateText, durationText, distanceText, "0");
                    }
                } catch (InterruptedException e1) {
                    // An interrupt is only logged, and the loop keeps going while viewMode is
                    // true.
                    e1.printStackTrace();
                }
            }
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Highlights the tab that matches the page the pager lands on.
            switch (position) {
                case 0:
                    updateTabColors(0);
                    break;
                case 1:
                    updateTabColors(1);
                    break;
                case 2:
                    updateTabColors(2);
                    break;
            }
        }

    }

//    ====================辅助功能=========================================

    final BaseApplication getApp() {
        return BaseApplication.getInstance();
    }

    final void refreshFragmentMode() {
        // Lets the start fragment set its progress bars for the current run type.
        startFragment.updateProgressBars(runType);
    }

    private void loadScreenSize() {
        // Used only for runType 5. It stores the screen width and height.
        int[] size = {DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight()};
        screenWidth = size[0];
        screenHeight = size[1];
    }

    private void correctSpeedSamples(float fromValue, float toValue) {
        float delta = MathUtil.subtractFloat(toValue, fromValue);
        // Only samples from segmentStart - 1 onward are shifted, while the planned speeds are all
        // shifted. For example, fromValue = 6.0 and toValue = 6.5 add 0.5 to each. segmentStart must be at
        // least 1 here, or index -1 is read.
        for (int i = segmentStart - 1; i < speedSamples.length; i++) {//实际速度
            speedSamples[i] = MathUtil.addFloat(speedSamples[i], delta);
        }
        for (int i = 0; i < plannedSpeeds.length; i++) {//计划速度
            plannedSpeeds[i] = MathUtil.addFloat(plannedSpeeds[i], delta);
        }
    }

    private void correctInclineSamples(float fromValue, float toValue) {
        float delta = MathUtil.subtractFloat(toValue, fromValue);
        // Same shift as the speed version, for inclines. Planned 2 and actual 3 add 1 to each
        // shifted sample and to every planned incline.
        for (int i = segmentStart - 1; i < inclineSamples.length; i++) {
            inclineSamples[i] = MathUtil.addFloat(inclineSamples[i], delta);
        }
        for (int i = 0; i < plannedInclines.length; i++) {
            plannedInclines[i] = MathUtil.addFloat(plannedInclines[i], delta);
        }
    }

    public void applySampleCorrection(float plannedSpeed, float actualSpeed, float plannedIncline, float actualIncline) {
        // Moves both series by the gap between the planned and the actual values.
        correctSpeedSamples(plannedSpeed, actualSpeed);
        correctInclineSamples(plannedIncline, actualIncline);
    }

    int clampSpeed(int value) {
        // Bounds a speed to BleState.minSpeed..maxSpeed. With a minimum of 8, an input of 5
        // returns 8.
        if (value <= BleState.minSpeed) {
            value = BleState.minSpeed;
        }
        if (value >= BleState.maxSpeed) {
            value = BleState.maxSpeed;
        }
        return value;
    }

    int clampIncline(int value) {
        // Bounds an incline to BleState.minIncline..maxIncline the same way.
        if (value <= BleState.minIncline) {
            value = BleState.minIncline;
        }
        if (value >= BleState.maxIncline) {
            value = BleState.maxIncline;
        }
        return value;
    }

    private void loadTargetHeartRate(String pid) {
        PlanSynchronizationPidsBean queryBean = new PlanDetailListDao(getActivity2()).queryPlanList(FocusApi
                .getPerson()
                .getUid(), pid);
        // A pid with no stored plan leaves both targets at 0.
        if (queryBean != null) {
            String name = queryBean.getName();
            double refnum = BodyIndexUtil.getReferenceValue();
            // The plan name picks the band as a share of the reference value. With a reference of
            // 180, fat-loss names give 126 to 108, and cardio, warm-up or fitness names give 144
            // to 126.
            if (name.contains("减脂") || name.contains("燃脂")) {//减脂、燃脂是0.7-0.6
                targetHeartRateHigh = refnum * 0.7;
                targetHeartRateLow = refnum * 0.6;
            } else if (name.contains("心肺") || name.contains("热身") || name.contains("健身")) {//心肺、热身、健身是0.8-0.7
                targetHeartRateHigh = refnum * 0.8;
                targetHeartRateLow = refnum * 0.7;
            } else {//其他是0.7-0.6
                targetHeartRateHigh = refnum * 0.7;
                targetHeartRateLow = refnum * 0.6;
            }
        }
    }

    /*秒转换成小时分钟秒*/
    String formatDuration(int mss) {
        // Zero parts are left out. 3725 gives "1小时2分钟5秒", 3605 gives "1小时5秒" and 0 gives an empty
        // string.
        int hh = mss / 3600;
        int mm = (mss % 3600) / 60;
        int ss = (mss % 3600) % 60;
        String duration = "";
        if (hh != 0) {
            duration = hh + "小时";
        }
        if (mm != 0) {
            duration = duration + mm + "分钟";
        }
        if (ss != 0) {
            duration += ss + "秒";
        }
        return duration;
    }

    //添加语音识别的结果
    final void onSpeechResult(String msg) {
        try {
            JSONObject json_res = new JSONObject(msg);
            // Only error 0 with result_type final_result is acted on. Partial results are ignored,
            // and malformed JSON is printed and dropped.
            if (json_res.getInt("error") == 0) {
                if ("final_result".equals(json_res.getString("result_type"))) {
                    // 最终识别
                    String result = json_res.getString("best_result");
                    Logger.logMessage("最终结果：result=" + result);
                    handleVoiceCommand(result);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 语音命令识别结果处理方法
     *
     * @param result
     */
    private void handleVoiceCommand(String result) {
        int v;
        // Speed-up path: the target from getSpeed must not exceed maxSpeed, must be above
        // shownSpeed, and must stay within a step limit chosen by the current speed. Each
        // rejection speaks a phrase and sends nothing.
        if (result != null && (result.contains("加速") || result.contains("加速到"))) {
            unrecognizedCount = 0;
            v = getSpeed(result);
            //要加速的速度大于最大速度，给出不能再加速的提示
            if (v > BleState.maxSpeed) {
                ttsSpeaker.speak(getApp().cannotSpeedUpPhrase);
                return;
            }
            //要加速的速度不大于当前速度
            if (v <= shownSpeed) {
                ttsSpeaker.speak(getApp().cannotSpeedUpPhrase);
                return;
            }
            //一次加速幅度过大时，进行拦截提示
            if (shownSpeed < 20) {
                if (v > 80) {
                    ttsSpeaker.speak(getApp().speedUpLimitPhrase + "八");
                    return;
                }
            } else if (shownSpeed < 30) {
                if (v > 90) {
                    ttsSpeaker.speak(getApp().speedUpLimitPhrase + "九");
                    return;
                }
            } else if (shownSpeed < 40) {
                if (v > 100) {
                    ttsSpeaker.speak(getApp().speedUpLimitPhrase + "十");
                    return;
                }
            } else if (shownSpeed < 60) {
                if (v > 110) {
                    ttsSpeaker.speak(getApp().speedUpLimitPhrase + "十一");
                    return;
                }
            } else if (shownSpeed < 90) {
                if (v > 120) {
                    ttsSpeaker.speak(getApp().speedUpLimitPhrase + "十二");
                    return;
                }
            } else if (shownSpeed < 100) {
                if (v > 130) {
                    ttsSpeaker.speak(getApp().speedUpLimitPhrase + "十三");
                    return;
                }
            } else if (shownSpeed < 120) {
                if (v > 140) {
                    ttsSpeaker.speak(getApp().speedUpLimitPhrase + "十四");
                    return;
                }
            } else if (shownSpeed < 140) {
                if (v > 150) {
                    ttsSpeaker.speak(getApp().speedUpLimitPhrase + "十五");
                    return;
                }
            } else if (shownSpeed < 150) {
                if (v > 160) {
                    ttsSpeaker.speak(getApp().speedUpLimitPhrase + "十六");
                    return;
                }
            } else if (shownSpeed < 170) {
                if (v > 170) {
                    ttsSpeaker.speak(getApp().speedUpLimitPhrase + "十七");
                    return;
                }
            } else if (shownSpeed <= 180) {
                if (v > 180) {
                    ttsSpeaker.speak(getApp().speedUpLimitPhrase + "十八");
                    return;
                }
            } else {
                return;
            }
        } else if (result != null && (result.contains("减速") || result.contains("减速到"))) {
            unrecognizedCount = 0;
            v = getSpeed(result);
            // A deceleration target must be at least BleState.minSpeed and below shownSpeed.
            if (v < BleState.minSpeed || v >= shownSpeed) {
                ttsSpeaker.speak(getApp().cannotSlowDownPhrase);
                return;
            }
        } else if (result != null && (result.contains("停止") || result.contains("停下来"))) {
            unrecognizedCount = 0;
            // Stop sends the same word command that handleStopRequest uses.
            BraceletCommands.sendWordCommand(treadmillConnection, treadmillCommands);
            return;
        } else {
            unrecognizedCount++;
            return;
        }
        // clampSpeed bounds v to BleState.minSpeed..BleState.maxSpeed, and the current
        // incline is sent unchanged.
        v = clampSpeed(v);
        BraceletCommands.sendParams(treadmillConnection, treadmillCommands, incline, v);
    }

    /**
     * 将语音字符串指令转换成要加速或减速到的速度级别
     *
     * @param result 加速到或减速到的命令词
     * @return 对应的速度级别，识别不到时为0
     */
    private int getSpeed(String result) {
        // Longer numerals are checked first. "十八" also contains "十" and "八", so "加速到十八" gives 180
        // rather than 100 or 80. A phrase with no numeral gives 0, which the speed-up check then
        // rejects.
        int v = 0;
        if (result.contains("十八")) {
            v = 180;
        } else if (result.contains("十七")) {
            v = 170;
        } else if (result.contains("十六")) {
            v = 160;
        } else if (result.contains("十五")) {
            v = 150;
        } else if (result.contains("十四")) {
            v = 140;
        } else if (result.contains("十三")) {
            v = 130;
        } else if (result.contains("十二")) {
            v = 120;
        } else if (result.contains("十一")) {
            v = 110;
        } else if (result.contains("十")) {
            v = 100;
        } else if (result.contains("九")) {
            v = 90;
        } else if (result.contains("八")) {
            v = 80;
        } else if (result.contains("七")) {
            v = 70;
        } else if (result.contains("六")) {
            v = 60;
        } else if (result.contains("五")) {
            v = 50;
        } else if (result.contains("四")) {
            v = 40;
        } else if (result.contains("三")) {
            v = 30;
        } else if (result.contains("二")) {
            v = 20;
        } else if (result.contains("一")) {
            v = 10;
        }
        Logger.logError("__IndoorStartActivity", "getMSCSpeedNum: speed=" + v);
        return v;
    }

//    ======================跑步状态回调=======================

    /*与跑步机通信监听*/
    static class TreadmillStatusListener implements BaseBleService.StateListener, BaseBleService.ExerciseDataListener {

        SoftReference<IndoorStartRunActivity> activityRef;

        public TreadmillStatusListener(IndoorStartRunActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onState(final boolean connected) {
            IndoorStartRunActivity activity = activityRef.get();
            if (activity != null) {
                // Only the first disconnect starts a reconnect. bluetoothLost blocks further ones
                // until a connect event clears it.
                if (!connected) {
                    if (!activity.bluetoothLost) {
                        Logger.logError("----蓝牙连接监听", "蓝牙断开了");
                        activity.bluetoothLost = true;
                        activity.connectTreadmill(activity.treadmillConnection);
                    }
                } else {
                    Logger.logError("-------", "蓝牙连上了！！！");
                    // 取消蓝牙重连
                    if (activity.mHandler != null) {
                        // Removes every pending mHandler task, including the reconnect runnable.
                        activity.mHandler.removeCallbacksAndMessages(null);
                    }
                    activity.bluetoothLost = false;
                    activity.reconnectAttempts = 0;
                    activity.dismissProgressDialog();
                }
            }
        }

        @Override
        public void onSessionEnd() {
            IndoorStartRunActivity activity = activityRef.get();
            if (activity != null) {
                Logger.logError("__IndoorStartActivity", "------------statusNormal: 待机状态（完全停止状态）");
                // Runs once per run. A distance of at least BleState.defaultSpeed saves the
                // record; a shorter run goes straight to showResultAndExit.
                if (runState != 2 && !activity.stopping) {
                    activity.stopping = true;
                    Logger.logError("__IndoorStartActivity", "待机状态，结束跑步");
                    activity.stopAllEvents();
                    runState = 2;
                    if (activity.distance >= BleState.defaultSpeed) {
                        activity.saveSportRecord(activity.runtime, activity.distance, activity.calories, activity
                                .steps);
                    } else {
                        activity.showResultAndExit();
                    }
                    activity.reportSnapshot();
                    BraceletCommands.sendSimpleCommand(activity.treadmillConnection, activity.treadmillCommands);
                    // runState is 2 here unless showResultAndExit reset it to 0, so the short-run
                    // path leaves it at 1.
                    if (runState == 0) {
                        runState = 1;
                    }
                    activity.updateRunValues(activity.speedTenths, activity.incline, activity.runtime, activity
                            .distance, activity.calories, activity.steps, activity.heartRate, 0);
                    Message message = new Message();
                    message.what = 1;
                    activity.reportHandler.sendMessage(message);
                }
            }
        }

        @Override
        public void onDeviceMessage(String title, final String message) {
            IndoorStartRunActivity activity = activityRef.get();
            if (activity != null) {
                Logger.logError("__IndoorStartActivity", "-------------statusError: 设备故障状态");
                // The simple command is sent on every fault callback. The ACTION_ABNORMAL
                // broadcast with title and content goes out only on entering state 3.
                BraceletCommands.sendSimpleCommand(activity.treadmillConnection, activity.treadmillCommands);

                if (runState != 3) {
                    runState = 3;
                    Intent displayStatIntent = new Intent("ACTION_ABNORMAL");
                    displayStatIntent.putExtra("title", title);
                    displayStatIntent.putExtra("content", message);

                    activity.sendBroadcast(displayStatIntent);
                    if (!activity.abnormalReported) {
                        activity.abnormalReported = true;
                        // Saves once per run, and only when the distance reaches
                        // ApiUrls.minRecordDistance.
                        if (activity.distance >= ApiUrls.minRecordDistance) {
                            activity.saveSportRecord(activity.runtime, activity.distance, activity.calories, activity
                                    .steps);
                        }
                    }
                }
            }
        }

        /*段数据回调*/
        @Override
        public void onSegmentUpdate(final int v, final int p, final int time, final int distance, final int kcal,
                                    final int steps, final int hr, final int paceValue) {
            IndoorStartRunActivity activity = activityRef.get();
            if (activity != null) {
                activity.running = true;
                Logger.logError("__IndoorStartActivity", "-----------statusRunning: 运行中状态");
                // While the control panel is shown it only pings controlHandler and resets the
                // announce state. Otherwise it speaks prompts that compare the new v and p with
                // the previous speedTenths and incline.
                if (activity.controlPanel.isShown()) {
                    activity.controlHandler.sendMessageDelayed(activity.controlHandler.obtainMessage(), 0);
                    activity.reportable = true;
                    activity.nextKilometreToAnnounce = 1;
                } else {
                    String message = "开始加速，注意调整步伐，加油。";
                    if (activity.runType == 1) {
                        // For runType 1 a single prompt is built. For example, going from 60 to 50
                        // gives the slow-down text, an equal speed starts empty, and a faster one
                        // keeps the speed-up text, with the incline text added after it.
                        if (activity.speedTenths - v > 0) {
                            message = "开始减速，上身挺直，注意摆臂。";
                        } else if (activity.speedTenths - v >= 0) {
                            message = "";
                        }
                        if (activity.incline - p > 0) {
                            // On a lower incline, a last BMI of 23.9 or less (or no measurement)
                            // gives the short warning, and a higher BMI adds the knee advice.
                            if (activity.measureRecords.size() > 0) {
                                MeasureDataBean mb = activity.measureRecords.get(activity.measureRecords.size() - 1);
                                if (mb.getBmi() <= 23.9) {
                                    message += "坡度下降，请注意。";
                                } else {
                                    message += "坡度下降，请注意。脚步落地不要过重，避免损伤膝盖";
                                }
                            } else {
                                message += "坡度下降，请注意。";
                            }
                        } else if (activity.incline - p < 0) {
                            message += "坡度上升，棒棒哒，加油";
                        }
                        if (!message.equals("")) {
                            activity.ttsSpeaker.speakIfEnabled(message);
                        }
                    } else {
                        // Other run types speak the incline prompt first and then the speed prompt
                        // as separate utterances.
                        if (activity.incline - p > 0) {
                            if (activity.measureRecords.size() > 0) {
                                MeasureDataBean mb = activity.measureRecords.get(activity.measureRecords.size() - 1);
                                if (mb.getBmi() <= 23.9) {
                                    activity.ttsSpeaker.speakIfEnabled("坡度下降，请注意。");
                                } else {
                                    activity.ttsSpeaker.speakIfEnabled("坡度下降，请注意。脚步落地不要过重，避免损伤膝盖");
                                }
                            } else {
                                activity.ttsSpeaker.speakIfEnabled("坡度下降，请注意。");
                            }
                        } else if (activity.incline - p < 0) {
                            activity.ttsSpeaker.speakIfEnabled("坡度上升，棒棒哒，加油");
                        }
                        if (activity.speedTenths - v > 0) {
                            activity.ttsSpeaker.speakIfEnabled("开始减速，上身挺直，注意摆臂。");
                        } else if (activity.speedTenths - v < 0) {
                            activity.ttsSpeaker.speakIfEnabled(message);
                        }
                    }
                }
                // The treadmill speed is in tenths, so 65 is stored as 6.5 km/h.
                float speedValue = v / 10f;
                activity.initialSpeed = speedValue;
                float inclineValue = p;
                activity.initialIncline = inclineValue;
                activity.lastSpeed = speedValue;
                activity.lastIncline = inclineValue;
                activity.speedTenths = v;
                activity.incline = p;
                // Zero fields keep the previous totals, so a partial frame does not reset them.
                if (time != 0) {
                    activity.runtime = time;
                }
                if (distance != 0) {
                    activity.distance = distance;
                }
                if (kcal != 0) {
                    // The reported calories are divided by 10, so 1234 becomes 123.
                    activity.calories = kcal / 10;
                }
                if (steps != 0) {
                    activity.steps = steps;
                }
                if (hr != 0) {
                    activity.heartRate = hr;
                }
                Message message1 = new Message();
                message1.what = 1;
                activity.reportHandler.sendMessage(message1);
            }
        }

        @Override
        public void onRecordUpdate(int p, int time, int distance, int calories) {
            IndoorStartRunActivity activity = activityRef.get();
            if (activity != null) {
                // Only logs that the frame arrived.
                Logger.logError("__IndoorStartActivity", "-------------sysSportData:读取当前运动量1");
            }
        }

        @Override
        public void onDataFrame(final int v, final int p, final int time, final int distance, final int kcal,
                                final int steps, final int hr, final int paceValue) {
            IndoorStartRunActivity activity = activityRef.get();
            if (activity != null) {
                activity.running = false;
                Logger.logError("__IndoorStartActivity", "-----------statusStop: 减速停机中状态");
                Logger.logError("__IndoorStartActivity", "statusStop: speed=" + v + ",incline=" + p + ",time=" + time
                        + ",diatiance=" + distance + ",calroies=" + kcal + ",steps=" + steps + ",heart=" + hr
                        + ",param=" + paceValue);
                // Only the first stopping frame stops wake-up, speaks the wait-for-full-stop
                // prompt and copies the non-zero totals.
                if (activity.reportable) {
                    activity.reportable = false;
                    activity.stopWakeup();
                    String message = "即将停止，请等待完全停止再离开跑步机。";
                    activity.ttsSpeaker.speakIfEnabled(message);
                    if (time != 0) {
                        activity.runtime = time;
                    }
                    if (distance != 0) {
                        activity.distance = distance;
                    }
                    if (kcal != 0) {
                        activity.calories = kcal / 10;
                    }
                    if (steps != 0) {
                        activity.steps = steps;
                    }
                    if (hr != 0) {
                        activity.heartRate = hr;
                    }
                    Message message1 = new Message();
                    message1.what = 1;
                    activity.reportHandler.sendMessage(message1);
                }
            }
        }

        @Override
        public void onSummaryFrame(final int v, final int p, final int time, final int distance, final int kcal,
                                   final int steps, final int hr, final int paceValue) {
            IndoorStartRunActivity activity = activityRef.get();
            if (activity != null) {
                activity.running = false;
                Logger.logError("__IndoorStartActivity", "-----------statusEnd: 减速已停机状态，还未回到待机（从暂停状态恢复运行状态）");
                // Sends the simple command, takes the frame's totals (keeping a non-zero local
                // heart rate), then sends back the last running speed and incline. For example,
                // 6.5 km/h is resent as 65.
                BraceletCommands.sendSimpleCommand(activity.treadmillConnection, activity.treadmillCommands);
                int currentHr = activity.heartRate != 0 ? activity.heartRate : hr;
                activity.updateRunValues(v, p, time, distance, kcal / 10, steps, currentHr, paceValue);
                Message message = new Message();
                message.what = 1;
                activity.reportHandler.sendMessage(message);
                BraceletCommands.sendParams(activity.treadmillConnection, activity.treadmillCommands, (int) activity
                        .lastIncline, (int) (activity.lastSpeed * 10));
            }
        }

        @Override
        public void onHeartRateChanged(int heartRate) {
            IndoorStartRunActivity activity = activityRef.get();
            if (activity != null) {
                // Posts the heart rate as a string under the key "time" with what 0.
                Message msg = new Message();
                msg.what = 0;
                Bundle bd = new Bundle();
                bd.putString("time", heartRate + "");
                msg.setData(bd);
                activity.reportHandler.sendMessage(msg);
            }
        }

        @Override
        public void onSessionStart() {
            IndoorStartRunActivity activity = activityRef.get();
            if (activity != null) {
                Logger.logError("__IndoorStartActivity", "------------statusPause: 暂停状态");
                // After a stop request the pause state gets the stop command. Otherwise the run is
                // marked paused and what 10 is posted.
                if (activity.pauseRequested) {
                    BraceletCommands.sendWordCommand(activity.treadmillConnection, activity.treadmillCommands);
                } else {
                    activity.paused = true;
                    activity.running = false;
                    Message message = new Message();
                    message.what = 10;
                    activity.reportHandler.sendMessage(message);
                }
            }
        }
    }

    /*****************************手环状态接口***************************************/
    static class BraceletListener implements BaseBleService.TrainingStateListener, BaseBleService.RealHeartRateListener,
            BaseBleService.ValueListener {
        /**
         * Raw soft reference, so every callback casts back to the activity.
         */
        SoftReference activityRef;

        public BraceletListener(IndoorStartRunActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onTrainingState(boolean status) {
            IndoorStartRunActivity activity = (IndoorStartRunActivity) activityRef.get();
            if (activity != null) {
                // On connect, message 65 turns on real-time heart rate through the treadmill
                // binder. On disconnect the bracelet heart rate drops to 0.
                if (status) {
                    Logger.logError("__IndoorStartActivity", "isBraceletConnected: 手环蓝牙连接");
                    activity.messageHandler.sendEmptyMessage(65);
                } else {
                    Logger.logError("__IndoorStartActivity", "isBraceletConnected: 手环蓝牙断开连接");
                    activity.realHeartRate = 0;
                }
            }
        }

        @Override
        public void onRealHeartRate(double data) {
            IndoorStartRunActivity activity = (IndoorStartRunActivity) activityRef.get();
            if (activity != null) {
                Logger.logError("__IndoorStartActivity", "BraceletRealHeartRate: data=" + data);
                activity.realHeartRate = data;
                Message message = new Message();
                message.what = 3;
                // Posts what 3 after storing the new bracelet heart rate.
                activity.reportHandler.sendMessage(message);
            }
        }

        @Override
        public void onValue(int pressure) {
            IndoorStartRunActivity activity = (IndoorStartRunActivity) activityRef.get();
            if (activity != null && !activity.braceletBusy) {
                activity.braceletBusy = true;
                // Only values 1 and 2 change braceletState. Any value still starts the four-second
                // busy window.
                if (pressure == 1) {
                    activity.braceletState = 1;
                } else if (pressure == 2) {
                    activity.braceletState = 2;
                }
                activity.messageHandler.sendEmptyMessageDelayed(71, 4000);//四秒内不再响应下一个
            }
        }

    }

//  *************************注册其他事件************************************/

    final void initSpeech() {
        // Order matters: the grammar load needs asrManager, and startWakeup needs the wake-up
        // parameters to be built.
        wakeupManager = EventManagerFactory.create(this, "wp");
        wakeupManager.registerListener(new WakeUpEventListener(this));
        asrManager = EventManagerFactory.create(this, "asr");
        asrManager.registerListener(new AsrEventListener(this));
        if (useVoiceRecognition) {
            loadWakeupGrammar();
        }
        initWakeupParams();
        initAsrParams();
        startWakeup();
    }

    private void startAsr() {
        // Does nothing until initAsrParams has built asrParams.
        if (asrManager != null && asrParams != null) {
            asrManager.send("asr.start", asrParams, null, 0, 0);
            Logger.logError("__IndoorStartActivity", "百度语音识别启动-------");
        }
    }

    private void startWakeup() {
        if (wakeupManager != null && wakeupParams != null) {
            wakeupManager.send("wp.start", wakeupParams, null, 0, 0);
            // Starting wake-up also clears wakeupActive and hides the pause overlay.
            wakeupActive = false;
            pauseOverlay.setVisibility(View.GONE);
            Logger.logError("__IndoorStartActivity", "百度语音唤醒启动---");
        }

    }

    private void stopWakeup() {
        if (wakeupManager != null) {
            wakeupManager.send("wp.stop", null, null, 0, 0);
        }
    }

    private void unloadWakeupModel() {
        if (asrManager != null) {
            asrManager.send("asr.kws.unload", null, null, 0, 0);
        }
    }

    private void initAsrParams() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        if (useVoiceRecognition) {
            params.put("decoder", 2); //  离线固定语法识别
        }
// 参数： 开启录音声音回调。每个包的分贝值
        params.put("accept-audio-volume", false);
        // Recognition ends after 2000 ms of silence.
        params.put("vad.endpoint-timeout", 2 * 1000);
        params.put("pid", 1536);
        asrParams = new JSONObject(params).toString();
        Logger.logMessage("识别_输入参数：" + asrParams);
    }

    private void initWakeupParams() {
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("accept-audio-volume", false);
        // Wake-up words come from the WakeUp.bin asset.
        params.put("kws-file", "assets:///WakeUp.bin");
        wakeupParams = new JSONObject(params).toString();
        Logger.logMessage("唤醒_输入参数：" + wakeupParams);
    }

    //*********************本地事件方法*******************************************/
    final void onEndRequested() {
        // endMode 0 is the normal end: the result shows only after standby (runState 2 or more).
        // endMode 1 comes from finishRunWithSave and resets the treadmill state and releases
        // without a result screen.
        if (endMode == 0) {
            if (runState >= 2) {
                showResultAndExit();
            }
        } else {
            ApiUrls.runStatus = 0;
            runState = 0;
            treadmillConnection.clearAndReset();
            releaseRun();
        }
    }

    private void showResultAndExit() {
        // Needs a temporary record from a run of at least 200 distance units. It fills in
        // maxIncline, the record id from ApiUrls.recordId and the data type before passing it on.
        // Either branch resets the status and releases.
        if (firstRun && currentRecord != null) {
            ApiUrls.feelState = 0;
            firstRun = false;
            ApiUrls.runStatus = 0;
            runState = 0;
            currentRecord.setMaxIncline(maxIncline);
            currentRecord.setRid(ApiUrls.recordId + "");
            currentRecord.setDatatype(dataType);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", currentRecord);
            bundle.putInt("model", runType);
            ActivityNavigator.startActivityWithBundle(getActivity2(), FeelActivity.class, bundle);
        } else {
            ApiUrls.runStatus = 0;
            runState = 0;
        }
        releaseRun();
    }

    private void releaseRun() {
        // Teardown runs in this order: speech, heart rate, pending tasks, scheduler, sound pool,
        // data thread, BLE binding, receiver, EventBus, finish. Calling it a second time makes
        // unregisterReceiver throw IllegalArgumentException.
        BaseApplication.getInstance().setBraceletAutoReconnect(false);
        stopAllEvents();
        BaseBleService.BleBinder binder = treadmillConnection;
        if (binder != null) {
            binder.setRealHeartRateEnabled(false);
        }
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ScheduledExecutorService executor = this.scheduler;
        if (executor != null && !executor.isShutdown()) {
            this.scheduler.shutdown();
        }
        SoundPool pool = this.soundPool;
        if (pool != null) {
            pool.release();
        }
        BleState.viewMode = false;
        BaseApplication.getInstance().upgradeEnabled = true;
        unbindService(bleConnection);
        unregisterReceiver(actionReceiver);
        EventBus.getDefault().unregister(controlFragment);
        EventBus.getDefault().unregister(startFragment);
        EventBus.getDefault().unregister(heartRateFragment);
        finish();
    }

    /**
     * 点击停止按钮或退出时，执行的方法
     */
    public void handleStopRequest() {
        // A run shorter than BleState.defaultSpeed gets a retry dialog that reports through
        // reportHandler. A longer one shows the pause hint, adds a final point, sends stop and
        // marks pauseRequested.
        if (distance < (BleState.defaultSpeed)) {
            DialogHelper.showRetryDialog(this, reportHandler);
        } else {
            sendStopsMessage(getString(R.string.hint_pause));
            reportSnapshot();
            BraceletCommands.sendWordCommand(treadmillConnection, treadmillCommands);
            pauseRequested = true;
        }
    }

    private void startDataThread() {
        new SportDataThread().start();
    }

//   以下是上传服务器的方法

    public void saveRecordToDatabase(int isUpload, String rid) {
        // isUpload 1 gives the record a timestamp id. isUpload 0 uses the given rid and also
        // stores it in ApiUrls.recordId, so a non-numeric rid throws NumberFormatException.
        HistoryItemEntity item = new HistoryItemEntity();
        item.setIs_upload(isUpload);
        ApiUrls.uploadState = isUpload;
        if (isUpload == 1) {
            item.setRid(System.currentTimeMillis() + "");
        } else if (isUpload == 0) {
            item.setRid(rid);
            ApiUrls.recordId = Integer.valueOf(rid);
        }
        // A signed-out user is saved as uid 0 with username "0". The temporary records for that
        // uid are cleared after the insert.
        if (getApp().isSignedIn()) {
            item.setUid(Integer.valueOf(FocusApi.getPerson().getUid()));
            item.setUsername(FocusApi.getPerson().getUsername());
        } else {
            item.setUid(0);
            item.setUsername("0");
        }
        item.setDatetime(startTime);
        item.setType("" + BaseBleService.deviceType);
        item.setModel(this.model);
        item.setSerial(BleState.deviceNumber);
        item.setRuntime(runtime);
        item.setDistance(distance);
        item.setCalories(calories);
        item.setSteps(steps);
        item.setScore("");
        item.setSportData(buildSportDataJson());
        item.setDatatype(dataType);
        item.setMid(sportModel);
        item.setState(sportModel + "");
        item.setmTitle(UnitStripper.stripUnitSuffix(item.getDatetime()));
        new HistoryDao(BaseApplication.getAppContext()).insert(item);
        new TempHistoryDao(BaseApplication.getAppContext()).clearUpload("" + item.getUid());
        Logger.logError("__IndoorStartActivity", "saveRecordToDataBase: ------更新临时跑步记录");
    }

    public void connectRememberedTreadmill(BaseBleService.BleBinder binder) {
        Logger.logError("__IndoorStartActivity", "connect: ------connect");
        if (binder == null) {
            return;
        }
        // Connects the first listed treadmill whose address equals BleState.treadmillAddress, with
        // scanning turned off first, through treadmillConnection. A null binder returns at once.
        List<TreadmillInfoModel> devices = binder.getTreadmills();
        if (devices.size() > 0) {
            for (TreadmillInfoModel device : devices) {
                String address = device.getDevice().getAddress();
                String serial = device.getNote();
                Logger.logError("------", "address=" + address + ",BLUE_ADDRESS=" + BleState.treadmillAddress);
                Logger.logError("------", "serial=" + serial + ",BLEUtility.SERIAL=" + BleState.deviceNumber);
                //连接跑步机
                if (address.equals(BleState.treadmillAddress)) {
                    treadmillConnection.setScanEnabled(false);
                    treadmillConnection.connectTreadmill(address, true);
                    break;
                }
            }
        }
    }

    public synchronized void appendSportPoint(String mSpeed, String mIncline, String mPace, String mHeart, String mDuration,
                                 String mDistance, String mStep) {
        // Builds one point as [speed,incline,pace,heart,duration,distance,step], for example
        // [6.5,2,150,120,30,100,0]. It is synchronized because the data thread and the callbacks
        // both append.
        String sportPoint = "[" + mSpeed + "," + mIncline + "," + mPace + "," + mHeart + "," + mDuration + "," +
                mDistance + ","
                + mStep + "]";
        if (sportDataJson != "") {
            sportDataJson = sportDataJson + "," + sportPoint;
        } else {
            sportDataJson = sportPoint;
        }
    }

    public synchronized String buildSportDataJson() {
        // Wraps the points into a JSON array, such as [[…],[…]]; with no points the result is [].
        return "[" + sportDataJson + "]";
    }

    public void saveSportRecord(int mDuration, int distance, int calorie, int step) {
        // The start time is set once, by counting back from now: mDuration 600 means now minus
        // 600000 ms, formatted as yyyy-MM-dd HH:mm:ss.
        if (this.startTime == null) {
            long duration_time = System.currentTimeMillis() - (mDuration * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.startTime = sdf.format(new Date(duration_time));
        }
        if (runType == 1) {
            // Plan runs store new averages, then upload each sample with the stored offset added.
            // The plan finish call is made only when runtime equals the plan's time.
            saveAverages(speedSamples, inclineSamples);
            StringBuffer speedSampleString = new StringBuffer();
            StringBuffer inclineSampleString = new StringBuffer();
            float speedItem;
            float inclineItem;
            for (float sampleSpeed : speedSamples) {
                speedItem = MathUtil.addFloat(sampleSpeed, averageSpeedIncline[0]);
                if (speedSampleString.length() > 0) {
                    speedSampleString.append("," + speedItem);
                } else {
                    speedSampleString.append(speedItem);
                }
            }
            for (float sampleIncline : inclineSamples) {
                inclineItem = MathUtil.addFloat(sampleIncline, averageSpeedIncline[1]);
                if (inclineSampleString.length() > 0) {
                    inclineSampleString.append("," + inclineItem);
                } else {
                    inclineSampleString.append(inclineItem);
                }
            }
            FocusApi.savePlanRecord(startTime, "" + BaseBleService.deviceType, model, BleState.deviceNumber,
                    runtime + "", distance + "", calorie + "", step + "", "", dataType, buildSportDataJson(),
                    sportModel + "", sportModel + "", speedSampleString.toString(), inclineSampleString.toString(),
                    saveCallback);
            if (planInfo != null && runtime == planInfo.getTime()) {
                uploadSportResult();
            }
        } else {
            // Runs that are not plan runs go through the plain save. Both paths report to
            // saveCallback.
            FocusApi.saveRecord(startTime, "" + BaseBleService.deviceType, model, BleState.deviceNumber, runtime
                    + "", distance + "", calorie + "", step + "", "", dataType, buildSportDataJson(), sportModel +
                    "", sportModel + "", saveCallback);
        }
    }

    private void saveAverages(float[] speeds, float[] inclines) {
        float speedSum = 0f;
        float inclineSum = 0f;
        for (float s : speeds) {
            speedSum += MathUtil.addFloat(s, averageSpeedIncline[0]);
        }
        for (float i : inclines) {
            inclineSum += MathUtil.addFloat(i, averageSpeedIncline[1]);
        }
        // Divides by MAX_POINT_NUM, so empty slots count as 0 plus the offset. Fifteen samples of
        // 6.0 with offset 0.5 give 6.5; incline is rounded to a whole number.
        float avgSpeed = (float) MathUtil.roundToScale((double) speedSum / MAX_POINT_NUM, 1);
        float avgIncline = (float) MathUtil.roundToScale((double) inclineSum / MAX_POINT_NUM, 0);
        AppPrefs.setSpeedAndIncline(getActivity2(), avgSpeed, avgIncline);
    }

    void saveCourseRecord(String pid, String rid) {
        // Appends pid and rid to the stored comma lists. Stored "a" and "r1" with the new "b" and
        // "r2" give "a,b" and "r1,r2". It returns without change when the stored course string
        // equals pid.
        StringBuilder pids = new StringBuilder();
        StringBuilder rids = new StringBuilder();
        RunModeTimesBean rb = AppPrefs.getRunModeBean(getActivity2());
        if (rb != null) {
            String curPid = rb.getCoursid();
            if (StringUtils.isNotEmpty(curPid)) {
                if (curPid.equals(pid)) {
                    return;
                }
                pids.append(curPid + ",");
            }
            String curRid = rb.getRid();
            if (StringUtils.isNotEmpty(curRid)) {
                rids.append(curRid + ",");
            }
        }
        RunModeTimesBean bean = new RunModeTimesBean();
        bean.setUid(FocusApi.getPerson().getUid());
        bean.setCoursid(pids.append(pid).toString());
        bean.setRid(rids.append(rid).toString());
        AppPrefs.setRunModeBean(getActivity2(), bean);
    }

    public void updateTabColors(int selectedTab) {
        // The selected tab's text turns white and the others grey. Only its icon is enabled. Tabs
        // 0 and 1 fall through to the shared line that disables the third icon.
        switch (selectedTab) {
            case 0:
                firstTabText.setTextColor(getResources().getColor(R.color.white));
                secondTabText.setTextColor(getResources().getColor(R.color.whitegray));
                thirdTabText.setTextColor(getResources().getColor(R.color.whitegray));
                firstTabIcon.setEnabled(true);
                secondTabIcon.setEnabled(false);
                break;
            case 1:
                secondTabText.setTextColor(getResources().getColor(R.color.white));
                firstTabText.setTextColor(getResources().getColor(R.color.whitegray));
                thirdTabText.setTextColor(getResources().getColor(R.color.whitegray));
                firstTabIcon.setEnabled(false);
                secondTabIcon.setEnabled(true);
                break;
            case 2:
                thirdTabText.setTextColor(getResources().getColor(R.color.white));
                secondTabText.setTextColor(getResources().getColor(R.color.whitegray));
                firstTabText.setTextColor(getResources().getColor(R.color.whitegray));
                firstTabIcon.setEnabled(false);
                secondTabIcon.setEnabled(false);
                thirdTabIcon.setEnabled(true);
                return;
            default:
                return;
        }
        thirdTabIcon.setEnabled(false);
    }

    private void updateRunValues(int speed, int incline, int runtime, int distance, int calorie, int step, int
            hearRate, int param) {
        // Incline and heart rate are always copied, even when 0. The other fields change only when
        // non-zero.
        this.incline = incline;
        if (speed != 0) {
            speedTenths = speed;
        }
        if (runtime != 0) {
            this.runtime = runtime;
        }
        if (distance != 0) {
            this.distance = distance;
        }
        if (calorie != 0) {
            this.calories = calorie;
        }
        if (step != 0) {
            this.steps = step;
        }
        this.heartRate = hearRate;
    }

    public void sendDistanceMessage(String s) {
        // Data updates use type 54, and heart rate alone uses 55.
        runMessage.setmType(54);
        runMessage.setmDistance(s);
        EventBus.getDefault().post(runMessage);
    }

    public void sendSpeedMessage(String s) {
        runMessage.setmType(54);
        runMessage.setmSpeed(s);
        EventBus.getDefault().post(runMessage);
    }

    public void sendInclineMessage(String s) {
        runMessage.setmType(54);
        runMessage.setmInc(s);
        EventBus.getDefault().post(runMessage);
    }

    public void sendPaceMessage(String s) {
        runMessage.setmType(54);
        runMessage.setmPeisu(s);
        EventBus.getDefault().post(runMessage);
    }

    public void sendRuntimeMessage(String s) {
        runMessage.setmType(54);
        runMessage.setmRuntime(s);
        EventBus.getDefault().post(runMessage);
    }

    public void sendHeartMessage(String s) {
        runMessage.setmType(55);
        runMessage.setmHeart(s);
        EventBus.getDefault().post(runMessage);
    }

    public void sendStepsMessage(String s) {
        runMessage.setmType(54);
        runMessage.setmSteps(s);
        EventBus.getDefault().post(runMessage);
    }

    public void sendStopsMessage(String s) {
        runMessage.setmType(54);
        runMessage.setmStops(s);
        EventBus.getDefault().post(runMessage);
    }

    final void reportSnapshot() {
        // Adds one point with the same formatting as the data thread, but does not move its
        // 10-second and 50-unit marks.
        String speedText = String.format("%.1f", (float) speedTenths / 10);
        String inclineText = incline + "";
        String paceText = runtime == 0 ? "0" : (int) (steps / (runtime / 60f)) + "";
        String heartRateText = MathUtil.formatWholeNumber(realHeartRate);
        String durationText = runtime + "";
        String distanceText = distance + "";
        appendSportPoint(speedText, inclineText, paceText, heartRateText, durationText, distanceText, "0");
    }

    public void saveTempRecord() {
        if (this.startTime == null) {
            long duration_time = System.currentTimeMillis() - (this.runtime * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.startTime = sdf.format(new Date(duration_time));
        }
        HistoryItemEntity item = new HistoryItemEntity();
        if (getApp().isSignedIn()) {
            item.setUid(Integer.valueOf(FocusApi.getPerson().getUid()));
            item.setUsername(FocusApi.getPerson().getUsername());
        } else {
            item.setUid(0);
            item.setUsername("0");
        }
        // A new timestamp id is made on every call, while saveHistory receives the same start time
        // each time.
        item.setRid(System.currentTimeMillis() + "");
        item.setDatetime(startTime);
        item.setType("" + BaseBleService.deviceType);
        item.setModel(this.model);
        item.setSerial(BleState.deviceNumber);
        item.setRuntime(runtime);
        // Keeps one decimal of distance / 100. For example, 1234 becomes "12.3 ", which parses
        // (whitespace trimmed) and scales back to 1230.
        item.setDistance((int) ((Float.valueOf(String.format("%.1f ", (float) distance / 100)) * 100)));
        item.setCalories(calories);
        item.setSteps(steps);
        item.setScore("0");
        item.setSportData(buildSportDataJson());
        item.setIs_upload(1);
        item.setMid(sportModel);
        item.setmTitle(UnitStripper.stripUnitSuffix(item.getDatetime()));
        new TempHistoryDao(this).saveHistory(item);
        currentRecord = item;
    }

    BaseCallback<CodeMsgBean> courseFinishCallback = new CourseFinishCallback(this);

    private void uploadSportResult() {
        // Builds the checker on first use if onCreate did not. With no network it shows the info
        // dialog and sends nothing.
        if (networkChecker == null) {
            networkChecker = new HttpHelper(BaseApplication.getAppContext());
        }
        if (networkChecker.checkNetwork() && networkChecker.isConnected()) {
            // Reports plan completion with uid, username, and the pid and time taken from the
            // intent extras. The request is tagged with this activity so onStop can cancel it.
            StringRequest request = new StringRequest(ApiUrls.finishPlanUrl + "&uid=" + FocusApi.getPerson()
                    .getUid() +
                    "&username=" + FocusApi.getPerson().getUsername() + "&pid=" + getIntent().getStringExtra
                    ("sportPid") +
                    "&datetime=" + getIntent().getStringExtra("sportTime") + "&type=1", new ResultUploadListener
                            (this), new RequestErrorListener(this));
            request.setTag(this);
            VolleyHelper.getInstance().addRequest(request);
        } else {
            DialogHelper.showInfoDialog(context);
        }
    }

    public void bindTreadmillOnStart() {
        // Binding and setup continue in TrainStateListener after the audio permission check.
        // onActivityResult repeats the check for request code 1.
        checkRecordAudioPermission(new TrainStateListener(this));
    }

    final static int MSG_BARRAGE_LOADED = 9;

    /*跑步页面handler*/
    static class RunMessageHandler extends Handler {
        SoftReference<IndoorStartRunActivity> activityRef;

        RunMessageHandler(IndoorStartRunActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final IndoorStartRunActivity activity = activityRef.get();
            if (activity != null) {
                // 1 and 2 turn Bluetooth on and then either end with a save or reconnect. 3 resets
                // and releases. 7 saves locally as isUpload 1 and releases. 8 saves. 16 polls the
                // barrage. The rest drive speech, heart rate, the music warning, the bracelet
                // debounce and the beep.
                switch (msg.what) {
                    case 1:
                        BluetoothUtil.setBluetoothEnabled(true);
                        activity.finishRunWithSave();
                        break;
                    case 2:
                        BluetoothUtil.setBluetoothEnabled(true);
                        activity.connectTreadmill(activity.treadmillConnection);
                        break;
                    case 3:
                        if (activity.treadmillConnection != null) {
                            activity.treadmillConnection.clearAndReset();
                        }
                        activity.releaseRun();
                        break;
                    case 7:
                        activity.saveRecordToDatabase(1, "");
                        ApiUrls.runStatus = 0;
                        runState = 0;
                        activity.releaseRun();
                        break;
                    case 8:
                        activity.saveSportRecord(activity.runtime, activity.distance, activity.calories, activity
                                .steps);
                        break;
                    case 16://发送弹幕
                        // Pending MSG_BARRAGE_LOADED (9) messages are dropped before the barrage call. The
                        // next call is then scheduled danmuInterval minutes later, so "5" means
                        // 300000 ms. danmuInterval must be numeric.
                        activity.messageHandler.removeMessages(MSG_BARRAGE_LOADED);
                        FocusApi.barrage(activity.danmuCount, activity.barrageCallback);
                        activity.messageHandler.sendEmptyMessageDelayed(16, Integer.valueOf(activity.danmuInterval)
                                * 60 * 1000);
                        break;
                    case 56:
                        activity.startAsr();
                        break;
                    case 65:
                        if (activity.treadmillConnection != null) {
                            activity.treadmillConnection.setRealHeartRateEnabled(true);
                        }
                        break;
                    case 66:
                        activity.startWakeup();
                        break;
                    case 67://提示正在听音乐
                        if (activity.musicPlaying) {
                            activity.ttsSpeaker.speak("跑客检测到您正在听音乐，大音量的播放音乐可能会造成语音操控识别率降低，请谅解。");
                        }
                        break;
                    case 71:
                        activity.braceletBusy = false;
                        break;
                    case 73:
                        activity.playBeep();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void finishRunWithSave() {
        // Setting endMode to 1 makes a later onEndRequested reset and release without a result
        // screen. A run shorter than BleState.defaultSpeed is released at once.
        endMode = 1;
        if (distance >= BleState.defaultSpeed) {
            saveSportRecord(runtime, distance, calories, steps);
        } else {
            ApiUrls.runStatus = 0;
            runState = 0;
            treadmillConnection.clearAndReset();
            releaseRun();
        }
    }

    public void connectTreadmill(BaseBleService.BleBinder binder) {
        // binder must not be null. The call turns scanning on, resets, rebinds, and queues the
        // reconnect task one second later. removeCallbacks first keeps only one copy pending
        // across repeated calls.
        binder.setScanEnabled(true);
        binder.clearAndReset();
        bindService(new Intent(context, BaseBleService.class), bleConnection, Context.BIND_AUTO_CREATE);
        if (reconnectTask == null) {
            reconnectTask = new BleReconnectRunnable(this, binder);
        }
        mHandler.removeCallbacks(reconnectTask);
        mHandler.postDelayed(reconnectTask, 1000);
    }

    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fragmentManager;
        private List<Fragment> fragmentList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            // Serves the fixed list built in initViews, so page order is control, start, heart
            // rate.
            super(fm);
            fragmentManager = fm;
            fragmentList = fragments;
        }

        @Override
        public int getCount() {
            return this.fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragmentList.get(position);
        }
    }

//************************* 发送弹幕任务***************************************************************************

    /**
     * 弹幕网络请求发送
     */
    private final BaseCallback<String> barrageCallback = new DiscoverLiveCallback(this);

    /**
     * 实时数据上传到跑客任务
     */
    final BaseCallback<String> liveUploadCallback = new EmptyStringCallback(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 repeats the permission check and binding.
        if (requestCode == 1) {
            bindTreadmillOnStart();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab label moves the pager to its page, and onPageSelected then recolours the tabs.
        switch (v.getId()) {
            case R.id.model:
                pager.setCurrentItem(0);
                break;
            case R.id.speed:
                pager.setCurrentItem(1);
                break;
            case R.id.inc:
                pager.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        Logger.logError("__IndoorStartActivity", "onDestroy: -------------");
        // Stops the call-state listener registered in onCreate.
        if (phoneCallListener != null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed with a toast, so the run can only be left through the stop flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtil.showToast(this, "请先结束运动");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        Logger.logError("__IndoorStartActivity", "onPause:------------------- ");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.logError("__IndoorStartActivity", "----------------onResume: ");
        super.onResume();
    }

    @Override
    protected void onStart() {
        Logger.logError("__IndoorStartActivity", "onStart: --------------");
        // Binds on every start. Only releaseRun unbinds.
        bindService(new Intent(this, BaseBleService.class), bleConnection, BIND_AUTO_CREATE);
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the Volley requests tagged with this activity, such as the plan finish upload.
        VolleyHelper.getInstance().getRequestQueue().cancelAll(this);
    }

    Runnable refreshTask = new DataPoller(this);

    /*呼入电话*/
    private static class PhoneCallListener extends PhoneStateListener {

        /**
         * Weak reference, so a pending call-state event does not keep the activity alive.
         */
        WeakReference activityRef;

        public PhoneCallListener(IndoorStartRunActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            IndoorStartRunActivity activity = (IndoorStartRunActivity) activityRef.get();
            if (activity != null) {
                String message;
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        //手机空闲起来了
                        activity.phoneCallActive = false;
                        message = "onCallStateChanged: 手机空闲起来了";
                        Logger.logError("__IndoorStartActivity", message);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK://摘机（拨打电话）
                        activity.phoneCallActive = true;
                        message = "onCallStateChanged: 电话被挂起了 ";
                        Logger.logError("__IndoorStartActivity", message);
                        break;
                    case TelephonyManager.CALL_STATE_RINGING://来电了
                        activity.phoneCallActive = true;
                        message = "onCallStateChanged: 手机铃声响了，来电号码:" + incomingNumber;
                        Logger.logError("__IndoorStartActivity", message);
                        break;
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }//incomingNumber  表示来电的号码
    }

    /*语音合成回调，speak结束时的状态*/
    private static class VoiceCallback implements TtsSpeaker.SpeakCallback {
        WeakReference activityRef;

        public VoiceCallback(IndoorStartRunActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStart2() {

        }

        @Override
        public void onFinish() {
            IndoorStartRunActivity activity = (IndoorStartRunActivity) activityRef.get();
            if (activity == null) {
                return;
            }
            // Runs once per resume request: the flag is cleared, the beep (73) follows one second
            // later, and recognition (56) starts straight away.
            if (activity.resumePending) {
                activity.resumePending = false;
                activity.messageHandler.sendEmptyMessageDelayed(73, 1000);
                activity.messageHandler.sendEmptyMessage(56);
            }
        }
    }
}
