/*
 * Builds a horizontal bar gallery from the current user's stored bracelet day records, summed by
 * day, week, month or year. loadData reads every record, then regroupByMode walks them in stored
 * order through aggregateRecord, which folds each run of records sharing a period key into one
 * bean held in both dataByDate and displayList. refreshDisplay drops entries with negative
 * distance, selects the last bar and fills the four summary texts from it. The adapter draws each
 * entry as a column scaled against maxDistance, which loadData, onClick and aggregateRecord all
 * update, and dateMode chooses the grouping, the bar width and the label.
 */
package com.garberen.activity.bracelet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.bean.BraceletDayAllDataBean;
import com.garberen.database.BraceletDayAllDataDao;
import com.garberen.util.DensityUtil;
import com.garberen.util.DateUtils;
import com.garberen.util.MathUtil;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.StatBraceletColumn;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 大环累积数列表
 */
public class BraceletAllDataDisplayActivity extends BaseActivity implements View.OnClickListener, Gallery.OnItemSelectedListener {

    private Gallery gallery;
    private AllDataAdapter adapter;

    /**
     * Raw day records for the current user, loaded by loadData; it stays null until the first
     * load, so regroupByMode must not run before loadData has run.
     */
    private List<BraceletDayAllDataBean> allDayData = null;
    /**
     * One bean per period, in the order the periods first appear in allDayData; the adapter reads
     * it directly, so every change must be followed by notifyDataSetChanged.
     */
    private List<BraceletDayAllDataBean> displayList = new ArrayList<>();
    /**
     * Maps the current group key to the same bean that was appended to displayList, so the totals
     * written through the map show up in the list.
     */
    private HashMap<String,BraceletDayAllDataBean> dataByDate = new HashMap<String,BraceletDayAllDataBean>();

    /**
     * Largest distance seen, used as the scale for bar heights; starting at Integer.MIN_VALUE lets
     * the first value compared replace it.
     */
    private long maxDistance = Integer.MIN_VALUE;

    /**
     * Key of the record being folded and key of the group currently being summed; a change between
     * them starts a new group.
     */
    private String groupKey = "";
    private String lastGroupKey = "";

    private StatBraceletColumn selectedColumn;

    /**
     * Running sums for the group currently being built; aggregateRecord overwrites them when a
     * group starts and adds to them for each further record.
     */
    private long totalStep;
    private long totalCal;
    private long totalDistance;
    private long totalActiveTime;
    private long totalActiveCal;
    private long totalSilenceTime;
    private long totalSilenceCal;

    // 20 日, 21 周, 22 月, 23 年
    private int dateMode = 20;

    private BraceletDayAllDataDao dayDataDao;

    private TextView stepsText , distanceText , timeText , calText ;

