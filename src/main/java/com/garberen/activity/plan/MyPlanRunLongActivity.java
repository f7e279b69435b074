/*
 * Asks the second four-option question and adds its bonus to the score carried in from the
 * previous screen. The score and junior flag are read from the intent extras at creation. Tapping
 * an option sets a bonus of 1 to 4, applies the same single-selection styling as the run-far
 * screen and opens the begin screen. The begin screen receives score plus bonus, with the junior
 * flag passed through unchanged. Scores from the run-far screen range from 3.0 to 4.0, so the
 * forwarded value ranges from 4.0 to 8.0.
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
 * Serves as the click listener for the four option rows; the close icon has its own listener.
 */
public class MyPlanRunLongActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "MyPlanRunLongActivity";
    /**
     * After a tap on an option, exactly one of these is true. All start false.
     */
    private boolean firstSelected, secondSelected, thirdSelected, fourthSelected;
    /**
     * Taken from the incoming extras and never changed on this screen.
     */
    private boolean junior;
    /**
     * The incoming score, kept unchanged so each tap recomputes the total from it.
     */
    private float score;
    /**
     * Stays 0 until an option is tapped, so a stray click forwards just the incoming score.
     */
    private float bonus;
    /**
     * Text color for unselected labels, resolved once in initViews.
     */
    private int selectColor;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_run_long);
        // Extras are read before the views are set up. getExtras returns null when no bundle was
        // passed, and this line would then throw.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        // The keys match what the run-far screen's toNext writes. A missing key gives Bundle's
        // defaults, 0.0 and false.
        score = getIntent().getExtras().getFloat("score");
        junior = getIntent().getExtras().getBoolean("junior");
    }

    private void initViews() {
        // The close icon uses a separate listener built with this activity and does not reach
        // onClick.
        findViewById(R.id.iv_plan_run_long_close).setOnClickListener(new PlanRunLongCloseListener(this));

        // Cached so each reset in onClick reuses one color lookup.
        selectColor = ContextCompat.getColor(this, R.color.black_text);
        firstLabel = findViewById(R.id.tv_plan_run_long_first_label);
        secondLabel = findViewById(R.id.tv_plan_run_long_second_label);
        thirdLabel = findViewById(R.id.tv_plan_run_long_third_label);
        fourthLabel = findViewById(R.id.tv_plan_run_long_fourth_label);

        firstIcon = findViewById(R.id.iv_running_plan_first);
        secondIcon = findViewById(R.id.iv_running_plan_second);
        thirdIcon = findViewById(R.id.iv_running_plan_third);
        fourthIcon = findViewById(R.id.iv_running_plan_fourth);

        firstOption = findViewById(R.id.rl_plan_run_long_first_option);
        secondOption = findViewById(R.id.rl_plan_run_long_second_option);
        thirdOption = findViewById(R.id.rl_plan_run_long_third_option);
        fourthOption = findViewById(R.id.rl_plan_run_long_fourth_option);

        // All four rows share this activity's onClick, which tells them apart by view id.
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
        fourthOption.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each case sets the bonus, shows one tick icon, highlights its row and resets the other
        // three rows and flags.
        switch (view.getId()){
            case R.id.rl_plan_run_long_first_option:
                if (!firstSelected){
                    // Option one adds the smallest bonus, 1.0.
                    bonus = 1.0f;
                    firstIcon.setVisibility(View.VISIBLE);
                    secondIcon.setVisibility(View.GONE);
                    thirdIcon.setVisibility(View.GONE);
                    fourthIcon.setVisibility(View.GONE);

                    firstSelected = true;
                    // The selected label's white color is looked up on each selection, unlike the
                    // cached unselected color.
                    firstLabel.setTextColor(getActivity().getResources().getColor(R.color.white_text));
                    // These rows reuse the run-far screen's selected and default backgrounds.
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
            case R.id.rl_plan_run_long_second_option:
                if (!secondSelected){
                    // Option two adds 2.0 to the incoming score.
                    bonus = 2.0f;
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
            case R.id.rl_plan_run_long_third_option:
                if (!thirdSelected){
                    // Option three adds 3.0.
                    bonus = 3.0f;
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
            case R.id.rl_plan_run_long_fourth_option:
                if (!fourthSelected){
                    // Option four adds the largest bonus, 4.0. With an incoming 4.0, that gives
                    // the maximum forwarded score of 8.0.
                    bonus = 4.0f;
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
        }
        // the score from the previous step plus the bonus of the chosen option
        toNext(score+bonus, junior);
    }

    /**
     * Writes the summed grade and the original junior flag under the same "score" and "junior"
     * keys for the begin screen.
     */
    private void toNext(float grade, boolean junior){
        Log.e(TAG, "toNext: score="+grade);
        Bundle bundle = new Bundle();
        bundle.putFloat("score",grade);
        bundle.putBoolean("junior",junior);
        ActivityNavigator.startActivityWithBundle(this.getActivity(), MyPlanBeginActivity.class, bundle);

    }
}
