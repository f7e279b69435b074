/*
 * Shows the per-kilometre pace breakdown of one recorded workout: a speed chart, a row of distance
 * labels under it, three pace figures and a list with one row per kilometre. onCreateView reads
 * the workout from the activity intent, maps the sample columns with parseDataType, finds the
 * views and fills the distance labels in initViews, then posts a RecordSportPaceRunnable with a
 * 100 ms delay. updateHeader fills the pace figures, draws the chart from the workout's sample
 * string and attaches PaceAdapter, so it must run after initViews. Split times and the best and
 * lowest speeds come from static fields of RecordSportPathFragment, which this fragment shares
 * rather than computes.
 */
package com.garberen.fragments.me;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.List;

public class RecordSportPaceFragment extends Fragment {

    /**
     * Workout record taken from the intent's "data" extra in onCreateView; every other method
     * reads distance, runtime, type and samples from it, so it must be set before initViews runs.
     */
    private HistoryItemEntity historyItem;
    /**
     * Replaced in onCreateView by RecordSportPathFragment.speedList, so both fragments hold the
     * same list object; the adapter treats each entry as cumulative seconds at the end of a full
     * kilometre.
     */
    ArrayList<Integer> splitTimes = new ArrayList<Integer>();
    private TextView lastPaceText;
    private TextView avgPaceText;
    private TextView bestPaceText;
    /**
     * Per-kilometre durations in seconds, derived from splitTimes by subtracting each previous
     * entry inside PaceAdapter.getView.
     */
    ArrayList<Integer> splitDiffs = new ArrayList<Integer>();
    private ListView splitListView;
    private PaceAdapter listAdapter;
    private TextView totalDistanceText;
    private TextView mainDistanceText;
    private LineChart paceChart;
    private GridView gridView;
    private GridNumberAdapter paceGridAdapter;
    /**
     * Handed to the grid adapter, which keeps this same list, so initViews clears and refills it
     * in place rather than replacing it.
     */
    private List<String> chartLabels = new ArrayList<String>();
    private LinearLayout emptyLayout;
    private ImageView paceIcon;

    private ChartHelper chartHelper;

    private TextView scaleMaxText;
    private TextView scale4Text;
    private TextView scale3Text;
    private TextView scale2Text;
    private TextView scale1Text;

    /**
     * Column layout of each sample row: "0" selects the fixed default columns, anything else is a
     * comma-separated code list read by parseDataType.
     */
    private String dataType = "0";
    /**
     * These defaults match the "0" layout (speed 0, heart rate 3, distance 5); hasHeartRate only
     * turns true when a "b" code is found.
     */
    private int heartRateIndex = 3;
    private boolean hasHeartRate = false;
    private int distanceIndex = 5;
    private int speedIndex = 0;

