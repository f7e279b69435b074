/*
 * Shows one body measurement picked by the fragment arguments. The value is drawn as a horizontal
 * bar sized by its share of a per-measurement maximum, with a status word and colour chosen by
 * level and advice text for that measurement and level. For index 1 it also loads the current
 * person's stored records, sorts them, and averages weight and fat per day, week, month or year. A
 * Gallery then shows those averages through ColumnAdapter, which reads the shared weights, fats,
 * labels, maxWeight, maxFat and dateMode. onResume drives the order: initData first, then
 * updateAdvice (which sets maxValue), then updateBarWidth.
 */
package com.garberen.fragments.measure.measuredetail;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.measure.MeasureTotalDetailActivity;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseFragment;
import com.garberen.bean.MeasureDataBean;
import com.garberen.database.MeasureDataDao;
import com.garberen.util.DateUtils;
import com.garberen.widght.measure.MyMeasureChartColumn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 测量详情页面中的具体fragment
 */
public class WeightFragment extends BaseFragment implements View.OnClickListener,
		View.OnTouchListener {
	private LinearLayout progressLayout;
	private LinearLayout barLayout;
	private TextView statusText;
	private TextView rangeText;
	private TextView titleText;
	private TextView adviceHeadlineText;
	private TextView adviceDetailText;
	private TextView unitText;
	private TextView minText;
	private TextView maxText;
	private TextView valueText;
	private TextView highValueText;
	private TextView currentLabel;
	private View indicatorView;
	private LinearLayout extraLayout;
	private TextView extraText;
	/*
	 * 体重趋势
	 */
	TextView weightText, fatText;
	TextView extraInfoText;
	private RadioButton dayRadio, weekRadio, monthRadio, yearRadio;
	private MeasureTotalDetailActivity activity;
	/**
	 * Both arrays are loaded from string resources in initData and read by position in
	 * updateAdvice, so initData must run first.
	 */
	private String[] titles, units;
	/**
	 * Measured value from the "typeData" argument; updateBarWidth divides it by maxValue to size
	 * the bar.
	 */
	private double typeValue = 0;
	/**
	 * Picks the measurement from the "tittle" argument; updateAdvice handles 0 to 7, and the same
	 * index picks the status wording and the label from the measure_data array.
	 */
	private int titleIndex = 0;
	private String range = "";
	List<MeasureDataBean> records = new ArrayList<MeasureDataBean>();
	private MeasureDataDao dataStore;
	/**
	 * Upper end of the bar scale for the current measurement, assigned by updateAdvice before
	 * updateBarWidth reads it.
	 */
	private double maxValue = 0;
	/**
	 * Screen width in pixels minus 30, computed in initData; it is the bar width that a ratio of
	 * 1.0 maps to.
	 */
	private int barMaxWidth = 0;
	/**
	 * Level 1 to 4 selects status colour, status text and advice; 2 is kept when no arguments are
	 * given.
	 */
	private int level = 2;
	/**
	 * Grouping period for the trend gallery; dateMode also controls how ColumnAdapter formats each
	 * column label.
	 */
	private enum ChoisDate {
		DAY, WEEK, MOUNTH, YEAR
	}

	private ChoisDate dateMode = ChoisDate.DAY;

	@Override
	public void onAttachContext(Context context) {
		if (!(context instanceof MeasureTotalDetailActivity)) {
			throw new IllegalArgumentException(
					"FragmentContainActivity must implements MeasureTotalDetailActivity");
		}
		activity = (MeasureTotalDetailActivity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the field defaults stay: level 2, index 0, an empty range and a value
		// of 0.
		if (getArguments() != null) {
			level = getArguments().getInt("level");
			typeValue = getArguments().getDouble("typeData");
			titleIndex = getArguments().getInt("tittle");
			range = getArguments().getString("range");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_measure_data_weight,
				container, false);
		weightScaleTop = (TextView) layout.findViewById(R.id.weight_scale_top);
		weightScaleSecond = (TextView) layout
				.findViewById(R.id.weight_scale_second);
		weightScaleThird = (TextView) layout
				.findViewById(R.id.weight_scale_third);
		weightScaleBottom = (TextView) layout
				.findViewById(R.id.weight_scale_bottom);

		fatScaleTop = (TextView) layout.findViewById(R.id.fat_scale_top);
		fatScaleSecond = (TextView) layout.findViewById(R.id.fat_scale_second);
		fatScaleThird = (TextView) layout.findViewById(R.id.fat_scale_third);
		fatScaleBottom = (TextView) layout.findViewById(R.id.fat_scale_bottom);

		progressLayout = (LinearLayout) layout
				.findViewById(R.id.fragment_measure_data_progress_layout);
		barLayout = (LinearLayout) layout
				.findViewById(R.id.fragment_measure_data_bar_layout);
		statusText = (TextView) layout
				.findViewById(R.id.fragment_measure_data_status_text);
		rangeText = (TextView) layout
				.findViewById(R.id.fragment_measure_data_range_text);
		// This is only the initial range text; updateAdvice replaces it for indexes 0 and 5.
		rangeText.setText(range);
		titleText = (TextView) layout
				.findViewById(R.id.fragment_measure_data_title_text);
		unitText = (TextView) layout
				.findViewById(R.id.fragment_measure_data_unit_text);
		minText = (TextView) layout
				.findViewById(R.id.fragment_measure_data_min_text);
		maxText = (TextView) layout
				.findViewById(R.id.fragment_measure_data_max_text);
		valueText = (TextView) layout
				.findViewById(R.id.fragment_measure_data_value_text);
		highValueText = (TextView) layout
				.findViewById(R.id.fragment_measure_data_high_value_text);

		weightText = (TextView) layout.findViewById(R.id.weight_text);
		fatText = (TextView) layout.findViewById(R.id.fat_text);
		extraInfoText = (TextView) layout
				.findViewById(R.id.fragment_measure_data_high_extra_info_text);

		// 天等周期
		dayRadio = (RadioButton) layout.findViewById(R.id.radio_day);
		// All four period buttons share onClick, which compares the clicked view against these
		// fields.
		dayRadio.setOnClickListener(this);
		weekRadio = (RadioButton) layout
				.findViewById(R.id.btn_rank_list_two);
		weekRadio.setOnClickListener(this);
		monthRadio = (RadioButton) layout
				.findViewById(R.id.radio_mounth);
		monthRadio.setOnClickListener(this);
		yearRadio = (RadioButton) layout.findViewById(R.id.btn_rank_list_three);
		yearRadio.setOnClickListener(this);

		currentLabel = (TextView) layout
				.findViewById(R.id.fragment_measure_data_high_range_info_text);

		String[] titles6 = getResources().getStringArray(R.array.measure_data);
		// Builds the "current X:" label from the measure_data array, which must have an entry at
		// titleIndex.
		currentLabel.setText("当前" + titles6[titleIndex] + ":");

		adviceHeadlineText = (TextView) layout
				.findViewById(R.id.fragment_measure_data_advice_headline);
		adviceDetailText = (TextView) layout
				.findViewById(R.id.fragment_measure_data_advice_detail);

		indicatorView = layout
				.findViewById(R.id.fragment_measure_data_arrow_view);

		extraLayout = (LinearLayout) layout
				.findViewById(R.id.fragment_measure_data_extra_layout);

		extraText = (TextView) layout
				.findViewById(R.id.fragment_measure_data_extra_text);

		// 体重趋势
		gallery = (Gallery) layout.findViewById(R.id.gallery);
		gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
		adapter = new ColumnAdapter(getActivity());
		gallery.setUnselectedAlpha(100);
		gallery.setAdapter(adapter);
		return layout;

	}

	@Override
	public void onResume() {
		super.onResume();
		records.clear();
		initData();
		updateAdvice();
		updateStatus(level, titleIndex);
		updateBarWidth();
		if (titleIndex == 1) {
			if (records != null && records.size() > 0) {
				// groupByDate appends to these lists and only raises the maxima, so they must be
				// reset before regrouping. The mode and radio button are put back to day view as
				// well.
				weights.clear();
				fats.clear();
				labels.clear();
				maxWeight = 0;
				maxFat = 0;
				dateMode = ChoisDate.DAY;
				dayRadio.setChecked(true);
				groupByDate(ChoisDate.DAY);
			}
		}
	}

	/**
	 * Replaces records with the current person's measurements from the DAO, then sorts them, which
	 * groupByDate relies on. It also loads the title and unit arrays and measures the screen
	 * width.
	 */
	private void initData() {
		dataStore = new MeasureDataDao(getActivity());
		records = dataStore.getMeasures(FocusApi.getPerson().getUid());
		sortRecords();
		String[] titles1 = getResources().getStringArray(
				R.array.measure_data_titles);
		this.titles = titles1;
		String[] units1 = getResources().getStringArray(
				R.array.measure_data_units);
		this.units = units1;

		DisplayMetrics metrics = new DisplayMetrics();
		// 获取屏幕的分辨率
		WindowManager manager = getActivity().getWindowManager();
		Display display = manager.getDefaultDisplay();
		display.getMetrics(metrics);
		// For example, a display 1080 px wide gives a barMaxWidth of 1050.
		barMaxWidth = (int) (metrics.widthPixels - 30);
	}

	// 刷新状态
	private void updateStatus(int level, int index) {
		if (level == 1) {
			indicatorView.setBackgroundResource(R.drawable.measure_blue_bg);
			statusText
					.setTextColor(getResources().getColor(R.color.topicblue));
			if (index == 0 || index == 1) {
				statusText.setText("偏瘦");
			} else if (index == 7) {
				statusText.setText("偏小");
			} else if (index == 5) {
				statusText.setText("正常");
				indicatorView
						.setBackgroundResource(R.drawable.measure_green_bg);
				statusText.setTextColor(getResources().getColor(
						R.color.stauts_normal_color));
			} else {
				statusText.setText("低");
			}
		} else if (level == 2) {
			indicatorView.setBackgroundResource(R.drawable.measure_green_bg);
			statusText.setTextColor(getResources().getColor(
					R.color.stauts_normal_color));
			if (index == 0 || index == 1 || index == 2 || index == 3
					|| index == 4 || index == 6) {
				statusText.setText("标准");
			} else if (index == 5) {
				statusText.setText("偏高");
				indicatorView
						.setBackgroundResource(R.drawable.measure_orange_bg);
				statusText.setTextColor(getResources().getColor(
						R.color.stauts_slightly_color));
			} else {
				statusText.setText("正常");
			}

		} else if (level == 3) {
			indicatorView
					.setBackgroundResource(R.drawable.measure_orange_bg);
			statusText.setTextColor(getResources().getColor(
					R.color.stauts_slightly_color));
			if (index == 0) {
				statusText.setText("过重");
			} else if (index == 1) {
				statusText.setText("偏胖");
			} else if (index == 7) {
				statusText.setText("偏大");
			} else if (index == 5) {
				statusText.setText("过高");
				indicatorView
						.setBackgroundResource(R.drawable.measure_orange_bg);
				statusText.setTextColor(getResources().getColor(
						R.color.stauts_unusual_color));
			} else {
				statusText.setText("高");
			}
		} else if (level == 4) {
			indicatorView
					.setBackgroundResource(R.drawable.measure_orange_bg);
			statusText.setTextColor(getResources().getColor(
					R.color.stauts_unusual_color));
			statusText.setText("肥胖");
		}
	}

	/**
	 * 更新指导指导
	 */
	private void updateAdvice() {
		String title = "", unit = "";
		switch (this.titleIndex) {
		case 0:// 身体质量指数
			title = titles[0];
			unit = units[0];
			rangeText.setText("18.5 - 23.9");
			minText.setText("0");
			maxText.setText("40");
			// Concatenating a double uses its decimal form, so 22 shows as "22.0".
			valueText.setText(typeValue + "");
			highValueText.setText(typeValue + "");
			barLayout.setBackgroundResource(R.drawable.measure_bmi_bg);
			maxValue = 40;
			if (level == 1) {
				adviceHeadlineText
						.setText("BMI偏低，可能会引起功能性失调。");
				adviceDetailText
						.setText("前需要摄入更多热量来增加bmi，注意饮食搭配，保证热量、营养的摄入。");
			} else if (level == 3) {
				adviceHeadlineText
						.setText("BMI偏高，脂肪摄入过剩而运动不足，长期会导致糖尿病、高血压等心脑血管疾病，请提高警惕。");
				adviceDetailText
						.setText("当前需要严格控制热量摄入，通过运动消耗体内多余脂肪。减脂期需保持消耗大于摄入，三份练七分吃，合理饮食能使减脂事半功倍。");
			} else if (level == 4) {
				adviceHeadlineText
						.setText("BMI过高，脂肪摄入严重超标而运动严重不足，可能会导致糖尿病等心脑血管疾病，请务必提高警惕。过重的身体也会给膝盖等下肢造成过高压力，造成身体不适。");
				adviceDetailText
						.setText("当前需要严格控制热量摄入，通过更多运动消耗体内多余脂肪。减脂期需保持消耗大于摄入，三份练七分吃，合理饮食能使减脂事半功倍。管住嘴，迈开腿！动起来。");
			} else {
				adviceHeadlineText.setText("BMI标准哦，继续保持。");
				adviceDetailText
						.setText("饮食方面注意保持哦，不要因为达标而放松警惕大鱼大肉，满汉全席哦。");
			}
			break;
		case 1:// 体脂率
			title = titles[1];
			unit = units[1];
			minText.setText("0%");
			maxText.setText("50%");
			valueText.setText(typeValue + "%");
			highValueText.setText(typeValue + "%");
			// Shows the weight and fat of the last element of the sorted list, and only when at
			// least one record exists.
			if (records.size() > 0) {
				weightText.setText("体重:"
						+ records.get(records.size() - 1).getWeight() + "kg");
				fatText.setText("脂肪:"
						+ records.get(records.size() - 1).getAxunge() + "%");
			}
			maxValue = 50;
			barLayout.setBackgroundResource(R.drawable.measure_fat_rate_bg);
			progressLayout.setVisibility(View.VISIBLE);
			if (level == 1) {
				adviceHeadlineText
						.setText("体脂率偏低，可能会引起功能性失调，影响体内脂溶性维生素的吸收。");
				adviceDetailText
						.setText("当前需要摄入更多热量来增加体脂率，注意饮食搭配，保证热量、营养的摄入。");
			} else if (level == 3) {
				adviceHeadlineText
						.setText("体脂率偏高，表明脂肪摄入过剩而运动不足，长期会导致糖尿病、高血压等心脑血管疾病，请提高警惕。");
				adviceDetailText
						.setText("当前需要严格控制热量摄入，通过运动消耗体内多余脂肪。减脂期需保持消耗大于摄入，三份练七分吃，合理饮食能使减脂事半功倍。");
			} else if (level == 4) {
				adviceHeadlineText
						.setText("体脂率过高，表明脂肪摄入严重超标而运动严重不足，可能会导致糖尿病、高血压等心脑血管疾病，请务必提高警惕。");
				adviceDetailText
						.setText("当前需要严格控制热量摄入，通过更多运动消耗体内多余脂肪。减脂期需保持消耗大于摄入，三份练七分吃，合理饮食能使减脂事半功倍。管住嘴，迈开腿！动起来。");
			} else {
				adviceHeadlineText
						.setText("体脂率标准哦，继续保持。");
				adviceDetailText
						.setText("饮食方面注意保持哦，不要因为达标而放松警惕大鱼大肉，满汉全席哦。");
			}
			break;
		case 2:// 肌肉率
			title = titles[2];
			unit = units[2];
			minText.setText("0%");
			maxText.setText("100%");
			valueText.setText(typeValue + "%");
			highValueText.setText(typeValue + "%");
			barLayout.setBackgroundResource(R.drawable.measure_muscle_bg);
			maxValue = 100;
			if (level == 1) {
				adviceHeadlineText
						.setText("运动过少和节食是肌肉流失的主要原因。肌肉是能量消耗的主力军，增加肌肉能提高热量消耗，以健康的方式减掉多余脂肪。");
			} else if (level == 3) {
				adviceHeadlineText
						.setText("小伙伴惊呆了，您的肌肉含量超标了。 ");
				adviceDetailText.setText("注意饮食，合理运动。");
				// This break leaves the switch early, so the shared muscle-gain detail text below
				// does not overwrite the level-3 detail.
				break;
			} else {
				adviceHeadlineText
						.setText("恭喜你，肌肉含量达标，要继续保持哦~");
			}

			// The level-1 and default branches set only the headline; both get this detail text.
			adviceDetailText
					.setText("增肌阶段需要能量支持，需保持摄入大于消耗，尤其是糖分和蛋白质。高蛋白食物可选择鸡胸肉、鸡蛋白等。糖分可从碳水化合物中摄取如各类谷物、红薯等。");
			break;
		case 3:// 水分
			title = titles[3];
			unit = units[3];
			minText.setText("0%");
			maxText.setText("100%");
			valueText.setText(typeValue + "%");
			highValueText.setText(typeValue + "%");
			barLayout.setBackgroundResource(R.drawable.measure_hse_height_bg);
			maxValue = 100;
			if (level == 1) {
				adviceHeadlineText
						.setText("保持充足的水分可以更好的促进身体新陈代谢，带走体内的废物和毒素。");
				adviceDetailText.setText("每天八杯水是老祖宗留给我们的宝贵财富，注意每天工作时多喝水哦。");
			} else if (level == 3) {
				adviceHeadlineText.setText("水分偏高 。");
				adviceDetailText
						.setText("不要慌张，合理的跑步运动加上控制饮食慢慢就会趋于正常，如有身体不适，请及时就医。");
			} else {
				adviceHeadlineText
						.setText("水分正常 恭喜你水分达标，注意保持哦。");
				adviceDetailText
						.setText("保持规律的饮食和作息，每天八杯水就能保持正常水平啦！如有进行运动锻炼，请注意补充水分，弥补出汗过多导致的水分流失。");
			}

			break;
		case 4:// 骨盐量
			// This case reads position 5 of the title and unit arrays, while case 5 reads position
			// 4, so array order differs from titleIndex here.
			title = titles[5];
			unit = units[5];
			minText.setText("0.0kg");
			maxText.setText("10.0kg");
			valueText.setText(typeValue + "kg");
			highValueText.setText(typeValue + "kg");
			barLayout.setBackgroundResource(R.drawable.measure_bgy_bg);
			maxValue = 10.0;
			if (level == 1) {
				adviceHeadlineText.setText("你的骨量偏低，可能是骨质酥松。");
				adviceDetailText
						.setText("可能因为身体检测时动作不当导致数据有误，可观察多日数据，如仍然偏低，建议去医院检查。");
			} else if (level == 3) {
				adviceHeadlineText.setText("你的骨量过高，这种情况一般是骨质硬化引起的。");
				adviceDetailText
						.setText("可能因为身体检测时动作不当导致数据有误，可观察多日数据，如仍然偏高，建议去医院检查。");
			} else {
				adviceHeadlineText.setText("你的骨量水平标准，短期内不会发生明显的变化。");
				adviceDetailText
						.setText("每天饭后步行20分钟，适当到户外晒晒太阳有助于钙质的吸收哦，日常可从牛奶、豆制品、鱼、动物骨头等食物中获取钙质。");
			}

			break;
		case 5:// 内脏脂肪
			rangeText.setText("3 - 9");
			title = titles[4];
			unit = units[4];
			minText.setText("3");
			maxText.setText("20");
			// The cast truncates toward zero, so 9.8 is shown as "9".
			valueText.setText((int) typeValue + "");
			highValueText.setText((int) typeValue + "");
			barLayout.setBackgroundResource(R.drawable.measure_hse_height_bg);
			maxValue = 20;

			if (level == 1) {
				adviceHeadlineText
						.setText("恭喜你，你的内脏脂肪在标准水平，要保持哦。");
				adviceDetailText
						.setText("内脏脂肪是用来支撑、稳定、保护内脏的，注意保持身体锻炼，让自己变得更加健康。");
			} else if (level == 2) {
				adviceHeadlineText
						.setText("内脏脂肪偏高是由于囤积在内脏周围的脂肪过多，会导致腹部和胸腔的空间变小，内脏机能下降，从而引发糖尿病等疾病。");
				adviceDetailText
						.setText("当期需要增加运动量，促进内脏脂肪消耗，每周可安排1-2次有氧运动，每天饭后进行30分钟；饮食上以清淡为主，远离高热量食物，饮酒要适量。");
			} else {
				adviceHeadlineText
						.setText("内脏脂肪过高是由于囤积在内脏周围的脂肪过多，导致腹部和胸腔的空间变小，内脏机能下降，从而引发糖尿病等疾病，一定要引起注意。");
				adviceDetailText
						.setText("当期需要增加运动量，促进内脏脂肪消耗，每周可安排3-4次有氧运动，每天饭后进行40分钟；饮食上以清淡为主，远离高热量食物，远离烟酒。");
			}
			break;
		case 6:// 基础代谢
			title = titles[6];
			unit = units[6];
			minText.setText("0kcal");
			maxText.setText("5000kcal");
			valueText.setText(typeValue + "kcal");
			highValueText.setText(typeValue + "kcal");
			barLayout.setBackgroundResource(R.drawable.measure_metabolism_bg);
			maxValue = 5000;
			if (level == 1) {
				adviceHeadlineText
						.setText("基础代谢率未达标！节食、熬夜、缺乏运动均会导致基础代谢率偏低，相应的身体能耗降低，饮食上稍微放纵就会换来肥肉哦。");
				adviceDetailText
						.setText("力量训练可提高肌肉含量，从而可提高基础代谢，增加能耗。同时配合饮食，饮食上可摄入富含蛋白质的食物例如鸡胸肉、鸡蛋白等。蛋白质耗能比碳水化合物和脂肪多，身体消耗蛋白质的同时也在消耗热量。");
			} else if (level == 3) {
				adviceHeadlineText
						.setText("小伙伴惊呆了，您的基础代谢超标了。请注意您的运动频率及强度，过度的运动对身体是有害的哦。");
				adviceDetailText.setText("降低运动频率及强度，注意饮食。");
			} else {
				adviceHeadlineText
						.setText("恭喜你，你的基础代谢在标准水平！提高基础代谢率，身体能耗会相应增加，就不易发胖啦。");
				adviceDetailText
						.setText("基础代谢率与饮食、作息和运动息息相关，保持健康作息和均衡膳食，坚持每周至少运动2-3次，保持你的基础代谢率。");
			}
			break;
		case 7:// 身体年龄
			title = titles[7];
			unit = units[7];
			minText.setText("");
			maxText.setText("");
			valueText.setText("");
			highValueText.setText("");
			// Body age has no numeric scale, so the value texts are blank and the indicator and
			// extra views are hidden.
			indicatorView.setVisibility(View.GONE);
			extraLayout.setVisibility(View.GONE);
			extraText.setVisibility(View.GONE);
			barLayout.setBackgroundResource(R.drawable.measure_age_bg);
			if (this.level == 1) {
				adviceHeadlineText
						.setText("身体年龄偏小您的身体年龄比正常年龄还要小哦，注意保持，这是身体健康的表现。");
				adviceDetailText
						.setText("保持使用云步跑步机，健康饮食，让自己更加健康。");
			} else if (this.level == 3) {
				adviceHeadlineText.setText("您的身体年龄高于实际年龄，表明身体机能略有老化，熬夜、缺乏运动都会导致身体年龄偏高。");
				adviceDetailText
						.setText("注意保持健康作息，少熬夜，少吃高脂高热量的食物，加强锻炼，让身体处于稳定的代谢循环，一直保持年轻和活力哦！");
			} else {
				adviceHeadlineText.setText("注意保持，这是身体健康的表现。");
				adviceDetailText
						.setText("可以循序渐进增加运动量，锻炼身体，让自己更加年轻。注意健康作息时间，健康饮食。");
			}

			break;
		}
		this.titleText.setText(title);
		this.unitText.setText(unit);
	}

	// 更新指示条的实际宽度
	private void updateBarWidth() {
		double top = typeValue / maxValue;
		LinearLayout.LayoutParams params = null;
		if (top == 0) {
			params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT);
		} else if (top < 0.2) {
			params = new LinearLayout.LayoutParams(
					(int) (barMaxWidth * 0.2),
					LinearLayout.LayoutParams.MATCH_PARENT);
		} else if (top > 0.7) {
			valueText.setVisibility(View.GONE);
			highValueText.setVisibility(View.VISIBLE);
			params = new LinearLayout.LayoutParams((int) (barMaxWidth * top),
					LinearLayout.LayoutParams.MATCH_PARENT);
		} else {
			params = new LinearLayout.LayoutParams((int) (barMaxWidth * top),
					LinearLayout.LayoutParams.MATCH_PARENT);
		}
		// Leaves a 3 px inset at the left, top and bottom of the indicator inside its parent.
		params.setMargins(3, 3, 0, 3);
		indicatorView.setLayoutParams(params);
	}
	
	
	
	/**
	 * Orders records with RecordTimeComparator; groupByDate needs this because it merges only
	 * neighbouring records that share a period key.
	 */
	public void sortRecords() {
		Collections.sort(records, new RecordTimeComparator(this));
	}

	@Override
	public void onClick(View v) {
		if (v == dayRadio) {
			if (dateMode == ChoisDate.DAY) {
				return;
			}
			dateMode = ChoisDate.DAY;
		} else if (v == weekRadio) {
			if (dateMode == ChoisDate.WEEK) {
				return;
			}
			dateMode = ChoisDate.WEEK;
		} else if (v == monthRadio) {
			if (dateMode == ChoisDate.MOUNTH) {
				return;
			}
			dateMode = ChoisDate.MOUNTH;
		} else if (v == yearRadio) {
			if (dateMode == ChoisDate.YEAR) {
				return;
			}
			dateMode = ChoisDate.YEAR;
		} else {
			return;
		}
		weights.clear();
		fats.clear();
		labels.clear();
		maxWeight = 0;
		maxFat = 0;
		groupByDate(dateMode);
	}

	/**
	 * One column per averaged period, counted from the weights list. Each getView inflates a fresh
	 * view without reusing convertView, and getItem and getItemId are placeholders.
	 */
	private class ColumnAdapter extends BaseAdapter {
		private Context context;

		public ColumnAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return weights.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.gallery_layout, null);
			MyMeasureChartColumn chartColumn = (MyMeasureChartColumn) view
					.findViewById(R.id.record_detail_chart_column);
			TextView labelView = (TextView) view
					.findViewById(R.id.gallery_date_text);
			// Each label is the "yyyy-MM-dd" date of the last record in its group. Day mode shows
			// "today" or "yesterday", or else the month and day fields. Week, month and year modes
			// use DateUtils for current and previous periods, or else the week start, month field
			// or year field.
			String string = labels.get(position);
			String text = "";
			if (dateMode == ChoisDate.DAY) {
				if (DateUtils.isToday(string)) {
					text = "今天";
				} else if (DateUtils.isYesterday(string)) {
					text = "昨天";
				} else {
					text = string.split("-")[1] + "-" + string.split("-")[2];
				}
				labelView.setText(text);
			} else if (dateMode == ChoisDate.WEEK) {
				if (DateUtils.isSameWeek(string)) {
					text = "本周";
				} else if (DateUtils.isLastWeek(string)) {
					text = "上周";
				} else {
					text = DateUtils.getWeekStartDate(string,
							DateUtils.getWeekOfYear(string) - 1);
				}
				labelView.setText(text);
			} else if (dateMode == ChoisDate.MOUNTH) {
				if (DateUtils.isThisMonth(string)) {
					text = "本月";
				} else if (DateUtils.isLastMonth(string)) {
					text = "上月";
				} else {
					text = string.split("-")[1];
				}
				labelView.setText(text);
			} else if (dateMode == ChoisDate.YEAR) {
				if (DateUtils.isThisYear(string)) {
					text = "今年";
				} else if (DateUtils.isLastYear(string)) {
					text = "去年";
				} else {
					text = string.split("-")[0];
				}
				labelView.setText(text);
			}

			// Each column gets three values: the previous, the current and the next average, with
			// -1 marking a missing neighbour. With a single group, position 0 takes the first
			// branch and yields [-1, w0, -1].
			List<Double> weightData = new ArrayList<Double>();
			List<Double> fatData = new ArrayList<Double>();
			if (position == 0) {
				weightData.add((double) -1);
				weightData.add(weights.get(0));
				weightData
						.add(weights.size() > 1 ? weights.get(1) : (double) -1);

				fatData.add((double) -1);
				fatData.add(fats.get(0));
				fatData.add(fats.size() > 1 ? fats.get(1) : (double) -1);
			} else if (position == (weights.size() - 1)) {
				weightData
						.add(weights.size() > 1 ? weights.get(position - 1)
								: (double) -1);
				weightData.add(weights.get(position));
				weightData.add((double) -1);

				// Checking the size of weights is valid for fats because groupByDate always adds
				// to both lists together, so they have the same length.
				fatData.add(weights.size() > 1 ? fats.get(position - 1)
						: (double) -1);
				fatData.add(fats.get(position));
				fatData.add((double) -1);
			} else {
				weightData.add(weights.get(position - 1));
				weightData.add(weights.get(position));
				weightData.add(weights.get(position + 1));

				fatData.add(fats.get(position - 1));
				fatData.add(fats.get(position));
				fatData.add(fats.get(position + 1));
			}
			int weightAxisMax = 0;
			int weightAxisMin = 0;
			int fatAxisMax = 0;
			int fatAxisMin = 0;
			// Each axis is a 30-unit window. It defaults to 40 to 70 for weight and 10 to 40 for
			// fat, and shifts to [max-30, max] when the rounded maximum exceeds the default top.
			// For example, a maxWeight of 80 gives a weight axis of 50 to 80. This matches the
			// scale labels set in groupByDate.
			if (maxWeight > 70 && maxFat > 40) {
				weightAxisMax = maxWeight;
				weightAxisMin = maxWeight - 30;
				fatAxisMax = maxFat;
				fatAxisMin = maxFat - 30;
			} else if (maxWeight > 70) {
				weightAxisMax = maxWeight;
				weightAxisMin = maxWeight - 30;
				fatAxisMax = 40;
				fatAxisMin = 10;
			} else if (maxFat > 40) {
				weightAxisMax = 70;
				weightAxisMin = 40;
				fatAxisMax = maxFat;
				fatAxisMin = maxFat - 30;
			} else {
				weightAxisMax = 70;
				weightAxisMin = 40;
				fatAxisMax = 40;
				fatAxisMin = 10;
			}

			chartColumn.setDataList(weightData, fatData, weightAxisMax,
					weightAxisMin, fatAxisMax, fatAxisMin);
			return view;
		}
	}

	/**
	 * Parallel lists with one entry per period group, in record order: the average weight, the
	 * average fat and the label date.
	 */
	List<Double> weights = new ArrayList<Double>();
	List<Double> fats = new ArrayList<Double>();
	List<String> labels = new ArrayList<String>();

	private Gallery gallery;
	private ColumnAdapter adapter;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Four axis labels spaced 10 apart, filled by groupByDate from maxWeight and maxFat.
	 */
	private TextView weightScaleTop, weightScaleSecond, weightScaleThird,
			weightScaleBottom;
	private TextView fatScaleTop, fatScaleSecond, fatScaleThird,
			fatScaleBottom;

	/**
	 * Largest average rounded up to the next multiple of 10; 0 until groupByDate computes it. The
	 * adapter uses it to pick the chart axis window.
	 */
	int maxWeight = 0;
	int maxFat = 0;

	/**
	 * Walks the sorted records and builds a period key for each one. When the key differs from the
	 * current group's key, it stores the finished group's averages and starts a new group. For
	 * keys A, A, B: the first A starts the group, the second makes num 2, B stores A's average and
	 * starts B, and the final block stores B.
	 */
	private void groupByDate(ChoisDate chois) {
		String dateStr = "";
		String beginString = "";
		double weightSum = 0;
		double fatSum = 0;
		int num = 0;
		// 例如每日数据，按天来分组
		for (int i = 0; i < records.size(); i++) {
			String timeKey = "";
			if (chois == ChoisDate.DAY) {
				// Day key is the "yyyy-MM-dd" part before the space.
				timeKey = DateUtils.formatMillis(records.get(i).getTestTime(),
						"yyyy-MM-dd HHmmss").split(" ")[0];
			} else if (chois == ChoisDate.WEEK) {
				String string = DateUtils.formatMillis(
						records.get(i).getTestTime(), "yyyy-MM-dd HHmmss");
				// Week key is the year field followed by DateUtils' week number for that
				// timestamp.
				timeKey = string.split("-")[0]
						+ DateUtils.getWeekOfYear(string);
			} else if (chois == ChoisDate.MOUNTH) {
				// Month key is the "yyyyMM" prefix before the first '-'.
				timeKey = DateUtils.formatMillis(records.get(i).getTestTime(),
						"yyyyMM-dd HHmmss").split("-")[0];
			} else {
				// Year key is the "yyyy" field.
				timeKey = DateUtils.formatMillis(records.get(i).getTestTime(),
						"yyyy-MM-dd HHmmss").split("-")[0];
			}
			if (!(beginString.equals(timeKey)) && !beginString.equals("")) {
				if (!beginString.equals("")) {
					labels.add(dateStr);
					weights.add(weightSum / num);
					fats.add(fatSum / num);
					weightSum = 0;
					fatSum = 0;
				}
				// The new group's sums start from this record alone, so num restarts at 1.
				weightSum += records.get(i).getWeight() + 0.0;
				fatSum += records.get(i).getAxunge() + 0.0;
				num = 1;
				dateStr = DateUtils.formatMillis(records.get(i).getTestTime(),
						"yyyy-MM-dd");
				beginString = timeKey;
			} else {
				// dateStr follows the latest record seen in the group, so the stored label is the
				// date of the group's last record.
				dateStr = DateUtils.formatMillis(records.get(i).getTestTime(),
						"yyyy-MM-dd");
				if (beginString.equals("")) {
					beginString = timeKey;
				}
				weightSum += records.get(i).getWeight() + 0.0;
				fatSum += records.get(i).getAxunge() + 0.0;
				++num;
			}
		}
		// num is 0 only when there are no records, so empty input adds no group.
		if (num != 0) {
			labels.add(dateStr);
			weights.add(weightSum / num);
			fats.add(fatSum / num);
		}
		// Since maxWeight is already rounded, only a larger average raises it. For example,
		// averages 65 then 72 give 70 and then 80, while 72 then 65 stay at 80.
		for (int i = 0; i < weights.size(); i++) {
			if (weights.get(i) > maxWeight) {
				maxWeight = ((int) (weights.get(i) / 10) + 1) * 10;
			}
		}
		// Up to 70 the labels stay at the fixed 40 to 70 scale used as the adapter's default
		// weight window.
		if (maxWeight > 70) {
			weightScaleTop.setText(maxWeight + "");
			weightScaleSecond.setText((maxWeight - 10) + "");
			weightScaleThird.setText((maxWeight - 20) + "");
			weightScaleBottom.setText((maxWeight - 30) + "");
		} else {
			weightScaleTop.setText("70");
			weightScaleSecond.setText("60");
			weightScaleThird.setText("50");
			weightScaleBottom.setText("40");
		}

		for (int i = 0; i < fats.size(); i++) {
			if (fats.get(i) > maxFat) {
				maxFat = ((int) (fats.get(i) / 10) + 1) * 10;
			}
		}
		// Same rule as for weight: labels shift only when the rounded fat maximum passes 40.
		if (maxFat > 40) {
			fatScaleTop.setText(maxFat + "");
			fatScaleSecond.setText((maxFat - 10) + "");
			fatScaleThird.setText((maxFat - 20) + "");
			fatScaleBottom.setText((maxFat - 30) + "");
		} else {
			fatScaleTop.setText("40");
			fatScaleSecond.setText("30");
			fatScaleThird.setText("20");
			fatScaleBottom.setText("10");
		}

		// Redraws the columns, then selects the last group in the list so it appears first in the
		// gallery.
		adapter.notifyDataSetChanged();
		gallery.setSelection(weights.size() - 1);
	}
}
