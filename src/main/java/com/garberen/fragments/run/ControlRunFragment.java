/*
 * Treadmill control panel for an indoor run. It shows live distance, run time, pace, step rate and
 * stop text from RunMessageBean events. Its stop, pause and six level buttons report to the host
 * activity through ControlRunFragmentListener. onCreateView binds the views and then reads the
 * configured treadmill type from AppPrefs once. That type decides which buttons are shown, their
 * labels, and the target or mode values each click sends. The host must be an
 * IndoorStartRunActivity that also implements the listener.
 */
package com.garberen.fragments.run;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.train.IndoorStartRunActivity;
import com.garberen.base.BaseApplication;
import com.garberen.base.BaseFragment;
import com.garberen.bean.RunMessageBean;
import com.garberen.util.AppPrefs;
import com.garberen.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ControlRunFragment extends BaseFragment implements View.OnClickListener {
    private IndoorStartRunActivity activity;
    private Button fifthLevelButton;
    private Button firstLevelButton;
    private Button fourthLevelButton;
    private TextView hintView;
    private LinearLayout extraLayout;
    private ControlRunFragmentListener listener;
    /**
     * Treadmill type cached by updateButtons; onClick relies on it, so a preference change takes
     * effect only when the view is created again.
     */
    private int mode;
    private Button secondLevelButton;
    private Button stopButton;
    /**
     * Pause state held by this fragment alone; starts false and flips on each pause click.
     */
    private boolean paused;
    private Button sixthLevelButton;
    private TextView distanceView;
    private TextView paceView;
    private TextView runtimeView;
    private TextView stepsView;
    private Button thirdLevelButton;

    /**
     * Delivered on the main thread; only non-empty fields overwrite their views, so a partial
     * message leaves the other values as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRunMessage(RunMessageBean message) {
        if (StringUtils.isNotEmpty(message.getmDistance())) {
            this.distanceView.setText(message.getmDistance());
        }

        if (StringUtils.isNotEmpty(message.getmRuntime())) {
            this.runtimeView.setText(message.getmRuntime());
        }

        if (StringUtils.isNotEmpty(message.getmPeisu())) {
            this.paceView.setText(message.getmPeisu());
        }

        if (StringUtils.isNotEmpty(message.getmSteps())) {
            this.stepsView.setText(message.getmSteps());
        }

        // The stop count is written onto the stop button itself.
        if (StringUtils.isNotEmpty(message.getmStops())) {
            this.stopButton.setText(message.getmStops());
        }
    }

    private void initViews(View view) {
        this.distanceView = view.findViewById(R.id.distance_text_view);
        this.runtimeView = view.findViewById(R.id.runtime_text_view);
        this.paceView = view.findViewById(R.id.pace_text_view);
        this.stepsView = view.findViewById(R.id.steps_per_minute_text_view);
        this.firstLevelButton= view.findViewById(R.id.cr_first_level_button);
        this.firstLevelButton.setOnClickListener(this);
        this.secondLevelButton = view.findViewById(R.id.cr_second_level_button);
        this.secondLevelButton.setOnClickListener(this);
        this.thirdLevelButton = view.findViewById(R.id.cr_third_level_button);
        this.thirdLevelButton.setOnClickListener(this);
        this.fourthLevelButton = view.findViewById(R.id.cr_fourth_level_button);
        this.fourthLevelButton.setOnClickListener(this);
        this.fifthLevelButton = view.findViewById(R.id.cr_fifth_level_button);
        this.fifthLevelButton.setOnClickListener(this);
        this.sixthLevelButton = view.findViewById(R.id.cr_sixth_level_button);
        this.sixthLevelButton.setOnClickListener(this);
        this.hintView = view.findViewById(R.id.cr_gears_hint_text_view);
        this.extraLayout = view.findViewById(R.id.cr_gears_container);
        this.stopButton = view.findViewById(R.id.stop_button);
        this.stopButton.setOnClickListener(this);
        view.findViewById(R.id.cr_pause_button).setOnClickListener(this);
    }

    /**
     * Must run after initViews because it writes to the bound views. Types 1 and 4 show the hint
     * and the extra buttons and keep the layout's labels. Types 2 and 5 hide them. Type 3 shows
     * them with six new labels. Types 10, 6/7 and 8/9 hide them and relabel the first three
     * buttons. Any other type leaves every view untouched.
     */
    private void updateButtons() {
        this.mode = AppPrefs.getConfigTreadmill(BaseApplication.getInstance());
        if (this.mode != 1 && this.mode!= 4) {
            if (this.mode != 2 && this.mode != 5) {
                // The labels for type 3 match what onClick sends: "3", "6" and "8" send targets
                // 30, 60 and 80, and "5", "15" and "20" send modes 5, 15 and 20.
                if (this.mode == 3) {
                    this.hintView.setVisibility(View.VISIBLE);
                    this.extraLayout.setVisibility(View.VISIBLE);
                    this.firstLevelButton.setText("3");
                    this.secondLevelButton.setText("6");
                    this.thirdLevelButton.setText("8");
                    this.fourthLevelButton.setText("5");
                    this.fifthLevelButton.setText("15");
                    this.sixthLevelButton.setText("20");
                    return;
                }

                // Labels 2, 4 and 6 correspond to targets 20, 40 and 60 in onClick, ten times each
                // label.
                if (this.mode == 10) {
                    this.hintView.setVisibility(View.GONE);
                    this.extraLayout.setVisibility(View.GONE);
                    this.firstLevelButton.setText("2");
                    this.secondLevelButton.setText("4");
                    this.thirdLevelButton.setText("6");
                } else if (this.mode!= 6 && this.mode != 7) {
                    // Labels 6, 9 and 12 correspond to targets 60, 90 and 120 in onClick.
                    if (this.mode == 8 || this.mode == 9) {
                        this.hintView.setVisibility(View.GONE);
                        this.extraLayout.setVisibility(View.GONE);
                        this.firstLevelButton.setText("6");
                        this.secondLevelButton.setText("9");
                        this.thirdLevelButton.setText("12");
                    }

                    return;
                } else {
                    // Types 6 and 7: labels 3, 6 and 9 correspond to targets 30, 60 and 90 in
                    // onClick.
                    this.hintView.setVisibility(View.GONE);
                    this.extraLayout.setVisibility(View.GONE);
                    this.firstLevelButton.setText("3");
                    this.secondLevelButton.setText("6");
                    this.thirdLevelButton.setText("9");
                }
            } else {
                this.hintView.setVisibility(View.GONE);
                this.extraLayout.setVisibility(View.GONE);
            }
        } else {
            this.hintView.setVisibility(View.VISIBLE);
            this.extraLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAttachContext(Context context) {
        if (!(context instanceof IndoorStartRunActivity)) {
            throw new IllegalArgumentException("activity must implements ControlRunFragmentListener");
        }

        this.activity = (IndoorStartRunActivity ) context;
        this.listener = (ControlRunFragmentListener) context;
    }

    @Override
    public void onClick(View view) {
        // Stop and pause are handled before the type check, so they work for every treadmill type.
        int id = view.getId();
        if (id == R.id.stop_button) {
            this.listener.stop2();
            return;
        }

        if (id == R.id.cr_pause_button) {
            // Flips the stored state and reports the new value; two clicks return to unpaused.
            boolean paused;
            if (this.paused) {
                paused = false;
            } else {
                paused = true;
            }

            this.paused = paused;
            this.listener.setPaused(this.paused);
            return;
        }

        // The values sent for each button depend on the configured treadmill type
        if (this.mode == 1 || this.mode == 2 || this.mode == 4 || this.mode == 5) {
            if (id == R.id.cr_first_level_button) {
                this.listener.setTarget(60);
            } else if (id == R.id.cr_second_level_button) {
                this.listener.setTarget(90);
            } else if (id == R.id.cr_third_level_button) {
                this.listener.setTarget(120);
            } else if (id == R.id.cr_fourth_level_button) {
                this.listener.setMode(5);
            } else if (id == R.id.cr_fifth_level_button) {
                this.listener.setMode(10);
            } else if (id == R.id.cr_sixth_level_button) {
                this.listener.setMode(15);
            }
        } else if (this.mode == 3) {
            if (id == R.id.cr_first_level_button) {
                this.listener.setTarget(30);
            } else if (id == R.id.cr_second_level_button) {
                this.listener.setTarget(60);
            } else if (id == R.id.cr_third_level_button) {
                this.listener.setTarget(80);
            } else if (id == R.id.cr_fourth_level_button) {
                this.listener.setMode(5);
            } else if (id == R.id.cr_fifth_level_button) {
                this.listener.setMode(15);
            } else if (id == R.id.cr_sixth_level_button) {
                this.listener.setMode(20);
            }
        } else if (this.mode == 10) {
            if (id == R.id.cr_first_level_button) {
                this.listener.setTarget(20);
            } else if (id == R.id.cr_second_level_button) {
                this.listener.setTarget(40);
            } else if (id == R.id.cr_third_level_button) {
                this.listener.setTarget(60);
            }
        } else if (this.mode == 6 || this.mode == 7) {
            if (id == R.id.cr_first_level_button) {
                this.listener.setTarget(30);
            } else if (id == R.id.cr_second_level_button) {
                this.listener.setTarget(60);
            } else if (id == R.id.cr_third_level_button) {
                this.listener.setTarget(90);
            }
        } else if (this.mode == 8 || this.mode == 9) {
            if (id == R.id.cr_first_level_button) {
                this.listener.setTarget(60);
            } else if (id == R.id.cr_second_level_button) {
                this.listener.setTarget(90);
            } else if (id == R.id.cr_third_level_button) {
                this.listener.setTarget(120);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before updateButtons reads the treadmill type and writes to them.
        View view = inflater.inflate(R.layout.fragment_control_run, null);
        initViews(view);
        updateButtons();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Contract the host activity must implement: stop2 comes from the stop button, setPaused from
     * the pause toggle, and setTarget and setMode carry the per-type level values.
     */
    public interface ControlRunFragmentListener {
        void stop2();

        void setPaused(boolean paused);

        void setMode(int mode);

        void setTarget(int target);
    }

}
