/*
 * Lets the user pick one goal value (weight, distance, time, calories or steps) on a scrolling
 * wheel and hands it back to the calling screen. onCreate reads the goal type from the intent and
 * builds the wheel. setupWheel fills the wheel with the value list, label, icon and starting
 * position for that type, then attaches the wheel listeners. selectedValue is shared state:
 * confirm reads it, falls back to a per-type default when it is empty, and then either sends a
 * weight request to the server or finishes with result code 1001.
 */
package com.garberen.activity.measure;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.NetResult;
import com.garberen.util.AppPrefs;
import com.garberen.util.DateUtils;
import com.garberen.util.HttpHelper;
import com.garberen.util.MathUtil;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.wheel.adapters.GoalTextAdapter;
import com.garberen.widght.wheel.views.WheelView;

import java.util.ArrayList;

public class MeasureSettingWeightActivity extends BaseActivity implements View.OnClickListener {

	static final String TAG = MeasureSettingWeightActivity.class.getSimpleName();
	
	/**
	 * Intent int extra that picks the goal type (1 weight, 2 distance, 3 time, 4 calories, 5
	 * steps).
	 */
	public static String settingGoalKey = "setting_goal";

	/**
	 * Result extra key under which confirm returns the chosen distance, time, calorie or step
	 * value as a string.
	 */
	public static String sportGoalDataKey = "sport_goal_data";

	private LinearLayout confirmLayout;// 确认

	private Button confirmButton, cancelButton;

	private LinearLayout backLayout;

	private HttpHelper activityHelper;

	private WheelView wheelView;

	/**
	 * Holds the current wheel text. It stays null until something assigns it, so confirm must
	 * handle null and empty values.
	 */
	String selectedValue;

	private ImageView unitImage;

	private TextView unitTitle, targetLabel;

	GoalTextAdapter wheelAdapter;

	/**
	 * onCreate always overwrites this initial 1 with the intent extra. That extra defaults to 0,
	 * and with 0 setupWheel builds nothing.
	 */
	private int settingType = 1;

	/**
	 * Fallback for confirm when no value was chosen. It matches the item at each case's starting
	 * index. The weight case never sets it because it falls back to the stored target instead.
	 */
	private String defaultValue;

	private int selectedTextSize = 50;

	private int normalTextSize = 30;

	/**
	 * Only the weight, distance and steps cases pass this to setVisibleItems.
	 */
	private int visibleItemCount = 100;

	/**
	 * Receives the server reply to the weight request that confirm sends for type 1.
	 */
	private final BaseCallback<NetResult> settingCallback = new SettingWeightCallback(this);

	private void addWheelListeners() {
		
		wheelView.addChangingListener(new SettingWeightWheelChangedListener(this));

		wheelView.addScrollingListener(new SettingWeightWheelScrollListener(this));
	}

	/**
	 * Each case fills items in ascending order and gives the same start index to the adapter, so
	 * it can style the selected item, and to setCurrentItem.
	 */
	private void setupWheel() {// 设置滚轮
		ArrayList<String> items = new ArrayList<String>();

		switch (settingType) {
		case 1:// 体重

			unitTitle.setText("公斤");
			targetLabel.setText("目标体重");
			unitImage.setImageResource(R.drawable.weight_icon);

			// Weight runs from 30 to 130 kg in whole steps, which gives 101 items.
			int start = 30;
			int end = 130;
			for (int i = start; i <= end; i++) {
				items.add(i + "");
			}

			// The start index is the person's target minus 30. A target of 65 gives index 35,
			// which is the item "65". A target outside 30..130 gives an index outside the list.
			wheelAdapter = new GoalTextAdapter(this, items, (MathUtil.parseFloatToInt(FocusApi.getPerson().getTarget()) - start), selectedTextSize, normalTextSize);
			wheelView.setVisibleItems(visibleItemCount);
			wheelView.setViewAdapter(wheelAdapter);
			wheelView.setCurrentItem(MathUtil.parseFloatToInt(FocusApi.getPerson().getTarget()) - start);
			break;
		case 2:// 距离
			unitTitle.setText("公里");
			targetLabel.setText("目标距离");
			unitImage.setImageResource(R.drawable.distance_icon);

			double dstanceNum;
			// Distance steps by 0.2 km, from 0.2 up to 50.0, in 250 items. Index 24 is i = 25,
			// which is 5.0 and matches defaultValue.
			for (int i = 1; i <= 250; i++) {
				dstanceNum = i * 0.2;
				items.add(MathUtil.formatWithScale(1, dstanceNum));
			}

			defaultValue = "5.0";
			wheelAdapter = new GoalTextAdapter(this, items, 24, selectedTextSize, normalTextSize);
			wheelView.setVisibleItems(visibleItemCount);
			wheelView.setViewAdapter(wheelAdapter);
			wheelView.setCurrentItem(24);
			break;
		case 3:// 时间

			unitTitle.setVisibility(View.GONE);
			targetLabel.setText("目标时间");
			unitImage.setImageResource(R.drawable.time_icon);

			// Time steps by 5 minutes, up to 360 minutes, in 72 items. Index 2 is i = 3, which is
			// 15 minutes and matches defaultValue "00:15:00".
			for (int i = 1; i <= 72; i++) {
				items.add(DateUtils.formatMillisClock((long) (i * 5 * 60 * 1000)));
			}

			defaultValue = "00:15:00";

			wheelAdapter = new GoalTextAdapter(this, items, 2, selectedTextSize, normalTextSize);

			wheelView.setViewAdapter(wheelAdapter);
			wheelView.setCurrentItem(2);

			break;
		case 4:// 卡路里
			unitTitle.setText("大卡");
			targetLabel.setText("目标卡路里");
			unitImage.setImageResource(R.drawable.calorie_icon);

			// Calories run from 50 to 2000 in steps of 50. Index 5 is i = 6, which is 300.
			for (int i = 1; i <= 40; i++) {
				items.add(i * 50 + "");
			}

			defaultValue = "300";

			wheelAdapter = new GoalTextAdapter(this, items, 5, selectedTextSize, normalTextSize);

			wheelView.setViewAdapter(wheelAdapter);
			wheelView.setCurrentItem(5);

			break;
		case 5:// 步数

			unitTitle.setText("步");
			targetLabel.setText("目标步数");
			unitImage.setImageResource(R.drawable.steps_icon);

			// Steps run from 500 to 20000 in steps of 100. Index 25 is i = 30, which is 3000.
			for (int i = 5; i <= 200; i++) {
				items.add(i * 100 + "");
			}

			defaultValue = "3000";

			wheelAdapter = new GoalTextAdapter(this, items, 25, selectedTextSize, normalTextSize);
			wheelView.setVisibleItems(visibleItemCount);
			wheelView.setViewAdapter(wheelAdapter);
			wheelView.setCurrentItem(25);

			break;
		default:
			// An unknown type returns before addWheelListeners, so the wheel stays empty and has
			// no listeners.
			return;
		}
		addWheelListeners();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtil.setDefaultStatusBarColor(this);
		setContentView(R.layout.activity_setting_measure_goal);

		settingType = getIntent().getIntExtra(settingGoalKey, 0);

		activityHelper = new HttpHelper(this);
		confirmLayout = (LinearLayout) findViewById(R.id.ll_confirm);
		confirmLayout.setOnClickListener(this);
		
		backLayout = (LinearLayout) findViewById(R.id.ll_back);
		backLayout.setOnClickListener(this);
		
		wheelView = (WheelView) findViewById(R.id.wheel_goal_number);
		unitTitle = (TextView) findViewById(R.id.tv_unit_title);
		targetLabel = (TextView) findViewById(R.id.tv_goal_label);
		unitImage = (ImageView) findViewById(R.id.iv_unit);
		
		confirmButton = (Button) findViewById(R.id.btn_vest_measure_confirm);
		cancelButton = (Button) findViewById(R.id.btn_vest_measure_canle);
		// A non-empty "BUNDLE1" extra swaps the confirm area for the separate confirm and cancel
		// buttons.
		String flag = this.getIntent().getStringExtra("BUNDLE1");

		if (flag != null && !flag.equals("")) {
			confirmLayout.setVisibility(View.GONE);
			confirmButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
		}

		setupWheel();
	}

