/*
 * Shows the detail page for one body measurement chosen by the "tittle" extra (indexes 0 to 7).
 * The page has a status cursor, a value bar scaled against a fixed range, and advice text, and for
 * index 1 it adds a gallery chart of average weight and fat per day, week, month or year. onCreate
 * binds only the axis labels. Each onResume reloads and sorts the user's records, binds the
 * remaining views, fills the content, sizes the bar and, for index 1, rebuilds the chart. The
 * period radio buttons rebuild the chart from the same records. The chart adapter reads the three
 * parallel lists and the axis maxima that refreshChart fills.
 */
package com.garberen.activity.measure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.MeasureDataBean;
import com.garberen.database.MeasureDataDao;
import com.garberen.util.DateUtils;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.measure.MyMeasureChartColumn;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles clicks for the back, delete and period buttons. The touch handler swallows move gestures
 * on any view it is attached to.
 */
public class MeasureDetailActivity extends BaseActivity implements OnClickListener, OnTouchListener {

	/**
	 * Page name reported to MobclickAgent in onPause and onResume.
	 */
	private static final String TAG = "MeasureDetailActivity";

    /**
     * Weight axis labels from top to bottom; refreshChart sets them 10 apart, counting down from
     * the axis top.
     */
    private TextView weightLabel1;
    private TextView weightLabel2;
    private TextView weightLabel3;
    private TextView weightLabel4;
    /**
     * Fat axis labels from top to bottom, filled the same way as the weight labels.
     */
    private TextView fatLabel1;
    private TextView fatLabel2;
    private TextView fatLabel3;
    private TextView fatLabel4;
    
	/**
	 * Parallel lists with one entry per chart column, so index i of all three describes the same
	 * period. refreshChart only appends to them, so they must be cleared before each rebuild; the
	 * adapter reads them directly.
	 */
	List<Double> weightAverages = new ArrayList<>();
	List<Double> fatAverages = new ArrayList<>();
	List<String> dateLabels = new ArrayList<>();

	private TextView tvTitle;
	private TextView tvSubtitle;
	private TextView tvRange;
	private TextView tvMinValue;
	private TextView tvMaxValue;
	private TextView tvValueRight;
	private TextView tvCurrentLabel;
	TextView tvWeight;
	TextView tvFat;
	TextView tvExtra;
	private TextView tvValueLeft;
	private RadioButton rbDay, rbWeek, rbMonth, rbYear;
	private TextView tvAdvice;
	private TextView tvAdviceDetail;
	private LinearLayout layoutBack;
	private LinearLayout layoutDelete;
	private TextView tvStatus;
	private LinearLayout layoutChart;
	private LinearLayout layoutUnit;
	private TextView tvUnit;
	private Gallery gallery;
	
	/**
	 * Recreated by initViews on every resume; refreshChart notifies whichever instance is current.
	 */
	private MeasureChartAdapter adapter;	
	private LinearLayout layoutStatus;
	/**
	 * Measured value from the "typeData" extra; it is shown as the bar text and divided by
	 * maxRange to get the bar width.
	 */
	private double targetValue = 0;
	private String titles[];
	private String subtitles[];
	private int titleIndex = 0;
	private MeasureDataDao dao;
	List<MeasureDataBean> measureData = new ArrayList<>();
	/**
	 * Top of the scale for the current item, set per index in updateContent; index 7 leaves it
	 * unchanged.
	 */
	private double maxRange = 0;
	private View barView;
	/**
	 * Screen width minus 30 px, computed in initData; a bar at rate 1.0 would take this many
	 * pixels.
	 */
	private int barMaxWidth = 0;
	/**
	 * Status level from the "level" extra, defaulting to 2; updateStatusView and updateContent
	 * handle values 1 to 4.
	 */
	private int level = 2;
	/**
	 * Current grouping period; it survives onResume, so the chart comes back in the same period.
	 */
	private ChoisDate dateType = ChoisDate.DAY;
	/**
	 * Axis tops in whole tens, computed by refreshChart. While they are 0 the adapter and labels
	 * fall back to 70/40 for weight and 40/10 for fat.
	 */
	private int maxWeight = 0;
	private int maxFat = 0;
	
	
	/** 测量状态 **/
	@SuppressLint("ResourceAsColor")
	private void updateStatusView(int level,int titleIndex) {
		// 偏低
		if (level == 1) {
			// level picks the cursor drawable and text colour, and titleIndex picks the word.
			// Index 4 is shifted: level 1 is drawn as normal and level 2 as high, so level 2 with
			// index 4 shows 偏高 in red. Levels outside 1 to 4 leave the view unchanged.
			barView.setBackgroundResource(R.drawable.cursor_low);
			tvStatus.setTextColor(getResources().getColor(R.color.w_detail_black_low));
			if(titleIndex == 0 || titleIndex == 1){
				tvStatus.setText("偏瘦");
			}else if(titleIndex == 7){
				tvStatus.setText("偏小");
			}else if(titleIndex == 4){
				// For index 4 the lowest level counts as normal, so the cursor and colour set just
				// above are replaced.
				tvStatus.setText("正常");
				barView.setBackgroundResource(R.drawable.cursor_normal);
				tvStatus.setTextColor(getResources().getColor(R.color.w_detail_black_normal));
			}else{
				tvStatus.setText("低");
			}

		} else if (level == 3) {
			barView.setBackgroundResource(R.drawable.cursor_weight);
			tvStatus.setTextColor(getResources().getColor(R.color.w_detail_red));
			if(titleIndex == 0){
				tvStatus.setText("过重");
			}else if(titleIndex == 1){
				tvStatus.setText("偏胖");
			}else if(titleIndex == 7){
				tvStatus.setText("偏大");
			}else if(titleIndex == 4){
				tvStatus.setText("过高");
				barView.setBackgroundResource(R.drawable.cursor_weight);
				tvStatus.setTextColor(getResources().getColor(R.color.w_detail_fat));
			}else{
				tvStatus.setText("高");
			}
		} else if (level == 4) {
			barView.setBackgroundResource(R.drawable.cursor_weight); 
			tvStatus.setTextColor(getResources().getColor(R.color.w_detail_fat));
			tvStatus.setText("肥胖");
		} else if (level == 2) {
			barView.setBackgroundResource(R.drawable.cursor_normal);
			tvStatus.setTextColor(getResources().getColor(R.color.w_detail_black_normal));
			
			// Level 2 reads as standard for these indexes; index 4 switches to the high styling,
			// and index 7 falls to the last branch.
			if(titleIndex == 0 || titleIndex == 1 || titleIndex == 2 || titleIndex == 3 || titleIndex == 5 || titleIndex == 6){
				tvStatus.setText("标准");
			}else if(titleIndex == 4){
				tvStatus.setText("偏高");
				barView.setBackgroundResource(R.drawable.cursor_weight);
				tvStatus.setTextColor(getResources().getColor(R.color.w_detail_red));
			}else{
				tvStatus.setText("正常");
			}
		}
	}
	