    /**
     * Folds the record at position into the current group for the given mode, creating a new group
     * bean when the key changes. Grouping depends on records with equal keys lying next to each
     * other: a key that comes back after a different one starts a new bar and replaces the map
     * entry. Example in month mode: three adjacent records of one month with distances 1000, 2000
     * and 500 give one bean whose distance goes 1000, 3000, 3500, and maxDistance becomes at least
     * 3500.
     */
    private void aggregateRecord(int mode , int position) {

        BraceletDayAllDataBean bean = new BraceletDayAllDataBean();
        // The datetime is split on "-" and read as year, month and day parts, so it must have at
        // least three dash-separated parts or an index error is thrown.
        String yymmdd = allDayData.get(position).getDatetime();
        bean.setYear(yymmdd.split("-")[0]);
        bean.setMonth(yymmdd.split("-")[1]);
        bean.setDay(yymmdd.split("-")[2]);
        bean.setYY_MM_DD(yymmdd);
        switch ( mode ) {
            case 20 :
                groupKey = bean.getYY_MM_DD();
                break;
            case 21 :
                int weekOfYear = DateUtils.getWeekOfYear( allDayData.get(position).getDatetime() );
                String year = bean.getYear();
                // Year string followed by the week number with no separator; the int is appended
                // as text, not added.
                groupKey = year + weekOfYear ;
                break;
            case 22 :
                String month = bean.getYear() + "-" + bean.getMonth();
                groupKey = month;
                break;
            case 23 :
                groupKey = bean.getYear();
                break;
        }
        // Records with a negative distance are skipped entirely, contributing to no group and no
        // total.
        if (allDayData.get(position).getDistance() >= 0 ) {
            if ( !lastGroupKey.equals(groupKey )) {
                lastGroupKey = groupKey;
                dataByDate.put(lastGroupKey, bean);
                displayList.add( bean );
                // First record of a new group: the totals restart from this record's values rather
                // than adding to the previous group.
                totalDistance = allDayData.get(position).getDistance();
                totalStep = allDayData.get(position).getStep();
                totalCal = allDayData.get(position).getCal();
                totalActiveTime = allDayData.get(position).getActivetime();
                totalActiveCal = allDayData.get(position).getActivecal();
                totalSilenceTime = allDayData.get(position).getSilencetime();
                totalSilenceCal = allDayData.get(position).getSilencecal();
                maxDistance = maxDistance >= totalDistance ? maxDistance : totalDistance;
            }else {
                totalDistance += allDayData.get(position).getDistance();
                totalStep += allDayData.get(position).getStep();
                totalCal += allDayData.get(position).getCal();
                totalActiveTime += allDayData.get(position).getActivetime();
                totalActiveCal += allDayData.get(position).getActivecal();
                totalSilenceTime += allDayData.get(position).getSilencetime();
                totalSilenceCal += allDayData.get(position).getSilencecal();
                maxDistance = maxDistance >= totalDistance ? maxDistance : totalDistance;
            }
            // Writes the running totals back into the group bean after every record, so the bean
            // is complete as soon as the last record of its group has been processed.
            dataByDate.get(lastGroupKey).setDistance(totalDistance);
            dataByDate.get(lastGroupKey).setStep(totalStep);
            dataByDate.get(lastGroupKey).setCal(totalCal);
            dataByDate.get(lastGroupKey).setActivecal(totalActiveCal);
            dataByDate.get(lastGroupKey).setActivetime(totalActiveTime);
            dataByDate.get(lastGroupKey).setSilencetime(totalSilenceTime);
            dataByDate.get(lastGroupKey).setSilencecal(totalSilenceCal);
        }
    }

    /**
     * 请求数据,显示日，周,月,年为维度的列表
     */
    private void loadData() {

        allDayData = dayDataDao.findByUid(FocusApi.getPerson().getUid());
        // Reset so the scale comes only from this load: first the largest single-day distance,
        // then regroupByMode raises it further with each group total.
        maxDistance = Integer.MIN_VALUE;

        // With no records, regroupByMode is not called; displayList keeps its old contents and the
        // summary keeps the zeros written by resetAndLoad.
        if (allDayData.size() > 0) {
            for (int i = 0 ; i < allDayData.size() ; i ++ ) {
                maxDistance = maxDistance >= allDayData.get(i).getDistance() ? maxDistance : allDayData.get(i).getDistance();
            }
            regroupByMode( dateMode );
        }
    }

    /**
     * Removes negative-distance entries, walking backwards so removal does not shift the indexes
     * still to be visited.
     */
    private void refreshDisplay() {
        for ( int i = displayList.size()-1 ; i>= 0 ; i -- ) {
            if ( Float.valueOf(displayList.get(i).getDistance()) < 0 ) displayList.remove(i);
        }

        // The newest period is the last entry, so it is selected and its values fill the summary.
        // When adapter is null the summary is not updated.
        if (displayList.size() > 0) {
            if ( adapter != null ) {
                gallery.setSelection(displayList.size() - 1);
                adapter.notifyDataSetChanged();
                stepsText.setText(displayList.get(displayList.size() - 1).getStep() + "");
                // Active time is divided by 60 and distance by 1000, each shown with one decimal;
                // for example 90 becomes 1.5 and 3500 becomes 3.5.
                timeText.setText(MathUtil.formatOneDecimal(displayList.get(displayList.size() - 1).getActivetime() / 60f) + "");
                distanceText.setText(MathUtil.formatOneDecimal(displayList.get(displayList.size() - 1).getDistance() / 1000f) + "");
                calText.setText(displayList.get(displayList.size() - 1).getCal() + "");
            }
        } else {
            // With nothing to show, the summary is reset to zero.
            stepsText.setText("0");
            distanceText.setText("0");
            timeText.setText("0");
            calText.setText("0");
        }
    }