    private void initViews(View view) {
        gridView = (GridView) view.findViewById(R.id.pace_gridview);
        chartLabels.clear();
        paceGridAdapter = new GridNumberAdapter(getActivity(), Color.parseColor("#999999"), chartLabels);
        gridView.setAdapter(paceGridAdapter);
        // Below 8 km the grid gets about one column per kilometre; integer division drops the
        // metres, so 7999 m still counts as 7.
        if (historyItem.getDistance() / 1000 < 8) {
            // Dividing by 10 before the modulo ignores the last metre digit, so 5000 and 5005 both
            // count as whole kilometres and get five columns labelled 1 to 5; a distance of 0
            // gives no columns and no labels.
            if (historyItem.getDistance() / 10 % 100 == 0) {
                gridView.setNumColumns(historyItem.getDistance() / 1000);
                for (int i = 1; i < (historyItem.getDistance() / 1000) + 1; i++) {
                    chartLabels.add(i + "");
                }
            } else {
                // For 5300 m there are six columns: result is 5.3, latest is 5.3 / 6, about 0.88,
                // the first five labels are its multiples 0.88 to 4.40 shown to one decimal, and
                // the last label is the exact total 5.3.
                gridView.setNumColumns(historyItem.getDistance() / 1000 + 1);
                double result = MathUtil.divideWithScale(historyItem.getDistance(), 1000.0, 2);
                double latest = MathUtil.divideWithScale(result, (historyItem.getDistance() / 1000) + 1, 2);
                for (int i = 0; i < historyItem.getDistance() / 1000; i++) {
                    chartLabels.add(MathUtil.formatWithScale(1, latest*(i+1)) + "");
                }
                chartLabels.add(MathUtil.formatWithScale(1, MathUtil.divide2(historyItem.getDistance(), 1000.0)) + "");
            }
        } else {
            // From 8 km up there are six labels at sixths of the distance: 12000 m gives a step of
            // 2.0 and labels 2, 4, 6, 8, 10 and 12; the column count is left as the layout sets
            // it.
            double result = MathUtil.divideWithScale(historyItem.getDistance(), 6000f, 1);
            for (int i = 1; i < 6; i++) {
                chartLabels.add(MathUtil.formatWithScale(1, result*i) + "");
            }
            chartLabels.add(MathUtil.formatWithScale(1, MathUtil.divide2(historyItem.getDistance(), 1000.0)) + "");
        }
        // Needed because the labels were added after the list was handed to the adapter.
        paceGridAdapter.notifyDataSetChanged();

        splitListView = (ListView) view.findViewById(R.id.pace_list);
        paceChart = (LineChart) view.findViewById(R.id.pace_chart);
        // Placeholder shown until data is drawn; the chart methods switch it to a different
        // message when no points result.
        paceChart.setNoDataText(getResources().getString(R.string.dashboard_no_result));
        bestPaceText = (TextView) view.findViewById(R.id.best_pace_text);
        avgPaceText = (TextView) view.findViewById(R.id.avg_pace_text);
        lastPaceText = (TextView) view.findViewById(R.id.last_pace_text);
        totalDistanceText = (TextView) view.findViewById(R.id.total_distance_text);
        mainDistanceText = (TextView) view.findViewById(R.id.main_distance_text);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        paceIcon = (ImageView) view.findViewById(R.id.pace_icon);

        scaleMaxText = (TextView) view.findViewById(R.id.chart_scale_max);
        scale4Text = (TextView) view.findViewById(R.id.chart_scale_4);
        scale3Text = (TextView) view.findViewById(R.id.chart_scale_3);
        scale2Text = (TextView) view.findViewById(R.id.chart_scale_2);
        scale1Text = (TextView) view.findViewById(R.id.chart_scale_1);

    }

