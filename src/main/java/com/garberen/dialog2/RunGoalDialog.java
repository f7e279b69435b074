/*
 * Bottom sheet for setting a running goal: a mode chosen with four radio buttons and a target
 * picked on a ruler whose bounds depend on the mode. onCreate derives minValue and maxValue from
 * the starting mode, checks the matching radio button and configures the ruler. It then attaches
 * RunGoalConfirmListener, ResetClickListener, RunGoalRadioListener and RulerScaleListener, each
 * given this dialog and able to reach its package-visible fields.
 */
package com.garberen.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.widght.rulerview.HorizontalSetRunGoalRuler;

public class RunGoalDialog extends Dialog {

    OnRunGoalListener listener;
    /**
     * Not assigned anywhere in this class; it keeps 0 until a helper writes it.
     */
    float goalTarget;
    int minValue, maxValue, goalMode = 0;
    /**
     * The initializer 2 is always replaced by the constructor argument.
     */
    private float defaultGoal = 2;
    private Context context;

    public RunGoalDialog(Context context, int defaultGoalMode, float defaultGoalNum) {
        super(context, R.style.dialog);
        this.context = context;
        goalMode = defaultGoalMode;
        defaultGoal = defaultGoalNum;
    }

    /**
     * Maps mode to ruler bounds: 0 gives 1–40, 1 gives 10–120, 2 gives 50–1000, 3 gives
     * 1000–10000. Any other mode leaves the bounds unchanged, which is 0 and 0 on first use.
     */
    protected void setRangeForMode(int mode) {
        switch (mode) {
            case 0:
                minValue =1;
                maxValue = 40;
                break;
            case 1:
                minValue = 10;
                maxValue = 120;
                break;
            case 2:
                minValue = 50;
                maxValue = 1000;
                break;
            case 3:
                minValue = 1000;
                maxValue = 10000;
                break;
        }
    }

    public interface OnRunGoalListener {
        void onGoalSet(int goalMode, float goalTarget);
        /**
         * onGoalSet carries the chosen mode and target; onReset carries no data.
         */
        void onReset();
    }

    public void setOnRunGoalListener(OnRunGoalListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        setContentView(R.layout.dialog_run_goal);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.calendar_pop_window_anim;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        final TextView goalValue = findViewById(R.id.goal_value);
        final TextView goalUnit = findViewById(R.id.goal_unit);
        Button confirm = findViewById(R.id.run_goal_confirm);
        TextView reset = findViewById(R.id.run_goal_reset);

        confirm.setOnClickListener(new RunGoalConfirmListener(this));

        reset.setOnClickListener(new ResetClickListener(this));

        RadioGroup radioGroup = findViewById(R.id.radio_group);
        RadioButton radioButton1 = findViewById(R.id.radio_button_1);
        RadioButton radioButton2 = findViewById(R.id.radio_button_2);
        RadioButton radioButton3 = findViewById(R.id.radio_button_3);
        RadioButton radioButton4 = findViewById(R.id.radio_button_4);
        final HorizontalSetRunGoalRuler scaleRuler = findViewById(R.id.scale_ruler);
        // Bounds must be computed before setNum reads them. The radio check below runs before the
        // change listener is attached, so it does not trigger RunGoalRadioListener.
        setRangeForMode(goalMode);
        // A mode outside 0–3 leaves every radio button unchecked.
        switch (goalMode) {
            case 0:
                radioButton1.setChecked(true);
                break;
            case 1:
                radioButton2.setChecked(true);
                break;
            case 2:
                radioButton3.setChecked(true);
                break;
            case 3:
                radioButton4.setChecked(true);
                break;
        }
        scaleRuler.setNum(goalMode, defaultGoal, minValue,maxValue);
        // The helper receives all four buttons and the ruler so it can reconfigure the ruler when
        // the mode changes.
        radioGroup.setOnCheckedChangeListener(new RunGoalRadioListener(this, radioButton1, scaleRuler, radioButton2, radioButton3, radioButton4));
        scaleRuler.setOnScrollListener(new RulerScaleListener(this, goalValue, goalUnit));
    }


}
