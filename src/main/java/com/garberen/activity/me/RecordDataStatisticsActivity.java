/*
 * Shows the user's running history as bar charts, with one chart each for day, week, month and
 * year views. attach reads the "BUNDLE1" extra, opens HistoryDao and resolves the user id. It then
 * moves the latest uploaded temp record into the history store and requests run records, whose
 * reply goes to runRecordCallback. Each load*Data method fills its list once from a HistoryDao
 * summary and then either passes it to fillChart or shows a no-data message on its own chart. Only
 * one chart is visible at a time, and the load methods need the views that initView finds.
 */
package com.garberen.activity.me;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.garberen.R;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.database.HistoryDao;
import com.garberen.database.TempHistoryDao;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ChartHelper;
import com.garberen.util.SportDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录数据统计
 */
public class RecordDataStatisticsActivity extends BaseActivityTwo {
	/**
	 * type of statistics
	 */
	private final String dayType = "TYPE_DAY";
	/**
	 * Each type key is a final String with a literal value, so it is a constant that fillChart's
	 * switch can use as a case label; dropping final would stop the switch from compiling.
	 */
	private final String weekType = "TYPE_WEEK";
	private final String monthType = "TYPE_MONTH";
	private final String yearType = "TYPE_YEAR";

	/**
	 * statistics charts
	 */
	private BarChart dayChart;
	/**
	 * Each load method and fillChart set exactly one of these four charts to VISIBLE and the other
	 * three to GONE.
	 */
	private BarChart weekChart;
	private BarChart monthChart;
	private BarChart yearChart;
	/**
	 * statistics radio buttons
	 */
	RadioButton dayRadio;
	RadioButton weekRadio;
	private RadioButton monthRadio;
	private RadioButton yearRadio;

	/**
	 * Set in attach and used as the key for every HistoryDao and TempHistoryDao query.
	 */
	private String userId;

	/**
	 * Opened in attach and closed in onDestroy, so no load method may run after the activity is
	 * destroyed.
	 */
	HistoryDao historyStore;
	private TextView hintView;
	TextView distanceView;
	TextView timeView;
	TextView countView;
	TextView caloriesView;
	TextView averageView;
	TextView maxView;
	String distanceText;
	String stepText;
	String durationText;
	String countText;
	String speedText;
	String paceText;
	/**
	 * Holds the "BUNDLE1" string extra; it is null when the intent carries no such extra.
	 */
	String extraValue;

	/**
	 * These lists cache the summaries. A list is queried only while it is empty, so tab switches
	 * reuse the first non-empty result, while an empty result is queried again on the next call.
	 */
	private List<HistoryItemEntity> dayList = new ArrayList<>();
	private List<HistoryItemEntity> weekList = new ArrayList<>();
	private List<HistoryItemEntity> monthList = new ArrayList<>();
	private List<HistoryItemEntity> yearList = new ArrayList<>();

	@Override
	public void attach(Context context) {
		extraValue = getIntent().getStringExtra("BUNDLE1");
		// Must exist before loadTempHistory runs, because that method saves into it.
		historyStore = new HistoryDao(this);
		// Needed by loadTempHistory and by every load*Data call.
		userId = FocusApi.getPerson().getUid();
		// Runs after historyStore and userId are assigned, because loadTempHistory uses both.
		loadTempHistory();
		// runRecordCallback is an instance field initializer, so it already exists when attach
		// runs and can be handed to the request here.
		FocusApi.getTotalRunRecord("0", "1000", runRecordCallback);
	}

	/**
	 * 请求网络的回调
	 */
	public final BaseCallback<String> runRecordCallback = new RecordDataCallback(this);

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public int getLayout() {
		return R.layout.activity_record_data_statistics;
	}

	@Override
	public void initView(View view) {
		// close button
		findViewById(R.id.iv_back_record).setOnClickListener(new RecordDataStatisticsCloseListener(this));
		findViewById(R.id.record_share).setOnClickListener(new ShareStatClickListener(this));

		// set radio buttons
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_datas_tab);
		dayRadio = (RadioButton) findViewById(R.id.rb_datas_tab_day);
		weekRadio = (RadioButton) findViewById(R.id.rb_datas_tab_week);
		monthRadio = (RadioButton) findViewById(R.id.rb_datas_tab_month);
		yearRadio = (RadioButton) findViewById(R.id.rb_datas_tab_year);
    	radioGroup.setOnCheckedChangeListener(new StatTabCheckListener(this));
		// fillChart makes this hint visible once there is at least one entry to chart.
		hintView = (TextView) findViewById(R.id.tv_data_history_hint);