    /**
     * Samples are stored like "[[a,b],[c,d]]": splitting on "]," leaves a leading "[" on each row
     * and "]]" on the last, which are stripped before splitting on commas. With fewer than two
     * rows the chart is left untouched; otherwise speed is averaged over each stretch of at least
     * 50 m.
     */
    private void drawPaceChart(String paceData) {
        String[] dataArray = paceData.split("\\],");
        if (dataArray.length < 2) {
            return;
        }
        // Distance at which the previous bucket closed; a row closes the current bucket once its
        // distance is 50 m or more beyond this.
        Float lastDistance = 0f;

        //每隔50米计算一次平均速度
        Float totalSpeed = 0f;
        Float averSpeed = 0f;

        float averHeartRate = 0;
        float total = 0;

        List<List<Float>> allLines = new ArrayList<List<Float>>();
        List<Float> lineData = new ArrayList<Float>();
        List<String> xValues = new ArrayList<String>();

        for (int i = 0; i < dataArray.length; i++) {

            dataArray[i] = dataArray[i].replaceAll("\\[", "").replaceAll("\\]\\]", "");
            String[] splitArray = dataArray[i].split(",");

            total += 1;
            // A speed below 0.5 is replaced by the previous row's raw speed, even if that one is
            // low too; the first row is always taken as is.
            totalSpeed += Float.valueOf(i > 0 ? (Float.valueOf(splitArray[speedIndex]) >= 0.5 ? splitArray[speedIndex] : dataArray[i-1].replaceAll("\\[", "").replaceAll("\\]\\]", "").split(",")[speedIndex]) : splitArray[speedIndex]);

            Log.i("wyj","速度值："+Float.valueOf(splitArray[speedIndex]));
            if (hasHeartRate) {
                averHeartRate += Float.valueOf(splitArray[heartRateIndex]);
            }

            // Example: rows at 0, 20, 45 and 60 m with speeds 3, 3, 3 and 4 close one bucket at 60
            // m with an average of 3.25 and the label "0.06".
            if (Float.valueOf(splitArray[distanceIndex]) - lastDistance >= 50) {

                lastDistance = Float.valueOf(splitArray[distanceIndex]);
                averSpeed = totalSpeed / total;
                lineData.add(averSpeed);

                xValues.add(String.format("%.2f", Float.valueOf(splitArray[distanceIndex]) / 1000));

                // Reset so the next bucket averages only its own rows; rows after the last closed
                // bucket are never plotted.
                total = 0;
                totalSpeed = 0f;
            }
        }

        allLines.add(lineData);


        // Scale labels are set from the same points and before the empty check, so they are
        // computed even when no bucket closed.
        setScaleLabels(lineData);

        List<Integer> colorList = new ArrayList<Integer>();
        colorList.add(Color.rgb(91, 145, 204));


        // Only the placeholder text changes here; the empty line is still built and styled below.
        if (lineData.size() < 1) {
            paceChart.setNoDataText(getResources().getString(R.string.dashboard_no_chart));

        }

        LineData chartData = chartHelper.buildLineData(allLines, xValues, colorList);
        chartHelper.styleChart(paceChart, chartData, Color.rgb(91, 145, 204),0);
    }

    /**
     * Writes five evenly spaced axis labels down from the list's maximum: a maximum of 12.5 gives
     * 12.5, 10.0, 7.5, 5.0 and 2.5.
     */
    private void setScaleLabels(List<Float> allElevations) {
        float maxElevation = chartHelper.maxValue(allElevations);
        float fifthValue = maxElevation / 5;
        scaleMaxText.setText(String.format("%.1f", maxElevation));
        scale4Text.setText(String.format("%.1f", 4 * fifthValue));
        scale3Text.setText(String.format("%.1f", 3 * fifthValue));
        scale2Text.setText(String.format("%.1f", 2 * fifthValue));
        scale1Text.setText(String.format("%.1f", 1 * fifthValue));

    }

    /**
     * Average pace is seconds per kilometre, runtime divided by distance in km: 1500 s over 5000 m
     * gives 300 s; a zero distance shows 0 instead of dividing by zero.
     */
    final void updateHeader() {
        avgPaceText
                .setText(SportDataUtil.formatMinutesSeconds(historyItem.getShowDistance() == 0 ? 0 : (int) (historyItem.getRuntime() / (historyItem
                        .getShowDistance() / 1000f))));
        // Double.MIN_VALUE marks the static maxSpeed as unset; when it is set, maxSpeed and
        // minSpeed are scaled by 1000 to milliseconds for formatting, otherwise both labels repeat
        // the average pace.
        if (RecordSportPathFragment.maxSpeed != Double.MIN_VALUE) {
            bestPaceText.setText(DateUtils.formatMinuteSecond((long) (RecordSportPathFragment.maxSpeed * 1000f)));
            lastPaceText.setText(DateUtils.formatMinuteSecond((long) (RecordSportPathFragment.minSpeed * 1000f)));
        } else {
            bestPaceText.setText(SportDataUtil.formatMinutesSeconds(historyItem.getShowDistance() == 0 ? 0 : (int) (historyItem.getRuntime() / (historyItem
                    .getShowDistance() / 1000f))));
            lastPaceText.setText(SportDataUtil.formatMinutesSeconds(historyItem.getShowDistance() == 0 ? 0 : (int) (historyItem.getRuntime() / (historyItem
                    .getShowDistance() / 1000f))));
        }

        //更新图表
        if (Integer.valueOf(historyItem.getType()) < 10) {
            // Types below 10 use drawSportChart and the others drawPaceChart; the type string goes
            // through Integer.valueOf, so a non-numeric type throws NumberFormatException.
            drawSportChart(historyItem.getSportData());
        } else {
            drawPaceChart(historyItem.getSportData());
        }

        // A new adapter each call, reading whatever splitTimes holds at that moment.
        listAdapter = new PaceAdapter();
        splitListView.setAdapter(listAdapter);
    }

