/*
 * Configures MPAndroidChart bar and line charts from label lists and entry lists. Each of the
 * three static setup methods first clears any data already on the chart. It then styles the axes,
 * turns off the legend, description and every kind of zoom while keeping drag, builds one or two
 * data sets, and attaches the data. Only after that does it set the visible x range. The instance
 * half keeps a Context. Its buildLineData turns lists of float series into LineData, and its
 * styleChart styles a LineChart by data set count and by exact fill colour before attaching that
 * data.
 */
package com.garberen.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.garberen.R;

import java.util.ArrayList;
import java.util.List;

public class ChartHelper {

    /**
     * Builds one bar data set from yVals, labels x positions through ListLabelFormatter so
     * position i shows labels[i], and scrolls to the right end. It passes selectionListener for
     * taps; tap highlighting stays on here, while both line setups turn it off and attach no
     * listener.
     */
    public static void setupBarChart(Context context, BarChart mChart, final ArrayList<String> labels, List<BarEntry> yVals, int visibleCount,
                                     OnChartValueSelectedListener selectionListener) {
        // Drops the values and data left by an earlier setup, so the same chart can be set up
        // again with new lists.
        if (mChart.getData() != null) {
            mChart.clearValues();
            mChart.clear();
        }

        mChart.getDescription().setEnabled(false);
        XAxis x = mChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setAvoidFirstLastClipping(false);
        x.setDrawAxisLine(false);
        x.setDrawLabels(true);
        x.setDrawGridLines(false);
        x.setAxisLineColor(ContextCompat.getColor(context, R.color.axis_color));
        x.setTextColor(ContextCompat.getColor(context, R.color.label_text_color));
        // The label count is passed unforced, so the library may pick fewer or differently spaced
        // labels than visibleCount; both line charts force it instead.
        x.setLabelCount(visibleCount, false);

        x.setValueFormatter(new ListLabelFormatter(labels));

        YAxis y = mChart.getAxisLeft();
        y.setLabelCount(3);
        y.setDrawZeroLine(false);
        y.setDrawGridLines(false);
        y.setTextColor(ContextCompat.getColor(context, R.color.label_text_color));
        y.setAxisLineColor(ContextCompat.getColor(context, R.color.axis_color));

        mChart.getAxisRight().setEnabled(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        mChart.setNoDataText("数据加载中...");

        Description desc = new Description();
        desc.setText("");
        mChart.setDescription(desc);

        // enable touch gestures
        mChart.setTouchEnabled(true);
        // enable dragging, disable scaling
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setHighlightPerTapEnabled(true);

        mChart.animateX(1000);

        mChart.setMinimumHeight(0);


        // create a dataset and give it a type
        BarDataSet set1 = new BarDataSet(yVals, "label");
        set1.setColor(ContextCompat.getColor(context, R.color.bar_color));

        set1.setHighLightAlpha(255);
        set1.setHighlightEnabled(true);
        set1.setHighLightColor(ContextCompat.getColor(context, R.color.highlight_color));

        // Bar values print with two decimals, e.g. 3.456 shows as 3.46.
        set1.setValueFormatter(new DefaultValueFormatter(2));

        BarData data = new BarData(set1);
        data.setHighlightEnabled(true);
        data.setValueTextSize(10f);
        // Bar width is measured in x units, so with entries one unit apart each bar fills half of
        // that step.
        data.setBarWidth(0.5f);

        // set data
        mChart.setData(data);

        // Runs after setData because the visible range is worked out from the axis span the data
        // has just set. The window can shrink to 2 units and grow to visibleCount units.
        mChart.setVisibleXRange(2, visibleCount);
        // Moving to labels.size() scrolls the viewport to the right end, so the last entries are
        // in view after loading.
        mChart.moveViewToX(labels.size());
        // Fit bars pads the x axis by half a bar width at each end, so the first and last bars are
        // not cut in half.
        mChart.setFitBars(true);

        mChart.setOnChartValueSelectedListener(selectionListener);

        // Requests a highlight in data set 0 at the x value equal to the number of entries.
        mChart.highlightValue(yVals.size(), 0);

        // do not forget to refresh the chart
        mChart.invalidate();
    }

    /**
     * Draws one filled, smoothed line. lineColor and fillDrawableId are resource ids resolved
     * through ContextCompat, and the values print above the points in the line colour. Like the
     * bar chart it ends by scrolling to the right end.
     */
    public static void setupLineChart(Context context, LineChart mChart, final ArrayList<String> labels, ArrayList<Entry> yVals,
                                      int visibleCount, String dataSetLabel, int lineColor, int fillDrawableId) {
        if (mChart.getData() != null) {
            mChart.clearValues();
            mChart.clear();
        }
        XAxis x = mChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setAvoidFirstLastClipping(false);
        x.setDrawAxisLine(false);
        x.setDrawLabels(true);
        x.setDrawGridLines(false);
        x.setTextColor(ContextCompat.getColor(context, R.color.label_text_color));
        // Forcing the count spreads exactly visibleCount labels evenly over the visible span, even
        // where they fall between entries.
        x.setLabelCount(visibleCount, true);
        x.setValueFormatter(new LabelAxisFormatter(labels));


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(3);
        // Both y axes start at zero, so the filled area always reaches a zero baseline.
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(ContextCompat.getColor(context, R.color.label_text_color));
        leftAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.axis_color));

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(3);
        rightAxis.setStartAtZero(true);
        // The right axis stays enabled with the same label count and offset, but its text is
        // transparent and its line hidden. It keeps its space on the right without showing values.
        rightAxis.setTextColor(Color.TRANSPARENT);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setXOffset(8.0f);

