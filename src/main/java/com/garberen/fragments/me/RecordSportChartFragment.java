/*
 * Shows speed, cadence, elevation and heart-rate line charts, plus four coloured kilometre grids,
 * for one recorded sport session read from the host activity's intent. onCreateView reads the
 * HistoryItemEntity and then calls parseDataType, which sets which comma-separated column of each
 * sample row holds speed, altitude, cadence, bpm and distance. It then calls bindViews, which
 * looks up the views and has initGridColumns fill one shared list of kilometre labels. The charts
 * are filled from the session's sportData string, by renderOutdoorData for types below 10 and by
 * renderIndoorData otherwise, using the column indexes already parsed. So historyItem and the
 * indexes must be set before either render path runs.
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
import com.garberen.base.BaseApplication;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.util.ChartHelper;
import com.garberen.util.MathUtil;
import com.garberen.util.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

/*
* 记录运动界面 图表
* */
public class RecordSportChartFragment extends Fragment {
    /**
     * The four charts all use the same distance labels on the x axis; distanceChart is filled with
     * the bpm series, not with distance.
     */
    private LineChart speedChart;
    private LineChart cadenceChart;
    private LineChart elevationChart;
    private LineChart distanceChart;
    private TextView statTextOne;
    private TextView statTextTwo;
    private TextView statTextThree;
    private TextView statTextFour;
    private TextView statTextFive;
    private TextView statTextSix;
    private TextView statTextSeven;
    private TextView statTextEight;
    private TextView statTextNine;
    /**
     * Each grid gets its own colour, but all four adapters are built over the same labels list.
     */
    private GridView gridFirst;
    private GridNumberAdapter firstAdapter;
    private GridView gridSecond;
    private GridNumberAdapter secondAdapter;
    private GridView gridThird;
    private GridNumberAdapter thirdAdapter;
    private GridView gridFourth;
    private GridNumberAdapter fourthAdapter;
    /**
     * Kilometre labels rebuilt by initGridColumns from the session distance.
     */
    private List<String> labels = new ArrayList<>();
    private ChartHelper chartBuilder;
    private HistoryItemEntity historyItem;
    /**
     * "0" selects the fixed column layout in parseDataType; any other value is read as
     * comma-separated letters.
     */
    private String dataType = "0";
    /**
     * Parsed as an integer: below 10 is an outdoor session, 10 or more is indoor.
     */
    private String sportType = "0";
    /**
     * The index fields are column positions within one sample row; their initial values equal the
     * layout used for dataType "0".
     */
    private int bpmIndex = 3;
    /**
     * Set true only by a lettered dataType containing "b"; while false, every bpm point added is
     * 0.
     */
    private boolean hasBpm = false;
    private int altitudeIndex = 1;
    private boolean hasAltitude = false;
    private int distanceIndex = 5;
    private int speedIndex = 0;
    private int cadenceIndex = 2;
    private SettingsPrefs dbHelper;
    /**
     * Needs historyItem already set, because initGridColumns reads its distance. It must run
     * before either render method, because it assigns the chart fields those methods draw into.
     */
    private void bindViews(View view) {
        gridFirst = (GridView) view.findViewById(R.id.rs_grid_one);
        firstAdapter = new GridNumberAdapter(getActivity(), Color.rgb(86, 149, 225), labels);
        gridFirst.setAdapter(firstAdapter);
        gridSecond = (GridView) view.findViewById(R.id.rs_grid_two);
        secondAdapter = new GridNumberAdapter(getActivity(), Color.rgb(107, 194, 78), labels);
        gridSecond.setAdapter(secondAdapter);
        gridThird = (GridView) view.findViewById(R.id.rs_grid_three);
        thirdAdapter = new GridNumberAdapter(getActivity(), Color.rgb(226, 151, 74), labels);
        gridThird.setAdapter(thirdAdapter);
        gridFourth = (GridView) view.findViewById(R.id.rs_grid_four);
        fourthAdapter = new GridNumberAdapter(getActivity(), Color.rgb(250, 72, 34), labels);
        gridFourth.setAdapter(fourthAdapter);

        // Runs only after all four adapters exist, since it notifies each of them once the labels
        // are filled.
        initGridColumns();

        speedChart = (LineChart) view.findViewById(R.id.spped_chart);
        cadenceChart = (LineChart) view.findViewById(R.id.cadence_chart);
        elevationChart = (LineChart) view.findViewById(R.id.elevation_chart);
        distanceChart = (LineChart) view.findViewById(R.id.distance_chart);


        // Each chart shows this text until it gets data; renderIndoorData may replace it with
        // str_no_data1 for an empty series.
        speedChart.setNoDataText(getResources().getString(R.string.str_no_data));
        cadenceChart.setNoDataText(getResources().getString(R.string.str_no_data));
        elevationChart.setNoDataText(getResources().getString(R.string.str_no_data));
        distanceChart.setNoDataText(getResources().getString(R.string.str_no_data));

        // Limits distanceChart to showing at most five x-axis units at once; the other charts get
        // no such limit.
        distanceChart.setVisibleXRangeMaximum(5);

        statTextOne = (TextView) view.findViewById(R.id.rs_text_one);
        statTextTwo = (TextView) view.findViewById(R.id.rs_text_two);
        statTextThree = (TextView) view.findViewById(R.id.rs_text_three);
        statTextFour = (TextView) view.findViewById(R.id.rs_text_four);
        statTextFive = (TextView) view.findViewById(R.id.rs_text_five);
        statTextSix = (TextView) view.findViewById(R.id.rs_text_six);
        statTextSeven = (TextView) view.findViewById(R.id.rs_text_seven);
        statTextEight = (TextView) view.findViewById(R.id.rs_text_eight);
        statTextNine = (TextView) view.findViewById(R.id.rs_text_nine);


    }

