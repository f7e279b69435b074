/*
 * Searches for bracelets through BaseBleService and binds the one the user picks. onCreate
 * prepares the views and animations, shows the searching state, schedules timeout message 6 after
 * 18 seconds and starts the permission check, and onStart binds the service. setActionCallback
 * enables scanning and posts timeoutTask after 3 seconds. onScanResult then either stops the scan
 * and lists the devices found, or reposts the task for another 5 seconds. Picking a row sends its
 * address to FocusApi.bindBracelet. BindHandler handles message 34 by showing the idle state and
 * finishing 1.5 seconds later, and message 6 opens the Bluetooth dialog and reports the timeout.
 */
package com.garberen.activity.bracelet;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.BraceletBean;
import com.garberen.bean.BraceletDeviceEntity;
import com.garberen.adapter.BraceletDeviceAdapter;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.DialogHelper;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.ToastUtil;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BraceletSearchBindActivity extends BaseActivity implements View.OnClickListener, BraceletDeviceAdapter.BraceletItemClickListener {
    static final String TAG = "BraceletSearchBindActivity";
    BraceletSearchBindActivity.BindHandler handler;
    private RelativeLayout searchingLayout;
    private TextView titleText;
    private TextView subtitleText;
    private RelativeLayout bindingLayout;
    private ImageView radarImage;
    private LinearLayout hintLayout;
    ImageView scanImage;
    /**
     * Devices from the last scan that found any. The adapter was given this same list, so
     * onItemClick positions index into it.
     */
    ArrayList<BraceletDeviceEntity> devices = new ArrayList();
    private RelativeLayout resultLayout;
    private RecyclerView deviceList;
    private BraceletDeviceAdapter deviceAdapter;
    private LinearLayout footerLayout;
    /**
     * Created once and reused, so that handler.removeCallbacks can cancel the pending run by
     * identity.
     */
    private Runnable timeoutTask;
    Animation fadeIn = null;
    Animation fadeOut = null;
    /**
     * Scan controls from the bound service. The field is null until assigned, and while it is null
     * setActionCallback does nothing.
     */
    BaseBleService.BleBinder scanController;
    boolean bound = false;
    public ServiceConnection serviceConnection = new BraceletSearchBindServiceConnection(this);
    BraceletSearchBindActivity.ScanCallback scanCallback;
    private final BaseCallback<BraceletBean> bindCallback = new BraceletSearchBindCallback(this);

    /**
     * createFadeIn animates from opaque to transparent and createFadeOut from transparent to
     * opaque, each with its own listener.
     */
    private void initAnimations() {
        this.fadeIn = this.createFadeIn();
        this.fadeOut = this.createFadeOut();
        this.fadeIn.setAnimationListener(new BraceletSearchBindEndAnimationListener(this));
        this.fadeOut.setAnimationListener(new BraceletSearchBindRepeatAnimationListener(this));
    }

    /**
     * Enables scanning on the given binder and posts timeoutTask 3 seconds later; a null binder
     * leaves everything as it was. The task is built with the first binder passed here and is kept
     * for later calls.
     */
    public void setActionCallback(BaseBleService.BleBinder bleBinder) {
        if (bleBinder != null) {
            bleBinder.setScanEnabled(true);
            if (this.timeoutTask == null) {
                this.timeoutTask = new BraceletSearchBindConnectRunnable(this, bleBinder);
            }

            this.handler.postDelayed(this.timeoutTask, 3000L);
        }

    }

    /**
     * Switches to the result view, replaces the titles with the bind prompt and hands the list to
     * the adapter.
     */
    public void showDevices(List<BraceletDeviceEntity> devices) {
        this.titleText.setText(this.getResources().getString(R.string.text_bracelet_bind_title));
        this.subtitleText.setText(this.getResources().getString(R.string.text_bracelet_bind_subtitle));
        this.resultLayout.setVisibility(View.VISIBLE);
        this.bindingLayout.setVisibility(View.GONE);
        this.hintLayout.setVisibility(View.GONE);
        this.searchingLayout.setVisibility(View.GONE);
        this.deviceAdapter.setDevices(devices);
        this.deviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position must be a valid index into devices, which onScanResult filled before
        // showDevices displayed the rows.
        String address = this.devices.get(position).getAddress();
        Log.e(TAG, "onItemClick: address=" + address);
        FocusApi.bindBracelet(address, this.bindCallback);
    }

    public void onScanResult(BaseBleService.BleBinder scanController) {
        // When devices were found, the 18-second timeout message and any pending task are
        // cancelled, scanning stops and devices becomes a copy of the controller's list. Otherwise
        // the task is removed and reposted, so only one run is pending and the check repeats in 5
        // seconds.
        if (scanController.getDevices().size() > 0) {
            this.handler.removeMessages(6);
            this.handler.removeCallbacks(this.timeoutTask);
            scanController.setScanEnabled(false);
            this.devices.clear();
            this.devices.addAll(scanController.getDevices());
            this.showDevices(this.devices);
        } else {
            this.handler.removeCallbacks(this.timeoutTask);
            this.handler.postDelayed(this.timeoutTask, 5000L);
        }

    }

    /**
     * Used after a successful bind: stops the scan icon's animation and swaps the icon to the off
     * image. resultLayout's visibility is left as it was.
     */
    public void showIdleState() {
        this.titleText.setText(this.getResources().getString(R.string.text_bracelet_not_yet_bound));
        this.subtitleText.setText("");
        this.searchingLayout.setVisibility(View.GONE);
        this.bindingLayout.setVisibility(View.GONE);
        this.hintLayout.setVisibility(View.VISIBLE);
        this.scanImage.clearAnimation();
        this.scanImage.setImageResource(R.drawable.icon_bracelet_bind_off);
    }

    public void showScanningState() {
        this.titleText.setText(this.getResources().getString(R.string.text_bracelet_bind_state));
        this.subtitleText.setText(this.getResources().getString(R.string.text_bracelet_bind_info));
        this.hintLayout.setVisibility(View.VISIBLE);
        this.searchingLayout.setVisibility(View.VISIBLE);
        this.bindingLayout.setVisibility(View.GONE);
        this.resultLayout.setVisibility(View.GONE);
        this.scanImage.setImageResource(R.drawable.icon_bracelet_bind_on);
        this.scanImage.setAnimation(this.fadeIn);
        this.scanImage.setAnimation(this.fadeOut);
    }

    /**
     * Reached from message 6 when the 18-second scan timeout fires.
     */
    public void requestBluetooth() {
        DialogHelper.showConfirmDialog(this.getActivity2(), new BraceletSearchBindHandler(this));
    }

    public void showSearchingState() {
        this.titleText.setText(this.getResources().getString(R.string.text_bracelet_searching));
        this.subtitleText.setText(this.getResources().getString(R.string.text_bracelet_bind_info));
        this.bindingLayout.setVisibility(View.VISIBLE);
        this.searchingLayout.setVisibility(View.VISIBLE);
        this.hintLayout.setVisibility(View.GONE);
        this.resultLayout.setVisibility(View.GONE);
        Animation  animation = AnimationUtils.loadAnimation(this.getActivity2(), R.anim.loading_bracelet_anim);
        // The linear interpolator keeps the radar animation at a constant rate instead of easing.
        animation.setInterpolator(new LinearInterpolator());
        this.radarImage.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Restarts the search display and the scan with the current controller. Before a
            // controller is assigned it is null, so only the views change.
            case R.id.scanButton:
                this.showSearchingState();
                this.setActionCallback(this.scanController);
                break;
            case R.id.unbind_layout:
            // unbind_layout and nav_right both close the screen; any other id does nothing.
            case R.id.nav_right:
                this.finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setLightStatusBar(this);
        this.setContentView(R.layout.activity_bracelet_bind);
        this.handler = new BraceletSearchBindActivity.BindHandler(this);
        this.scanCallback = new BraceletSearchBindActivity.ScanCallback(this);
        this.initViews();
        this.initAnimations();
        this.showSearchingState();
        // Timeout for the whole search. If onScanResult has not removed message 6 within 18
        // seconds, the handler opens the Bluetooth dialog.
        this.handler.sendEmptyMessageDelayed(6, 18000L);
        this.scanDevices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.scanController != null) {
            this.scanController.stopAll();
        }
        // Unbinds unconditionally; onStart binds on every start, so this matches at least one
        // bind.
        this.unbindService(this.serviceConnection);
        if (this.handler != null) {
            // A null token removes every pending message and callback, so the timeout, the scan
            // check and the delayed finish cannot run after destruction.
            this.handler.removeCallbacksAndMessages((Object) null);
        }

    }

    @Override
    protected void onStart() {
        // Binds on every start. The connection is released only in onDestroy.
        Intent intent = new Intent(this, BaseBleService.class);
        this.bindService(intent, this.serviceConnection, BIND_AUTO_CREATE);
        super.onStart();
    }

    public void scanDevices() {
        // Scanning waits on the location-permission check, whose result goes to
        // BraceletSearchBindActivityCallback.
        this.checkLocationPermission(new BraceletSearchBindActivityCallback(this));
    }

    public Animation createFadeIn() {
        AlphaAnimation fadeIn = new AlphaAnimation(1.0F, 0.0F);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500L);
        return fadeIn;
    }

    public Animation createFadeOut() {
        AlphaAnimation fadeOut = new AlphaAnimation(0.0F, 1.0F);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.setDuration(500L);
        return fadeOut;
    }

    public void initViews() {
        this.searchingLayout = (RelativeLayout) this.findViewById(R.id.searchingLayout);
        this.titleText = (TextView) this.findViewById(R.id.stateTV);
        this.subtitleText = (TextView) this.findViewById(R.id.infoTV);
        this.bindingLayout = (RelativeLayout) this.findViewById(R.id.radarLayout);
        this.radarImage = (ImageView) this.findViewById(R.id.radarBindIV);
        this.hintLayout = (LinearLayout) this.findViewById(R.id.hintLayout);
        this.scanImage = (ImageView) this.findViewById(R.id.scanImage);
        this.resultLayout = (RelativeLayout) this.findViewById(R.id.searchResultLayout);
        this.footerLayout = (LinearLayout) this.findViewById(R.id.scanFooterLayout);
        this.deviceAdapter = new BraceletDeviceAdapter(this.getActivity2(), this.devices);
        this.deviceAdapter.setOnItemClickListener(this);
        this.deviceList = (RecyclerView) this.findViewById(R.id.braceletDeviceList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.deviceList.setLayoutManager(layoutManager);
        this.deviceList.setAdapter(this.deviceAdapter);
    }

    static class ScanCallback implements BaseBleService.TrainingStateListener {
        WeakReference activityRef;

        public ScanCallback(BraceletSearchBindActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void onTrainingState(boolean training) {
            BraceletSearchBindActivity activity = (BraceletSearchBindActivity) this.activityRef.get();
        }
    }


    /**
     * Runs the delayed steps of the search: 6 is the scan timeout, 34 a completed bind and 35 the
     * delayed finish. It holds the activity through a SoftReference and ignores messages once that
     * reference is cleared.
     */
    public static class BindHandler extends Handler {
        SoftReference<BraceletSearchBindActivity> activityRef;

        public BindHandler(BraceletSearchBindActivity activity) {
            this.activityRef = new SoftReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BraceletSearchBindActivity activity = (BraceletSearchBindActivity) this.activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 6:
                        activity.requestBluetooth();
                        ToastUtil.showMessage(activity, "扫描超时");
                        break;
                    case 34:
                        activity.bound = true;
                        activity.showIdleState();
                        ToastUtil.showMessage(activity, "绑定成功");
                        // Waits 1.5 seconds so the success toast and the idle state are visible
                        // before the screen closes.
                        activity.handler.sendEmptyMessageDelayed(35, 1500L);
                        break;
                    case 35:
                        activity.finish();
                }
            }

        }
    }
}
