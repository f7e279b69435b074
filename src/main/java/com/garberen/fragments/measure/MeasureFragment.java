/*
 * Shows the current person's body-composition measurements. It loads that person's records from
 * MeasureDataDao and sorts them, then renders the last record as a weight readout plus an
 * eight-cell grid of indices with level badges. onCreateView binds two services: a BLE service
 * whose stable readings open a weighing screen, and a fat-scale service that is scanned only while
 * the fragment is shown. It then either downloads data or syncs it through MeasureManager.
 * Resuming or unhiding reloads the records, registers the data receiver and scans; pausing, hiding
 * and opening the chart or detail screens stop scanning.
 */
package com.garberen.fragments.measure;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garberen.R;
import com.garberen.task.measure.MeasureManager;
import com.garberen.activity.fatscale.FatScaleWeightingActivity;
import com.garberen.activity.measure.MeasureDataChartActivity;
import com.garberen.activity.measure.MeasureTotalDetailActivity;
import com.garberen.activity.train.TrainWeightActivity2;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.MeasureDataBean;
import com.garberen.bean.NetResult;
import com.garberen.bean.PersonBean;
import com.garberen.database.MeasureDataDao;
import com.garberen.dialog2.RulerDialog;
import com.garberen.fatscale.FatScaleBluetoothLeService;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.AnimationHelper;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AppPrefs;
import com.garberen.util.ApiUrls;
import com.garberen.util.BluetoothUtil;
import com.garberen.util.BodyIndexUtil;
import com.garberen.util.DateUtils;
import com.garberen.util.HttpHelper;
import com.garberen.util.Logger;
import com.garberen.util.MathUtil;
import com.garberen.util.ViewFinder;
import com.garberen.widght.measure.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MeasureFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Page name reported to MobclickAgent in onResume and onPause.
	 */
	static final String TAG = "MeasureFragment";
	private MyGridView gridView;
	BaseBleService.BleBinder bleBinder;
	float progress;

	/**
	 * Passed to MeasureManager in onCreateView; MeasureHandler is given this fragment.
	 */
	private Handler handler = new MeasureHandler(this);
	/**
	 * One icon per grid cell, indexed by adapter position 0 to 7; the order must match showUnit,
	 * showIndicator and the units array.
	 */
	public int[] iconIds = new int[]{R.drawable.bmi_icon,R.drawable.bfr_icon,R.drawable.smm_icon,R.drawable.rom_icon,
			R.drawable.bone_mass_icon,R.drawable.vfr_icon,R.drawable.bmr_icon,R.drawable.bodyage_icon};

	/**
	 * Loaded from R.array.measure_unit in onCreateView. showUnit reads indices 0 to 7, so the
	 * array needs at least eight entries.
	 */
	public String[] units;
	/**
	 * The current person's records. They are replaced from the DAO on resume, on unhide and on
	 * activity result 1000/1001, and sorted in refreshView before the last element is taken.
	 */
	List<MeasureDataBean> records = new ArrayList<MeasureDataBean>();
	/**
	 * The last record after sorting, or null when there are none; showIndicator, updateTargetHint,
	 * onItemClick and the adapter all check it for null.
	 */
	MeasureDataBean latestData;
	private HttpHelper httpHelper;
	MeasureManager syncManager;
	MeasureDataDao measureDao;

	TextView dateView;
	private LinearLayout dataLayout;
	private LinearLayout emptyLayout;
	MeasureItemAdapter adapter;
	private ImageView imageView;
	private TextView fatScaleButton;
	private TextView measureChartButton;
	private TextView weightView;
	private TextView decimalView;
	private TextView targetWeightButton;
	private TextView targetHintView;
	/**
	 * Set in onCreateView; onResume and onHiddenChanged skip reloading until the views and DAO
	 * exist.
	 */
	private boolean initialized = false;
	WeightListener weightListener;
	/**
	 * Read and cleared by ShowFatScaleListener, so the fat-scale screen opens at most once until
	 * onResume or onHiddenChanged(false) sets this again.
	 */
	boolean active = true;
	/**
	 * Starts true, so onResume registers the receiver and scans only after onHiddenChanged(false)
	 * has run.
	 */
	private boolean hidden = true;
	/**
	 * Set by FatScaleServiceConnection on connect and null before that and after a disconnect;
	 * setScanning checks it.
	 */
	FatScaleBluetoothLeService fatScaleService;
	/** 标尺选中、等待服务器确认的目标体重 */
	float pendingWeight;
	/**
	 * Implemented by ShowFatScaleListener, which is given to the fat-scale service as its measure
	 * listener.
	 */
	public interface ActionCallback {
		void onAction();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.measure_frag, parent, false);
		units = getResources().getStringArray(R.array.measure_unit);
		fatScaleButton = (TextView)view.findViewById(R.id.text_scan_fatscale);
		fatScaleButton.setOnClickListener(this);
		measureChartButton = (TextView)view.findViewById(R.id.text_measure_data_chart);
		measureChartButton.setOnClickListener(this);
		weightView = (TextView)view.findViewById(R.id.text_weight);
		decimalView = (TextView)view.findViewById(R.id.text_decimal);
		targetHintView = (TextView)view.findViewById(R.id.text_targetweight_lable);
		targetWeightButton = (TextView)view.findViewById(R.id.text_targetweight);
		targetWeightButton.setOnClickListener(this);
		imageView = (ImageView)view.findViewById(R.id.image_load);
		AnimationHelper.spinContinuously(imageView, 10000);
		dataLayout = (LinearLayout)view.findViewById( R.id.layout_data_grid_score);
		emptyLayout = (LinearLayout)view.findViewById(R.id.region_no_data);
		dateView = (TextView)view.findViewById(R.id.text_lastest_tested);
		httpHelper = new HttpHelper(getActivity());
		measureDao = new MeasureDataDao(getActivity());
		// Must exist before the BLE service binds, because BleServiceConnection hands this
		// listener to the binder.
		weightListener = new WeightListener(this);
		initialized = true;
		syncManager = new MeasureManager(getActivity(), httpHelper, handler);
		gridView = (MyGridView) view.findViewById(R.id.grid_data_view);
		adapter = new MeasureItemAdapter();
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);
		// Both services are bound with BIND_AUTO_CREATE and unbound in onDestroy; their
		// connections fill bleBinder and fatScaleService later, asynchronously.
		Intent bleIntent = new Intent(getActivity(), BaseBleService.class);
		getActivity().bindService(bleIntent, bleConnection, Context.BIND_AUTO_CREATE);
		Intent fatScaleIntent = new Intent(getActivity(), FatScaleBluetoothLeService.class);
		getActivity().bindService(fatScaleIntent, fatScaleConnection, Context.BIND_AUTO_CREATE);
		((BaseActivity)getActivity()).checkLocationPermission(new ActivityListener(this));
		PersonBean p = FocusApi.getPerson();
		// When this user has no local records, data is downloaded from the server. Otherwise the
		// local list is shown at once and then synced.
		if (measureDao.getMeasures(p.getUid()).size() < 1) {
			syncManager.download("");
		} else {
			records = measureDao.getMeasures(p.getUid());
			refreshView();
			syncManager.sync();
		}
		return view;
	}
	/**
	 * Starts or stops the fat-scale scan for ApiUrls.productCode; it does nothing until the
	 * fat-scale service has connected, so callers need not check for it.
	 */
	void setScanning(boolean isScanning) {
		if (fatScaleService != null) {
			fatScaleService.startScan(ApiUrls.productCode,isScanning);
		}
	}

	/**
	 * Field initializers run at construction, so both connections exist before onCreateView binds
	 * with them.
	 */
	private ServiceConnection bleConnection = new BleServiceConnection(this);

	private final ServiceConnection fatScaleConnection = new FatScaleServiceConnection(this);

	/**
	 * Either shows the value, hint and level views and hides the no-measure tip, or does the
	 * reverse; showIndicator uses this to hide a cell whose value is zero.
	 */
	private void setRowVisible(boolean visible, TextView lableView, View hintView, TextView levelView, TextView tipView) {
		if (visible) {
			lableView.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.VISIBLE);
			levelView.setVisibility(View.VISIBLE);
			tipView.setVisibility(View.GONE);
		} else {
			lableView.setVisibility(View.GONE);
			hintView.setVisibility(View.GONE);
			levelView.setVisibility(View.GONE);
			tipView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Derives body age from the person's age and the score BodyIndexUtil computes for latestData.
	 * A score of 95 or more gives age minus one, 90 to 94 gives the age itself, and each lower
	 * band adds a year, down to plus four at 59 and below. For example, age 30 with a score of 85
	 * gives 31. latestData must be non-null, which refreshView ensures before calling this.
	 */
	final void calculateBodyAge() {
		PersonBean p = FocusApi.getPerson();
		int score = BodyIndexUtil.calculateScore(getActivity(), latestData);
		int bodyAge = 0;
		if (score >= 95) {
			bodyAge = DateUtils.getAge(p.getBirthday()) - 1;
		} else if (score >= 90 && score <= 94) {
			bodyAge = DateUtils.getAge(p.getBirthday());
		} else if (score >= 80 && score <= 89) {
			bodyAge = DateUtils.getAge(p.getBirthday()) + 1;
		} else if (score >= 70 && score <= 79) {
			bodyAge = DateUtils.getAge(p.getBirthday()) + 2;
		} else if (score >= 60 && score <= 69) {
			bodyAge = DateUtils.getAge(p.getBirthday()) + 3;
		} else if (score <= 59) {
			bodyAge = DateUtils.getAge(p.getBirthday()) + 4;
		}
		Logger.logError("debug", "生日：" + p.getBirthday());
		Logger.logError("debug", "年龄：" + DateUtils.getAge(p.getBirthday()));
		Logger.logError("debug", "身体年龄：" + bodyAge);
		latestData.setBodyAge(bodyAge);
	}

	/**
	 * Sorts the records, then either shows the last record's weight, date, grid and target hint,
	 * or, when there are no records, clears latestData and shows the empty layout.
	 */
	final void refreshView() {
		sortRecords();
		if (records.size() > 0) {
			dataLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			latestData = records.get(records.size() - 1);
			// A basal metabolism value below 1000 is multiplied by ten and written back onto the
			// bean, so 150 becomes 1500; a value of 1000 or more is left as it is.
			if (latestData.getDaixieRate() < 1000) {
				latestData.setDaixieRate(latestData.getDaixieRate() * 10);
			}

			// Must run before notifyDataSetChanged so that grid cell 7 shows the new body age.
			calculateBodyAge();
			adapter.notifyDataSetChanged();
			showWeight(latestData);
			// Converts the test time in millis to a seconds-precision string and parses it back to
			// get a Date for the relative-day label.
			Date d = DateUtils.parseDate(DateUtils.formatMillis(latestData.getTestTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
			dateView.setText(getResources().getString(R.string.last_measure) + DateUtils.formatRelativeDay(d));
			//获取保存的体重目标的进度
			updateTargetHint();
		} else {
			// Cleared so that item clicks show the no-data toast and showIndicator returns early.
			latestData = null;
			dataLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Registered in onResume and onHiddenChanged when visible, and unregistered on hide and on
	 * stop. Unregistering a receiver that is not registered throws IllegalArgumentException, which
	 * is why those calls are wrapped in try blocks.
	 */
	private BroadcastReceiver dataReceiver = new DataReceiver(this);
	private IntentFilter createDataFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_PROCESS_DATA");
		return intentFilter;
	}


	/**
	 * Uses the locally saved target weight, where 0 means none is set and shows a placeholder.
	 * Otherwise it shows the absolute gap to one decimal, worded as weight to lose when the
	 * current weight is above the target and as weight to gain otherwise. For example, 72.4 kg
	 * against a target of 70 gives 2.4 to lose; equal weights fall to the gain wording. It does
	 * nothing when latestData is null.
	 */
	final void updateTargetHint() {
		if (latestData != null) {
			float targetWeight = AppPrefs.getLocalTargetWeight(getActivity());
			if (targetWeight == 0f) {
				targetHintView.setText("还需增重--kg");
			} else {
				double currentWeight = latestData.getWeight();
				double distance = Math.abs(currentWeight - targetWeight);
				String hint = MathUtil.formatOneDecimal(distance);
				if (currentWeight > targetWeight) {
					targetHintView.setText("还需减重" + hint + "kg");
				} else {
					targetHintView.setText("还需增重" + hint + "kg");
				}
			}
		}
	}

	/**
	 * Sets a grid cell's unit label from units and appends a suffix for cells 1 to 4 and cell 6; a
	 * position outside 0 to 7 leaves the view unchanged.
	 */
	public void showUnit(TextView unitView, int i) {
		switch(i) {
		case 0:
			unitView.setText(units[0]);
			break;
		case 1:
			unitView.setText(units[1] + "%");
			break;
		case 2:
			unitView.setText(units[2] + "%");
			break;
		case 3:
			unitView.setText(units[3] + "%");
			break;
		case 4:
			unitView.setText(units[4] + "kg");
			break;
		case 5:
			unitView.setText(units[5]);
			break;
		case 6:
			unitView.setText(units[6] + "kcal");
			break;
		case 7:
			unitView.setText(units[7]);
			break;
		}
	}

	/**
	 * Fills one grid cell's value from latestData. A value of zero counts as not measured and
	 * switches the row to the no-measure tip. Cells 5 and 6 print whole numbers, cell 7 prints the
	 * integer body age, and the rest print one decimal.
	 */
	public void showIndicator(TextView lableView, View hintView, TextView levelView, TextView tipView, int position) {
		if (latestData == null) {
			return;
		}
		switch(position) {
		case 0:
			double bmi = latestData.getBmi();
			if (bmi == 0d) {
				setRowVisible(false, lableView, hintView, levelView, tipView);
				return;
			} else {
				setRowVisible(true, lableView, hintView, levelView, tipView);
				lableView.setText(MathUtil.formatOneDecimal(bmi));
			}
			break;
		case 1:
			double bfr = latestData.getAxunge();
			if (bfr == 0d) {
				setRowVisible(false, lableView, hintView, levelView, tipView);
				return;
			} else {
				setRowVisible(true, lableView, hintView, levelView, tipView);
				lableView.setText(MathUtil.formatOneDecimal(bfr));
			}
			break;
		case 2:
			double smm = latestData.getMuscle();
			if (smm == 0d) {
				setRowVisible(false, lableView, hintView, levelView, tipView);
				return;
			} else {
				setRowVisible(true, lableView, hintView, levelView, tipView);
				lableView.setText(MathUtil.formatOneDecimal(smm));
			}
			break;
		case 3:
			double rom = latestData.getMoisture();
			if (rom == 0d) {
				setRowVisible(false, lableView, hintView, levelView, tipView);
				return;
			} else {
				setRowVisible(true, lableView, hintView, levelView, tipView);
				lableView.setText(MathUtil.formatOneDecimal(rom));
			}
			break;
		case 4:
			double boneMass = latestData.getBoneMass();
			if (boneMass == 0d) {
				setRowVisible(false, lableView, hintView, levelView, tipView);
				return;
			} else {
				setRowVisible(true, lableView, hintView, levelView, tipView);
				lableView.setText(MathUtil.formatOneDecimal(boneMass));
			}
			break;
		case 5:
			double vfr = latestData.getEntrailsAxunge();
			if (vfr == 0d) {
				setRowVisible(false, lableView, hintView, levelView, tipView);
				return;
			} else {
				setRowVisible(true, lableView, hintView, levelView, tipView);
				lableView.setText(MathUtil.formatWholeNumber(vfr));
			}
			break;
		case 6:
			//基础代谢  而且是卡值
			double bmr = latestData.getDaixieRate();
			if (bmr == 0d) {
				setRowVisible(false, lableView, hintView, levelView, tipView);
				return;
			} else {
				setRowVisible(true, lableView, hintView, levelView, tipView);
				// Applies the same below-1000 scaling as refreshView, so 150 is shown as 1500;
				// only the local value used for display changes here.
				if (bmr < 1000) {
					bmr = bmr * 10;
				}
				lableView.setText(MathUtil.formatWholeNumber(bmr));
			}
			break;
		case 7:
			int bodyAge = latestData.getBodyAge();
			if (bodyAge == 0) {
				setRowVisible(false, lableView, hintView, levelView, tipView);
				return;
			} else {
				setRowVisible(true, lableView, hintView, levelView, tipView);
				lableView.setText(bodyAge + "");
			}
			break;
		}
	}



	/**
	 * Splits the weight into integer text and a fractional digit after a dot; a null bean shows
	 * dashes in both views.
	 */
	public void showWeight(MeasureDataBean bean) {
		if (bean != null) {
			double weight = bean.getWeight();
			weightView.setText(MathUtil.integerPart(weight));
			decimalView.setText("." + MathUtil.fractionDigit(weight));
		} else {
			weightView.setText("--");
			decimalView.setText(".-");
		}
	}

	/**
	 * Has a fixed eight cells, one per index; the position selects the icon, unit, value and
	 * level, and getItem returns the position itself.
	 */
	class MeasureItemAdapter extends BaseAdapter {
		private MeasureItemAdapter() {
		}

		public int getCount() {
			return 8;
		}

		public Object getItem(int item) {
			return item;
		}

		public long getItemId(int id) {
			return id;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_measure, parent, false);
			}
			ImageView imageView = (ImageView) ViewFinder.findViewCached(convertView,
					R.id.image_unit);
			TextView unitView = (TextView) ViewFinder.findViewCached(convertView,
					R.id.text_unit);
			TextView lableView = (TextView) ViewFinder.findViewCached(convertView,
					R.id.text_lable);
			View hintView = (View) ViewFinder.findViewCached(convertView, R.id.text_result_hint);
			TextView levelView = (TextView) ViewFinder.findViewCached(convertView,
					R.id.text_grade);
			TextView tipView = (TextView) ViewFinder.findViewCached(convertView,
					R.id.text_no_measure_tip);
			showUnit(unitView, position);
			imageView.setImageResource(iconIds[position]);
			// With no records, every value is hidden behind the tip; otherwise showIndicator may
			// still hide a single cell whose value is zero.
			if (records.size() > 0) {
				lableView.setVisibility(View.VISIBLE);
				hintView.setVisibility(View.VISIBLE);
				levelView.setVisibility(View.VISIBLE);
				tipView.setVisibility(View.GONE);
				showIndicator(lableView, hintView, levelView, tipView, position);
			} else {
				lableView.setVisibility(View.GONE);
				hintView.setVisibility(View.GONE);
				levelView.setVisibility(View.GONE);
				tipView.setVisibility(View.VISIBLE);
			}
			if (latestData != null) {
				// A level of 1 to 4 picks the badge colour and wording for each position. Position
				// 5 uses shifted colours (1 green, 2 orange, 3 yellow) where the other cells use
				// red, green and orange; level 4 is yellow for every cell.
				int level = BodyIndexUtil.getMeasureLevel(getActivity(),position, latestData);
				switch (level) {

				case 1:
					levelView.setBackgroundResource(R.drawable.badge_red);
					ActivityNavigator.setTextColor(getActivity(), levelView, R.color.nonstandard_red);
					if(position == 0 || position==1){
						levelView.setText("偏瘦");
					}else if(position==7){
						levelView.setText("偏小");
					}else if(position==5){
						levelView.setText("正常");
						levelView.setBackgroundResource(R.drawable.badge_green);
						ActivityNavigator.setTextColor(getActivity(), levelView, R.color.standard_green);
					}else{
						levelView.setText("低");
					}
					break;
				case 2:
					levelView.setBackgroundResource(R.drawable.badge_green);
					ActivityNavigator.setTextColor(getActivity(), levelView, R.color.standard_green);
					if(position == 0 || position==1 || position ==2 || position == 3|| position==4|| position==6){
						levelView.setText("标准");
					}else if(position==5){
						levelView.setText("偏高");
						levelView.setBackgroundResource(R.drawable.badge_orange);
						ActivityNavigator.setTextColor(getActivity(), levelView, R.color.low_orange);
					}else{
						levelView.setText("正常");
					}
					break;
				case 3:
					levelView.setBackgroundResource(R.drawable.badge_orange);
					ActivityNavigator.setTextColor(getActivity(), levelView, R.color.low_orange);
					if(position == 0){
						levelView.setText("过重");
					}else if(position==1){
						levelView.setText("偏胖");
					}else if(position==7){
						levelView.setText("偏大");
					}else if(position==5){
						levelView.setText("过高");
						levelView.setBackgroundResource(R.drawable.badge_yellow);
						ActivityNavigator.setTextColor(getActivity(), levelView, R.color.nonstandard_yellow);
					}else{
						levelView.setText("高");
					}

					break;
				case 4:
					levelView.setText("肥胖");
					levelView.setBackgroundResource(R.drawable.badge_yellow);
					ActivityNavigator.setTextColor(getActivity(), levelView, R.color.nonstandard_yellow);
					break;
				}

			}
			return convertView;
		}

	}

	/**
	 * Receives readings from the BLE service. It holds the fragment through a WeakReference so the
	 * service does not keep the fragment alive, and it returns early once the fragment has been
	 * collected.
	 */
	static class WeightListener implements BaseBleService.ScaleWeightListener {

		WeakReference fragmentRef;
		public WeightListener(MeasureFragment f) {
			fragmentRef = new WeakReference(f);
		}
		@Override
		public void onWeight(boolean isStable, double weight) {
			MeasureFragment fragment = (MeasureFragment) fragmentRef.get();
			if (fragment == null) {
				return;
			}
			// Fires only on a stable reading while BaseApplication.debugEnabled is set and flagY
			// is false. Clearing debugEnabled means it fires once, until onHiddenChanged(false)
			// sets the flag again.
			if (isStable && BaseApplication.debugEnabled && !BaseApplication.getInstance().flagY) {
				BaseApplication.debugEnabled = false;
				MeasureDataBean bean = new MeasureDataBean();
				// The reading is divided by ten before it is stored, so 655 becomes 65.5.
				bean.setWeight(weight/10);
				ApiUrls.weighingSource = 1;
				AppPrefs.setMeasureType(fragment.getActivity(),1);

                Intent weightIntent = new Intent(fragment.getActivity(), TrainWeightActivity2.class);
                weightIntent.putExtra("measureDataBean", bean);
                fragment.startActivity(weightIntent);
			}

		}
	}

	/**
	 * Sorts in place with MeasureTimeComparator; refreshView then takes the last element as
	 * latestData.
	 */
	public void sortRecords() {
		Collections.sort(records, new MeasureTimeComparator(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 1000 returning result 1001 reloads and redraws the records.
		if (requestCode == 1000 && resultCode == 1001) {
			PersonBean p = FocusApi.getPerson();
			records = measureDao.getMeasures(p.getUid());
			refreshView();
		}
	}

	/**
	 * Dispatches by which of the three buttons was clicked. The target-weight button opens a ruler
	 * dialog seeded with the saved target and sends the chosen value to WeightSelectListenerImpl.
	 * The fat-scale button returns early if the Bluetooth check fails. The chart button stops
	 * scanning before leaving.
	 */
	@Override
	public void onClick(View v) {
		Activity activity = null;
		Class cls = null;
		if (v == targetWeightButton) {
			float defaultWeight = AppPrefs.getLocalTargetWeight(getActivity());
			RulerDialog weightDialog = new RulerDialog(getActivity(), defaultWeight, "目标体重");
			weightDialog.setOnRulerValueListener(new WeightSelectListenerImpl(this));

			weightDialog.show();
		} else if (v == fatScaleButton) {
			if ( !BluetoothUtil.checkBluetooth(getActivity())){
				return;
			}
			ApiUrls.weighingSource = 1;
			activity = getActivity();
			cls = FatScaleWeightingActivity.class;
			ActivityNavigator.startActivity(activity, cls);
		} else if (v == measureChartButton) {
			setScanning(false);
			activity = getActivity();
			cls = MeasureDataChartActivity.class;
			ActivityNavigator.startActivity(activity, cls);
		}

	}

	/**
	 * Clears active and unregisters the receiver; the catch covers a stop that happens while the
	 * receiver is not registered, such as when the fragment was hidden.
	 */
	@Override
	public void onStop() {
		super.onStop();
		try {
			active = false;
			getActivity().unregisterReceiver(dataReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Both unbind calls share one try block, so an exception from the first skips the
			// second.
			getActivity().unbindService(bleConnection);
			getActivity().unbindService(fatScaleConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Becoming visible re-enables the BLE weighing trigger and, once the views exist, reloads the
	 * records, sets active, registers the receiver and scans. Becoming hidden clears active, stops
	 * scanning and unregisters the receiver.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		this.hidden = hidden;
		if (!hidden) {
			BaseApplication.debugEnabled = true;
			if (initialized) {
				PersonBean p = FocusApi.getPerson();
				records = measureDao.getMeasures(p.getUid());
				refreshView();
				active = true;
				getActivity().registerReceiver(dataReceiver, createDataFilter());
				setScanning(true);
			}
		} else {
			if (initialized) {
				active = false;
				setScanning(false);
				try {
					getActivity().unregisterReceiver(dataReceiver);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		if (latestData == null) {
			Toast.makeText(getActivity(), "没有体测数据", Toast.LENGTH_SHORT).show();
		} else {
			setScanning(false);
			Bundle bundle = new Bundle();
			bundle.putInt("BUNDLE1", position);
			bundle.putSerializable("BUNDLE2", latestData);
			ActivityNavigator.startActivityWithBundle((Context) getActivity(), MeasureTotalDetailActivity.class, bundle);
		}


	}

	final BaseCallback<NetResult> netCallback =new SettingWeightCallback(this);

	@Override
	public void onPause() {
		super.onPause();
		// Stops scanning whenever the fragment pauses, whether or not it is hidden.
		setScanning(false);
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		if (initialized) {
			PersonBean p = FocusApi.getPerson();
			records = measureDao.getMeasures(p.getUid());
			refreshView();
			// Reloading happens whenever the views exist, but the receiver is registered and
			// scanning started only when the fragment is not hidden.
			if (!hidden) {
				getActivity().registerReceiver(dataReceiver, createDataFilter());
				setScanning(true);
				active = true;
			}
		}
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}
}