		// set chart
		dayChart = (BarChart) findViewById(R.id.day_id_chart1);
		weekChart = (BarChart) findViewById(R.id.week_id_chart1);
		monthChart = (BarChart) findViewById(R.id.month_id_chart1);
		yearChart = (BarChart) findViewById(R.id.year_id_chart1);

		// Each chart shows this loading text until its load method either charts data or replaces
		// the text with the no-data message.
		dayChart.setNoDataText("加载中...");
		dayChart.setNoDataTextColor(ActivityNavigator.getColor(getActivity(), R.color.white));
		weekChart.setNoDataText("加载中...");
		weekChart.setNoDataTextColor(ActivityNavigator.getColor(getActivity(), R.color.white));
		monthChart.setNoDataText("加载中...");
		monthChart.setNoDataTextColor(ActivityNavigator.getColor(getActivity(), R.color.white));
		yearChart.setNoDataText("加载中...");
		yearChart.setNoDataTextColor(ActivityNavigator.getColor(getActivity(), R.color.white));

		distanceView = (TextView) findViewById(R.id.tv_data_home_total_km);
		timeView = (TextView) findViewById(R.id.tv_data_home_time);
		countView = (TextView) findViewById(R.id.tv_data_home_score);
		caloriesView = (TextView) findViewById(R.id.tv_data_home_calory);
		averageView = (TextView) findViewById(R.id.tv_data_history_hint_pace);
		maxView = (TextView) findViewById(R.id.tv_data_history_hint_distance);
	}

	/**
	 * fill history item entity to chart
	 */
	private void fillChart(String type, List<HistoryItemEntity> entityList,
	                       BarChart chart) {

		// Returns before touching any visibility, so for empty input the charts keep their current
		// state; the load methods handle the empty case themselves.
		if (entityList == null || entityList.size() <= 0)
			return;
		hintView.setVisibility(View.VISIBLE);
		// count ends as the smaller of the list size and a per-type cap (7, 4, 6 or 3). For
		// example, 10 day entries give 7 and 2 entries give 2. Every entry is still added as a
		// bar, whatever the cap.
		int count = 0;
		ArrayList<String> xValue = new ArrayList<String>();
		ArrayList<BarEntry> yValue = new ArrayList<BarEntry>();

		switch (type) {
			case dayType:
				dayChart.setVisibility(View.VISIBLE);
				weekChart.setVisibility(View.GONE);
				monthChart.setVisibility(View.GONE);
				yearChart.setVisibility(View.GONE);
				for (HistoryItemEntity entity : entityList) {
					if (count < 7)
						count++;
					String showDate = entity.getmShowDate();
					int totalDistance = entity.getmTotalDistance();
					xValue.add(showDate);
					// The x index is yValue.size() before the add, so bars are numbered 0, 1, 2 in
					// list order and match the labels in xValue; the bar height is the distance
					// converted to kilometres.
					yValue.add(new BarEntry(yValue.size(),
							SportDataUtil.toKilometers(totalDistance)));
				}
				break;
			case weekType:
				dayChart.setVisibility(View.GONE);
				weekChart.setVisibility(View.VISIBLE);
				monthChart.setVisibility(View.GONE);
				yearChart.setVisibility(View.GONE);
				for (HistoryItemEntity entity : entityList) {
					if (count < 4)
						count++;
					String showDate = entity.getmShowDate();
					int totalDistance = entity.getmTotalDistance();
					xValue.add(showDate);
					yValue.add(new BarEntry(yValue.size(),
							SportDataUtil.toKilometers(totalDistance)));
				}
				break;
			case monthType:
				dayChart.setVisibility(View.GONE);
				weekChart.setVisibility(View.GONE);
				monthChart.setVisibility(View.VISIBLE);
				yearChart.setVisibility(View.GONE);
				for (HistoryItemEntity entity : entityList) {
					if (count < 6)
						count++;
					String showDate = entity.getmShowDate();
					int totalDistance = entity.getmTotalDistance();
					xValue.add(showDate);
					yValue.add(new BarEntry(yValue.size(),
							SportDataUtil.toKilometers(totalDistance)));
				}
				break;
			case yearType:
				dayChart.setVisibility(View.GONE);
				weekChart.setVisibility(View.GONE);
				monthChart.setVisibility(View.GONE);
				yearChart.setVisibility(View.VISIBLE);
				for (HistoryItemEntity entity : entityList) {
					if (count < 3)
						count++;
					String showDate = entity.getmShowDate();
					int totalDistance = entity.getmTotalDistance();
					xValue.add(showDate);
					yValue.add(new BarEntry(yValue.size(),
							SportDataUtil.toKilometers(totalDistance)));
				}
				break;
		}

		// The listener gets the same list that built the bars, so bar index i refers to
		// entityList.get(i).
		ChartSelectionListener listener = new ChartSelectionListener(this, entityList);
		ChartHelper.setupBarChart(getActivity(), chart,
				xValue, yValue, count, listener);
	}

	/**
	 * Queries the daily summary only when the cache is empty. If it still has no entries, the day
	 * chart is shown alone with the no-data text so that the message is visible.
	 */
	final void loadDayData() {
		if (dayList.size() == 0) {
			dayList.addAll(historyStore.getDailySummary(userId));
		}
		if (dayList != null && dayList.size() > 0) {
			fillChart(dayType, dayList, dayChart);
		} else {
			dayChart.setNoDataText("暂无数据");
			dayChart.setVisibility(View.VISIBLE);
			weekChart.setVisibility(View.GONE);
			monthChart.setVisibility(View.GONE);
			yearChart.setVisibility(View.GONE);
		}
	}

	/**
	 * Same flow as loadDayData, but for the weekly summary and the week chart.
	 */
	final void loadWeekData() {
		if (weekList.size() == 0) {
			weekList.addAll(historyStore.getWeeklySummary(userId));
		}
		if (weekList != null && weekList.size() > 0) {
			fillChart(weekType, weekList, weekChart);
		} else {
			weekChart.setNoDataText("暂无数据");
			weekChart.setVisibility(View.VISIBLE);
			dayChart.setVisibility(View.GONE);
			monthChart.setVisibility(View.GONE);
			yearChart.setVisibility(View.GONE);
		}
	}

	/**
	 * Same flow as loadDayData, but for the monthly summary and the month chart.
	 */
	final void loadMonthData() {

		if (monthList.size() == 0) {
			monthList.addAll(historyStore.getMonthlySummary(userId));
		}
		if (monthList != null && monthList.size() > 0) {
			fillChart(monthType, monthList, monthChart);
		} else {
			monthChart.setNoDataText("暂无数据");
			monthChart.setVisibility(View.VISIBLE);
			dayChart.setVisibility(View.GONE);
			weekChart.setVisibility(View.GONE);
			yearChart.setVisibility(View.GONE);
		}
	}

	/**
	 * Same flow as loadDayData, but for the yearly summary and the year chart.
	 */
	final void loadYearData() {

		if (yearList.size() == 0) {
			yearList.addAll(historyStore.getYearlySummary(userId));
		}
		if (yearList != null && yearList.size() > 0) {
			fillChart(yearType, yearList, yearChart);
		} else {
			yearChart.setNoDataText("暂无数据");
			yearChart.setVisibility(View.VISIBLE);
			dayChart.setVisibility(View.GONE);
			weekChart.setVisibility(View.GONE);
			monthChart.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies the user's latest uploaded temp record into the history store. saveIfAbsent keeps an
	 * existing entry, so repeated calls do not duplicate it.
	 */
	public void loadTempHistory() {
		TempHistoryDao saveTempHistory = new TempHistoryDao(getActivity());
		HistoryItemEntity tempItem = saveTempHistory
				.getLatestUploaded(userId);
		// clearUpload runs before the null check, so the user's temp upload records are cleared
		// even when no record was found.
		saveTempHistory
				.clearUpload(userId);
		if (tempItem != null) {
			Log.e("RecordDataStatisticsAct", "loadTempHistory: not null-----isUpload= "
					+ tempItem.getIs_upload());
			historyStore.saveIfAbsent(tempItem);
		} else {
			Log.e("RecordDataStatisticsAct", "loadTempHistory:  is null");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this, historyStore is closed, so any later load call would query a closed DAO.
		historyStore.close();

		MoveViewJob.getInstance(null, 0.0F, 0.0F, null, null);
		MoveViewJob.getInstance(null, 0.0F, 0.0F, null, null);
		MoveViewJob.getInstance(null, 0.0F, 0.0F, null, null);
		MoveViewJob.getInstance(null, 0.0F, 0.0F, null, null);
	}

}
