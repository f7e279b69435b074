/*
 * Draws a person's weight, fat and muscle measurements as three line charts and switches them
 * between day, week and month views. attach runs loadDayData(true), which queries the day list and
 * clears the cached week and month lists. The title text opens a drop-down menu whose ids 1 to 3
 * route to the day, week or month loader, and the arrow icon turns over while that menu is open.
 * Each loader builds one label list and one entry list per chart, each starting with a zero point,
 * and hands them to ChartHelper.setupLineChart; an empty list only sets the charts' no-data text.
 * dataManager and the chart views are assigned in initView, so the loaders need initView to have
 * run first.
 */
package com.garberen.activity.measure;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.MeasureDataBean;
import com.garberen.dialog2.RulerDialog;
import com.garberen.database.MeasureDataDao;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.AnimationHelper;
import com.garberen.util.ChartHelper;
import com.garberen.widght.dropmenu.DropPopMenu;
import com.garberen.widght.dropmenu.MenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeasureDataChartActivity extends BaseActivityTwo  implements View.OnClickListener {

    private Context context;
    private LineChart weightChart;
    private LineChart muscleChart;
    private LineChart fatChart;
    TextView dateTextView;
    private ImageView weightButton;
    private ImageView listButton;
    MeasureDataDao dataManager;
    /**
     * Cached query results, one per view mode. weekList and monthList are set to null whenever
     * dayList is queried again, which makes their loaders query again on next use.
     */
    private List<MeasureDataBean> dayList;
    private List<MeasureDataBean> weekList;
    private List<MeasureDataBean> monthList;
    MeasureDataBean latestData;
    ImageView arrowIcon;

    /**
     * 为弹出窗口实现监听类
     */
    private class MenuItemOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The ids 1 to 3 must match the MenuItem ids built in buildMenuItems; any
            // other id does nothing. Day mode passes false, so it redraws the cached dayList and
            // never queries again.
            switch ((int) id) {
                case 1:
                    loadDayData(false);
                    break;
                case 2:
                    loadWeekData();
                    break;
                case 3:
                    loadMonthData();
                    break;
            }
        }
    }

    /**
     * Ids 1, 2 and 3 are the values MenuItemOnItemClickListener switches on, mapping to the day,
     * week and month loaders in that order; changing an id here needs the same change in that
     * switch.
     */
    private List<MenuItem> buildMenuItems() {
        List<MenuItem> listMenuItem = new ArrayList<>();
        MenuItem menuItem = new MenuItem(1, "  日  ");
        listMenuItem.add(menuItem);

        menuItem = new MenuItem(2, "  周  ");
        listMenuItem.add(menuItem);

        menuItem = new MenuItem(3, "  月  ");
        listMenuItem.add(menuItem);

        return listMenuItem;
    }

    /**
     * A new popup is built on each call. Its dismiss listener turns the arrow back upright,
     * undoing the rotateToInverted that onClick runs right after this method returns.
     */
    private void showMenu(View parent) {
        DropPopMenu dropPopMenu = new DropPopMenu(this);
        dropPopMenu.setTriangleIndicatorViewColor(Color.WHITE);
        dropPopMenu.setBackgroundResource(R.drawable.dropmenu_bg);
        dropPopMenu.setItemTextColor(Color.BLACK);
        dropPopMenu.setOnItemClickListener(new MenuItemOnItemClickListener());
        dropPopMenu.setIsShowListDivider(true, R.drawable.dropmenu_listview_divider_shape);
        dropPopMenu.setOnDismissListener(new DropPopMenu.OnDismissListener() {
            @Override
            public void onDismiss() {
                AnimationHelper.rotateToUpright(arrowIcon);
            }
        });
        dropPopMenu.setMenuList(buildMenuItems());
        dropPopMenu.show(parent);
    }


    /**
     * Only sets the text the charts show while they hold no data; it does not clear data a chart
     * already has from an earlier view.
     */
    private void showNoData() {
        weightChart.setNoDataText("暂无数据");
        fatChart.setNoDataText("暂无数据");
        muscleChart.setNoDataText("暂无数据");
    }


    @Override
    public void attach(Context context) {
        // The first load passes true so the day list is queried rather than read from the
        // still-empty cache.
        loadDayData(true);
    }

    /**
     * Shows at most one record per display date, in the reverse of dayList's order. isFirst true
     * queries and resets the caches; false reuses dayList, which must then already be set.
     */
    void loadDayData(boolean isFirst) {

        // The day list is fetched only on the first load and after a weight is added. Later day
        // selections reuse it. A fetch also drops the cached week and month lists.
        if (isFirst) {
            dayList = dataManager.getDailyMeasures(FocusApi.getPerson().getUid());
            weekList = null;
            monthList = null;
        }
        List<MeasureDataBean> showList = new ArrayList<>();

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals1 = new ArrayList<>();
        ArrayList<Entry> yVal2 = new ArrayList<Entry>();
        ArrayList<String> xVal2 = new ArrayList<>();
        ArrayList<Entry> yVal3 = new ArrayList<Entry>();
        ArrayList<String> xVal3 = new ArrayList<>();
        // A leading point at x 0 with value 0 and label "0" goes into every series, so real
        // records start at x 1. Each entry's x is the size of its list before the add, which keeps
        // x equal to the index of its label.
        if (dayList.size() > 0) {
            xVals1.add("0");
            yVals1.add(new Entry(0, 0));
            xVal2.add("0");
            yVal2.add(new Entry(0, 0));
            xVal3.add("0");
            yVal3.add(new Entry(0, 0));
            // The start value "-1" makes the first record always differ. Only the first record of
            // each run of equal display dates is kept, and dates are compared with the previous
            // kept record only, so equal dates that are not adjacent in dayList are both kept.
            // Example: dates D2, D2, D1 give showList D2, D1, reversed to D1, D2.
            String date = "-1";
            //每天只显示最新一次数据
            for (MeasureDataBean dataBean : dayList) {
                String day = dataBean.getDisplayDate();
                if (date.equals(day)) {
                    continue;
                }
                date = day;
                showList.add(dataBean);

            }
            Collections.reverse(showList);
            // i ends as the smaller of showList's size and 7, e.g. 3 for three days and 7 for ten;
            // that number goes to setupLineChart for each chart.
            int i = 0;
            for (MeasureDataBean dataBean : showList) {
                if (i < 7) {
                    i++;
                }
                // The display date must split on "-" into at least three parts, or this throws
                // ArrayIndexOutOfBoundsException; the label is the second and third parts joined
                // by "/", so "Y-M-D" becomes "M/D".
                String[] strArr = (dataBean.getDisplayDate()).split("-");
                String date1 = strArr[1] + "/" + strArr[2];
                xVals1.add(date1);
                yVals1.add(new Entry(yVals1.size(), (float) dataBean.getWeight()));
                xVal2.add(date1);
                yVal2.add(new Entry(yVal2.size(), (float) dataBean.getAxunge()));
                xVal3.add(date1);
                yVal3.add(new Entry(yVal3.size(), (float) dataBean.getMuscle()));
            }
            // The three charts get the same labels, count and mode key "MEASURE_DAY" and differ
            // only in values, color and background resource.
            ChartHelper.setupLineChart(getActivity2(), weightChart, xVals1, yVals1, i, "MEASURE_DAY", R.color.measure_weight_color, R.drawable.chart_weight_bg);
            ChartHelper.setupLineChart(getActivity2(), fatChart, xVal2, yVal2, i, "MEASURE_DAY", R.color.measure_fat_color, R.drawable.chart_fat_bg);
            ChartHelper.setupLineChart(getActivity2(), muscleChart, xVal3, yVal3, i, "MEASURE_DAY", R.color.measure_muscle_color, R.drawable.chart_muscle_bg);
        } else {
            showNoData();
        }
    }

    final void loadWeekData() {
        // The weekly list is fetched again only while it is null or empty. Once it has data, it is
        // reused until the day list is fetched again.
        if (weekList == null || weekList.size() <= 0) {
            weekList = dataManager.getWeeklyMeasures(FocusApi.getPerson().getUid());
        }
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals1 = new ArrayList<>();
        ArrayList<Entry> yVal2 = new ArrayList<Entry>();
        ArrayList<String> xVal2 = new ArrayList<>();
        ArrayList<Entry> yVal3 = new ArrayList<Entry>();
        ArrayList<String> xVal3 = new ArrayList<>();
        if (weekList.size() > 0) {
            xVals1.add("0");
            yVals1.add(new Entry(0, 0));
            xVal2.add("0");
            yVal2.add(new Entry(0, 0));
            xVal3.add("0");
            yVal3.add(new Entry(0, 0));
            // Weeks are plotted in the order weekList holds them, with no reversal and no
            // de-duplication; i ends as the smaller of the week count and 4.
            int i = 0;
            for (MeasureDataBean dataBean : weekList) {
                if (i < 4) {
                    i++;
                }
                // The label is the start and end values of the week joined by "-", as the getters
                // return them.
                String str = dataBean.getStartWeek() + "-" + dataBean.getEndWeek();
                xVals1.add(str);
                yVals1.add(new Entry(yVals1.size(), (float) dataBean.getWeight()));
                xVal2.add(str);
                yVal2.add(new Entry(yVal2.size(), (float) dataBean.getAxunge()));
                xVal3.add(str);
                yVal3.add(new Entry(yVal3.size(), (float) dataBean.getMuscle()));

            }
            ChartHelper.setupLineChart(getActivity2(), weightChart, xVals1, yVals1, i, "MEASURE_WEEK", R.color.measure_weight_color, R.drawable.chart_weight_bg);
            ChartHelper.setupLineChart(getActivity2(), fatChart, xVal2, yVal2, i, "MEASURE_WEEK", R.color.measure_fat_color, R.drawable.chart_fat_bg);
            ChartHelper.setupLineChart(getActivity2(), muscleChart, xVal3, yVal3, i, "MEASURE_WEEK", R.color.measure_muscle_color, R.drawable.chart_muscle_bg);
        } else {
            showNoData();
        }
    }

    /**
     * Works like loadWeekData with the monthly query: monthList is queried only while null or
     * empty, points follow the list order, i is capped at 5 and each label is the record's display
     * date unchanged.
     */
    final void loadMonthData() {
        if (monthList == null || monthList.size() <= 0) {
            monthList = dataManager.getMonthlyMeasures(FocusApi.getPerson().getUid());
        }
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals1 = new ArrayList<>();
        ArrayList<Entry> yVal2 = new ArrayList<Entry>();
        ArrayList<String> xVal2 = new ArrayList<>();
        ArrayList<Entry> yVal3 = new ArrayList<Entry>();
        ArrayList<String> xVal3 = new ArrayList<>();
        if (monthList.size() > 0) {
            xVals1.add("0");
            yVals1.add(new Entry(0, 0));
            xVal2.add("0");
            yVal2.add(new Entry(0, 0));
            xVal3.add("0");
            yVal3.add(new Entry(0, 0));
            int i = 0;
            for (MeasureDataBean dataBean : monthList) {
                if (i < 5) {
                    i++;
                }
                xVals1.add(dataBean.getDisplayDate());
                yVals1.add(new Entry(yVals1.size(), (float) dataBean.getWeight()));
                xVal2.add(dataBean.getDisplayDate());
                yVal2.add(new Entry(yVal2.size(), (float) dataBean.getAxunge()));
                xVal3.add(dataBean.getDisplayDate());
                yVal3.add(new Entry(yVal3.size(), (float) dataBean.getMuscle()));

            }
            ChartHelper.setupLineChart(getActivity2(), weightChart, xVals1, yVals1, i, "MEASURE_MONTH", R.color.measure_weight_color, R.drawable.chart_weight_bg);
            ChartHelper.setupLineChart(getActivity2(), fatChart, xVal2, yVal2, i, "MEASURE_MONTH", R.color.measure_fat_color, R.drawable.chart_fat_bg);
            ChartHelper.setupLineChart(getActivity2(), muscleChart, xVal3, yVal3, i, "MEASURE_MONTH", R.color.measure_muscle_color, R.drawable.chart_muscle_bg);
        } else {
            showNoData();
        }
    }


    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_measure_datachart;
    }

    /**
     * Assigns dataManager and every view that the loaders and onClick use. The title text, weight
     * icon and list icon share this activity as click listener, while the close layout finishes
     * the activity.
     */
    @Override
    public void initView(View content) {
        LinearLayout closeButton = (LinearLayout) findViewById(R.id.close_layout);
       closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        context = this;

        dataManager = new MeasureDataDao(this);
        dateTextView = (TextView) findViewById(R.id.title_mid_title);
        dateTextView.setOnClickListener(this);
        arrowIcon = (ImageView) findViewById(R.id.title_mid_arrom);
        weightButton = (ImageView) findViewById(R.id.title_right_weight);
        weightButton.setOnClickListener(this);
        listButton = (ImageView) findViewById(R.id.title_right_list);
        listButton.setOnClickListener(this);
        weightChart = (LineChart) findViewById(R.id.wieghtline_chart1);
        fatChart = (LineChart) findViewById(R.id.wieghtline_chart2);
        muscleChart = (LineChart) findViewById(R.id.wieghtline_chart3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_mid_title:
                showMenu(dateTextView);
                //使用过渡动画
                AnimationHelper.rotateToInverted(arrowIcon);

                break;
            case R.id.title_right_weight:

                // The ruler starts at 0 and reports its value to a ChartWeightInputListener that
                // holds this activity.
                RulerDialog rulerDialog = new RulerDialog(getActivity2(), 0f, "当前体重");
                rulerDialog.setOnRulerValueListener(new ChartWeightInputListener(this));
                rulerDialog.show();

                break;
            case R.id.title_right_list:
                ActivityNavigator.start(getActivity2(), MeasureDataListActivity.class);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // MoveViewJob.getInstance fills a job from MPAndroidChart's pool with the given arguments,
        // so passing nulls overwrites the view and handler references a pooled job holds; there
        // are three calls, as many as there are charts.
        MoveViewJob.getInstance(null, 0f, 0f, null, null);
        MoveViewJob.getInstance(null, 0f, 0f, null, null);
        MoveViewJob.getInstance(null, 0f, 0f, null, null);
    }
}
