/*
 * Runs the training home screen inside MainActivity: a four-page ViewPager of child fragments
 * under a custom tab strip, a bracelet status icon, a message entry and a sign-in entry. On each
 * resume it refreshes messages, binds the BLE service or re-attaches its listeners, and submits
 * stored history records through FocusApi.saveRecord. The listener classes hold the fragment
 * weakly and post status codes to SportUiHandler, which redraws the bracelet icon and, on code 69,
 * resets the connection. The selected tab sets sportMode; onStartClick checks the preconditions
 * for that mode and startSportMode sends the matching BraceletCommands call and opens
 * IndoorStartRunActivity. The visible field and the static BaseApplication.debugEnabled flag limit
 * weight-triggered navigation and run starts to the times the fragment is on screen.
 */
package com.garberen.fragments.train;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garberen.R;
import com.garberen.activity.bracelet.BraceletCurrentDataActivity;
import com.garberen.activity.discover.DiscoverMessageActivity;
import com.garberen.activity.main.MainActivity;
import com.garberen.activity.train.IndoorMainActivity;
import com.garberen.activity.train.IndoorStartRunActivity;
import com.garberen.activity.train.TrainWeightActivity2;
import com.garberen.adapter.TabFragmentAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.base.BaseFragment;
import com.garberen.bean.CodeMsgBean;
import com.garberen.bean.DiscoverMessageBean;
import com.garberen.bean.EventBusBean;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.MeasureDataBean;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.bean.group.GroupWebRunResultBean;
import com.garberen.bean.score.SignInScoreBean;
import com.garberen.database.HistoryDao;
import com.garberen.database.MessageDao;
import com.garberen.database.TempHistoryDao;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.train.bluetooth.BraceletCommands;
import com.garberen.train.bluetooth.BraceletStatus;
import com.garberen.train.bluetooth.DefaultProtocolConstants;
import com.garberen.train.bluetooth.ProtocolConstants;
import com.garberen.train.bluetooth.BleState;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;
import com.garberen.util.AppPrefs;
import com.garberen.util.BluetoothUtil;
import com.garberen.util.BraceletBindUtil;
import com.garberen.util.DateUtils;
import com.garberen.util.DialogHelper;
import com.garberen.util.Logger;
import com.garberen.util.MathUtil;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainSportFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Accepts only a MainActivity host and throws otherwise. onCreate and the click handlers use
     * the activity field, so this must run before onCreate.
     */
    @Override
    public void onAttachContext(Context context) {
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        } else {
            throw new IllegalArgumentException("activity must implements MainActivity");
        }

    }

    /**
     * Typed host, used for MainActivity-only calls such as showToast and as the Context for
     * preferences, DAOs and navigation.
     */
    MainActivity activity;


    private ImageView bluetoothIcon;
    private ImageView messageIcon;
    ImageView messageDot;
    /**
     * Local message store, read when the message icon is clicked to build the list handed to
     * DiscoverMessageActivity.
     */
    MessageDao messageStore;

    private String[] tabTitles;
    private TextView weekTab, planTab, freeGoalTab, heartTab;
    private View weekIndicator, planIndicator, freeGoalIndicator, heartIndicator;
    private ViewPager viewPager;
    /**
     * Page order in the pager is week, plan, free goal, heart, which is the position order used by
     * selectTab, onClick and onPageSelected.
     */
    private Fragment weekFragment, planFragment, freeGoalFragment, heartFragment;

    /**
     * 跑步计划列表
     */
    private List<PlanDetailInfoBean> planList = new ArrayList<>();
    /**
     * 当日计划
     */
    private PlanDetailInfoBean plan;


    /**
     * Created lazily by startSportMode on the first run start and reused for every later
     * BraceletCommands call.
     */
    private ProtocolConstants treadmill;
    /**
     * Every bracelet status change from the BLE listeners reaches the UI through this handler, so
     * icon updates run on the thread that created it.
     */
    SportUiHandler uiHandler;
    LinearLayout signInLayout;

    /**
     * The handler and both listeners are built here, before onCreateView and onResume, because
     * onResume hands them to the BLE service and sends messages to uiHandler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(activity, R.color.theme);
        uiHandler = new SportUiHandler(this);
        braceletListener = new BraceletStateListener(this);
        weightListener = new WeightAndConnectionListener(this);
        messageStore = new MessageDao(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main_sport, null);
        initViews(view);
        // Registered on every view creation and unregistered only in onDestroy, so the receiver
        // lives for the whole fragment.
        registerTreadmillReceiver();
        loadLiveData();
        return view;
    }

    private void initViews(View view) {
        signInLayout = view.findViewById(R.id.train_sign_ll);
        signInLayout.setOnClickListener(this);
        bluetoothIcon = view.findViewById(R.id.main_sport_btn_bluetooth);
        messageIcon = view.findViewById(R.id.main_sport_message);
        messageDot = view.findViewById(R.id.main_sport_message_dot);
        bluetoothIcon.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        weekTab = view.findViewById(R.id.train_main_week_tab);
        planTab = view.findViewById(R.id.train_main_plan_tab);
        freeGoalTab = view.findViewById(R.id.train_main_free_goal_tab);
        heartTab = view.findViewById(R.id.train_main_heart_tab);
        weekTab.setOnClickListener(this);
        planTab.setOnClickListener(this);
        freeGoalTab.setOnClickListener(this);
        heartTab.setOnClickListener(this);
        weekIndicator = view.findViewById(R.id.train_main_week_indicator);
        planIndicator = view.findViewById(R.id.train_main_plan_indicator);
        freeGoalIndicator = view.findViewById(R.id.train_main_free_goal_indicator);
        heartIndicator = view.findViewById(R.id.train_main_heart_indicator);
        // 设置页标题
        tabTitles = getResources().getStringArray(R.array.train_main_tab_title);
        weekTab.setText(tabTitles[0]);
        planTab.setText(tabTitles[1]);
        freeGoalTab.setText(tabTitles[2]);
        heartTab.setText(tabTitles[3]);

        List<Fragment> fragmentList = new ArrayList<>();
        weekFragment = new SportThisWeekFragment();
        planFragment = new SportPlanFragment();
        freeGoalFragment = new SportFreeGoalFragment();
        heartFragment = new SportHeartFragment();

        fragmentList.add(weekFragment);
        fragmentList.add(planFragment);
        fragmentList.add(freeGoalFragment);
        fragmentList.add(heartFragment);

        // The four children are registered with EventBus here so they receive the visibility event
        // from onHiddenChanged and the disconnect string from disconnectTreadmill; onDestroy
        // unregisters the same instances.
        EventBus.getDefault().register(weekFragment);
        EventBus.getDefault().register(planFragment);
        EventBus.getDefault().register(freeGoalFragment);
        EventBus.getDefault().register(heartFragment);

        viewPager = view.findViewById(R.id.train_main_pager);
        viewPager.setAdapter(new TabFragmentAdapter(fragmentList, tabTitles, getChildFragmentManager(), getActivity()));
        viewPager.addOnPageChangeListener(this);
        // With four pages, a limit of 4 keeps every child fragment alive, so their EventBus
        // subscriptions keep firing while another tab is shown.
        viewPager.setOffscreenPageLimit(4);

        // Makes the first tab look selected without setting sportMode, which keeps its default of
        // 0 until another tab is chosen.
        selectTab(0);
    }

    /**
     * 跑步计划列表
     *
     * @param data 计划列表
     */
    public void setPlanList(List<PlanDetailInfoBean> data) {
        // Stores the caller's list reference. onStartClick treats an empty list as "no plan set"
        // for plan mode.
        planList = data;
    }

    /**
     * 设置当日跑步计划
     *
     * @param p 跑步计划
     */
    public void setPlan(PlanDetailInfoBean p) {
        // A null plan means no plan for today, which blocks plan mode in onStartClick and in
        // startSportMode.
        plan = p;
    }

    /**
     * 0 1 2 5 运动模式
     */
    private int sportMode;
    /**
     * The BLE binder. While it is null, onResume binds the service instead of attaching listeners,
     * and disconnectTreadmill skips the reset.
     */
    BaseBleService.BleBinder bleService;

    /**
     * tab点击事件处理
     *
     * @param position 位置
     */
    private void selectTab(int position) {
        // Bolds the chosen tab at full alpha, dims the other three to 0.8 and shows only its
        // indicator, and also sets sportMode: position 1 gives 1, position 2 gives 0, position 3
        // gives 5. Position 0 leaves sportMode unchanged.
        switch (position) {
            case 0:
                weekTab.setAlpha(1f);
                weekTab.setTypeface(Typeface.DEFAULT_BOLD);
                planTab.setAlpha(0.8f);
                planTab.setTypeface(Typeface.DEFAULT);
                freeGoalTab.setAlpha(0.8f);
                freeGoalTab.setTypeface(Typeface.DEFAULT);
                heartTab.setAlpha(0.8f);
                heartTab.setTypeface(Typeface.DEFAULT);
                weekIndicator.setVisibility(View.VISIBLE);
                planIndicator.setVisibility(View.INVISIBLE);
                freeGoalIndicator.setVisibility(View.INVISIBLE);
                break;
            case 1:
                sportMode = 1;
                planTab.setAlpha(1f);
                planTab.setTypeface(Typeface.DEFAULT_BOLD);
                weekTab.setAlpha(0.8f);
                weekTab.setTypeface(Typeface.DEFAULT);
                freeGoalTab.setAlpha(0.8f);
                freeGoalTab.setTypeface(Typeface.DEFAULT);
                heartTab.setAlpha(0.8f);
                heartTab.setTypeface(Typeface.DEFAULT);
                weekIndicator.setVisibility(View.INVISIBLE);
                planIndicator.setVisibility(View.VISIBLE);
                freeGoalIndicator.setVisibility(View.INVISIBLE);
                break;
            case 2:
                sportMode = 0;
                freeGoalTab.setAlpha(1f);
                freeGoalTab.setTypeface(Typeface.DEFAULT_BOLD);
                planTab.setAlpha(0.8f);
                planTab.setTypeface(Typeface.DEFAULT);
                weekTab.setAlpha(0.8f);
                weekTab.setTypeface(Typeface.DEFAULT);
                heartTab.setAlpha(0.8f);
                heartTab.setTypeface(Typeface.DEFAULT);
                weekIndicator.setVisibility(View.INVISIBLE);
                planIndicator.setVisibility(View.INVISIBLE);
                freeGoalIndicator.setVisibility(View.VISIBLE);
                break;
            case 3:
                sportMode = 5;
                heartTab.setAlpha(1f);
                heartTab.setTypeface(Typeface.DEFAULT_BOLD);
                planTab.setAlpha(0.8f);
                planTab.setTypeface(Typeface.DEFAULT);
                freeGoalTab.setAlpha(0.8f);
                freeGoalTab.setTypeface(Typeface.DEFAULT);
                weekTab.setAlpha(0.8f);
                weekTab.setTypeface(Typeface.DEFAULT);
                weekIndicator.setVisibility(View.INVISIBLE);
                planIndicator.setVisibility(View.INVISIBLE);
                freeGoalIndicator.setVisibility(View.INVISIBLE);
                heartIndicator.setVisibility(View.VISIBLE);
                // Returns early so the shared line below does not hide the indicator it just
                // showed; positions 0 to 2 break and fall through to hide it.
                return;
            default:
                return;
        }
        // Reached only from positions 0, 1 and 2. An out-of-range position returns above without
        // changing any view.
        heartIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * 页面可见且尚未启动跑步页面时为true
     */
    boolean visible = true;
    /**
     * One instance is reused for every visibility post, and its start flag is overwritten each
     * time the fragment is hidden or shown.
     */
    private EventBusBean visibilityEvent = new EventBusBean();


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.train_main_week_tab:
            case R.id.train_main_plan_tab:
            case R.id.train_main_free_goal_tab:
            case R.id.train_main_heart_tab:
                // Maps the clicked tab to its page index, for example the heart tab gives 3, and
                // then both moves the pager and restyles the tabs. When the page changes,
                // onPageSelected calls selectTab again with the same index, which leaves the same
                // styling.
                int position = 0;
                switch (v.getId()) {
                    case R.id.train_main_week_tab:
                        position = 0;
                        break;
                    case R.id.train_main_plan_tab:
                        position = 1;
                        break;
                    case R.id.train_main_free_goal_tab:
                        position = 2;
                        break;
                    case R.id.train_main_heart_tab:
                        position = 3;
                        break;
                }
                viewPager.setCurrentItem(position);
                selectTab(position);
                break;
            case R.id.main_sport_btn_bluetooth:
                /* 跳转到手环详情页 */
                ActivityNavigator.startActivity(getActivity(), BraceletCurrentDataActivity.class);
                break;
            case R.id.main_sport_message:
                // The unread dot is hidden as soon as the list opens, before any server reply.
                messageDot.setVisibility(View.GONE);
                List<DiscoverMessageBean> list = messageStore.listMessages(FocusApi.getPerson().getUid());
                Bundle data = new Bundle();
                data.putSerializable("messageData", ((Serializable) list));
                ActivityNavigator.startActivityWithBundle(activity, DiscoverMessageActivity.class, data);
                // Reports the current time in "yyyy-MM-dd HH:mm:ss" form to the server through
                // lookMessage; its callback is MainSportEmptyCallback.
                FocusApi.lookMessage(DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), lookMessageCallback);
                break;
            case R.id.train_sign_ll:
                // Sign-in is handed to the server, and signInCallback handles the reply.
                // loadLiveData hides this entry when the stored sign-in day equals today.
                FocusApi.signIn(signInCallback);
                break;
            default:
                break;
        }
    }

    /**
     * 手环信息监听
     */
    BraceletStateListener braceletListener;

    /**
     * 接收手环信息
     */
    static class BraceletStateListener implements BaseBleService.TrainingStateListener {

        /**
         * 弱引用 防止内存泄露
         */
        WeakReference fragmentRef;

        /**
         * Holds the fragment through a WeakReference so the BLE service keeping this listener does
         * not keep the fragment alive. Callbacks arriving after it is collected do nothing.
         */
        public BraceletStateListener(MainSportFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }


        @Override
        public void onTrainingState(boolean isBraceletConnected) {
            MainSportFragment f = (MainSportFragment) fragmentRef.get();
            if (f == null) {

            } else {
                if (isBraceletConnected) {
                    Logger.logError("MainSportFragment", "------------isBraceletConnected: true");
                    //移除待处理的41消息
                    f.uiHandler.removeMessages(41);
                    f.uiHandler.sendEmptyMessage(35);

                } else {
                    Logger.logError("MainSportFragment", "----------isBraceletConnected: flase");
                    // Code 41 shows the disconnected bracelet icon in updateBluetoothIcon.
                    f.uiHandler.sendEmptyMessage(41);
                }
            }
        }
    }


    /**
     * 体重及连接状态监听
     */
    WeightAndConnectionListener weightListener;


    /**
     * 接收体重数据，蓝牙断开时通知更新
     */
    static class WeightAndConnectionListener implements BaseBleService.ScaleWeightListener, BaseBleService.StateListener {
        WeakReference fragmentRef;

        public WeightAndConnectionListener(MainSportFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onState(boolean isConnected) {
            MainSportFragment f = (MainSportFragment) fragmentRef.get();
            // Only a lost connection is acted on. Code 69 leaves the icon unchanged but makes the
            // handler call disconnectTreadmill.
            if (f != null) {
                if (!isConnected) {
                    /* 蓝牙断开 */
                    Logger.logError("MainSportFragment", "isConnected: 蓝牙已经断开");
                    f.uiHandler.sendEmptyMessage(69);

                }
            }
        }

        /**
         * 收到体重数据，页面可见时跳转到体重页面
         *
         * @param isConnected 是否连接
         * @param weight      体重
         */
        @Override
        public void onWeight(boolean isConnected, double weight) {
            MainSportFragment f = (MainSportFragment) fragmentRef.get();
            if (f != null) {
                Log.i("devlog", "第二次称体重跳转:" + isConnected + ",weight:" + weight);
                // The jump to the weight page happens only while debugEnabled is true, which
                // onResume and onHiddenChanged(false) set and onPause and onHiddenChanged(true)
                // clear, and only while the application's flagY is false.
                if (isConnected && BaseApplication.debugEnabled) {
                    if (!BaseApplication.getInstance().flagY) {
                        // Clearing the flag here lets one reading open the weight page only once;
                        // later readings are ignored until the fragment is resumed or shown again.
                        BaseApplication.debugEnabled = false;
                        MeasureDataBean m = new MeasureDataBean();
                        // The raw value is divided by ten before it is passed on, for example 652
                        // becomes 65.2.
                        m.setWeight(weight / 10);
                        ApiUrls.weighingSource = 1;
                        AppPrefs.setMeasureType(f.getActivity(),1);
                        Log.i("devlog", "传递体重train：" + m.getWeight());
                        Intent intent = new Intent(f.getActivity(), TrainWeightActivity2.class);
                        intent.putExtra("measureDataBean", m);
                        f.startActivity(intent);
                    }
                }
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        boolean isStart = !hidden;
        // Being shown (hidden == false) turns on weight navigation and the visible gate used by
        // startSportMode; being hidden turns both off. The child fragments get the same state
        // through the posted event.
        BaseApplication.debugEnabled = isStart;
        visible = isStart;
        visibilityEvent.setStart(isStart);
        EventBus.getDefault().post(visibilityEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchMessages();
        // bleService is null on the first resume and whenever no binder has been stored. In that
        // case the service is bound, but only if the device supports Bluetooth.
        if (bleService == null) {
            if (BluetoothUtil.isSupported(getActivity())) {
                Intent mainSportIndoorServiceIntent = new Intent(getActivity(), BaseBleService.class);
                getActivity().bindService(mainSportIndoorServiceIntent, bleConnection, Context.BIND_AUTO_CREATE);
            }
        } else {
            // Re-attaches the same listener objects on each later resume. weightListener serves as
            // both the scale-weight and the connection-state listener.
            bleService.setScaleWeightListener(weightListener);
            bleService.setStateListener(weightListener);
            bleService.setTrainingStateListener(braceletListener);
        }
        // Redraws the connected icon at once from the application's cached bracelet state instead
        // of waiting for a listener callback.
        if (BaseApplication.getInstance().isBraceletConnected()) {
            uiHandler.sendEmptyMessage(35);
        }
        /* onResume 设置为true*/
        BaseApplication.debugEnabled = true;
        BaseApplication.logEnabled = true;
        visible = true;
        uploadRecords();
        // The flag is cleared before the request, so each setting of pendingGroupResult leads to
        // exactly one group result request here.
        if (pendingGroupResult) {
            pendingGroupResult = false;
            FocusApi.groupGetRunActivityResult(groupRunCallback);
        }
    }

    /**
     * Created when the fragment is constructed, so it exists before registerTreadmillReceiver and
     * is never null when onDestroy unregisters it.
     */
    private BroadcastReceiver treadmillReceiver = new MainSportBroadcastReceiver(this);


    /**
     * 注册广播
     */
    private void registerTreadmillReceiver() {
        // The receiver gets treadmill connect and disconnect, start, service error, bracelet
        // stop-connect, group run end and bracelet upgrade broadcasts. Registration goes through
        // the host activity.
        IntentFilter f = new IntentFilter();
        f.addAction("TREADMILL_CONNECT");
        f.addAction("TREADMILL_DISCONNECT");
        f.addAction("ACTION_START");
        f.addAction("SERVICE_ERROR");
        f.addAction(BleState.BRACELET_STOP_CONNECT);
        f.addAction("GROUP_RUN_END_SHOW_RESULT");
        f.addAction("BEGIN_UPGRADE_BRACELET");
        getActivity().registerReceiver(treadmillReceiver, f);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip in step when the user swipes. Positions outside 0 to 3 are ignored.
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
                selectTab(position);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the weight listener from opening the weight page and stops
        // startSportMode from launching a run.
        BaseApplication.debugEnabled = false;
        visible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same four instances registered in initViews.
        EventBus.getDefault().unregister(weekFragment);
        EventBus.getDefault().unregister(planFragment);
        EventBus.getDefault().unregister(freeGoalFragment);
        EventBus.getDefault().unregister(heartFragment);
        Activity host = activity;
        if (host != null) {
            // Uses the same isSupported check that decided whether onResume bound the service.
            if (BluetoothUtil.isSupported(host)) {
                host.unbindService(bleConnection);
            }
            BroadcastReceiver receiver = treadmillReceiver;
            if (receiver != null) {
                activity.unregisterReceiver(receiver);
            }
        }
    }

    /**
     * 断开手环
     */
    final void disconnectTreadmill() {
        // Resets the service binder when one is held; the disconnect string is still posted to
        // EventBus subscribers when it is null.
        if (bleService != null) {
            bleService.clearAndReset();
        }
        /**通知各个页面的fragment*/
        EventBus.getDefault().post("TREADMILL_DISCONNECT");

    }

    /**
     * 手环更新蓝牙图标
     *
     * @param status 蓝牙状态：
     *               35：手环已经连接
     *               41：手环未绑定或未连接
     *               64：开始扫描连接手环
     */
    private void updateBluetoothIcon(int status) {
        // Maps a handler code to an icon: 35 shows connected, 41 disconnected, 64 the connecting
        // drawable. Any other code, including 69, leaves the icon unchanged.
        switch (status) {
            case 35:
                Logger.logError("MainSportFragment", "handleMessage: -----已连接");
                bluetoothIcon.setImageResource(R.mipmap.icon_bracelet_connected);
                break;
            case 41:
                Logger.logError("MainSportFragment", "-----------handleMessage: cannotbind");
                bluetoothIcon.setImageResource(R.mipmap.icon_bracelet_disconnected);
                break;
            case 64:
                bluetoothIcon.setImageResource(R.drawable.ic_bracelet_connecting);
                break;
            default:
                break;
        }
    }

    static class SportUiHandler extends Handler {
        private WeakReference fragmentRef;

        public SportUiHandler(MainSportFragment f) {
            fragmentRef = new WeakReference(f);
        }

        @Override
        public void handleMessage(Message msg) {
            MainSportFragment fragment = (MainSportFragment) fragmentRef.get();
            if (fragment != null) {
                fragment.updateBluetoothIcon(msg.what);
                // 69：蓝牙已经断开
                if (msg.what == 69) {
                    fragment.disconnectTreadmill();
                }
            }
        }
    }

    /**
     * 获取消息
     */
    private void fetchMessages() {
        // Asks the server for messages using the current time in "yyyy-MM-dd HH:mm:ss" form;
        // DiscoverMessagesCallback handles the reply.
        FocusApi.getMessage(DateUtils.formatMillis(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm:ss"), messageCallback);
    }

    /**
     * 今日已签到则隐藏签到入口，并请求实时数据
     */
    private void loadLiveData() {
        String today = DateUtils.getToday();
        String today2 = AppPrefs.getSignDay(activity);
        // An empty stored sign-in day skips the check, so the entry stays visible. The live data
        // request below is sent either way.
        if (StringUtils.isNotEmpty(today2)) {
            if (today.equals(today2)) {
                signInLayout.setVisibility(View.GONE);
            }
        }
        FocusApi.liveData(liveDataCallback);
    }

    /**
     * 服务连接
     */
    private ServiceConnection bleConnection = new MainSportServiceConnection(this);

    public void connectDevice(BaseBleService.BleBinder s) {
        if (s != null) {
            String name = AppPrefs.getBraceletId(getActivity());
            // Without a bound bracelet it only shows the disconnected icon and returns without
            // scanning.
            if (!BraceletBindUtil.isBound(getActivity())) {
                uiHandler.sendEmptyMessage(41);
                return;
            } else {
                if (!BluetoothUtil.isEnabled(getActivity())) {
                    Toast.makeText(activity, "未打开蓝牙，无法连接手环", Toast.LENGTH_LONG).show();
                    uiHandler.sendEmptyMessage(41);
                } else {
                    // With Bluetooth off the user gets a toast and the disconnected icon,
                    // otherwise the connecting icon. In both cases the scan for the stored
                    // bracelet id is started.
                    uiHandler.sendEmptyMessage(64);
                }
                s.startDeviceScan(name);
            }

        }
    }

    /**
     * 启动跑步
     */
    public void onStartClick() {
        // 4：跑步机已连接
        if (BaseBleService.connectionState == BaseBleService.STATE_READY) {
            // This check runs only when the service reports STATE_READY; otherwise the user goes
            // to IndoorMainActivity, or gets a wait dialog when Bluetooth is off.
            switch (sportMode) {
                case 0:
                case 2:
                    Map<String, Float> m = AppPrefs.getRunGoal(activity);
                    // Free-goal mode is decided again from the stored goal: a negative goalType
                    // starts a plain free run (0), any other value a goal run (2). For example
                    // goalType 1 changes sportMode from 0 to 2.
                    if (MathUtil.toInt(m.get("goalType")) < 0) {
                        sportMode = 0;
                    } else {
                        sportMode = 2;
                    }
                    break;
                case 1:
                    // An empty plan list and a missing plan for today each stop the start with
                    // their own toast. The empty list is checked first.
                    if (planList.size() == 0) {
                        activity.showToast("请先指定跑步计划");
                        return;
                    } else if (plan == null) {
                        activity.showToast("今日无计划，适当的休息是为了更高效的运动哦");
                        return;
                    }
                    break;
                case 5:
                    // Heart mode needs a bound bracelet, which otherwise opens a choice dialog
                    // with BraceletSearchDialogListener, and a stored heart training attribute
                    // other than 0, which otherwise opens an alert.
                    int trainAttr = AppPrefs.getHeartTrainAttr(getActivity());
                    if (!BraceletBindUtil.isBound(getActivity())) {
                        DialogHelper.showChoiceDialogWithListener(getActivity(), "未绑定手环，前往绑定？",
                                "", "", "", new BraceletSearchDialogListener(this));
                        return;
                    } else if (trainAttr == 0) {
                        DialogHelper.showAlertDialog(getActivity(), getResources().getString(R.string.mine_heart_input_data));
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Receives the field value, which may have been switched from 0 to 2 above.
            startSportMode(sportMode);

        } else {
            if (BluetoothUtil.isEnabled(activity)) {
                ActivityNavigator.startActivity(activity, IndoorMainActivity.class);
            } else {
                DialogHelper.showWaitDialog(getActivity());
            }
        }
    }

    void startSportMode(int sportMode) {
        // Each blocking state shows its own alert, in this order: run or stop flag, then safety
        // flag, then error flag. Only when none is set can a run start.
        if (BleState.runFlag || BleState.stopFlag) {
            DialogHelper.showAlertDialog(getActivity(), getResources().getString(R.string.train_plan_start_goal_error_1));
        } else if (BleState.safetyFlag) {
            DialogHelper.showAlertDialog(getActivity(), getResources().getString(R.string.train_low_power_prompt));
        } else if (BleState.errorFlag) {
            DialogHelper.showAlertDialog(getActivity(), getResources().getString(R.string.train_plan_start_button_unable_text));
        } else {
            // visible must still be true. Setting it to false just below means a second tap before
            // onResume runs again does not start a second run.
            if ((BaseBleService.connectionState == BaseBleService.STATE_READY) && visible) {
                if (treadmill == null) {
                    treadmill = new DefaultProtocolConstants();
                }
                // logEnabled and visible are cleared before the mode switch, so they stay false
                // even when plan mode returns because the plan is null.
                BaseApplication.logEnabled = false;
                visible = false;
                Bundle data;
                switch (sportMode) {
                    case 0: //自由运动
                        BraceletCommands.startSession(bleService, treadmill);
                        BraceletStatus.state = 0;
                        data = new Bundle();
                        data.putInt("sportmodel", 0);
                        ActivityNavigator.startActivityWithBundle(activity, IndoorStartRunActivity.class, data);
                        break;
                    case 1: //计划运动
                        if (plan == null) {
                            return;
                        }
                        int time = plan.getTime();
                        BraceletCommands.sendCallModeWithTarget(bleService, treadmill, time);
                        BraceletStatus.state = 1;
                        data = new Bundle();
                        data.putSerializable("planInfoBean", plan);
                        data.putString("sportPid", plan.getPid());
                        data.putString("sportPlanName", plan.getName());
                        data.putString("sportTime", DateUtils.getToday());
                        data.putInt("sportmodel", 1);
                        ActivityNavigator.startActivityWithBundle(activity, IndoorStartRunActivity.class, data);
                        break;
                    case 2: //目标运动
                        Map<String, Float> map = AppPrefs.getRunGoal(activity);
                        int goalType = MathUtil.toInt(map.get("goalType"));
                        // The stored goal number is scaled by goal type: type 0 sends goal*1000
                        // (5.0 becomes 5000), type 1 sends goal*60 (30 becomes 1800), type 2 sends
                        // goal*10 (12.5 becomes 125), and type 3 starts a plain session. Each type
                        // sets its own BraceletStatus.state from 21 to 24.
                        float goal = map.get("num");
                        switch (goalType) {
                            case 0:
                                BraceletCommands.sendTargetStart(bleService, treadmill, (int) (goal * 1000));
                                BraceletStatus.state = 21;
                                break;
                            case 1:
                                BraceletCommands.sendCallModeWithTarget(bleService, treadmill, (int) (goal * 60));
                                BraceletStatus.state = 22;
                                break;
                            case 2:
                                BraceletCommands.sendModeWithTarget(bleService, treadmill, (int) (goal * 10));
                                BraceletStatus.state = 23;
                                break;
                            case 3:
                                BraceletCommands.startSession(bleService, treadmill);
                                BraceletStatus.state = 24;
                                break;
                            default:
                                break;
                        }
                        // The run screen opens with sportmodel 2 for every goal type, including
                        // one that matched no case and sent no command.
                        data = new Bundle();
                        data.putInt("sportmodel", 2);
                        ActivityNavigator.startActivityWithBundle(activity, IndoorStartRunActivity.class, data);
                        break;
                    case 5: //心率
                        BraceletCommands.startSession(bleService, treadmill);
                        BraceletStatus.state = 5;
                        data = new Bundle();
                        data.putInt("sportmodel", 5);
                        ActivityNavigator.startActivityWithBundle(activity, IndoorStartRunActivity.class, data);
                        break;
                    default:
                        return;
                }
            }
        }
    }

    private final BaseCallback<String> liveDataCallback = new MainSportLiveDataCallback(this);
    /**
     * Read and cleared in onResume, which then requests the group run result once.
     */
    boolean pendingGroupResult;

    private void uploadRecords() {
        String uid = FocusApi.getPerson().getUid();
        TempHistoryDao dao = new TempHistoryDao(getActivity());
        // The newest uploaded temporary record for this user is read before the temporary uploads
        // are cleared, then copied into the history table only if absent, so it is not lost by the
        // clear.
        HistoryItemEntity latest = dao.getLatestUploaded(uid);
        dao.clearUpload(uid);
        HistoryDao d = new HistoryDao(getActivity());
        if (latest != null) {
            d.saveIfAbsent(latest);
        }
        List<HistoryItemEntity> pending = d.findUploaded(uid);
        for (HistoryItemEntity i : pending) {
            String keys = "";
            // The record type string is parsed as an integer: types below 10 send the key list
            // "v,h,f,b,t,l,u", others "v,h,f,b,t,w,j,l". A non-numeric type throws
            // NumberFormatException.
            int type = Integer.valueOf(i.getType());
            if (type < 10) {
                keys = "v,h,f,b,t,l,u";
            } else {
                keys = "v,h,f,b,t,w,j,l";
            }
            String sportData = i.getSportData();
            FocusApi.saveRecord(i.getDatetime(), i.getType(), i.getModel(),
                    i.getSerial(), "" + i.getRuntime(), "" + i.getDistance(),
                    "" + i.getCalories(), "" + i.getSteps(), "0", keys, sportData, "",
                    String.valueOf(i.getMid()), saveRecordCallback);
        }
    }

    /**
     * Each saveRecord call in uploadRecords reports to this one shared callback instance. All
     * callbacks are built once with a reference to this fragment.
     */
    private final BaseCallback<HistoryItemEntity> saveRecordCallback = new SportUploadCallback(this);
    BaseCallback<CodeMsgBean> codeCallback = new FinishCourseRunCallback(this);
    private final BaseCallback<GroupWebRunResultBean> groupRunCallback = new GroupWebCompleteCallback(
            this);

    private final BaseCallback<SignInScoreBean> signInCallback = new SignInCallback(this);
    private final BaseCallback<String> messageCallback = new DiscoverMessagesCallback(this);

    private final BaseCallback<String> lookMessageCallback = new MainSportEmptyCallback(this);

}
