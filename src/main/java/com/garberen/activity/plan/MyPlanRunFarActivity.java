/*
 * Shows the first of two four-option questions. Tapping an option marks it as the single selected
 * one and records a score and a junior flag, then always opens the run-long screen with both
 * values. Options one and two give 3.0 with junior true, option three gives 3.5 and option four
 * gives 4.0, both with junior false. Each option has a selected flag, label, tick icon and
 * background. A fresh selection shows its icon, turns its label white and gives it the selected
 * background, and resets the other three.
 */
package com.garberen.activity.plan;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.util.ActivityNavigator;

/**
 * Serves as the click listener for all four option rows; the close icon uses its own listener.
 */
public class MyPlanRunFarActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "MyPlanRunFarActivity";
    /**
     * After any option tap, only the tapped option's flag is true. All four start false.
     */
    private boolean firstSelected, secondSelected, thirdSelected, fourthSelected;
    /**
     * True for options one and two and false for three and four; passed on under the "junior" key.
     */
    private boolean junior;
    /**
     * Stays 0 until an option is tapped, and holds the last chosen option's value.
     */
    private float score;
    private TextView firstLabel;
    private TextView secondLabel;
    private TextView thirdLabel;
    private TextView fourthLabel;
    private ImageView firstIcon;
    private ImageView secondIcon;
    private ImageView thirdIcon;
    private ImageView fourthIcon;
    private RelativeLayout firstOption;
    private RelativeLayout secondOption;
    private RelativeLayout thirdOption;
    private RelativeLayout fourthOption;
    /**
     * Text color for unselected labels, resolved once in initViews. The selected label uses the
     * white text color instead.
     */
    private int selectColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.activity_notice_why_run_far);
        initViews();
    }

    private void initViews() {
        // The close icon gets a separate listener built with this activity, so it never reaches
        // onClick below.
        findViewById(R.id.iv_plan_run_far_close).setOnClickListener(new PlanRunFarCloseListener(this));

        // Resolved here so each reset in onClick reuses one color value instead of looking it up
        // again.
        selectColor = ContextCompat.getColor(this, R.color.black_text);
        firstLabel = findViewById(R.id.tv_plan_run_far_first_label);
        secondLabel = findViewById(R.id.tv_plan_run_far_second_label);
        thirdLabel = findViewById(R.id.tv_plan_run_far_third_label);
        fourthLabel = findViewById(R.id.tv_plan_run_far_fourth_label);

        firstIcon = findViewById(R.id.iv_running_plan_first);
        secondIcon = findViewById(R.id.iv_running_plan_second);
        thirdIcon = findViewById(R.id.iv_running_plan_third);
        fourthIcon = findViewById(R.id.iv_running_plan_fourth);

        firstOption = findViewById(R.id.rl_plan_run_far_first_option);
        secondOption = findViewById(R.id.rl_plan_run_far_second_option);
        thirdOption = findViewById(R.id.rl_plan_run_far_third_option);
        fourthOption = findViewById(R.id.rl_plan_run_far_fourth_option);

        // All four rows route to this activity's onClick, which tells them apart by view id.
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        fourthOption.setOnClickListener(this);

    }

    /**
     * The guard in each case only skips restyling when the option is already selected. toNext runs
     * after the switch on every call, so tapping the selected option again still navigates with
     * the stored score.
     */
    @Override
    public void onClick(View view) {
        // Each case repeats the same pattern: set the value, show one icon, highlight its own row
        // and reset the other three rows and flags.
        switch (view.getId()){
            case R.id.rl_plan_run_far_first_option:
                // Skipping the already-selected option avoids redoing the same styling.
                if (!firstSelected){
                    // Options one and two give the same score and both set junior, so the next
                    // screen cannot tell them apart.
                    score = 3.0f;
                    junior = true;
                    firstIcon.setVisibility(View.VISIBLE);
                    secondIcon.setVisibility(View.GONE);
                    thirdIcon.setVisibility(View.GONE);
                    fourthIcon.setVisibility(View.GONE);

                    firstSelected = true;
                    // The selected label's white color is looked up on each selection, unlike the
                    // cached unselected color.
                    firstLabel.setTextColor(getActivity().getResources().getColor(R.color.white_text));
                    firstOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_selected);

                    secondSelected = false;
                    secondLabel.setTextColor(selectColor);
                    secondOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_default);

                    thirdSelected = false;
                    thirdLabel.setTextColor(selectColor);
                    thirdOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_default);

                    fourthSelected = false;
                    fourthLabel.setTextColor(selectColor);
                    fourthOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_default);

                }
                break;
            case R.id.rl_plan_run_far_second_option:
                if (!secondSelected){
                    // This duplicates option one's values, so only the highlighted row differs.
                    score = 3.0f;
                    junior = true;
                    firstIcon.setVisibility(View.GONE);
                    secondIcon.setVisibility(View.VISIBLE);
                    thirdIcon.setVisibility(View.GONE);
                    fourthIcon.setVisibility(View.GONE);

                    secondSelected = true;
                    secondLabel.setTextColor(getActivity().getResources().getColor(R.color.white_text));
                    secondOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_selected);

                    firstSelected = false;
                    firstLabel.setTextColor(selectColor);
                    firstOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_default);

                    thirdSelected = false;
                    thirdLabel.setTextColor(selectColor);
                    thirdOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_default);

                    fourthSelected = false;
                    fourthLabel.setTextColor(selectColor);
                    fourthOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_default);
                }
                break;
            case R.id.rl_plan_run_far_third_option:
                if (!thirdSelected){
                    // Option three raises the score to 3.5 and clears junior.
                    score = 3.5f;
                    junior = false;
                    firstIcon.setVisibility(View.GONE);
                    secondIcon.setVisibility(View.GONE);
                    thirdIcon.setVisibility(View.VISIBLE);
                    fourthIcon.setVisibility(View.GONE);

                    thirdSelected = true;
                    thirdLabel.setTextColor(getActivity().getResources().getColor(R.color.white_text));
                    thirdOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_selected);

                    firstSelected = false;
                    firstLabel.setTextColor(selectColor);
                    firstOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_default);

                    secondSelected = false;
                    secondLabel.setTextColor(selectColor);
                    secondOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_default);

                    fourthSelected = false;
                    fourthLabel.setTextColor(selectColor);
                    fourthOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_default);

                }
                break;
            case R.id.rl_plan_run_far_fourth_option:
                if (!fourthSelected){
                    // Option four gives the highest score, 4.0, also with junior false.
                    score = 4.0f;
                    junior = false;
                    firstIcon.setVisibility(View.GONE);
                    secondIcon.setVisibility(View.GONE);
                    thirdIcon.setVisibility(View.GONE);
                    fourthIcon.setVisibility(View.VISIBLE);

                    fourthSelected = true;
                    fourthLabel.setTextColor(getActivity().getResources().getColor(R.color.white_text));
                    fourthOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_selected);

                    firstSelected = false;
                    firstLabel.setTextColor(selectColor);
                    firstOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_default);

                    secondSelected = false;
                    secondLabel.setTextColor(selectColor);
                    secondOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_default);

                    thirdSelected = false;
                    thirdLabel.setTextColor(selectColor);
                    thirdOption.setBackgroundResource(R.drawable.bg_plan_run_far_option_default);

                }
                break;
            // Any other view id leaves score and junior unchanged, but the call below still runs.
            default:
                break;
        }
        // Example: tapping option three sends score 3.5 with junior false; tapping option one
        // first sends 3.0 with junior true.
        toNext(score, junior);
    }

    /**
     * Packs the values under the "score" and "junior" keys, which the run-long screen reads back
     * by those exact names.
     */
    private void toNext(float grade, boolean junior){
        // Logged at error level only to trace the score passed on.
        Log.e(TAG, "toNext: score="+grade);
        Bundle bundle = new Bundle();
        bundle.putFloat("score",grade);
        bundle.putBoolean("junior",junior);
        ActivityNavigator.startActivityWithBundle(this.getActivity(), MyPlanRunLongActivity.class, bundle);

    }
}
