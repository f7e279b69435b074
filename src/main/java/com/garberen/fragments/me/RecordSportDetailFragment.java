/*
 * Shows the detail page for one recorded workout: summary figures, a distance scale and a line
 * chart of speed and incline along the route. onCreateView reads a HistoryItemEntity from the
 * hosting activity's intent, turns its datatype string into column positions with
 * parseDataTypeIndices, binds the views, and posts a RecordSportDetailRunnable to the main thread
 * after 100 ms. showSummary fills the text views and calls drawSportData, which parses the
 * bracketed sportData string into speed and incline series. drawSportData then sets the axis
 * labels through updateAxisLabels and passes the resulting incline axis maximum, held in
 * axisMaxValue, to ChartHelper.styleChart. Every parsing method reads the index fields, so
 * parseDataTypeIndices has to run first.
 */
package com.garberen.fragments.me;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.garberen.R;
import com.garberen.adapter.GridNumberAdapter;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.util.ChartHelper;
import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;
import com.garberen.util.SportDataUtil;
import com.garberen.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordSportDetailFragment extends Fragment {
	private TextView distanceView;
	private TextView durationView;
	private TextView pathDurationView;
	private TextView caloriesView;
	private TextView avgPaceView;
	private TextView avgSpeedView;
	private TextView pathEndTimeView;
	private TextView maxSpeedView;
	private TextView stepsView;
	private TextView cadenceView;
	private TextView maxInclineView;
	private TextView extraValueView;
	private TextView extraValueView2;
	private TextView typeLabelView;
	private GridView distanceGrid;
	/**
	 * Backing list of the labels that gridAdapter shows under the distance grid; initGridAndChart
	 * clears it and refills it.
	 */
	private List<String> gridLabels = new ArrayList<String>();
	private GridNumberAdapter gridAdapter;
	private LineChart speedChart;
	private ChartHelper chartHelper;
    /**
     * Incline axis maximum (5, 10 or 15) that updateAxisLabels writes and drawSportData passes to
     * styleChart straight after.
     */
    private int axisMaxValue = 0;
	/**
	 * Either "0" for the default record layout or a comma-separated list of one-letter field
	 * codes; parseDataTypeIndices reads it.
	 */
	private String dataType = "0";
	private int bIndex = 3;
	private boolean hasBField = false;

    /**
     * Column positions inside one record. These are only defaults: parseDataTypeIndices overwrites
     * them, and any letter missing from dataType keeps the value it had before.
     */
    private int hIndex = 3;
    /**
     * Only a dataType that names an "h" column sets this, so for the default "0" layout it stays
     * false and every incline value is read as 0.
     */
    private boolean hasHField = false;
    private int vIndex = 0;
    private String defaultDataType = "0";
    private int lIndex = 5;
    private TextView axisTopLabel;
    private TextView axisLabel4;
    private TextView axisLabel3;
    private TextView axisLabel2;
    private TextView axisLabel1;
    private TextView gridLabelA;
    private TextView gridLabelB;
    private TextView gridLabelC;
    private TextView gridLabelD;
    private TextView gridLabelE;
    private TextView gridLabelF;
    /**
     * Workout being shown, taken from the intent extra "data" in onCreateView and read by all
     * later methods.
     */
    private HistoryItemEntity historyItem;

	/**
	 * Binds the summary text views; showSummary writes into them, so this must run before
	 * showSummary.
	 */
	private void findViews(View v) {
		distanceView = (TextView) v.findViewById(R.id.sport_distance);
		durationView = (TextView) v.findViewById(R.id.sport_duration);
		pathDurationView = (TextView) v.findViewById(R.id.sport_path_duration);
		caloriesView = (TextView) v.findViewById(R.id.sport_calories);
		avgPaceView = (TextView) v.findViewById(R.id.average_pace);
		avgSpeedView = (TextView) v.findViewById(R.id.average_speed);
		pathEndTimeView = (TextView) v.findViewById(R.id.sport_path_end_time);
		maxSpeedView = (TextView) v.findViewById(R.id.max_speed);
		stepsView = (TextView) v.findViewById(R.id.steps);
		cadenceView = (TextView) v.findViewById(R.id.cadence);
		maxInclineView = (TextView) v.findViewById(R.id.max_incline);
		extraValueView = (TextView) v.findViewById(R.id.sport_arrcentage);
		extraValueView2 = (TextView) v.findViewById(R.id.sport_arrcentage2);
		typeLabelView = (TextView) v.findViewById(R.id.type_text);
	}

	/**
	 * Expects records shaped like "[[a,b,...],[c,d,...]]". It builds one speed series from column
	 * vIndex and one incline series from column hIndex, and labels the x axis with the distance in
	 * km from column lIndex, at two decimals.
	 */
	private void drawSportData(String sportData) {
		// Splitting on "]," leaves each record with stray brackets, which the loop strips out.
		String[] speedArray = sportData.split("\\],");
		// With fewer than two records nothing is drawn, and the axis labels and axisMaxValue keep
		// their old values.
		if (speedArray.length < 2) {
			return;
		}
		List<List<Float>> YSree = new ArrayList<List<Float>>();
		List<Float> sreeZero = new ArrayList<Float>();
		List<Float> sreeOne = new ArrayList<Float>();
		List<String> xAxisListPace = new ArrayList<String>();
		Log.i("devlog", "sportData:"+sportData);
		float tempIndex = 0;// 累计的记录条数
		float tempSpeedShow = 0;
		float tempIncline = 0;
		float toldMile = 0;
		for (int j = 0; j < speedArray.length; j++) {
			// Takes out every "[" and the closing "]]" of the last record, leaving plain
			// comma-separated numbers.
			speedArray[j] = speedArray[j].replaceAll("\\[", "").replaceAll(
					"\\]\\]", "");
			String[] itemArray = speedArray[j].split(",");
			if (itemArray.length > 5) {// 字段数超过五个的记录
				// Down-sampling is used only for long recordings with more than 50 records, and
				// only for records that have more than five fields.
				if (speedArray.length > 50) {
					// 如果数组长度大于50,这说明数据密度太大,所以在保持原折线样式的前提下，压缩数据量
					tempIndex++;
					tempSpeedShow = tempSpeedShow
							+ Float.valueOf(itemArray[vIndex]);
					tempIncline = tempIncline
							+ Float.valueOf(itemArray[hIndex]);
					Log.i("devlog","添加1:"+toldMile+",距离:"+itemArray[lIndex]);
					// For example, records at 20 m, 40 m and 60 m emit one point at 60 m, whose
					// value is the mean of all three speeds. Any records left after the last
					// emitted point are not drawn.
					if (Float.valueOf(itemArray[lIndex]) - toldMile >= 50) {// 距上一个输出点大于等于50米时，输出累计数据的平均值
						toldMile = Float.valueOf(itemArray[lIndex]);
						sreeZero.add(tempSpeedShow / tempIndex);
						if (hasHField) {
							sreeOne.add(tempIncline / tempIndex);// 坡度
						} else {
							sreeOne.add(0f);// 坡度
						}
						xAxisListPace.add(String.format("%.2f",
								Float.valueOf(itemArray[lIndex]) / 1000));// 当前里程
						// The accumulators restart so that each emitted point averages only its
						// own stretch of records.
						tempIndex = 0;
						tempSpeedShow = 0;
						tempIncline = 0;
					}
				} else {
					sreeZero.add(Float.valueOf(itemArray[vIndex]));
					if (hasHField) {
						sreeOne.add(Float.valueOf(itemArray[hIndex]));// 坡度
					} else {
						sreeOne.add(0f);
					}
					xAxisListPace.add(String.format("%.2f",
							Float.valueOf(itemArray[lIndex]) / 1000));// 当前里程
				}
			} else {
				// Records with five fields or fewer are always plotted as they are, even inside a
				// long recording.
				Log.i("devlog","添加2:");
				sreeZero.add(Float.valueOf(itemArray[vIndex]));
				if (hasHField) {
					sreeOne.add(Float.valueOf(itemArray[hIndex]));// 坡度
				} else {
					sreeOne.add(0f);
				}
				xAxisListPace.add(String.format("%.2f",
						Float.valueOf(itemArray[lIndex]) / 1000));// 当前里程
			}
		}
		Log.i("devlog", "SpeedList:"+sreeZero.size() + ",inclineList:"+sreeOne.size() + ",xAxisListPace:"+xAxisListPace.size());
		YSree.add(sreeZero);
		YSree.add(sreeOne);
		// Has to run before styleChart, because it sets axisMaxValue and the side-axis labels from
		// these same series.
		updateAxisLabels(sreeZero, sreeOne);
		List<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.rgb(91, 145, 204));
		colors.add(Color.rgb(3, 219, 136));
        // Replaces the "no network data" text set in initGridAndChart when the data parsed to no
        // points at all.
        if (sreeZero.size()<1 && sreeOne.size()<1) {
        	speedChart.setNoDataText(getResources().getString(R.string.no_record_data));
		}

        LineData mLineData = chartHelper.buildLineData(YSree, xAxisListPace,
                colors);
        Log.i("devlog", "mLineData:"+mLineData);
        chartHelper.styleChart(speedChart, mLineData,
                Color.rgb(91, 145, 204), axisMaxValue);
    }

    /**
     * 更新左右两边轴的刻度内容，包括折线图的最大值
     * */
    private void updateAxisLabels(List<Float> aList1, List<Float> aList2) {
        // 表格部分
        float maxSpeed = chartHelper.maxValue(aList1);
        // The cast truncates, so a peak incline of 7.9 selects the labels for 7.
        int maxIncline = (int) chartHelper.maxValue(aList2);
        // The five speed labels split the maximum into fifths. For a maximum of 12.5 they read
        // 12.5, 10.0, 7.5, 5.0 and 2.5.
        axisTopLabel.setText(String.format("%.1f", maxSpeed));
        axisLabel4.setText(String.format("%.1f", maxSpeed / 5 * 4));
        axisLabel3.setText(String.format("%.1f", maxSpeed / 5 * 3));
        axisLabel2.setText(String.format("%.1f", maxSpeed / 5 * 2));
        axisLabel1.setText(String.format("%.1f", maxSpeed / 5));
        // Maxima of 0, 5 and 6 share the full 1 to 6 scale. Values below 0 or above 15 match no
        // case and leave the labels as they were.
        switch (maxIncline) {
            case 0:
            case 5:
            case 6:
                gridLabelA.setText("6");
                gridLabelB.setText("5");
                gridLabelC.setText("4");
                gridLabelD.setText("3");
                gridLabelE.setText("2");
                gridLabelF.setText("1");
                break;
            case 1:
                gridLabelA.setText("1");
                gridLabelB.setText(" ");
                gridLabelC.setText(" ");
                gridLabelD.setText(" ");
                gridLabelE.setText(" ");
                gridLabelF.setText(" ");
                break;
            case 2:
                gridLabelA.setText("2");
                gridLabelB.setText(" ");
                gridLabelC.setText(" ");
                gridLabelD.setText("1");
                gridLabelE.setText(" ");
                gridLabelF.setText(" ");
                break;
            case 3:
                gridLabelA.setText("3");
                gridLabelB.setText(" ");
                gridLabelC.setText(" ");
                gridLabelD.setText(" ");
                gridLabelE.setText(" ");
                gridLabelF.setText(" ");
                break;
            case 4:
                gridLabelA.setText("4");
                gridLabelB.setText(" ");
                gridLabelC.setText(" ");
                gridLabelD.setText("2");
                gridLabelE.setText(" ");
                gridLabelF.setText(" ");
                break;
            case 7:
                gridLabelA.setText("7");
                gridLabelB.setText(" ");
                gridLabelC.setText(" ");
                gridLabelD.setText(" ");
                gridLabelE.setText(" ");
                gridLabelF.setText(" ");
                break;
            case 8:
                gridLabelA.setText("8");
                gridLabelB.setText(" ");
                gridLabelC.setText(" ");
                gridLabelD.setText("4");
                gridLabelE.setText(" ");
                gridLabelF.setText(" ");
                break;
            case 9:
                gridLabelA.setText("9");
                gridLabelB.setText(" ");
                gridLabelC.setText(" ");
                gridLabelD.setText(" ");
                gridLabelE.setText(" ");
                gridLabelF.setText(" ");
                break;
            case 10:
                gridLabelA.setText("10");
                gridLabelB.setText(" ");
                gridLabelC.setText(" ");
                gridLabelD.setText("5");
                gridLabelE.setText(" ");
                gridLabelF.setText(" ");
                break;
            case 11:
                gridLabelA.setText("11");
                gridLabelB.setText(" ");
                gridLabelC.setText(" ");
                gridLabelD.setText(" ");
                gridLabelE.setText(" ");
                gridLabelF.setText(" ");
                break;
            case 12:
                gridLabelA.setText("12");
                gridLabelB.setText("10");
                gridLabelC.setText("8");
                gridLabelD.setText("6");
                gridLabelE.setText("4");
                gridLabelF.setText("2");
                break;
            case 13:
                gridLabelA.setText("13");
                gridLabelB.setText(" ");
                gridLabelC.setText(" ");
                gridLabelD.setText(" ");
                gridLabelE.setText(" ");
                gridLabelF.setText(" ");
                break;
            case 14:
                gridLabelA.setText("14");
                gridLabelB.setText(" ");
                gridLabelC.setText(" ");
                gridLabelD.setText("7");
                gridLabelE.setText(" ");
                gridLabelF.setText(" ");
                break;
            case 15:
                gridLabelA.setText("15");
                gridLabelB.setText(" ");
                gridLabelC.setText(" ");
                gridLabelD.setText(" ");
                gridLabelE.setText(" ");
                gridLabelF.setText(" ");
                break;

            default:
                break;
        }
        // 坡度轴的最大值取5、10或15
        if (maxIncline > 5) {
            // The result is 5 for a maximum up to 5, 10 for 6 to 10, and 15 for anything above 10.
            if (maxIncline > 10 || maxIncline <= 5) {
                maxIncline = 15;
            } else {
                maxIncline = 10;
            }
        } else {
            maxIncline = 5;
        }
        axisMaxValue = maxIncline;
    }

    /**
     * Largest value in the incline column, never below 0. It returns 0 for empty input, for the
     * text "null", and whenever no "h" column is declared.
     */
    private float getMaxIncline(String recordsData) {
        float inclineMax = 0;
        if (!StringUtils.isNotEmpty(recordsData) || recordsData.equals("null")
                || recordsData == null || recordsData.equals("")) {
            return inclineMax;
        }
        String[] items = recordsData.split("\\],");
        for (int i = 0; i < items.length; i++) {
            items[i] = items[i].replaceAll("\\[", "").replaceAll("\\]\\]", "");
            String[] itemArray = items[i].split(",");

            // Each record is split on its own, so a record with too few columns for hIndex fails
            // here.
            if (hasHField && Float.valueOf(itemArray[hIndex]) > inclineMax) {
                inclineMax = Float.valueOf(itemArray[hIndex]);
            }

        }
        return inclineMax;
    }

    /**
     * Largest value in the speed column over every record, starting from 0. The two branches below
     * read the same column, so record length makes no difference to the result.
     */
    private float getMaxSpeed(String recordsData) {
        float speedMax = 0;
        if (!StringUtils.isNotEmpty(recordsData) || recordsData.equals("null")
                || recordsData == null || recordsData.equals("")) {
            return speedMax;
        }
        String[] items = recordsData.split("\\],");
        for (int i = 0; i < items.length; i++) {
            items[i] = items[i].replaceAll("\\[", "").replaceAll("\\]\\]", "");
            String[] itemArray = items[i].split(",");

            if (itemArray.length > 5) {
                if (Float.valueOf(itemArray[vIndex]) > speedMax) {
                    speedMax = Float.valueOf(itemArray[vIndex]);
                }
            } else {
                if (Float.valueOf(itemArray[vIndex ]) > speedMax) {
                    speedMax = Float.valueOf(itemArray[vIndex ]);
                }
            }
        }
        return speedMax;
    }
    /**
     * Unlike getMaxIncline, this starts at -1000, so an all-negative incline column returns its
     * true highest value. Empty input returns 0, and non-empty data with no "h" column returns
     * -1000.
     */
    private float getPeakIncline(String recordsData) {
        float inclinePeak = 0;
        float inclineMin = -1000;
        if (!StringUtils.isNotEmpty(recordsData) || recordsData.equals("null")
                || recordsData == null || recordsData.equals("")) {
            return inclinePeak;
        }
        String[] items = recordsData.split("\\],");
        for (int i = 0; i < items.length; i++) {
            items[i] = items[i].replaceAll("\\[", "").replaceAll("\\]\\]", "");
            String[] itemArray = items[i].split(",");

            if (hasHField && Float.valueOf(itemArray[hIndex]) > inclineMin) {
                inclineMin = Float.valueOf(itemArray[hIndex]);
            }

        }
        return inclineMin;
    }
	/**
	 * Maps each field code to its position. For example, "v,t,x,h,y,l" gives vIndex 0, hIndex 3
	 * and lIndex 5, and sets hasHField. If a letter repeats, its last position wins.
	 */
	public void parseDataTypeIndices() {
		// The fixed default layout sets hIndex but not hasHField, so incline reads as 0 for it.
		if (dataType.equals("0")) { // 是默认运动类型时，不用计算下标
			lIndex = 5;
			bIndex = 3;
			vIndex = 0;
			hIndex = 1;
			return;
		}
		String[] dataArray = dataType.split(",");
		for (int j = 0; j < dataArray.length; j++) {
			if (dataArray[j].equals("l")) {
				lIndex = j;
			}
			if (dataArray[j].equals("b")) {
				bIndex = j;
				hasBField = true;
			}
            if (dataArray[j].equals("h")) {
                hIndex = j;
                hasHField = true;
            }
			if (dataArray[j].equals("v")) {
				vIndex = j;
			}
		}
	}
	/**
	 * Fills every summary view from historyItem and then draws the chart. All views and indices
	 * must already be set up, which onCreateView does before it posts the delayed runnable.
	 */
	final void showSummary() {
		// Cadence in steps per minute, with runtime in seconds. For example, 3000 steps over 1200
		// s give 3000 / 20 = 150.
		cadenceView.setText((int) (historyItem.getSteps()
				/ (historyItem.getRuntime() / 60.0)) + "");
		stepsView.setText(historyItem.getSteps() + "");
		caloriesView.setText(historyItem.getCalories() + "");

		durationView.setText(DateUtils.formatMillisClock((long) (historyItem.getRuntime() * 1000)));
		// 平均配速
		int paceAverage = historyItem.getShowDistance() == 0 ? 0
				: (int) (historyItem.getRuntime() / (historyItem.getShowDistance() / 1000f));
		// Pace is seconds per km. For example, 1500 s over 5000 m gives 300, and zero distance
		// gives 0 instead of dividing by zero.
		avgPaceView.setText(SportDataUtil.formatMinutesSeconds(paceAverage));
		// Average km/h. For example, 5000 m in 1500 s gives 5 / 0.4167, shown as 12.00.
		avgSpeedView.setText(String.format("%.2f", historyItem.getShowDistance() / 1000f
				/ (historyItem.getRuntime() / 3600f)));

		// Metres turn into kilometres at three decimals and are then shown with two.
		distanceView.setText(MathUtil.formatWithScale(2,
				MathUtil.divideWithScale(historyItem.getShowDistance(), 1000d, 3)));

		// The format string adds a trailing space after the maximum speed.
		maxSpeedView.setText(String.format("%.2f ", getMaxSpeed(historyItem.getSportData())));

		// Double.MIN_VALUE means the static values on RecordSportPathFragment were never set, so
		// both path views fall back to the average pace. Otherwise those values are treated as
		// seconds and shown as clock times.
		if (RecordSportPathFragment.maxSpeed != Double.MIN_VALUE) {
			pathDurationView
					.setText(DateUtils.formatMillisClock((long) (RecordSportPathFragment.maxSpeed * 1000)));
			pathEndTimeView.setText(DateUtils.formatMillisClock((long) (RecordSportPathFragment.minSpeed * 1000)));
		} else {
			pathDurationView.setText(SportDataUtil.formatMinutesSeconds(paceAverage));
			pathEndTimeView.setText(SportDataUtil.formatMinutesSeconds(paceAverage));
		}
        // Types of 10 or more are labelled as climbs and show getPeakIncline as a float. Other
        // types show getMaxIncline truncated to an integer.
        if (Integer.valueOf(historyItem.getType())>=10) {
            typeLabelView.setText(getResources().getString(R.string.statistics_climb1));
            if (historyItem.getSportData() == null || historyItem.getSportData().equals("")) {
            }else {
                maxInclineView.setText(getPeakIncline(historyItem.getSportData()) +"");
            }
		}else {
            if (historyItem.getSportData() == null || historyItem.getSportData().equals("")) {

            }else {
                maxInclineView.setText((int)getMaxIncline(historyItem.getSportData()) + "");
            }
        }
		// An empty string still reaches drawSportData, which returns early because it splits into
		// fewer than two records.
		if (historyItem.getSportData() != null) {
			drawSportData(historyItem.getSportData());
		}
	}
	/**
	 * Builds the distance scale under the chart and binds the chart and its axis labels; it must
	 * run before drawSportData. getDistance is divided as an integer, so distance / 1000 counts
	 * whole kilometres.
	 */
	private void initGridAndChart(View v) {
		distanceGrid = (GridView) v.findViewById(R.id.distance_grid);
		gridLabels.clear();
		gridAdapter = new GridNumberAdapter(getActivity(), 0xff999999,
				gridLabels);
		distanceGrid.setAdapter(gridAdapter);

        // Below 8 km the grid gets one column per kilometre. At 8 km or more the column count is
        // left to the layout and six evenly spaced labels are used.
        if (historyItem.getDistance() / 1000 < 8) {
            // True when the distance is within 10 m of a whole kilometre. For example, 3005 m
            // gives 3 columns labelled 1, 2 and 3.
            if ((historyItem.getDistance() / 10) % 100 == 0) {
				distanceGrid
						.setNumColumns(historyItem.getDistance() / 1000);
                for (int i = 1; i < (historyItem.getDistance() / 1000) + 1; i++) {
                    gridLabels.add(i + "");
                }
            } else {
				// Otherwise there is one extra column. For example, 2400 m gives 3 columns with a
				// step of 0.8, labelled 0.8 and 1.6, then the total of 2.4.
				distanceGrid
						.setNumColumns((historyItem.getDistance() / 1000) + 1);
				double temp = MathUtil.divideWithScale(
						MathUtil.divideWithScale(historyItem.getDistance(), 1000d, 2),
						((historyItem.getDistance() / 1000) + 1), 2);
                for (int i = 0; i < historyItem.getDistance() / 1000; i++) {
                    gridLabels.add(MathUtil.formatWithScale(1,
                            (i + 1.0) * temp) + "");
                }
                gridLabels.add(MathUtil.formatWithScale(1,
						MathUtil.divide2(historyItem.getDistance(), 1000d))
						+ "");
            }
        } else {
			// Six labels in steps of one sixth of the distance, the last being the exact total.
			// For example, 12000 m gives 2, 4, 6, 8, 10 and 12.
			double temp = MathUtil.divideWithScale(historyItem.getDistance(), 6000d, 1);
            for (int i = 1; i < 6; i++) {
                gridLabels.add(MathUtil.formatWithScale(1, (i * temp)) + "");
            }
			gridLabels.add(MathUtil.formatWithScale(1,
					MathUtil.divide2(historyItem.getDistance(), 1000d)) + "");
        }

		speedChart = (LineChart) v.findViewById(R.id.statistic_chart);
		// Default empty-chart text; drawSportData may replace it once the data has been parsed.
		speedChart.setNoDataText(getResources().getString(R.string.no_network_data));

		axisTopLabel = (TextView) v.findViewById(R.id.statistic_axis_top_label);
		axisLabel4 = (TextView) v.findViewById(R.id.statistic_axis_label_4);
		axisLabel3 = (TextView) v.findViewById(R.id.statistic_axis_label_3);
		axisLabel2 = (TextView) v.findViewById(R.id.statistic_axis_label_2);
		axisLabel1 = (TextView) v.findViewById(R.id.statistic_axis_label_1);

		gridLabelA = (TextView) v.findViewById(R.id.statistic_grid_label_A);
		gridLabelB = (TextView) v.findViewById(R.id.statistic_grid_label_B);
		gridLabelC = (TextView) v.findViewById(R.id.statistic_grid_label_C);
		gridLabelD = (TextView) v.findViewById(R.id.statistic_grid_label_D);
		gridLabelE = (TextView) v.findViewById(R.id.statistic_grid_label_E);
		gridLabelF = (TextView) v.findViewById(R.id.statistic_grid_label_F);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order matters: historyItem and dataType must be set before parseDataTypeIndices, and
		// the views bound before the delayed runnable fires.
		View v = inflater.inflate(R.layout.fragment_sport_path_detail2, null);
		chartHelper=new ChartHelper(getActivity());
		// The hosting activity's intent has to carry a serializable HistoryItemEntity under
		// "data".
		historyItem=(HistoryItemEntity) getActivity().getIntent().getSerializableExtra("data");
		dataType = historyItem.getDatatype();
		parseDataTypeIndices();// 解析运动类别数据
		initGridAndChart(v);
		findViews(v);
		// The runnable is queued on the main thread's handler and runs 100 ms later, after this
		// method has returned the view.
		new Handler().postDelayed(new RecordSportDetailRunnable(RecordSportDetailFragment.this), 100);
		return v;

	}

}