    //按距离设置格子列数并生成公里刻度
    private void initGridColumns() {
        // Cleared first so a repeated call replaces the labels instead of appending to them.
        labels.clear();
        // Distance is in metres and divided as an integer, so anything under 8000 m gets roughly
        // one column per kilometre.
        if (historyItem.getDistance() / 1000 < 8) {  //一公里一个格子

            // This is true when the distance is not a whole number of kilometres. For example,
            // 3500 gives 350 % 100 = 50, while 3000 and 3005 both give 0 and go to the else
            // branch.
            if ((historyItem.getDistance() / 10) % 100 != 0) {
                gridFirst.setNumColumns(historyItem.getDistance() / 1000 + 1);
                gridSecond.setNumColumns(historyItem.getDistance() / 1000 + 1);
                gridThird.setNumColumns(historyItem.getDistance() / 1000 + 1);
                gridFourth.setNumColumns(historyItem.getDistance() / 1000 + 1);

                // Each column spans the total kilometres divided by the column count. For 3500 m
                // that is 3.5 km over 4 columns, about 0.875 km per column.
                double gridWidth = MathUtil.divideWithScale(
                        MathUtil.divideWithScale(historyItem.getDistance(), 1000, 2),
                        historyItem.getDistance() / 1000 + 1, 2);

                // Adds one label per whole kilometre, each a multiple of the column width.
                // Together with the final label this gives one label per column: for 3500 m, three
                // stepped labels and then 3.5.
                for (int i = 0; i < historyItem.getDistance() / 1000; i++) {
                    labels.add("" + MathUtil.formatWithScale(1, (i + 1) * gridWidth));
                }

                // The last column is always labelled with the exact total in kilometres, to one
                // decimal.
                labels.add("" + MathUtil.formatWithScale(1, MathUtil.divide2((double) historyItem.getDistance(), 1000)) + "");
            } else {
                // For a whole number of kilometres there is one column per kilometre. 3000 m gives
                // 3 columns labelled 1, 2 and then the formatted total.
                gridFirst.setNumColumns(historyItem.getDistance() / 1000);
                gridSecond.setNumColumns(historyItem.getDistance() / 1000);
                gridThird.setNumColumns(historyItem.getDistance() / 1000);
                gridFourth.setNumColumns(historyItem.getDistance() / 1000);


                // Starts at 1 and stops before the last kilometre, because that column takes the
                // formatted total added below.
                for (int i = 1; i < historyItem.getDistance() / 1000; i++) {
                    labels.add("" + i);
                }

                labels.add("" + MathUtil.formatWithScale(1, MathUtil.divide2((double) historyItem.getDistance(), 1000)) + "");

            }
        } else {   //总距离分成六段

            // Splits 8 km or more into six equal parts. For 12000 m the width is 2.0, giving
            // labels 2, 4, 6, 8, 10 and then 12. The grids keep whatever column count they already
            // have, since it is not set here.
            double gridWidth = MathUtil.divideWithScale(historyItem.getDistance(), 6000, 1);

            for (int i = 1; i < 6; i++) {
                labels.add("" + MathUtil.formatWithScale(1, ((double) i * gridWidth)));
            }
            labels.add("" + MathUtil.formatWithScale(1, MathUtil.divide2((double) historyItem.getDistance(), 1000)) + "");

        }

        // Each adapter is told to redraw after the labels change.
        firstAdapter.notifyDataSetChanged();
        secondAdapter.notifyDataSetChanged();
        thirdAdapter.notifyDataSetChanged();
        fourthAdapter.notifyDataSetChanged();

    }