	/**
	 * Groups the sorted records into periods, appends one average per period to the shared lists,
	 * then sets the axis labels and scrolls the gallery to the newest column. Callers must clear
	 * the lists and reset maxWeight and maxFat first, because this method only appends and only
	 * ever raises the maxima.
	 */
	private void refreshChart(ChoisDate choisDate) {
		int count = 0;
		double chartWeight = 0;
		double chartFat = 0;
		String date = "";
		String label = "";
		String tmpDate = "";
		
		// Records are grouped by runs of the same period key, so measureData must already be in
		// test-time order (sortByTestTime sorts it). Out-of-order records would split one
		// period into several columns, each with its own average.
		for (int i = 0; i < measureData.size(); i++) {
			if (choisDate == ChoisDate.DAY) {
				// The day key is the "yyyy-MM-dd" part before the space.
				date = DateUtils.formatMillis(measureData.get(i).getTestTime(), "yyyy-MM-dd HHmmss");
				String[] split = date.split(" ");
				date = split[0];
			} else if (choisDate == ChoisDate.WEEK) {
				date = DateUtils.formatMillis(measureData.get(i).getTestTime(), "yyyy-MM-dd HHmmss");
				String[] split = date.split("-");
				// The week key is the year followed directly by the week number from DateUtils,
				// with no separator.
				int weekOfYear = DateUtils.getWeekOfYear(date);
				date = split[0]+weekOfYear;
			} else if (choisDate == ChoisDate.MOUNTH) {
				// This pattern puts year and month together before the first dash, so the month
				// key is "yyyyMM".
				date = DateUtils.formatMillis(measureData.get(i).getTestTime(), "yyyyMM-dd HHmmss");
				String[] split = date.split("-");
				date = split[0];
			}else {
				// The year key is the four-digit year before the first dash.
				date = DateUtils.formatMillis(measureData.get(i).getTestTime(), "yyyy-MM-dd HHmmss");
				String[] split = date.split("-");
				date = split[0];
			}

			// tmpDate is empty only before the first record, so the first record always takes the
			// else branch. Trace in DAY mode with records day A 70 kg, day A 72 kg, day B 68 kg:
			// the first two give a sum of 142 and count 2. The third record enters this branch,
			// stores day A with average 71, and starts day B with 68 and count 1.
			if (!tmpDate.equals(date) && !tmpDate.equals("")) {
				// 进入新的时间段，先保存上一段的平均值
				dateLabels.add(label);
				weightAverages.add(chartWeight / count);
				fatAverages.add(chartFat / count);
				chartWeight = 0;
				chartFat = 0;

				chartWeight += measureData.get(i).getWeight();
				chartFat += measureData.get(i).getAxunge();
				// label is updated on every record, so each stored label is the date of the last
				// record in its period.
				label = DateUtils.formatMillis(measureData.get(i).getTestTime(), "yyyy-MM-dd");
				tmpDate = date;
				count = 1;
			} else {
				label = DateUtils.formatMillis(measureData.get(i).getTestTime(), "yyyy-MM-dd");
				chartWeight += measureData.get(i).getWeight();
				chartFat += measureData.get(i).getAxunge();
				count++;
				tmpDate = date;
			}
		}

		// Flushes the final group. count is 0 only when measureData is empty, which leaves all
		// lists empty.
		if (count != 0) {
			dateLabels.add(label);
			weightAverages.add(chartWeight / count);
			fatAverages.add(chartFat / count);
		}
		
		// Rounds the largest average up to the next multiple of 10: averages of 63.4 and then 72.1
		// give 70 and then 80. A value equal to the current top, such as 70.0 when maxWeight is
		// 70, does not raise it.
		for(int i = 0; i < weightAverages.size(); i++){
			if(weightAverages.get(i) > maxWeight){
				maxWeight = ((int)(weightAverages.get(i)/10)+1)*10;
			}
		}
		
		// Four labels 10 apart. The top stays at the default 70 unless the data raised it, so a
		// top of 80 gives 80, 70, 60, 50.
		if(maxWeight > 70){
			weightLabel1.setText(maxWeight+"");
			weightLabel2.setText((maxWeight -10)+"");
			weightLabel3.setText((maxWeight -20)+"");
			weightLabel4.setText((maxWeight -30)+"");
		}else{
			weightLabel1.setText(70+"");
			weightLabel2.setText(60+"");
			weightLabel3.setText(50+"");
			weightLabel4.setText(40+"");
		}
		for(int i = 0; i < fatAverages.size(); i++){
			if(fatAverages.get(i) > maxFat){
				maxFat = ((int)(fatAverages.get(i)/10)+1)*10;
			}
		}
		
		// Same scheme for fat, with 40 as the default top.
		if(maxFat > 40){
			fatLabel1.setText(maxFat+"");
			fatLabel2.setText((maxFat -10)+"");
			fatLabel3.setText((maxFat -20)+"");
			fatLabel4.setText((maxFat -30)+"");
		}else{
			fatLabel1.setText(40+"");
			fatLabel2.setText(30+"");
			fatLabel3.setText(20+"");
			fatLabel4.setText(10+"");
		}
		// The adapter rebuilds its columns from the lists, and selecting the last index shows the
		// newest period. With empty lists the index passed is -1.
		adapter.notifyDataSetChanged();
		gallery.setSelection(weightAverages.size() - 1);
	}
	
	