        mChart.setNoDataText("数据加载中...");

        Description desc = new Description();
        desc.setText("");
        mChart.setDescription(desc);

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setHighlightPerTapEnabled(false);

        mChart.animateX(1000);


        LineDataSet set1 = new LineDataSet(yVals, "label");
        set1.setLineWidth(1f);
        set1.setColor(ContextCompat.getColor(context, lineColor));
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(true);
        set1.setCircleColor(ContextCompat.getColor(context, R.color.circle_color));
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER); //贝塞尔曲线
        set1.setCubicIntensity(0.2f);

        set1.setDrawFilled(true);
        // A drawable fill is used instead of a flat colour, so fillDrawableId must name a drawable
        // resource, not a colour.
        set1.setFillDrawable(ContextCompat.getDrawable(context, fillDrawableId));

        set1.setDrawValues(true);
        set1.setValueTextSize(10f);
        set1.setValueTextColor(ContextCompat.getColor(context, lineColor));

        // create a data object with the datasets
        LineData data = new LineData(set1);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);


        // set data
        mChart.setData(data);
        // Shows at most visibleCount - 1 x units, one fewer than the bar chart. For example,
        // visibleCount 7 gives a span of 6 units, which holds 7 points at x 0 to 6.
        mChart.setVisibleXRange(2, visibleCount - 1);

        mChart.moveViewToX(labels.size());
    }

    /**
     * Plots two filled, smoothed lines in color0 and color1. The left axis labels take color0 and
     * the right axis labels take color1, and the point values are hidden on both lines. Unlike the
     * single-line setup, it does not scroll after setting the data.
     */
    public static void setupDualLineChart(Context context, LineChart mChart, final ArrayList<String> labels, ArrayList<Entry> yVals0,
                                          ArrayList<Entry> yVals1, int visibleCount, int color0, int color1) {
        if (mChart.getData() != null) {
            mChart.clearValues();
            mChart.clear();
        }

        XAxis x = mChart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setAvoidFirstLastClipping(false);
        x.setDrawAxisLine(false);
        x.setDrawLabels(true);
        x.setDrawGridLines(false);
        x.setTextColor(ContextCompat.getColor(context, R.color.label_text_color));
        x.setLabelCount(visibleCount, true);
        x.setValueFormatter(new LabelAxisFormatter(labels));


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(3);
        leftAxis.setStartAtZero(true);
        // Both y axes move their labels 8 units away from the axis line.
        leftAxis.setXOffset(8.0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(ActivityNavigator.getColor(context, color0));
        leftAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.axis_color));

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setLabelCount(3);
        rightAxis.setStartAtZero(true);
        rightAxis.setTextColor(ActivityNavigator.getColor(context, color1));
        rightAxis.setAxisLineColor(ContextCompat.getColor(context, R.color.axis_color));
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setXOffset(8.0f);


        mChart.setNoDataText("数据加载中...");

        Description desc = new Description();
        desc.setText("");
        mChart.setDescription(desc);

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setHighlightPerTapEnabled(false);


        LineDataSet set0 = new LineDataSet(yVals0, "label");
        set0.setLineWidth(1.5f);
        set0.setColor(ContextCompat.getColor(context, color0));
        set0.setCircleRadius(2f);
        set0.setDrawCircleHole(true);
        set0.setCircleColor(ContextCompat.getColor(context, R.color.circle_color));
        set0.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER); //贝塞尔曲线
        set0.setCubicIntensity(0.2f);

        set0.setDrawFilled(true);
        set0.setFillColor(ActivityNavigator.getColor(context, color0));
        set0.setDrawValues(false);
        set0.setValueTextSize(10f);
        set0.setValueTextColor(ContextCompat.getColor(context, color0));

        LineDataSet set1 = new LineDataSet(yVals1, "label");
        set1.setLineWidth(1.5f);
        set1.setColor(ContextCompat.getColor(context, color1));
        set1.setCircleRadius(2f);
        set1.setDrawCircleHole(true);
        set1.setCircleColor(ContextCompat.getColor(context, R.color.circle_color));
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER); //贝塞尔曲线
        set1.setCubicIntensity(0.2f);

        set1.setDrawFilled(true);
        set1.setFillColor(ActivityNavigator.getColor(context, color1));
        set1.setDrawValues(false);
        set1.setValueTextSize(10f);
        set1.setValueTextColor(ContextCompat.getColor(context, color1));

        // create a data object with the datasets
        LineData data = new LineData(set0, set1);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);


        // set data
        mChart.setData(data);
        // Set after setData for the same reason as in the other setups, with the same visibleCount
        // - 1 limit.
        mChart.setVisibleXRange(2, visibleCount - 1);
    }

    private Context context;

    public ChartHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns the largest element by a linear scan that starts from Float.MIN_VALUE, logging each
     * element under the tag "demo". For example, [1.5, 4.0, 2.0] returns 4.0.
     */
    public float maxValue(List<Float> datas) {
        float max = Float.MIN_VALUE;
        float min = Float.MAX_VALUE;
        for (int i = 0; i < datas.size(); i++) {
            Log.i("demo", "最大值：" + String.valueOf(datas.get(i)));
            if (datas.get(i) > max) {
                max = datas.get(i);
            }
            if (datas.get(i) < min) {
                min = datas.get(i);
            }
        }
        return max;
    }

    /*
     * 填充折线图数据
     */
    public LineData buildLineData(List<List<Float>> xyValue,List<String> xVals,List<Integer> filLColor){
        ArrayList xal = new ArrayList();
        ArrayList<ILineDataSet> ll = new ArrayList<ILineDataSet>();
        // Each inner list becomes one LineDataSet whose x values are the list indexes. With two or
        // more series, each value is passed with its own series maximum to
        // MathUtil.divideWithScale at scale 2. A single series keeps its raw values.
        for (int i = 0; i < xyValue.size(); i++) {
            float max = maxValue(xyValue.get(i));
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            for (int j = 0; j < xyValue.get(i).size(); j++) {
                if (xyValue.size() > 1) {
                    // A zero series maximum skips the division and stores 0 for every point of
                    // that series.
                    if (max == 0) {
                        yVals.add(new Entry(j, 0));
                    } else {
                        yVals.add(new Entry(j, (float) MathUtil.divideWithScale(xyValue.get(i).get(j), max, 2)));
                    }
                } else {
                    yVals.add(new Entry(j, (float) xyValue.get(i).get(j)));
                }
            }

            LineDataSet set1 = new LineDataSet(yVals, null);
            set1.setLineWidth(1.75f);
            // filLColor is indexed by series, so it needs at least as many colours as xyValue has
            // lists. Each colour serves as both the line colour and the fill colour.
            set1.setColor(filLColor.get(i));
            set1.setDrawCircles(false);
            set1.setDrawValues(false); //是否绘制数值在曲线上面
            set1.setFillColor(filLColor.get(i));
            set1.setDrawFilled(true);
            ll.add(set1);
        }

        for (int i = 0; i < xVals.size(); i++) {
            xal.add("" + xVals.get(i));
        }

        LineData data = new LineData(ll);
        return data;
    }

    /*
     * 对LineChart一些属性设置
     */
    public void styleChart(LineChart chart,LineData data,int filLColor,int num){
        // With two or more data sets, both y axes lose their labels and grid lines before the
        // colour checks below run.
        if (data.getDataSetCount() > 1){
            chart.getAxisLeft().setDrawLabels(false);
            chart.getAxisRight().setDrawLabels(false);
            chart.getAxisRight().setDrawGridLines(false);
            chart.getAxisLeft().setDrawGridLines(false);
        }

        XAxis xAxis = chart.getXAxis();
        //x轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        //不显示x轴label
        xAxis.setDrawLabels(false);
        xAxis.setAvoidFirstLastClipping(true);

        // Only the exact colour rgb(235, 74, 44) moves the labels to the right axis and hides the
        // left axis. Otherwise a single data set keeps only the left axis, coloured filLColor. Two
        // or more data sets with any other colour keep both axes enabled, with their labels hidden
        // by the block above.
        if (filLColor == Color.rgb(235, 74, 44)){
            //设置左轴Y坐标不显示
            chart.getAxisLeft().setEnabled(false);
            //render y 坐标文字颜色
            chart.getAxisRight().setTextColor(filLColor);

            chart.getAxisRight().setDrawGridLines(false);
            //去掉坐标轴线
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawLabels(false);

        }else if(data.getDataSetCount() == 1){
            chart.getAxisRight().setEnabled(false);
            chart.getAxisLeft().setTextColor(filLColor);
        }

        // 设置描述
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setNoDataText("没有数据");
        // 没有网格背景
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(false);
        // 设置可以拖动
        chart.setDragEnabled(true);
        //不能缩放
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        //隐藏图例
        Legend l = chart.getLegend();
        l.setEnabled(false);

        AxisBase leftAxis = chart.getAxisLeft();
        // The left axis is pinned to start at 0, whatever the data's minimum is.
        leftAxis.setAxisMinimum(0);

        // Only the exact colour rgb(91, 145, 204) gets one-decimal left labels from
        // OneDecimalFormatter; every other colour keeps the library's default formatter.
        if (filLColor == Color.rgb(91, 145, 204)) {
            leftAxis.setValueFormatter(new OneDecimalFormatter(this));
        }

        // The data is attached only after all axis settings, and invalidate then redraws the chart
        // at once.
        chart.setData(data);
        chart.invalidate();
    }

}