    /**
     * render data for outdoor sport type
     */
    private void renderOutdoorData(String sportData) {
        Log.i("wyj", "户外");
        // Splitting on "]," turns "[[a,b],[c,d]]" into "[[a,b" and "[c,d]]". Later each piece
        // loses its "[" characters and a trailing "]]", leaving "a,b" and "c,d".
        String[] sportArray = sportData.split("\\],"); /* each sport location data */

        // With fewer than two rows the method returns early, so the charts keep their no-data
        // text.
        if (sportArray.length < 2) {
            return;
        }

        List<Float> speedData = new ArrayList<>();
        List<Float> cadenceData = new ArrayList<>();
        List<Float> elevationData = new ArrayList<>();
        List<Float> distanceData = new ArrayList<>();
        List<String> distanceLabel = new ArrayList<>();

        Log.i("wyj", "数据：" + sportData);

        float tempSpeeds = 0;
        float tempBpms = 0;
        float tempDistances = 0;
        int tempCounts = 0;
        // Sessions of more than 50 rows are thinned: rows with more than five fields are averaged,
        // and one point is plotted each time the distance column has advanced at least 50 from the
        // last plotted point.
        if (sportArray.length > 50) {
            for (int i = 0; i < sportArray.length; i++) {
                sportArray[i] = sportArray[i].replaceAll("\\[", "").replaceAll("\\]\\]", "");
                String[] item = sportArray[i].split(",");
                if (item.length > 5) {
                    tempCounts++;
                    // A field that Float.valueOf can't parse throws NumberFormatException, which
                    // is not caught here.
                    tempSpeeds = tempSpeeds + Float.valueOf(item[speedIndex]);
                    if (hasBpm) {
                        tempBpms = tempBpms + Float.valueOf(item[bpmIndex]);
                    }
                    // tempDistances holds the distance of the last plotted point, starting at 0.
                    // For rows at 0, 20, 40 and 60, only the row at 60 gives a difference of at
                    // least 50 and plots.
                    float diffDistance = Float.valueOf(item[distanceIndex]) - tempDistances;
                    if (diffDistance >= 50) {
                        tempDistances = Float.valueOf(item[distanceIndex]);
                        // Average speed over the rows collected since the last point. For speeds
                        // 2, 3, 4 and 3 this is 3; a result of 0 or less is plotted as 1.
                        float avg_speed = tempSpeeds / tempCounts;
                        speedData.add(avg_speed > 0 ? avg_speed : 1);

                        // Average bpm over the same rows; it stays 0 when hasBpm is false.
                        distanceData.add(tempBpms / tempCounts);

                        // Cadence and altitude are taken from the row that triggered the point,
                        // not averaged.
                        cadenceData.add(Float.valueOf(item[cadenceIndex]));
                        elevationData.add(hasAltitude ? Float.valueOf(item[altitudeIndex]) : 0);
                        distanceLabel.add(String.format("%.2f", (Float.valueOf(item[distanceIndex]) / 1000)));
                        // Resets the running sums so the next point averages only the rows that
                        // come after this one.
                        tempSpeeds = 0;
                        tempBpms = 0;
                        tempCounts = 0;
                    }

                } else {
                    // Rows of five or fewer fields are plotted one-for-one and do not touch the
                    // running averages.
                    speedData.add(Float.valueOf(item[speedIndex]));
                    if (hasBpm) {
                        distanceData.add(Float.valueOf(item[bpmIndex]));
                    } else {
                        distanceData.add(0f);
                    }

                    cadenceData.add(Float.valueOf(item[cadenceIndex]));
                    if (hasAltitude) {
                        elevationData.add(Float.valueOf(item[altitudeIndex]));
                    } else {
                        elevationData.add(0f);
                    }

                    distanceLabel.add(String.format("%.2f", (Float.valueOf(item[distanceIndex]) / 1000)));

                }
            }
        } else {

            // At 50 rows or fewer, every row becomes a point. A speed of 0 or less becomes 1 only
            // in rows with more than five fields.
            for (int i = 0; i < sportArray.length; i++) {
                sportArray[i] = sportArray[i].replaceAll("\\[", "").replaceAll("\\]\\]", "");
                String[] item = sportArray[i].split(",");
                if (item.length > 5) {

                    speedData.add(Float.valueOf(item[speedIndex]) > 0 ? Float.valueOf(item[speedIndex]) : 1);
                } else {
                    speedData.add(Float.valueOf(item[speedIndex]));
                }
                if (hasBpm) {
                    distanceData.add(Float.valueOf(item[bpmIndex]));
                } else {
                    distanceData.add(0f);
                }

                cadenceData.add(Float.valueOf(item[cadenceIndex]));
                if (hasAltitude) {
                    elevationData.add(Float.valueOf(item[altitudeIndex]));
                } else {
                    elevationData.add(0f);
                }
                distanceLabel.add(String.format("%.2f", (Float.valueOf(item[distanceIndex]) / 1000)));
            }

        }

        /* speed line chart data */
        List<List<Float>> speedLineData = new ArrayList<>();
        List<Integer> speedLineColor = new ArrayList<>();
        speedLineColor.add(Color.rgb(91, 145, 204));
        speedLineData.add(speedData);

        // Each chart gets a single series with a single colour, and all four charts share the
        // distanceLabel x labels.
        LineData speedLineChartData = chartBuilder.buildLineData(speedLineData, distanceLabel, speedLineColor);
        chartBuilder.styleChart(speedChart, speedLineChartData, Color.rgb(91, 145, 204), 0);


        /* cadence line chart data */
        List<List<Float>> cadenceLineData = new ArrayList<>();
        List<Integer> cadenceLineColor = new ArrayList<>();
        cadenceLineColor.add(Color.rgb(126, 190, 97));
        cadenceLineData.add(cadenceData);

        LineData cadenceLineChartData = chartBuilder.buildLineData(cadenceLineData, distanceLabel, cadenceLineColor);
        chartBuilder.styleChart(cadenceChart, cadenceLineChartData, Color.rgb(126, 190, 97), 0);

        /* elevation line data */
        List<List<Float>> elevationLineData = new ArrayList<>();
        List<Integer> elevationLineColor = new ArrayList<>();
        elevationLineColor.add(Color.rgb(227, 157, 80));
        elevationLineData.add(elevationData);

        LineData elevLineChartData = chartBuilder.buildLineData(elevationLineData, distanceLabel, elevationLineColor);
        chartBuilder.styleChart(elevationChart, elevLineChartData, Color.rgb(227, 157, 80), 0);


        /* heart line data */
        List<List<Float>> distanceLineData = new ArrayList<>();
        List<Integer> distanceLineColor = new ArrayList<>();
        distanceLineColor.add(Color.rgb(235, 74, 43));
        distanceLineData.add(distanceData);

        LineData distanceLChartData = chartBuilder.buildLineData(distanceLineData, distanceLabel, distanceLineColor);
        chartBuilder.styleChart(distanceChart, distanceLChartData, Color.rgb(235, 74, 43), 0);


    }