	/**
	 * Binds views and listeners and fills the text. It runs on every onResume, so initData must
	 * run first: updateContent reads titles, subtitles, level, targetValue and measureData.
	 */
	private void initViews() {
		layoutChart = (LinearLayout) findViewById(R.id.ll_measure_detail_chart);
		layoutStatus = (LinearLayout) findViewById(R.id.layout_w_detail_status);
		layoutDelete = (LinearLayout) findViewById(R.id.ll_activity_measure_detail_delete);
		layoutDelete.setOnClickListener(this);
		layoutBack = (LinearLayout) findViewById(R.id.ll_measure_detail_back);
		layoutBack.setOnClickListener(this);
		tvStatus = (TextView) findViewById(R.id.tv_w_detail_status);
		tvRange = (TextView) findViewById(R.id.tv_w_detail_range);
		// This range text from the extra is replaced in updateContent for indexes 0 and 4.
		tvRange.setText(getIntent().getStringExtra("range"));
		tvTitle = (TextView) findViewById(R.id.tv_w_detail_title);
		tvSubtitle = (TextView) findViewById(R.id.tv_w_detail_subtitle);
		tvMinValue = (TextView) findViewById(R.id.tv_w_detail_min_value);
		tvMaxValue = (TextView) findViewById(R.id.tv_w_detail_max_value);
		tvValueLeft = (TextView) findViewById(R.id.tv_w_detail_value_left);
		tvValueRight = (TextView) findViewById(R.id.tv_w_detail_value_right);
		tvWeight = (TextView) findViewById(R.id.tv_w_detail_weight);
		tvFat = (TextView) findViewById(R.id.tv_w_detail_fat);
		tvExtra = (TextView) findViewById(R.id.tv_w_detail_extra);
		
		rbDay = (RadioButton) findViewById(R.id.rb_measure_detail_chart_day);
		rbDay.setOnClickListener(this);
		rbWeek = (RadioButton) findViewById(R.id.rb_measure_detail_chart_week);
		rbWeek.setOnClickListener(this);
		rbMonth = (RadioButton) findViewById(R.id.rb_measure_detail_chart_month);
		rbMonth.setOnClickListener(this);
		rbYear = (RadioButton) findViewById(R.id.rb_measure_detail_chart_year);
		rbYear.setOnClickListener(this);
		
		tvCurrentLabel = (TextView) findViewById(R.id.tv_w_detail_label);		
		String[] labels = getResources().getStringArray(R.array.measure_detail_labels);
		// The "tittle" extra also indexes titles and subtitles, so all three arrays need an entry
		// for every item from 0 to 7.
		tvCurrentLabel.setText("当前"+ labels[getIntent().getIntExtra("tittle", 0)]+":");
		tvAdvice = (TextView) findViewById(R.id.tv_w_detail_advice);
		tvAdviceDetail = (TextView) findViewById(R.id.tv_w_detail_advice_detail);
		barView = findViewById(R.id.view_w_detail_bar);
		layoutUnit = (LinearLayout) findViewById(R.id.ll_single_weight_detail);
		tvUnit = (TextView) findViewById(R.id.tv_measure_detail_chart_unit);
		gallery = (Gallery) findViewById(R.id.gallery_measure_chart);
		gallery.setOnItemSelectedListener(new DetailSpinnerListener(this));
		adapter = new MeasureChartAdapter(this);
		gallery.setUnselectedAlpha(100);
		gallery.setAdapter(adapter);
		updateContent();
	}