    /**
     * Same row parsing as drawPaceChart. A row with more than five fields is bucketed every 50 m
     * only when the whole record has more than 50 rows; in every other case each row becomes one
     * point with its own speed and distance label.
     */
    private void drawSportChart(String paceData) {
        String[] dataArray = paceData.split("\\],");
        if (dataArray.length < 2) {
            return;
        }
        Float lastDistance = 0f;

        //数据较多时每隔50米计算一次平均速度
        Float totalSpeed = 0f;
        Float averSpeed = 0f;

        float averHeartRate = 0;
        float total = 0;

        List<List<Float>> allLines = new ArrayList<List<Float>>();
        List<Float> lineData = new ArrayList<Float>();
        List<String> xValues = new ArrayList<String>();

        for (int i = 0; i < dataArray.length; i++) {

            dataArray[i] = dataArray[i].replaceAll("\\[", "").replaceAll("\\]\\]", "");
            String[] splitArray = dataArray[i].split(",");
            if (splitArray.length > 5) {
                // The count is taken over all rows, not only those with more than five fields.
                if (dataArray.length > 50) {
                    total += 1;
                    totalSpeed += Float.valueOf(i > 0 ? (Float.valueOf(splitArray[speedIndex]) >= 0.5 ? splitArray[speedIndex] : dataArray[i-1].replaceAll("\\[", "").replaceAll("\\]\\]", "").split(",")[speedIndex]) : splitArray[speedIndex]);

                    if (hasHeartRate) {
                        averHeartRate += Float.valueOf(splitArray[heartRateIndex]);
                    }

                    if (Float.valueOf(splitArray[distanceIndex]) - lastDistance >= 50) {

                        lastDistance = Float.valueOf(splitArray[distanceIndex]);
                        averSpeed = totalSpeed / total;

                        lineData.add(averSpeed);

                        xValues.add(String.format("%.2f", Float.valueOf(splitArray[distanceIndex]) / 1000));

                        total = 0;
                        totalSpeed = 0f;
                    }
                } else {
                    Log.i("wyj","速度值："+Float.valueOf(splitArray[speedIndex]));
                    // This path does not replace low speeds, so each reading is plotted as
                    // recorded.
                    lineData.add(Float.valueOf(splitArray[speedIndex]));
                    xValues.add(String.format("%.2f", Float.valueOf(splitArray[distanceIndex]) / 1000));
                }
            } else {
                lineData.add(Float.valueOf(splitArray[speedIndex]));
                xValues.add(String.format("%.2f", Float.valueOf(splitArray[distanceIndex]) / 1000));

            }
        }
        allLines.add(lineData);


        setScaleLabels(lineData);

        List<Integer> colorList = new ArrayList<Integer>();
        colorList.add(Color.rgb(91, 145, 204));


        if (lineData.size() < 1) {
            paceChart.setNoDataText(getResources().getString(R.string.dashboard_no_chart));

        }

        LineData chartData = chartHelper.buildLineData(allLines, xValues, colorList);
        chartHelper.styleChart(paceChart, chartData, Color.rgb(91, 145, 204),0);
    }

    /**
     * 将秒数格式化为 分'秒"
     */
    public String formatPace(int second) {
        // Example: 125 s gives 2.083 minutes, so min is 2 and sec is 5, giving 2'5"; seconds are
        // not zero-padded.
        double minute = second / 60.0;
        int min = (int) minute;
        int sec = second % 60;
        return min + "" + '\'' + sec + "\"";
    }