    /**
     * Indoor sessions use the same 50-unit distance sampling as the long outdoor path, but apply
     * it to every row, with no check on row length. A session that never advances 50 produces
     * empty series.
     */
    private void renderIndoorData(String sportData) {
        Log.i("wyj", "室内");
        String[] sportArray = sportData.split("\\],"); /* each sport location data */

        if (sportArray.length < 2) {
            return;
        }

        List<Float> speedData = new ArrayList<>();
        List<Float> cadenceData = new ArrayList<>();
        List<Float> elevationData = new ArrayList<>();
        List<Float> distanceData = new ArrayList<>();
        List<String> distanceLabel = new ArrayList<>();

        Log.i("wyj", "数据：" + sportArray);

        float tempSpeeds = 0;
        float tempBpms = 0;
        float tempDistances = 0;
        int tempCounts = 0;

        // Unlike the outdoor path, every row is thinned here, whatever the row count.
        for (int i = 0; i < sportArray.length; i++) {
            sportArray[i] = sportArray[i].replaceAll("\\[", "").replaceAll("\\]\\]", "");
            String[] item = sportArray[i].split(",");

            tempCounts++;
            tempSpeeds = tempSpeeds + Float.valueOf(item[speedIndex]);
            if (hasBpm) {
                tempBpms = tempBpms + Float.valueOf(item[bpmIndex]);
            }
            float diffDistance = Float.valueOf(item[distanceIndex]) - tempDistances;
            if (diffDistance >= 50) {
                tempDistances = Float.valueOf(item[distanceIndex]);
                float avg_speed = tempSpeeds / tempCounts;
                speedData.add(avg_speed > 0 ? avg_speed : 1);

                distanceData.add(tempBpms / tempCounts);

                cadenceData.add(Float.valueOf(item[cadenceIndex]));
                elevationData.add(hasAltitude ? Float.valueOf(item[altitudeIndex]) : 0);
                distanceLabel.add(String.format("%.2f", (Float.valueOf(item[distanceIndex]) / 1000)));
                tempSpeeds = 0;
                tempBpms = 0;
                tempCounts = 0;
            }
        }

        /* speed line chart data */
        List<List<Float>> speedLineData = new ArrayList<>();
        List<Integer> speedLineColor = new ArrayList<>();
        speedLineColor.add(Color.rgb(91, 145, 204));
        speedLineData.add(speedData);

        LineData speedLineChartData = chartBuilder.buildLineData(speedLineData, distanceLabel, speedLineColor);
        // The chart-style colour passed here is the matching grid colour from bindViews, not the
        // series colour.
        chartBuilder.styleChart(speedChart, speedLineChartData, Color.rgb(86, 149, 225), 0);


        /* cadence line chart data */
        List<List<Float>> cadenceLineData = new ArrayList<>();
        List<Integer> cadenceLineColor = new ArrayList<>();
        cadenceLineColor.add(Color.rgb(126, 190, 97));
        cadenceLineData.add(cadenceData);

        LineData cadenceLineChartData = chartBuilder.buildLineData(cadenceLineData, distanceLabel, cadenceLineColor);
        chartBuilder.styleChart(cadenceChart, cadenceLineChartData, Color.rgb(107, 194, 78), 0);

        /* elevation line data */
        List<List<Float>> elevationLineData = new ArrayList<>();
        List<Integer> elevationLineColor = new ArrayList<>();
        elevationLineColor.add(Color.rgb(227, 157, 80));
        elevationLineData.add(elevationData);

        LineData elevLineChartData = chartBuilder.buildLineData(elevationLineData, distanceLabel, elevationLineColor);
        chartBuilder.styleChart(elevationChart, elevLineChartData, Color.rgb(226, 151, 74), 0);


        /* heart line data */
        List<List<Float>> distanceLineData = new ArrayList<>();
        List<Integer> distanceLineColor = new ArrayList<>();
        distanceLineColor.add(Color.rgb(235, 74, 43));
        distanceLineData.add(distanceData);

        LineData distanceLChartData = chartBuilder.buildLineData(distanceLineData, distanceLabel, distanceLineColor);
        chartBuilder.styleChart(distanceChart, distanceLChartData, Color.rgb(250, 72, 34), 0);

        // These no-data messages are set after styling, for series that the sampling left empty.
        if (speedData.size() < 1) {
            speedChart.setNoDataText(getResources().getString(R.string.str_no_data1));
        }
        if (cadenceData.size() < 1) {
            cadenceChart.setNoDataText(getResources().getString(R.string.str_no_data1));
        }
        if (elevationData.size() < 1) {
            elevationChart.setNoDataText(getResources().getString(R.string.str_no_data1));
        }
        if (distanceData.size() < 1) {
            distanceChart.setNoDataText(getResources().getString(R.string.str_no_data1));
        }
    }