	/**
	 * Reads the extras and reloads the current person's records from the database. It sorts them
	 * so refreshChart can group runs of the same period and index 1 can treat the last element as
	 * the latest record.
	 */
	private void initData() {
		level = getIntent().getIntExtra("level", 2);
		targetValue = getIntent().getDoubleExtra("typeData", 0);
		titleIndex = getIntent().getIntExtra("tittle", 0);
		dao = new MeasureDataDao(this);
		// Replaces measureData with a new list, so clearing the old one beforehand does not affect
		// what is shown.
		measureData = dao.getMeasures(FocusApi.getPerson().getUid());
		
		sortByTestTime();
		titles = getResources().getStringArray(R.array.measure_detal);
		subtitles = getResources().getStringArray(R.array.measure_detailt);
		WindowManager wm = this.getWindowManager();

		DisplayMetrics dm = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(dm);

		barMaxWidth = dm.widthPixels - 30;
	}

	/**
	 * Scales the bar to targetValue / maxRange of barMaxWidth. For example, a BMI of 22 over 40
	 * gives 0.55, so the width is 0.55 × barMaxWidth. A rate of 0.1 is raised to 0.2, and a rate
	 * of 0 gives zero width.
	 */
	private void updateBarWidth() {
		double rate = targetValue / maxRange;
		LinearLayout.LayoutParams lp = null;
		if (rate == 0) {
			lp = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT);
			lp.setMargins(3, 3, 0, 3);
			barView.setLayoutParams(lp);
		} else if (rate < 0.2) { // 最小宽度
			rate = 0.2;
			lp = new LinearLayout.LayoutParams((int) (barMaxWidth * rate), LayoutParams.FILL_PARENT);
			lp.setMargins(3, 3, 0, 3);
			barView.setLayoutParams(lp);
		} else {
			// Above 0.7 the left value text is hidden and the right one shown; at or below 0.7
			// this method leaves their visibility as it is.
			if (rate > 0.7) { // 数值改为显示在右侧
				tvValueLeft.setVisibility(View.GONE);
				tvValueRight.setVisibility(View.VISIBLE);
				lp = new LinearLayout.LayoutParams((int) (barMaxWidth * rate), LayoutParams.FILL_PARENT);
			} else {
				lp = new LinearLayout.LayoutParams((int) (barMaxWidth * rate), LayoutParams.FILL_PARENT);
			}
			lp.setMargins(3, 3, 0, 3);
			barView.setLayoutParams(lp);
		}
	}

	/**
	 * Fills the title, scale ends, value text, status background and advice for the item at
	 * titleIndex, and sets maxRange for updateBarWidth. An index outside 0 to 7 sets the title and
	 * subtitle to empty text.
	 */
	private void updateContent() {
		String title = "";
		String subtitle = "";
		
		switch (this.titleIndex) {
		case 0:
			/** BMI **/
			title = titles[0]; 
			subtitle = subtitles[0];
			tvRange.setText("18.5 - 23.9");
			tvMinValue.setText("0");
			tvMaxValue.setText("40");
			tvValueLeft.setText(targetValue + "");
			tvValueRight.setText(targetValue + "");
			layoutStatus.setBackgroundResource(R.drawable.w_detail_normal); 
			
			maxRange = 40;
			if (this.level == 1) {
				tvAdvice.setText("BMI偏低，可能会引起功能性失调。");
				tvAdviceDetail.setText("前需要摄入更多热量来增加bmi，注意饮食搭配，保证热量、营养的摄入。");
			} else if (this.level == 3) {
				tvAdvice.setText("BMI偏高，脂肪摄入过剩而运动不足，长期会导致糖尿病、高血压等心脑血管疾病，请提高警惕。");
				tvAdviceDetail.setText("当前需要严格控制热量摄入，通过运动消耗体内多余脂肪。减脂期需保持消耗大于摄入，三份练七分吃，合理饮食能使减脂事半功倍。");
			}  else if (this.level == 4) {
				tvAdvice.setText("BMI过高，脂肪摄入严重超标而运动严重不足，可能会导致糖尿病等心脑血管疾病，请务必提高警惕。过重的身体也会给膝盖等下肢造成过高压力，造成身体不适。");
				tvAdviceDetail.setText("当前需要严格控制热量摄入，通过更多运动消耗体内多余脂肪。减脂期需保持消耗大于摄入，三份练七分吃，合理饮食能使减脂事半功倍。管住嘴，迈开腿！动起来。");
			} else {
				tvAdvice.setText("BMI标准哦，继续保持。");
				tvAdviceDetail.setText("饮食方面注意保持哦，不要因为达标而放松警惕大鱼大肉，满汉全席哦。");
			}
			break;
		case 1:
			/** 体脂率 **/
			title = titles[1];
			subtitle = subtitles[1];
			tvMinValue.setText("0%");
			tvMaxValue.setText("50%");
			tvValueLeft.setText(targetValue + "%");
			tvValueRight.setText(targetValue + "%");
			
			// The header shows the last record after sorting; with no records these two views keep
			// their layout text.
			if(measureData.size()>0){
				tvWeight.setText("体重:"+measureData.get(measureData.size()-1).getWeight()+"kg");
				tvFat.setText("脂肪:"+measureData.get(measureData.size()-1).getAxunge()+"%");
			}

			maxRange = 50;
			layoutStatus.setBackgroundResource(R.drawable.w_detail_chang_status_bg);
			// Only this item shows the chart area and the delete button, matching onResume, which
			// builds the chart only for index 1.
			layoutChart.setVisibility(View.VISIBLE);
			layoutDelete.setVisibility(View.VISIBLE);
			if (this.level == 1) {
				tvAdvice.setText("体脂率偏低，可能会引起功能性失调，影响体内脂溶性维生素的吸收。");
				tvAdviceDetail.setText("当前需要摄入更多热量来增加体脂率，注意饮食搭配，保证热量、营养的摄入。");
			} else if (this.level == 3) {
				tvAdvice.setText("体脂率偏高，表明脂肪摄入过剩而运动不足，长期会导致糖尿病、高血压等心脑血管疾病，请提高警惕。");
				tvAdviceDetail.setText("当前需要严格控制热量摄入，通过运动消耗体内多余脂肪。减脂期需保持消耗大于摄入，三份练七分吃，合理饮食能使减脂事半功倍。");
			}  else if (this.level == 4) {
				tvAdvice.setText("体脂率过高，表明脂肪摄入严重超标而运动严重不足，可能会导致糖尿病、高血压等心脑血管疾病，请务必提高警惕。");
				tvAdviceDetail.setText("当前需要严格控制热量摄入，通过更多运动消耗体内多余脂肪。减脂期需保持消耗大于摄入，三份练七分吃，合理饮食能使减脂事半功倍。管住嘴，迈开腿！动起来。");
			}  else {
				tvAdvice.setText("体脂率标准哦，继续保持。");
				tvAdviceDetail.setText("饮食方面注意保持哦，不要因为达标而放松警惕大鱼大肉，满汉全席哦。");
			}
			break;
		case 2:
			/** 肌肉 **/
			title = titles[2];
			subtitle = subtitles[2];
			tvMinValue.setText("0%");
			tvMaxValue.setText("100%");
			tvValueLeft.setText(targetValue + "%");
			tvValueRight.setText(targetValue + "%");
			layoutStatus.setBackgroundResource(R.drawable.w_detail_growup); 
			
			maxRange = 100;
			if (this.level == 1) {
				tvAdvice.setText("运动过少和节食是肌肉流失的主要原因。肌肉是能量消耗的主力军，增加肌肉能提高热量消耗，以健康的方式减掉多余脂肪。");
				tvAdviceDetail.setText("增肌阶段需要能量支持，需保持摄入大于消耗，尤其是糖分和蛋白质。高蛋白食物可选择鸡胸肉、鸡蛋白等。糖分可从碳水化合物中摄取如各类谷物、红薯等。");
			} else if (this.level == 3) {
				tvAdvice.setText("小伙伴惊呆了，您的肌肉含量超标了。 ");
				tvAdviceDetail.setText("注意饮食，合理运动。");
			}  else {
				tvAdvice.setText("恭喜你，肌肉含量达标，要继续保持哦~");
				tvAdviceDetail.setText("增肌阶段需要能量支持，需保持摄入大于消耗，尤其是糖分和蛋白质。高蛋白食物可选择鸡胸肉、鸡蛋白等。糖分可从碳水化合物中摄取如各类谷物、红薯等。");
			}
			break;
		case 3:
			/** 水分 **/
			title = titles[3];
			subtitle = subtitles[3];
			tvMinValue.setText("0%");
			tvMaxValue.setText("100%");
			tvValueLeft.setText(targetValue + "%");
			tvValueRight.setText(targetValue + "%");
			layoutStatus.setBackgroundResource(R.drawable.w_detail_moisture_status); 
			maxRange = 100;
			
			if (this.level == 1) {
				tvAdvice.setText("保持充足的水分可以更好的促进身体新陈代谢，带走体内的废物和毒素。");
				tvAdviceDetail.setText("每天八杯水是老祖宗留给我们的宝贵财富，注意每天工作时多喝水哦。");
			} else if (this.level == 3) {
				tvAdvice.setText("水分偏高 。");
				tvAdviceDetail.setText("不要慌张，合理的跑步运动加上控制饮食慢慢就会趋于正常，如有身体不适，请及时就医。");
			} else {
				tvAdvice.setText("水分正常 恭喜你水分达标，注意保持哦。");
				tvAdviceDetail.setText("保持规律的饮食和作息，每天八杯水就能保持正常水平啦！如有进行运动锻炼，请注意补充水分，弥补出汗过多导致的水分流失。");
				
			}
			break;
		case 4:
			tvRange.setText("3 - 9");
			/** 内脏脂肪 **/
			title = titles[4];
			subtitle = subtitles[4];
			tvMinValue.setText("3");
			tvMaxValue.setText("20"); 
			// Visceral fat is shown as a whole number with the fraction dropped, so 9.7 shows as
			// 9.
			tvValueLeft.setText((int) targetValue + "");
			tvValueRight.setText((int) targetValue + "");
			layoutStatus.setBackgroundResource(R.drawable.w_detail_moisture_status); 
			maxRange = 20;
			// Level 1 gives the standard advice and level 2 the high advice, the same shift as in
			// updateStatusView; any other level gets the "too high" text.
			if (this.level == 1) {
				tvAdvice.setText("恭喜你，你的内脏脂肪在标准水平，要保持哦。");
				tvAdviceDetail.setText("内脏脂肪是用来支撑、稳定、保护内脏的，注意保持身体锻炼，让自己变得更加健康。");
			} else if (this.level == 2) {
				tvAdvice.setText("内脏脂肪偏高是由于囤积在内脏周围的脂肪过多，会导致腹部和胸腔的空间变小，内脏机能下降，从而引发糖尿病等疾病。");
				tvAdviceDetail.setText("当期需要增加运动量，促进内脏脂肪消耗，每周可安排1-2次有氧运动，每天饭后进行30分钟；饮食上以清淡为主，远离高热量食物，饮酒要适量。");
			} else {
				tvAdvice.setText("内脏脂肪过高是由于囤积在内脏周围的脂肪过多，导致腹部和胸腔的空间变小，内脏机能下降，从而引发糖尿病等疾病，一定要引起注意。");
				tvAdviceDetail.setText("当期需要增加运动量，促进内脏脂肪消耗，每周可安排3-4次有氧运动，每天饭后进行40分钟；饮食上以清淡为主，远离高热量食物，远离烟酒。");
			}
			// This case sets the title itself and returns; the result matches reaching the end of
			// the method.
			tvTitle.setText(title);
			tvSubtitle.setText(subtitle);
			return;
		case 5:
			/** 骨量 **/
			title = titles[5];
			subtitle = subtitles[5];
			tvMinValue.setText("0.0kg");
			tvMaxValue.setText("10.0kg");
			tvValueLeft.setText(targetValue + "kg");
			tvValueRight.setText(targetValue + "kg");
			layoutStatus.setBackgroundResource(R.drawable.w_detail_bone); 
			maxRange = 10;
			if (this.level == 1) {
				tvAdvice.setText("你的骨量偏低，可能是骨质酥松。");
				tvAdviceDetail.setText("可能因为身体检测时动作不当导致数据有误，可观察多日数据，如仍然偏低，建议去医院检查。");
			} else if (this.level == 3) {
				tvAdvice.setText("你的骨量过高，这种情况一般是骨质硬化引起的。");
				tvAdviceDetail.setText("可能因为身体检测时动作不当导致数据有误，可观察多日数据，如仍然偏高，建议去医院检查。");
			}  else {
				tvAdvice.setText("你的骨量水平标准，短期内不会发生明显的变化。");
				tvAdviceDetail.setText("每天饭后步行20分钟，适当到户外晒晒太阳有助于钙质的吸收哦，日常可从牛奶、豆制品、鱼、动物骨头等食物中获取钙质。");
			}
			break;
		case 6:
			/** 基础代谢 **/
			title = titles[6];
			subtitle = subtitles[6];
			tvMinValue.setText("0kcal");
			tvMaxValue.setText("5000kcal");
			tvValueLeft.setText(targetValue + "kcal");
			tvValueRight.setText(targetValue + "kcal");
			layoutStatus.setBackgroundResource(R.drawable.w_detail_metabolism); 
			maxRange = 5000;
			if (this.level == 1) {
				tvAdvice.setText("基础代谢率未达标！节食、熬夜、缺乏运动均会导致基础代谢率偏低，相应的身体能耗降低，饮食上稍微放纵就会换来肥肉哦。");
				tvAdviceDetail.setText("力量训练可提高肌肉含量，从而可提高基础代谢，增加能耗。同时配合饮食，饮食上可摄入富含蛋白质的食物例如鸡胸肉、鸡蛋白等。蛋白质耗能比碳水化合物和脂肪多，身体消耗蛋白质的同时也在消耗热量。");
			} else if (this.level == 3) {
				tvAdvice.setText("小伙伴惊呆了，您的基础代谢超标了。请注意您的运动频率及强度，过度的运动对身体是有害的哦。");
				tvAdviceDetail.setText("降低运动频率及强度，注意饮食。");
			}  else {
				tvAdvice.setText("恭喜你，你的基础代谢在标准水平！提高基础代谢率，身体能耗会相应增加，就不易发胖啦。");
				tvAdviceDetail.setText("基础代谢率与饮食、作息和运动息息相关，保持健康作息和均衡膳食，坚持每周至少运动2-3次，保持你的基础代谢率。");
			}
			break;
		case 7:
			/** 身体年龄 **/
			title = titles[7];
			subtitle = subtitles[7];
			// Body age hides the bar, unit and scale text and leaves maxRange unchanged.
			tvMinValue.setText("");
			tvMaxValue.setText("");
			tvValueLeft.setText("");
			tvValueRight.setText("");
			barView.setVisibility(View.GONE);
			layoutUnit.setVisibility(View.GONE);
			tvUnit.setVisibility(View.GONE);
			layoutStatus.setBackgroundResource(R.drawable.w_detail_ideal);
			if (this.level == 1) {
				tvAdvice.setText("身体年龄偏小您的身体年龄比正常年龄还要小哦，注意保持，这是身体健康的表现。");
				tvAdviceDetail.setText("保持使用悦动跑步机，健康饮食，让自己更加健康。");
			} else if (this.level == 3) {
				tvAdvice.setText("您的身体年龄高于实际年龄，表明身体机能略有老化，熬夜、缺乏运动都会导致身体年龄偏高。");
				tvAdviceDetail.setText("注意保持健康作息，少熬夜，少吃高脂高热量的食物，加强锻炼，让身体处于稳定的代谢循环，一直保持年轻和活力哦！");
			}  else {
				tvAdvice.setText("注意保持，这是身体健康的表现。");
				tvAdviceDetail.setText("可以循序渐进增加运动量，锻炼身体，让自己更加年轻。注意健康作息时间，健康饮食。");
			}
			break;
		}
		tvTitle.setText(title);
		tvSubtitle.setText(subtitle);
	}

	public void sortByTestTime() {
		Collections.sort(measureData, new MeasureTimeComparator(this));
	}

	@Override
	public void onClick(View v) {
		// The delete screen receives the item index and the full sorted record list.
		if (v == layoutDelete) {
			Intent intent = new Intent(this, MeasureDetailDeleteActivity.class);
			intent.putExtra("title", titleIndex);
			intent.putExtra("dataBeans", (Serializable)measureData);
			startActivity(intent);
		} else if (v == layoutBack) {
			finish();
		} else if (v == rbDay){
			// Choosing the current period again does nothing. Otherwise the lists and maxima are
			// reset, because refreshChart appends to them and only raises the maxima.
			if (dateType == ChoisDate.DAY){
				return;
			}
			dateType = ChoisDate.DAY;
			
			weightAverages.clear();
			fatAverages.clear();
			dateLabels.clear();
			maxWeight = 0;
			maxFat = 0;
			
			refreshChart(dateType);
		} else if (v == rbWeek){
			if (dateType == ChoisDate.WEEK){
				return;
			}
			dateType = ChoisDate.WEEK;
			
			weightAverages.clear();
			fatAverages.clear();
			dateLabels.clear();
			maxWeight = 0;
			maxFat = 0;
			
			refreshChart(dateType);
		} else if (v == rbMonth){
			if (dateType == ChoisDate.MOUNTH){
				return;
			}
			dateType = ChoisDate.MOUNTH;
			
			weightAverages.clear();
			fatAverages.clear();
			dateLabels.clear();
			maxWeight = 0;
			maxFat = 0;
			
			refreshChart(dateType);
		} else if (v == rbYear){
			if (dateType == ChoisDate.YEAR){
				return;
			}
			dateType = ChoisDate.YEAR;
			
			weightAverages.clear();
			fatAverages.clear();
			dateLabels.clear();
			maxWeight = 0;
			maxFat = 0;
			
			refreshChart(dateType);
		}
	}

	/**
	 * Chart grouping periods; refreshChart builds a different period key for each one.
	 */
	private enum ChoisDate{
		DAY,WEEK,MOUNTH,YEAR
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only the axis label views are bound here, and refreshChart depends on them. Everything
		// else is reloaded in onResume, so records and content are refreshed every time the screen
		// returns.
		super.onCreate(savedInstanceState);
		StatusBarUtil.setDefaultStatusBarColor(this);
		setContentView(R.layout.activity_w_detail);
		weightLabel1 = (TextView) findViewById(R.id.weight_label_1);
		weightLabel2 = (TextView) findViewById(R.id.weight_label_2);
		weightLabel3 = (TextView) findViewById(R.id.weight_label_3);
		weightLabel4 = (TextView) findViewById(R.id.weight_label_4);

		fatLabel1 = (TextView) findViewById(R.id.fat_label_1);
		fatLabel2 = (TextView) findViewById(R.id.fat_label_2);
		fatLabel3 = (TextView) findViewById(R.id.fat_label_3);
		fatLabel4 = (TextView) findViewById(R.id.fat_label_4);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// The call order matters: initData fills the fields that initViews and updateContent read,
		// and updateStatusView and updateBarWidth need barView, and the bar also needs maxRange,
		// both set during initViews.
		measureData.clear();
		initData();
		initViews();
		updateStatusView(level,titleIndex);
		updateBarWidth();
		// Clearing before refreshChart keeps a second resume from appending columns on top of
		// those from the previous one.
		weightAverages.clear();
		fatAverages.clear();
		dateLabels.clear();
		maxWeight = 0;
		maxFat = 0;
		if(titleIndex == 1 && measureData != null && measureData.size()>0){
			refreshChart(dateType);
		}
		
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes move events on the attached view; every other action is passed
		// on.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return false;
	}
	
	/**
	 * Gallery adapter with one column per entry in weightAverages. Items and ids are not used, so
	 * getItem returns null and every id is 0.
	 */
	private class MeasureChartAdapter extends BaseAdapter {
		
		private Context context;
		
		public MeasureChartAdapter(Context context){
			this.context = context;
		}

		@Override
		public int getCount() {
			return weightAverages.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// A fresh view is inflated for every position.
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.item_measure_chart, null);
			MyMeasureChartColumn mColumn = (MyMeasureChartColumn) view.findViewById(R.id.mchart_column);
			TextView tvDate = (TextView) view.findViewById(R.id.tv_measure_chart_date);
			String date = dateLabels.get(pos);

			// dateLabels hold "yyyy-MM-dd", and the caption depends on the period. In DAY mode, a
			// day that is neither today nor yesterday shows as its "MM-dd" part.
			if (dateType == ChoisDate.DAY) {
				if (DateUtils.isToday(date)) {
					tvDate.setText("今天");
				} else if (DateUtils.isYesterday(date)) {
					tvDate.setText("昨天");
				} else {
					String str = date.split("-")[1] + "-" + date.split("-")[2];
					tvDate.setText(str);
				}
			} else if (dateType == ChoisDate.WEEK){
				if (DateUtils.isSameWeek(date)) {
					tvDate.setText("本周");
				} else if (DateUtils.isLastWeek(date)) {
					tvDate.setText("上周");
				} else {
					int weekOfYear = DateUtils.getWeekOfYear(date)-1;
					String weekStartDate = DateUtils.getWeekStartDate(date,weekOfYear);
					tvDate.setText(weekStartDate);
				}
			} else if (dateType == ChoisDate.MOUNTH){
				if (DateUtils.isThisMonth(date)) {
					tvDate.setText("本月");
				} else if (DateUtils.isLastMonth(date)) {
					tvDate.setText("上月");
				} else {
					// The month caption is the month part of the label date.
					tvDate.setText(date.split("-")[1]);
				}
			} else if (dateType == ChoisDate.YEAR){
				if (DateUtils.isThisYear(date)) {
					tvDate.setText("今年");
				} else if (DateUtils.isLastYear(date)) {
					tvDate.setText("去年");
				} else {
					// The year caption is the year part of the label date.
					String str = date.split("-")[0];
					tvDate.setText(str);
				}
			}

			// Each column gets three values (previous, own and next), with -1 where no neighbour
			// exists. A single column gives [-1, a0, -1] because pos 0 is tested before the last
			// position.
			List<Double> weightData = new ArrayList<Double>();
			List<Double> fatData = new ArrayList<Double>();
			if (pos == 0) {
				weightData.add(-1.0);
				weightData.add(weightAverages.get(0));
				weightData.add(weightAverages.size() > 1 ? weightAverages.get(1) : -1);

				fatData.add(-1.0);
				fatData.add(fatAverages.get(0));
				fatData.add(fatAverages.size() > 1 ? fatAverages.get(1) : -1);
			} else if (pos == weightAverages.size() - 1) {
				weightData.add(weightAverages.get(pos-1));
				weightData.add(weightAverages.get(pos));
				weightData.add(-1.0);
				
				fatData.add(fatAverages.get(pos-1));
				fatData.add(fatAverages.get(pos));
				fatData.add(-1.0);
			} else {
				weightData.add(weightAverages.get(pos - 1));
				weightData.add(weightAverages.get(pos));
				weightData.add(weightAverages.get(pos + 1));

				fatData.add(fatAverages.get(pos - 1));
				fatData.add(fatAverages.get(pos));
				fatData.add(fatAverages.get(pos + 1));
			}

			// These limits match the axis labels from refreshChart: the defaults are 70 to 40 and
			// 40 to 10, and each becomes max to max - 30 once its maximum exceeds the default.
			int weightMax = 70;
			int weightMin = 40;
			int fatMax = 40;
			int fatMin = 10;
			
			if(maxWeight > 70 && maxFat > 40){
				weightMax = maxWeight;
				weightMin = maxWeight-30;
				fatMax = maxFat;
				fatMin = maxFat-30;
			}else if(maxWeight > 70){
				weightMax = maxWeight;
				weightMin = maxWeight-30;
				fatMax = 40;
				fatMin = 10;
			}else if(maxFat > 40){
				weightMax = 70;
				weightMin = 40;
				fatMax = maxFat;
				fatMin = maxFat-30;
			}
			
			mColumn.setDataList(weightData, fatData,weightMax,weightMin,fatMax,fatMin);
			return view;
		}
	}
}