    /**
     * Order matters: historyItem must be read before parseDataType and initViews, which use its
     * data type and distance, and the layout is inflated without attaching it to container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_pace_list, null);
        chartHelper = new ChartHelper(this.getActivity());
        historyItem = (HistoryItemEntity) getActivity().getIntent().getSerializableExtra("data");

        dataType = historyItem.getDatatype();
        parseDataType();

        // Shares the list reference, so later changes made through
        // RecordSportPathFragment.speedList show up here too.
        splitTimes = RecordSportPathFragment.speedList;
        initViews(view);
        // Handler() binds to the calling thread's looper, which is the main thread here, so the
        // runnable runs there about 100 ms later holding a reference to this fragment.
        new Handler().postDelayed(new RecordSportPaceRunnable(this), 100);
        return view;
    }

    /**
     * 根据数据类型确定各字段所在的列
     */
    public void parseDataType() {
        // Example: "v,t,b,l" sets speed to column 0, heart rate to 2 and distance to 3, and turns
        // on hasHeartRate; codes that are absent keep their defaults, and for a repeated code the
        // last position wins.
        if (dataType.equals("0")) {
            heartRateIndex = 3;
            speedIndex = 0;
            distanceIndex = 5;
        } else {
            String[] dataTypeArray = dataType.split(",");
            for (int i = 0; i < dataTypeArray.length; i++) {
                if (dataTypeArray[i].equals("b")) {
                    heartRateIndex = i;
                    hasHeartRate = true;
                }
                if (dataTypeArray[i].equals("l")) {
                    distanceIndex = i;
                }
                if (dataTypeArray[i].equals("v")) {
                    speedIndex = i;
                }
            }
        }
    }

