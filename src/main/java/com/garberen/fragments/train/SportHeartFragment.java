/*
 * Shows the state of heart-rate training, chosen by an int that AppPrefs.getHeartTrainAttr
 * returns, plus the same treadmill connect/disconnect control used elsewhere. onCreateView binds
 * the views and then calls refreshStatus, which passes that int to updateStatus to switch between
 * an idle layout and an active layout with a status message. Tapping the idle layout or the
 * settings row opens LevelPickerDialog with a SportHeartListener that holds this fragment.
 * onResume sets the connect button from BaseBleService's static state, and EventBus subscribers
 * drive the marquee and reset the button on disconnect.
 */
package com.garberen.fragments.train;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.base.BaseFragment;
import com.garberen.bean.EventBusBean;
import com.garberen.dialog2.LevelPickerDialog;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AppPrefs;
import com.garberen.util.BodyIndexUtil;
import com.garberen.widght.marqueeview.MarqueeView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportHeartFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout idleLayout;
    private MarqueeView marqueeView;
    private TextView statusText;
    private TextView detailText;
    private LinearLayout settingLayout;
    private LinearLayout activeLayout;
    /**
     * Set in onAttachContext; updateStatus reads strings through it, so it must be attached before
     * a non-zero status is shown.
     */
    private MainActivity mainActivity;
    private TextView connectButton;
    private TextView disconnectButton;

    /**
     * Status 0 shows the idle layout and returns at once; 1 to 5 each pick a status string, and
     * any other non-zero value shows the active layout with an empty status line.
     */
    void updateStatus(int status) {
        if (status == 0) {
            idleLayout.setVisibility(View.VISIBLE);
            activeLayout.setVisibility(View.GONE);
            return;
        }
        idleLayout.setVisibility(View.GONE);
        activeLayout.setVisibility(View.VISIBLE);
        String statusStr = "";
        switch (status) {
            case 1:
                statusStr = mainActivity.getString(R.string.sport_status_speed_down);
                break;
            case 2:
                statusStr = mainActivity.getString(R.string.sport_status_speed_up);
                break;
            case 3:
                statusStr = mainActivity.getString(R.string.sport_status_much_speed_down);
                break;
            case 4:
                statusStr = mainActivity.getString(R.string.sport_status_keep);
                break;
            case 5:
                statusStr = mainActivity.getString(R.string.sport_status_much_speed_up);
                break;
        }
        statusText.setText(statusStr);
        // Only the upper bound of the recommended range (index 1) is formatted into the detail
        // text, so a range of 120 to 150 would put 150 into the message.
        int max = BodyIndexUtil.getRecommendedRange(mainActivity)[1];
        String detail = String.format(getString(R.string.perhaps_can_run_faster), max);
        detailText.setText(detail);
    }

    private void bindViews(View view) {
        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        statusText = (TextView) view.findViewById(R.id.tv_heart_status);
        detailText = (TextView) view.findViewById(R.id.tv_heart_status_details);
        settingLayout = (LinearLayout) view.findViewById(R.id.ll_heart_setting);
        settingLayout.setOnClickListener(this);
        activeLayout = (LinearLayout) view.findViewById(R.id.ll_heart_content);
        idleLayout = (LinearLayout) view.findViewById(R.id.ll_heart_idle);
        // The idle layout is clickable as well as the settings row, so the level picker can be
        // opened from either state.
        idleLayout.setOnClickListener(this);
        connectButton = (TextView) view.findViewById(R.id.tv_run_connect);
        connectButton.setOnClickListener(this);
        disconnectButton = (TextView) view.findViewById(R.id.tv_run_disconnect);
        disconnectButton.setOnClickListener(this);
    }

    private void updateConnectionState(boolean connected) {
        if (connected) {
            disconnectButton.setVisibility(View.VISIBLE);
            connectButton.setText(getString(R.string.treadmill_connected));
            ActivityNavigator.adjustTextView(connectButton, 25);
        } else {
            disconnectButton.setVisibility(View.GONE);
            // The text is blanked before the "connect" string is set, and the adjustTextView
            // argument is 15 here against 25 in the connected branch.
            connectButton.setText("");
            connectButton.setText(getString(R.string.treadmill_connect));
            ActivityNavigator.adjustTextView(connectButton, 15);
        }
    }

    private void refreshStatus() {
        // updateStatus touches the bound views, so this must run only after bindViews.
        updateStatus(AppPrefs.getHeartTrainAttr(mainActivity));
    }

    @Override
    public void onAttachContext(Context context) {
        if (!(context instanceof MainActivity))
            throw new IllegalArgumentException("activity must implements MainActivity");
        mainActivity = (MainActivity) context;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLiveBeanList(List<String> beanList) {
        if (marqueeView != null) marqueeView.startWithList(beanList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTreadMillStatus(String status) {
        // Reacts only to the exact "TREADMILL_DISCONNECT" string; the disconnectButton check keeps
        // events that arrive before the views are bound from touching null views.
        if ("TREADMILL_DISCONNECT".equals(status) && disconnectButton != null) updateConnectionState(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_run_connect:
                if (mainActivity == null) return;
                // Connection is requested by broadcast and not by calling the Bluetooth service,
                // and the click is dropped if no activity is attached.
                mainActivity.sendBroadcast(new Intent("TREADMILL_CONNECT"));
                return;
            case R.id.tv_run_disconnect:
                if (mainActivity == null) return;
                mainActivity.sendBroadcast(new Intent("TREADMILL_DISCONNECT"));
                return;
            case R.id.ll_heart_setting:
            // Both ids fall through to the same dialog, so the settings row and the idle layout
            // behave the same.
            case R.id.ll_heart_idle:
                LevelPickerDialog dialog = new LevelPickerDialog(getActivity());
                dialog.setOnLevelSelectedListener(new SportHeartListener(this));
                dialog.show();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_run_heart_rate, null);
        bindViews(view);
        // The status is read once, when the view is created; updateStatus is also package-visible,
        // so it can be called again later.
        refreshStatus();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the shared static connection state on every resume, so the button matches changes
        // made while the fragment was hidden.
        updateConnectionState(BaseBleService.connectionState == BaseBleService.STATE_READY);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startOrStopMarquee(EventBusBean bean) {
        if (marqueeView != null) {
            // A null bean or a bean whose isStart is false stops the marquee.
            if (bean != null && bean.isStart()) {
                marqueeView.startFlipping();
            } else {
                marqueeView.stopFlipping();
            }
        }
    }
}
