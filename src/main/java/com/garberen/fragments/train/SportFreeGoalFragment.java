/*
 * Shows the user's saved free-run goal and a treadmill connect/disconnect control inside
 * MainActivity. onCreateView binds the views and then passes the goal stored in AppPrefs to
 * showGoal. onResume sets the connect button from BaseBleService's static connection state. The
 * connect buttons only send broadcast intents, while the goal row opens RunGoalDialog with a
 * FreeGoalListener that holds this fragment. EventBus subscribers fill the marquee, start or stop
 * its flipping, and reset the button on a disconnect string, checking that the views are bound
 * first.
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
import com.garberen.dialog2.RunGoalDialog;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AppPrefs;
import com.garberen.util.MathUtil;
import com.garberen.widght.marqueeview.MarqueeView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportFreeGoalFragment extends BaseFragment implements View.OnClickListener {
    private MarqueeView marqueeView;
    private LinearLayout goalLayout;
    private TextView connectButton;
    private TextView disconnectButton;
    private LinearLayout contentLayout;
    private TextView emptyView;
    private TextView targetLabel;
    private TextView targetValue;
    private TextView unitLabel;
    /**
     * Assigned in onAttachContext and null before then, which is why the broadcast branches of
     * onClick check it.
     */
    MainActivity mainActivity;

    /**
     * A negative type means no goal is stored, so the content area is swapped for the empty view
     * and the labels are left untouched.
     */
    final void showGoal(int type, float value) {
        if (type < 0) {
            contentLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The custom typeface is applied again on every call, so a new or reused view always gets
        // it before the number is set.
        targetValue.setTypeface(ActivityNavigator.getTypeface(mainActivity));
        switch (type) {
            case 0:
                targetLabel.setText("目标距离");
                // Distance shows the raw float through string concatenation, so a stored 2 appears
                // as "2.0", while types 1 to 3 pass the value through MathUtil.integerPart first.
                targetValue.setText(value + "");
                unitLabel.setText("公里");
                return;
            case 1:
                targetLabel.setText("目标时间");
                targetValue.setText(MathUtil.integerPart(value) + "");
                unitLabel.setText("分钟");
                return;
            case 2:
                targetLabel.setText("目标热量");
                targetValue.setText(MathUtil.integerPart(value) + "");
                unitLabel.setText("大卡");
                return;
            case 3:
                targetLabel.setText("目标步数");
                targetValue.setText(MathUtil.integerPart(value) + "");
                unitLabel.setText("步");
                return;
            // A type of 4 or more leaves the content visible with whatever labels the views held
            // before.
            default:
                return;
        }
    }

    private void bindViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.tv_run_free_empty);
        targetLabel = (TextView) view.findViewById(R.id.run_goal_target_label);
        targetValue = (TextView) view.findViewById(R.id.run_goal_target_value);
        unitLabel = (TextView) view.findViewById(R.id.run_goal_target_unit);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_run_free_content);
        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        goalLayout = (LinearLayout) view.findViewById(R.id.ll_run_goal);
        // The goal row and both connection buttons all route to onClick, which tells them apart by
        // view id.
        goalLayout.setOnClickListener(this);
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
            // argument differs between the two states.
            connectButton.setText("");
            connectButton.setText(getString(R.string.treadmill_connect));
            ActivityNavigator.adjustTextView(connectButton, 15);
        }
    }

    private void loadGoal() {
        // The stored goal comes back as Float values keyed "goalType" and "num", so the type is
        // converted to an int before showGoal checks it.
        Map<String, Float> map = AppPrefs.getRunGoal(mainActivity);
        int type = MathUtil.toInt(map.get("goalType"));
        float num = map.get("num");
        showGoal(type, num);
    }

    @Override
    public void onAttachContext(Context context) {
        // Rejects any host that is not MainActivity, because the broadcasts and typeface lookups
        // go through mainActivity.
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
        // Only the exact string "TREADMILL_DISCONNECT" is handled, and only by resetting to the
        // disconnected look; a connected state is shown only when onResume runs.
        if ("TREADMILL_DISCONNECT".equals(status) && disconnectButton != null) updateConnectionState(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_run_connect:
                if (mainActivity == null) return;
                mainActivity.sendBroadcast(new Intent("TREADMILL_CONNECT"));
                break;
            case R.id.tv_run_disconnect:
                if (mainActivity == null) return;
                mainActivity.sendBroadcast(new Intent("TREADMILL_DISCONNECT"));
                break;
            case R.id.ll_run_goal:
                Map<String, Float> map = AppPrefs.getRunGoal(mainActivity);
                int type = MathUtil.toInt(map.get("goalType"));
                float num = map.get("num");
                // With no stored goal, the dialog opens prefilled with type 0 and a value of 2
                // instead of the negative type.
                if (type < 0) {
                    type = 0;
                    num = 2f;
                }
                RunGoalDialog dialog = new RunGoalDialog(getActivity(), type, num);
                dialog.setOnRunGoalListener(new FreeGoalListener(this));
                dialog.show();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_run_free_goal, null);
        bindViews(view);
        // Must run after bindViews, since showGoal writes to the views bound there.
        loadGoal();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The connection state is read on each resume, so changes made while the fragment was
        // hidden show up when it returns.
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