	/**
	 * Compares each of the adapter's item views by its exact text. Every item that matches gets
	 * the large size, and every other item gets the normal size.
	 */
	public void highlightSelected(String selectedText, GoalTextAdapter adapter) {
		ArrayList<View> items = adapter.getTestViews();
		TextView itemText;

		for (int i = 0, size = items.size(); i < size; i++) {
			itemText = (TextView) items.get(i);
			if (selectedText.equals(itemText.getText().toString())) {
				itemText.setTextSize(selectedTextSize);
			} else {
				itemText.setTextSize(normalTextSize);
			}
		}
	}

	/**
	 * With b true, selectedValue must be a number string, because Float.parseFloat throws
	 * otherwise. With b false, the stored weight target falls back to 60.
	 */
	public void saveAndFinish(boolean b) {
		SharedPreferences.Editor editor = AppPrefs.getWeightGoalPrefs(getActivity2()).edit();
		if (b) {
			editor.putFloat("local_target_weight", Float.parseFloat(selectedValue));
		} else {
			editor.putFloat("local_target_weight", 60f);
		}
		editor.commit();
		// A second editor on the same prefs stores whether a weight goal was set. Each editor
		// commits on its own.
		SharedPreferences.Editor editor2 = AppPrefs.getWeightGoalPrefs(getActivity2()).edit();
		editor2.putBoolean("has_weight", b);
		editor2.commit();

		setResult(1001, new Intent());
		finish();
	}

	public void confirm() {
		
		if (settingType == 1) {// 目标体重
			// For weight, the fallback is the person's current target truncated to an int. The
			// result comes back through settingCallback instead of finishing here.
			if (selectedValue == null || selectedValue.equals(""))
				selectedValue = MathUtil.parseFloatToInt(FocusApi.getPerson().getTarget()) + "";
			FocusApi.settingWeight(selectedValue, settingCallback);
		} else if (settingType == 3) {// 目标时间
			if (selectedValue == null || selectedValue.equals(""))
				selectedValue = defaultValue;
			Intent intent = new Intent();
			
			Log.i("dev", "选择的数值:" + selectedValue);
			
			// Time items are clock strings, so they are converted to a minute count before they
			// are returned.
			intent.putExtra(sportGoalDataKey, DateUtils.toMinutes(selectedValue) + "");
			setResult(1001, intent);
			finish();
		} else {
			if (selectedValue == null || selectedValue.equals(""))
				selectedValue = defaultValue;
			Intent intent = new Intent();
			
			Log.i("dev", "选择的数值:" + selectedValue);
			
			intent.putExtra(sportGoalDataKey, selectedValue);
			setResult(1001, intent);
			finish();
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_back:
			// Back finishes without calling setResult, so no goal data goes back to the caller.
			finish();
			break;
		case R.id.btn_vest_measure_confirm:
		case R.id.ll_confirm:
			confirm();
			break;
		case R.id.btn_vest_measure_canle:
			// Cancel stores the fallback weight and sets has_weight to false before finishing.
			saveAndFinish(false);
			break;
		}

	}

}