    /**
     * 每公里配速列表适配器
     */
    public class PaceAdapter extends BaseAdapter {
        /**
         * One row per full kilometre, plus a row for the remainder when it is at least 100 m: 5300
         * m with five splits leaves 300 m and gives six rows, while 5050 m gives five.
         */
        @Override
        public int getCount() {
            int totalDistance = (int) (historyItem.getShowDistance() - splitTimes.size() * 1000);
            if (totalDistance >= 100) {
                return splitTimes.size() + 1;
            } else {
                return splitTimes.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds a fresh row on every call without reusing convertView. Three cases: no splits
         * gives one summary row, the position equal to the split count is the remainder row, and
         * lower positions are full kilometres.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater mInflater = getActivity().getLayoutInflater();
            View layout = mInflater.inflate(R.layout.history_record_pace_list_item, null);

            TextView distanceText = (TextView) layout.findViewById(R.id.distance_text);
            TextView timeText = (TextView) layout.findViewById(R.id.time_text);
            TextView paceText = (TextView) layout.findViewById(R.id.pace_item_text);
            TextView diffText = (TextView) layout.findViewById(R.id.diff_text);
            TextView speedText = (TextView) layout.findViewById(R.id.speed_text);

            // pm is minutes per km, 60 divided by km/h: 5000 m in 1500 s is 12 km/h, so pm is 5.0
            // and the text is 5'00"; seconds below 10 get a leading zero.
            if (splitTimes.size() == 0) {

                distanceText.setText(String.format("%.1f ", historyItem.getShowDistance() / 1000f) + "km");
                double pm = (60 / ((historyItem.getShowDistance() * 3.6) / historyItem
                        .getRuntime()));
                int pace_min = (int) pm;
                double m = (double) pace_min;
                int pace_sec = (int) ((pm - m) * 60);
                timeText.setText(DateUtils.formatMillisClock(historyItem.getRuntime() * 1000));
                if (pace_sec < 10) {
                    paceText.setText(pace_min + "'0" + pace_sec + "\"");
                } else {
                    paceText.setText(pace_min + "'" + pace_sec + "\"");
                }
                speedText.setText(MathUtil.formatTwoDecimals(MathUtil.divide2((double) historyItem.getShowDistance(),
                        (double) historyItem.getRuntime()) * 3.6) + "");
                diffText.setText("");
            } else if (splitTimes.size() > 0) {
                // Turns cumulative times into per-km durations: [300, 610, 905] becomes [300, 310,
                // 295].
                for (int i = 0; i < splitTimes.size(); i++) {
                    if (i == 0) {
                        splitDiffs.add(splitTimes.get(i));
                    } else {
                        splitDiffs.add(splitTimes.get(i) - splitTimes.get(i - 1));
                    }
                }

                // Remainder example: 5300 m and 1600 s with a last split of 1500 s gives 300 m in
                // 100 s, so lpace is about 333 s per km; the distance and time columns still show
                // the workout totals.
                if (position == splitTimes.size()) {
                    // 输出最后1段的时间
                    double distance = historyItem.getShowDistance() - splitTimes.size() * 1000;
                    long runtime = historyItem.getRuntime() - (splitTimes.get(splitTimes.size()-1));
                    double lpace = runtime / (distance / 1000d);
                    double pm = 0;
                    pm = (60 / ((distance * 3.6) / runtime));
                    if (distance >= 100) {
                        distanceText.setText(String.format("%.1f ", historyItem.getShowDistance() / 1000f) + "km");
                        paceText.setText(DateUtils.formatMinuteSecond((long) (lpace * 1000)));
                        timeText.setText(DateUtils.formatMillisClock(historyItem.getRuntime() * 1000));
                        speedText.setText(MathUtil.formatTwoDecimals(MathUtil.divide2(distance, runtime) * 3.6) + "");
                        // pm * 60 is the remainder's pace in seconds per km, compared with the
                        // previous full kilometre: 333 against 295 gives 38, shown in red with the
                        // down icon; a negative value is shown in green with the up icon.
                        int diffText_ = (int) (pm * 60 - splitDiffs.get(position - 1));
                        if (diffText_ < 0) {
                            diffText.setTextColor(Color.GREEN);
                            diffText.setText("" + formatPace(Math.abs(diffText_)));
                            Drawable drawable = getResources().getDrawable(R.drawable.up_icon);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            diffText.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            diffText.setTextColor(Color.RED);
                            diffText.setText("" + formatPace(diffText_));
                            Drawable drawable = getResources().getDrawable(R.drawable.down_icon);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            diffText.setCompoundDrawables(drawable, null, null, null);
                        }
                    } else {
                        distanceText.setText("");
                        timeText.setText("");
                        paceText.setText("");
                        diffText.setText("");
                        speedText.setText("");
                    }
                } else {
                    // Row label is position + 1 km; from the second row on, the duration is
                    // compared with the previous kilometre: 295 after 310 gives -15, shown as
                    // 0'15" in green with the up icon.
                    distanceText.setText(position + 1 + "km");
                    if (position > 0) {
                        int lpace_diff = splitDiffs.get(position) - splitDiffs.get(position - 1);
                        if (lpace_diff < 0) {
                            diffText.setTextColor(Color.GREEN);
                            diffText.setText("" + formatPace(Math.abs(lpace_diff)));
                            Drawable drawable = getResources().getDrawable(R.drawable.up_icon);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            diffText.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            diffText.setTextColor(Color.RED);
                            diffText.setText("" + formatPace(lpace_diff));
                            Drawable drawable = getResources().getDrawable(R.drawable.down_icon);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            diffText.setCompoundDrawables(drawable, null, null, null);
                        }
                    } else {
                        int lpace_time = splitTimes.get(position);
                        diffText.setText("");
                    }

                    // km/h from one kilometre's duration: 3600 / 300 gives 12.00.
                    if (splitTimes.get(position) > 0) {
                        double speed = MathUtil.divide2(3600d, (double) splitDiffs.get(position));
                        speedText.setText(MathUtil.formatTwoDecimals(speed) + "");
                    } else {
                        speedText.setText("7");
                    }

                    // Time shows the cumulative seconds and pace shows this kilometre's duration,
                    // both multiplied by 1000 into milliseconds for the formatters.
                    timeText.setText(DateUtils.formatMillisClock(splitTimes.get(position) * 1000));
                    paceText.setText(DateUtils.formatMinuteSecond(splitDiffs.get(position) * 1000));
                }
            }
            return layout;
        }
    }
}