    /* inflate chart data */
    final void loadChartData() {
        Integer.valueOf(historyItem.getType());
        // The session type string picks the render path: below 10 is outdoor and anything else is
        // indoor. A type that is not numeric throws NumberFormatException.
        if (Integer.valueOf(historyItem.getType()) < 10) {   //室外类型
            renderOutdoorData(historyItem.getSportData());
        } else {
            renderIndoorData(historyItem.getSportData());
        }
    }


    //分析目前接收的数据类型
    public void parseDataType() {
        // The fixed layout is speed 0, altitude 1, cadence 2, bpm 3 and distance 5. hasBpm and
        // hasAltitude are left as they are, so they stay false unless set earlier.
        if (dataType.equals("0")) {
            bpmIndex = 3;
            speedIndex = 0;
            distanceIndex = 5;
            altitudeIndex = 1;
            cadenceIndex = 2;
            // Indoor sessions keep their distance in column 7 under the fixed layout.
            if (Integer.valueOf(sportType) >= 10) {  //室内
                distanceIndex = 7;
            }
            Log.i("wyj", "datatype：" + dataType);
        } else {
            Log.i("wyj", "datatype：" + dataType);
            // Each letter's position becomes that field's index. For example, "v,h,f,b,x,l" gives
            // speed 0, altitude 1, cadence 2, bpm 3 and distance 5. Letters that are absent keep
            // their current index, and a repeated letter takes its last position.
            String[] types = dataType.split(",");
            for (int i = 0; i < types.length; i++) {
                if (types[i].equals("b")) {
                    bpmIndex = i;
                    hasBpm = true;
                }
                if (types[i].equals("h")) {
                    altitudeIndex = i;
                    hasAltitude = true;
                }
                if (types[i].equals("l")) {
                    distanceIndex = i;
                }
                if (types[i].equals("v")) {
                    speedIndex = i;
                }
                if (types[i].equals("f")) {
                    cadenceIndex = i;
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_record_sport_chart, null);
        dbHelper = new SettingsPrefs(BaseApplication.getInstance());

        chartBuilder = new ChartHelper(getActivity());

        // The session comes from the activity's "data" extra. Without that extra, historyItem is
        // null and the next line throws.
        this.historyItem = (HistoryItemEntity) getActivity().getIntent().getSerializableExtra("data");
        dataType = historyItem.getDatatype();
        sportType = historyItem.getType();
        // Order matters: parseDataType needs dataType and sportType, and bindViews needs
        // historyItem for the grid labels.
        parseDataType();
        bindViews(view);

        Handler handler = new Handler();

        // The runnable is given this fragment and runs about 100 ms later on this thread's looper,
        // after the view has been returned.
        handler.postDelayed(new RecordSportChartRunnable(this), 100);
        return view;
    }


}
