/*
 * Screen for picking a sport target in one of four modes: 1 distance, 2 time, 3 calories, 4 steps.
 * Each mode has six preset options. Tapping a preset stores the mode and its numeric value in the
 * sport-target preferences and closes the screen. The "measure" entry instead asks
 * MeasureSettingWeightActivity for a custom value and stores that on return. onCreate must build
 * the views before restoring the saved mode, because the restore step checks a radio button and
 * fills the option labels.
 */
package com.garberen.activity.train;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.me.LoginActivity;
import com.garberen.activity.measure.MeasureSettingWeightActivity;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.util.AppPrefs;
import com.garberen.util.StatusBarUtil;

/****
 * 运动目标
 **/
public class SportTargetActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout backLayout;
	private TextView measureView;

	private TextView option1View;
	private TextView option2View;
	private TextView option3View;
	private TextView option4View;
	private TextView option5View;
	private TextView option6View;

	private RadioGroup modeGroup;
	private RadioButton distanceRadio;
	private RadioButton timeRadio;
	private RadioButton calorieRadio;
	private RadioButton stepRadio;

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Current mode, 1 to 4. It stays 1 when no mode has been saved yet.
	 */
	int selectedModel = 1;
	/**
	 * Display labels per mode. The active array is copied into sportNames, whose six entries fill
	 * the six option views.
	 */
	String[] distanceOptions = { "800米", "1公里", "5公里", "10公里", "半程马拉松", "全程马拉松" };
	String[] timeOptions = { "10分钟", "15分钟", "30分钟", "60分钟", "120分钟", "180分钟" };
	String[] calorieOptions = { "300大卡", "600大卡", "900大卡", "1200大卡", "1500大卡", "1800大卡" };
	String[] stepOptions = { "500步", "1000步", "2000步", "3000步", "4000步", "5000步" };
	String[] sportNames;
	/**
	 * Stored values, six per mode in mode order, in the label units: km, minutes, kcal and steps.
	 * Index = (mode - 1) * 6 + option position. For example, mode 2 with the fourth option gives 6
	 * + 3 = 9, which is "60".
	 */
	private String[] optionValues = new String[] {
			"0.8", "1.0", "5.0", "10.0", "21.098", "42.195",
			"10", "15", "30", "60", "120", "180",
			"300", "600", "900", "1200", "1500", "1800",
			"500", "1000", "2000", "3000", "4000", "5000"
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sportgoal);
		StatusBarUtil.setDefaultStatusBarColor(this);
		initViews();
		restoreSavedTarget();
	}

	/**
	 * Also creates prefsEditor, so saveTarget works only after this has run in onCreate.
	 */
	private void restoreSavedTarget() {
		prefs = AppPrefs.getSportTargetPrefs(getActivity());
		prefsEditor = prefs.edit();
		// Reads into a local that shadows the field. The field changes only when a positive mode
		// was saved, so 0 for "nothing saved" keeps the default of 1.
		int selectedModel = prefs.getInt("sporttarget_model", 0);
		// With nothing saved, sportNames stays unset and the option views keep their layout text.
		if (selectedModel > 0) {
			this.selectedModel = selectedModel;
			if (selectedModel == 1) {
				this.sportNames = distanceOptions;
				this.distanceRadio.setChecked(true);
			} else if (selectedModel == 2) {
				this.sportNames = timeOptions;
				this.timeRadio.setChecked(true);
			} else if (selectedModel == 3) {
				this.sportNames = calorieOptions;
				this.calorieRadio.setChecked(true);
			} else if (selectedModel == 4) {
				this.sportNames = stepOptions;
				this.stepRadio.setChecked(true);
			}
			showOptionLabels();
		}
	}

	/**
	 * commit writes synchronously, so the values are stored before finish closes the screen.
	 */
	private void saveTarget(int model, String targetString) {
		prefsEditor.putInt("sporttarget_model", model);
		prefsEditor.putString("sporttarget", targetString);
		prefsEditor.commit();

		finish();
	}

	private void initViews() {
		((TextView)findViewById(R.id.tv_center)).setText(getResources().getString(R.string.settingtarget));
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		backLayout.setOnClickListener(this);

		option1View = (TextView) findViewById(R.id.option1);
		option1View.setOnClickListener(this);
		option2View = (TextView) findViewById(R.id.option2);
		option2View.setOnClickListener(this);
		option3View = (TextView) findViewById(R.id.option3);
		option3View.setOnClickListener(this);
		option4View = (TextView) findViewById(R.id.option4);
		option4View.setOnClickListener(this);
		option5View = (TextView) findViewById(R.id.option5);
		option5View.setOnClickListener(this);
		option6View = (TextView) findViewById(R.id.option6);
		option6View.setOnClickListener(this);

		measureView = (TextView) findViewById(R.id.measure_goal);
		measureView.setOnClickListener(this);

		distanceRadio = (RadioButton) findViewById(R.id.radio_distance);
		timeRadio = (RadioButton) findViewById(R.id.radio_time);
		calorieRadio = (RadioButton) findViewById(R.id.radio_calorie);
		stepRadio = (RadioButton) findViewById(R.id.radio_step);

		modeGroup = (RadioGroup) findViewById(R.id.radio_group);
		modeGroup.setOnCheckedChangeListener(new SportTargetCheckListener(this));
	}

	final void showOptionLabels() {
		option1View.setText(sportNames[0]);
		option2View.setText(sportNames[1]);
		option3View.setText(sportNames[2]);
		option4View.setText(sportNames[3]);
		option5View.setText(sportNames[4]);
		option6View.setText(sportNames[5]);
	}

	@Override
	public void onClick(View v) {
		if (v == backLayout) {
			finish();
		} else if (v == measureView) {
			// Custom targets need a logged-in user; otherwise the login screen opens and no target
			// is saved.
			if (BaseApplication.getInstance().isLoggedIn()) {
				Intent intent = new Intent(this, MeasureSettingWeightActivity.class);
				// Maps modes 1 to 4 onto goal codes 2 to 5 for the settings screen. Any other mode
				// sends no code.
				if (selectedModel == 1) {
					intent.putExtra(MeasureSettingWeightActivity.settingGoalKey, 2);
				} else if (selectedModel == 2) {
					intent.putExtra(MeasureSettingWeightActivity.settingGoalKey, 3);
				} else if (selectedModel == 3) {
					intent.putExtra(MeasureSettingWeightActivity.settingGoalKey, 4);
				} else if (selectedModel == 4) {
					intent.putExtra(MeasureSettingWeightActivity.settingGoalKey, 5);
				}
				// Request code 1001 is what onActivityResult checks.
				startActivityForResult(intent, 1001);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
		} else if (v == option1View) {
			// Each option saves the value at its position within the current mode's block of six.
			// For example, mode 1 with option 1 uses index 0, "0.8".
			saveTarget(
					selectedModel,
					optionValues[(selectedModel - 1) * 6 + 0]
			);
		} else if (v == option2View) {
			saveTarget(
					selectedModel,
					optionValues[(selectedModel - 1) * 6 + 1]
			);
		} else if (v == option3View) {
			saveTarget(
					selectedModel,
					optionValues[(selectedModel - 1) * 6 + 2]
			);
		} else if (v == option4View) {
			saveTarget(
					selectedModel,
					optionValues[(selectedModel - 1) * 6 + 3]
			);
		} else if (v == option5View) {
			saveTarget(
					selectedModel,
					optionValues[(selectedModel - 1) * 6 + 4]
			);
		} else if (v == option6View) {
			saveTarget(
					selectedModel,
					optionValues[(selectedModel - 1) * 6 + 5]
			);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reply is used only when both the request code and the result code are 1001. The
		// returned string is saved under the mode selected when the screen was opened.
		if (requestCode == 1001 && resultCode == 1001) {
			Log.i("wyj", "数值：" + data.getStringExtra(MeasureSettingWeightActivity.sportGoalDataKey));
			String s = data.getStringExtra(MeasureSettingWeightActivity.sportGoalDataKey);
			saveTarget(selectedModel, s);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