    /**
     * Rebuilds displayList for the given mode from allDayData, which must already be loaded.
     */
    public void regroupByMode(int mode) {
        dataByDate.clear();
        displayList.clear();
        // The gallery is notified while the list is empty so it does not keep items from the
        // previous grouping during the rebuild.
        if ( adapter != null ) {
            adapter.notifyDataSetChanged();
        }
        // Both keys are cleared so the first record compares against an empty key and starts its
        // own group.
        groupKey = "";

        lastGroupKey = "";
        for ( int i = 0 ; i < allDayData.size() ; i ++ ) {
            aggregateRecord( mode , i );
        }

        // Runs after the loop so the negative-distance filter and the selection of the last bar
        // see the finished list.
        refreshDisplay();

    }

    /**
     * The summary is zeroed first so it reads 0 whenever loadData finds nothing to show.
     */
    public void resetAndLoad() {
        stepsText.setText("0");
        distanceText.setText("0");
        timeText.setText("0");
        calText.setText("0");
        loadData();
    }

    public void initViews() {

        // 返回按钮
        View backView = findViewById(R.id.back);
        backView.setOnClickListener(new BraceletAllDataFinishListener(this));

        // 汇总信息区域
        stepsText = (TextView) findViewById(R.id.tv_last_step_value);
        distanceText = (TextView) findViewById(R.id.tv_last_distance_value);
        calText = (TextView ) findViewById(R.id.tv_last_cal_value);
        timeText = (TextView) findViewById(R.id.tv_last_time_value);

        // The adapter reads displayList and dateMode from this activity, so it must be created
        // after those fields exist and before resetAndLoad fills the list.
        gallery = (Gallery) findViewById(R.id.gallery);
        // 设置图片未选中时的透明度
        gallery.setUnselectedAlpha(100);
        adapter = new AllDataAdapter(getActivity2());
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.activity_bracelet_alldata_display);
        dayDataDao = new BraceletDayAllDataDao(getActivity2());
        initViews();
        resetAndLoad();
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The view can be null; in that case neither the highlight nor the summary is changed.
        if ( view != null ) {
            BraceletDayAllDataBean dayItem = displayList.get(position);
            // The previously highlighted column is cleared first so that at most one column stays
            // highlighted.
            if ( selectedColumn != null ) {
                selectedColumn.setSelected(false);
                selectedColumn.invalidate();
            }

            // A bar is highlighted only when its distance is 0 or more, but the summary below is
            // filled in either case.
            if ( dayItem.getDistance() >= 0 ) {
                selectedColumn = (StatBraceletColumn) view.findViewById(R.id.column);
                selectedColumn.setSelected(true);
                selectedColumn.invalidate();
            }
            // 大环累积数据展示
            stepsText.setText(dayItem.getStep() + "");
            timeText.setText( MathUtil.formatOneDecimal(dayItem.getActivetime()/60f) + "");
            distanceText.setText( MathUtil.formatOneDecimal(dayItem.getDistance()/1000f) + "");
            calText.setText(dayItem.getCal() + "");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Each date tab sets the mode and resets maxDistance, so the bar scale comes only from the
     * totals of the new grouping.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date_type_day :
                dateMode = 20;
                maxDistance = Integer.MIN_VALUE;
                regroupByMode( dateMode );
                break;
            case R.id.tv_date_type_week :
                dateMode = 21;
                maxDistance = Integer.MIN_VALUE;
                regroupByMode( dateMode );
                break;
            case R.id.tv_date_type_month :
                dateMode = 22;
                maxDistance = Integer.MIN_VALUE;
                regroupByMode( dateMode );
                break;
            case R.id.tv_date_type_year :
                dateMode = 23;
                maxDistance = Integer.MIN_VALUE;
                regroupByMode( dateMode );
                break;
        }
    }

    /**
     * Reads displayList, dateMode and maxDistance from the enclosing activity, so it always draws
     * the current grouping.
     */
    public class AllDataAdapter extends BaseAdapter {

        private Context context;

        public AllDataAdapter(Context mCon) {
            context = mCon;
        }

        @Override
        public int getCount() {
            return displayList.size();
        }

        @Override
        public Object getItem(int position) {
            return displayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BraceletDayAllDataBean dayItem = displayList.get(position);
            // A new row is inflated on every call and convertView is not used.
            View view = LayoutInflater.from(this.context).inflate(R.layout.fragment_alldata_sport_distance_list, null);
            TextView textView = (TextView) view.findViewById(R.id.period_text);
            LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
            StatBraceletColumn column = (StatBraceletColumn) view.findViewById(R.id.column);
            column.init_data();
            if (dateMode == 20) {
                // Column width is a fraction of the screen: a fifth for days, a quarter for weeks,
                // a third for months and a half for years.
                content.setLayoutParams(  new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth() / 5 , ViewGroup.LayoutParams.MATCH_PARENT));
                long distance = dayItem.getDistance();
                if ( distance > 0 ) {
                    // Height is distance divided by maxDistance/1000; for example distance 1750
                    // against maxDistance 3500 gives 1750 / 3.5 = 500. Zero or negative distance
                    // gives height 0.
                    column.setHeightParm(distance / (maxDistance / 1000f * 1f), 20);
                }else {
                    column.setHeightParm(0, 20);
                }
                // Year, month and day are compared with today.
                if ( Calendar.getInstance().get(Calendar.YEAR) == Integer.valueOf(dayItem.getYear())
                        && DateUtils.refreshCurrentMonth() == Integer.valueOf(dayItem.getMonth())
                        && DateUtils.refreshCurrentDate() == Integer.valueOf(dayItem.getDay()) ) {
                    textView.setText( getResources().getString(R.string.today) );
                }else if ( DateUtils.isYesterday(dayItem.getYY_MM_DD()) ) {
                    textView.setText( getResources().getString(R.string.yesterday) );
                }else {
                    // The month goes through Integer.valueOf to drop a leading zero while the day
                    // is kept as stored, so "05" and "09" show as 5-09.
                    textView.setText( String.valueOf(Integer.valueOf(dayItem.getMonth())) + "-" + dayItem.getDay() );
                }
            }else if ( dateMode == 21 ) {
                content.setLayoutParams(  new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth() / 4 , ViewGroup.LayoutParams.MATCH_PARENT));
                long distance = dayItem.getDistance();
                if ( distance > 0 ) {
                    column.setHeightParm(distance / (maxDistance / 1000f * 1f), 21);
                }else {
                    column.setHeightParm(0, 21);
                }
                if ( DateUtils.isSameWeek( dayItem.getYY_MM_DD()) ) {
                    textView.setText( getResources().getString(R.string.this_week) );
                }else if ( DateUtils.isLastWeek( dayItem.getYY_MM_DD() )) {
                    textView.setText( getResources().getString(R.string.last_week) );
                }else {
                    // The week number minus one, together with the date, is passed to
                    // DateUtils.getWeekStartDate, and the returned text is shown as the label.
                    int weekOfYear = DateUtils.getWeekOfYear( dayItem.getYY_MM_DD() )-1;
                    textView.setText(DateUtils.getWeekStartDate( dayItem.getYY_MM_DD() , weekOfYear ));
                }
            }else if ( dateMode == 22 ) {
                content.setLayoutParams(  new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth() / 3 , ViewGroup.LayoutParams.MATCH_PARENT));
                long distance = dayItem.getDistance();
                if ( distance > 0 ) {
                    column.setHeightParm(distance / (maxDistance / 1000f * 1f), 22);
                }else {
                    column.setHeightParm(0, 22);
                }
                if ( DateUtils.isThisMonth(dayItem.getYY_MM_DD())) {
                    textView.setText( getResources().getString(R.string.this_month));
                }else if ( DateUtils.isLastMonth( dayItem.getYY_MM_DD())) {
                    textView.setText(getResources().getString(R.string.last_month));
                }else {
                    // Month labels use the stored year and month strings unchanged, joined by "-".
                    textView.setText(dayItem.getYear() + "-" + dayItem.getMonth());
                }
            }else if ( dateMode == 23 ) {
                content.setLayoutParams(  new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth() / 2 , ViewGroup.LayoutParams.MATCH_PARENT));
                long distance = dayItem.getDistance();
                if ( distance > 0 ) {
                    column.setHeightParm(distance / (maxDistance / 1000f * 1f), 23);
                }else {
                    column.setHeightParm(0, 23);
                }
                textView.setText( dayItem.getYear() );
            }
            // Every row starts unhighlighted; only onItemSelected turns on the highlight.
            column.setSelected(false);
            column .invalidate();
            return view;
        }
    }
}
