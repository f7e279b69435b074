/*
 * Shows a body report for one measurement as a ten-cell grid plus an overall score. The
 * measurement comes from the intent, or else from the latest stored record for the current person;
 * if none is stored, a download is started and MeasureReportHandler handles its result. The inner
 * adapter fills each cell with a label, icon, value and rating badge. The buttons close the
 * screen, move on to plan creation, or start a new weighing depending on the saved measure type.
 */
package com.garberen.activity.measure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.fatscale.FatScaleWeightingActivity;
import com.garberen.activity.plan.MyPlanCreateActivity;
import com.garberen.activity.train.TrainWeightActivity;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.MeasureDataBean;
import com.garberen.database.MeasureDataDao;
import com.garberen.dialog.SimpleDialog;
import com.garberen.task.measure.MeasureManager;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ActivityStack;
import com.garberen.util.ApiUrls;
import com.garberen.util.AppPrefs;
import com.garberen.util.BluetoothUtil;
import com.garberen.util.BodyIndexUtil;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.MathUtil;
import com.garberen.util.StatusBarUtil;
import com.garberen.util.StringUtils;
import com.garberen.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class MeasurementReportActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout backButton;
	private TextView nextButton;
	private TextView measureButton;
	/**
	 * Filled from R.array.category_label in onCreate. bindLabel indexes it by grid position 0 to
	 * 9, so the array needs ten entries.
	 */
	public String [] labels;
	/**
	 * Holds one icon per grid position. Its order must match labels and the cases in bindValue,
	 * and it needs exactly ten entries because getCount returns 10.
	 */
	public int[] iconIds = {R.mipmap.weight_report,R.mipmap.bmi_report,R.mipmap.fat_report,R.mipmap.muscle_report,R.mipmap.moisture_report,R.mipmap.bone_report,R.mipmap.entrails_report,R.mipmap.metab_report,R.mipmap.water_report,R.mipmap.hight_report};
	MeasureItemAdapter adapter;
	/**
	 * The measurement being shown. It stays null until one is found, and while it is null every
	 * cell shows the no-data view.
	 */
	MeasureDataBean measureData;
	MeasureManager syncManager;
	private HttpHelper loader;
	MeasureDataDao dataManager;
	/**
	 * Replaced by the stored records only when onCreate loads them, and its last entry is taken as
	 * the latest.
	 */
	List<MeasureDataBean> measureList = new ArrayList<MeasureDataBean>();
	private GridView gridView;
	TextView scoreText;
	/**
	 * A fixed-size adapter: every position is a report indicator rather than a data row, so
	 * getItem just returns the position.
	 */
	class MeasureItemAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Must stay equal to the lengths of iconIds and labels, or getView indexes past the
			// arrays.
			return 10;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView==null) {
				// Inflated only when no recycled view is handed in, so the label, icon and value
				// visibilities below are set again for each position.
				convertView = LayoutInflater.from(MeasurementReportActivity.this).inflate(R.layout.measurement_report_item, parent, false);
			}
			ImageView icon = ViewFinder.findViewCached(convertView, R.id.iv_indicator_icon);
			TextView label = ViewFinder.findViewCached(convertView, R.id.tv_indicator_label);
			TextView value = ViewFinder.findViewCached(convertView, R.id.tv_indicator_value);
			View unit = ViewFinder.findViewCached(convertView, R.id.tv_indicator_unit);
			TextView status = ViewFinder.findViewCached(convertView, R.id.tv_indicator_status);
			TextView nodata = ViewFinder.findViewCached(convertView, R.id.tv_no_data);
			
			bindLabel(label, position);
			icon.setImageResource(iconIds[position]);
			// bindValue may change these visibilities again, for example hiding the group when the
			// weight is 0, or hiding status and unit for the height cell.
			if (measureData!=null) {
				value.setVisibility(View.VISIBLE);
				unit.setVisibility(View.VISIBLE);
				status.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
				bindValue(value,unit,status,nodata,position);
			}else {
				value.setVisibility(View.GONE);
				unit.setVisibility(View.GONE);
				status.setVisibility(View.GONE);
				nodata.setVisibility(View.VISIBLE);
			}
			if (measureData != null) {
				// The rating chooses the badge, colour and word, but the same rating reads
				// differently by position. For example, rating 1 reads 偏瘦 for positions 0 to 2, 偏小
				// at 8, 正常 at 6 and 低 elsewhere.
				int rating = BodyIndexUtil.getItemRating(getActivity2(), position, measureData);
				switch (rating) {
					case 1:
						status.setBackgroundResource(R.drawable.icon_standard_report);
						ActivityNavigator.applyColorRes(getActivity2(), status, R.color.report_standard_color);
						if (position == 0 || position == 1 || position == 2) {
							status.setText("偏瘦");
						}else if (position == 8) {
							status.setText("偏小");
						}else{
							// Position 6 is shifted one level along the badge scale: rating 1 gets
							// the normal badge, rating 2 the medium one and rating 3 the senior
							// one.
							if (position == 6) {
								status.setText("正常");
								status.setBackgroundResource(R.drawable.icon_normal_report);
								ActivityNavigator.applyColorRes(getActivity2(), status, R.color.report_normal_color);
							}else {
								status.setText("低");
							}
						}
						
						break;
					case 2:
						status.setBackgroundResource(R.drawable.icon_normal_report);
						ActivityNavigator.applyColorRes(getActivity2(), status, R.color.report_normal_color);
						// Positions 8 and 9 fall to the inner else and read 正常; position 6 is
						// handled there separately.
						if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4 || position == 5 || position == 7) {
							status.setText("标准");
						}else{
							if (position == 6) {
								status.setText("偏高");
								status.setBackgroundResource(R.drawable.icon_medium_report);
								ActivityNavigator.applyColorRes(getActivity2(), status, R.color.report_medium_color);
							}else {
								status.setText("正常");
							}
						}
						break;
						
					case 3:
						status.setBackgroundResource(R.drawable.icon_medium_report);
						ActivityNavigator.applyColorRes(getActivity2(), status, R.color.report_medium_color);
						if (position == 0 || position == 1) {
							status.setText("过重");
						}else{
							if (position == 2) {
								status.setText("偏胖");
							}else{
								if (position == 8) {
									status.setText("偏大");
								}else{
									if (position == 6) {
										status.setText("过高");
										status.setBackgroundResource(R.drawable.icon_senior_report);
										ActivityNavigator.applyColorRes(getActivity2(), status, R.color.report_senior_color);
									}else {
										status.setText("高");
									}
								}
								
							}
						}
						break;
					case 4:
						// Rating 4 reads 肥胖 with the senior badge at every position. A rating
						// outside 1 to 4 sets no status text or badge.
						status.setText("肥胖");
						status.setBackgroundResource(R.drawable.icon_senior_report);
						ActivityNavigator.applyColorRes(getActivity2(), status, R.color.report_senior_color);
						break;
				}
			}
			return convertView;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_measurement_report);

		StatusBarUtil.setTranslucentStatusBar(this);
		// Registered on ActivityStack here and removed again in onDestroy.
		ActivityStack.addActivity(this);
		labels = getResources().getStringArray(R.array.category_label);
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);

		nextButton = (TextView) findViewById(R.id.tv_next);
		nextButton.setOnClickListener(this);
		// The label matches what onClick does with tv_next for the same weighingSource value.
		if(ApiUrls.weighingSource == 2){
			nextButton.setText("下一步");
		}else{
			nextButton.setText("完成");
		}
		measureButton = (TextView) findViewById(R.id.tv_measure);
		measureButton.setOnClickListener(this);
		loader = new HttpHelper(MeasurementReportActivity.this);
		
	
		dataManager = new MeasureDataDao(this);
		scoreText = (TextView) findViewById(R.id.tv_score);
		// The handler field is passed in, so download results come back through
		// MeasureReportHandler. Field initializers run before onCreate, so it is already set here.
		syncManager = new MeasureManager(MeasurementReportActivity.this,
				loader, handler);
		gridView = (GridView) findViewById(R.id.category_items);
		adapter = new MeasureItemAdapter();
		gridView.setAdapter(adapter);
		// Logs how many records are stored for the current person, using a separate query from the
		// checks below.
		Log.i("MeasureReport","用户id:"+ dataManager.getMeasures(FocusApi.getPerson().getUid()).size());
		// A measurement passed in the intent takes priority over stored data.
		measureData = (MeasureDataBean) getIntent().getSerializableExtra("measureDataBean");
		if(measureData == null){
			// With no stored records, download is started with an empty string and measureData
			// stays null for now.
			if ( dataManager.getMeasures(FocusApi.getPerson().getUid()).size()<1 ) {
				syncManager.download("");
			}
			else {
				measureList =  dataManager.getMeasures(FocusApi.getPerson().getUid());
				// The last list entry is taken as the latest, so the result depends on the order
				// getMeasures returns.
				measureData = measureList.get(measureList.size()-1);
			}
		}else{
			// A passed-in daixie rate below 1000 is multiplied by 10, for example 150 becomes
			// 1500. bindValue applies the same rule, which leaves an already-scaled 1500
			// unchanged.
			if(measureData.getDaixieRate()<1000){
				measureData.setDaixieRate(measureData.getDaixieRate()*10);
			}
		}
			
			// Redraws the grid now that measureData may be set; while a download is pending, the
			// cells show no data.
			adapter.notifyDataSetChanged();
			// Without a measurement yet, MeasureReportHandler shows the score once the download is in.
			if (measureData != null) {
			int score = BodyIndexUtil.calculateScore(getActivity2(), measureData);
			scoreText.setText(String.valueOf(score));
			}
		

		// 首次测量执行此提示代码
		String showTip = getIntent().getStringExtra("SHOW_FATSCALE_TIPS");
		// The tip shows only once: the flag is stored before the dialog opens, so later visits
		// carrying the extra skip it.
		if (StringUtils.isNotEmpty(showTip) && !AppPrefs.getMeasureTipFlag(getActivity2())) {
			AppPrefs.setMeasureTipFlag(getActivity2(), true);
			new SimpleDialog(getActivity2()).show();
		}

	}

	// 页面功能组显示
	private void showValueGroup(boolean isShow, TextView value, View unit,
			TextView status, TextView nodata) {
		if (isShow) {
			value.setVisibility(View.VISIBLE);
			unit.setVisibility(View.VISIBLE);
			status.setVisibility(View.VISIBLE);
			nodata.setVisibility(View.GONE);
		} else {
			value.setVisibility(View.GONE);
			unit.setVisibility(View.GONE);
			status.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Appends each position's unit to its label. Positions 1, 6 and 8 get none, and positions
	 * outside 0 to 9 leave the label unchanged.
	 */
	public void bindLabel(TextView label, int position) {
		switch (position) {
		case 0:
			label.setText(labels[position]+"kg");
			break;
		case 1:
			label.setText(labels[position]);
			break;
		case 2:
			label.setText(labels[position]+"%");
			break;
		case 3:
			label.setText(labels[position]+"%");
			break;
		case 4:
			label.setText(labels[position]+"%");
			break;
		case 5:
			label.setText(labels[position]+"kg");
			break;
		case 6:
			label.setText(labels[position]);
			break;
		case 7:
			label.setText(labels[position]+"kcal");
			break;
		case 8:
			label.setText(labels[position]);
			break;
		case 9:
			label.setText(labels[position]+"cm");
			break;
		}
	}

	/**
	 * Writes the value for one grid position and treats 0 as not measured, in which case the group
	 * is hidden and the no-data label is shown.
	 */
	public void bindValue(TextView value, View unit, TextView status,
			TextView nodata, int position) {
		if (measureData != null) {

			switch (position) {
			case 0:
				double weight = measureData.getWeight();
				if (weight == 0) {
					showValueGroup(false, value, unit, status, nodata);
					break;
				}
				showValueGroup(true, value, unit, status, nodata);
				value.setText(MathUtil.formatOneDecimal(weight));
				break;
			case 1:
				double bmi = measureData.getBmi();
				if (bmi == 0) {
					showValueGroup(false, value, unit, status, nodata);
					break;
				}
				showValueGroup(true, value, unit, status, nodata);
				value.setText(MathUtil.formatOneDecimal(bmi));
				break;
			
			case 2:
				double fat = measureData.getAxunge();
				if (fat == 0) {
					showValueGroup(false, value, unit, status, nodata);
					break;
				}
				showValueGroup(true, value, unit, status, nodata);
				value.setText(MathUtil.formatOneDecimal(fat));
				break;
				
			case 3:
				double muscle = measureData.getMuscle();
				if (muscle == 0) {
					showValueGroup(false, value, unit, status, nodata);
					break;
				}
				showValueGroup(true, value, unit, status, nodata);
				value.setText(MathUtil.formatOneDecimal(muscle));
				break;
				
			case 4:
				double water = measureData.getMoisture();
				if (water == 0) {
					showValueGroup(false, value, unit, status, nodata);
					break;
				}
				showValueGroup(true, value, unit, status, nodata);
				value.setText(MathUtil.formatOneDecimal(water));
				break;

			case 5:
				double target = measureData.getBoneMass();
				if (target == 0) {
					showValueGroup(false, value, unit, status, nodata);
					break;
				}
				showValueGroup(true, value, unit, status, nodata);
				value.setText(MathUtil.formatOneDecimal(target));
				break;
				
			case 6:
				double ep = measureData.getEntrailsAxunge();
				if (ep == 0) {
					showValueGroup(false, value, unit, status, nodata);
					break;
				}
				showValueGroup(true, value, unit, status, nodata);
				// Position 6 is shown as a whole number, unlike the one-decimal cells above it.
				value.setText(MathUtil.formatWholeNumber(ep));
				break;
			case 7:
				double daixie = measureData.getDaixieRate();
				if (daixie == 0) {
					showValueGroup(false, value, unit, status, nodata);
					break;
				}
				showValueGroup(true, value, unit, status, nodata);
				// Scaled with the same rule as in onCreate: a stored 150 shows as 1500, while 1500
				// stays 1500.
				daixie = daixie<1000? daixie*10:daixie;
				value.setText(MathUtil.formatWholeNumber(daixie));
				break;
			case 8:
					// The else has no braces, but the break in the zero branch leaves the switch,
					// so the setText below runs only when age isn't 0.
					int age = measureData.getBodyAge();
					if(age == 0){
						showValueGroup(false, value, unit, status, nodata);
						break;
					}else
						showValueGroup(true, value, unit, status, nodata);
						value.setText(age+"");
				break;
			case 9:
				// Height comes from the person's profile rather than the measurement, but this
				// runs only when measureData isn't null; unit and status stay hidden.
				String height = FocusApi.getPerson().getHeight();
				showValueGroup(true, value, unit, status, nodata);
				status.setVisibility(View.GONE);
				unit.setVisibility(View.GONE);
				value.setText(height);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			// Both the back button and onBackPressed set heartRateScreenAllowed to true on the way
			// out.
			ApiUrls.heartRateScreenAllowed = true;
			break;
		case R.id.tv_next:
			// When weighingSource is 2, the flow moves on to plan creation; otherwise the flags are
			// set and the screen simply closes.
			if(ApiUrls.weighingSource != 2){
				ApiUrls.heartRateScreenAllowed = true;
				ApiUrls.counter = 2;
			}else{
				ActivityNavigator.openActivity(
						getActivity2(),
						MyPlanCreateActivity.class);
			}
			finish();
			break;
		case R.id.tv_measure:
			// 开始测量
			int type = AppPrefs.getMeasureType(getActivity2());

			// Type 1 opens weighing only with a ready BLE connection and otherwise shows an alert.
			// Type 2 needs Bluetooth enabled and otherwise does nothing. Any other type does
			// nothing.
			if (type == 1) { //蓝牙体重秤
				// Reads the static connectionState, so the check reflects the shared service's
				// state at the moment of the click.
				if(BaseBleService.connectionState == BaseBleService.STATE_READY){
					startActivity(new Intent(this, TrainWeightActivity.class));
					finish();
				}else{
					DialogHelper.showAlertDialog(this, getResources().getString(R.string.weight_measure_bluetooth_hint));
				}
				
			} else if (type == 2) {
				if (BluetoothUtil.isBluetoothEnabled(getActivity2())) {
					ActivityNavigator.openActivity(
							getActivity2(),
							FatScaleWeightingActivity.class);
					finish();
					break;
				}
			}
			break;
		}
	}

	/**
	 * Created with the activity before onCreate runs, so it is set by the time MeasureManager
	 * receives it.
	 */
	private Handler handler = new MeasureReportHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Applied in onResume, so the mode is set again each time the screen returns to the
		// foreground.
		StatusBarUtil.setImmersiveStickyMode(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		ApiUrls.heartRateScreenAllowed = true;
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.removeActivity(this);
	}
}
