/*
 * Shows the current user's stored bracelet heart-rate records as a horizontal gallery of columns,
 * one per day, week, month or year. onCreate builds the views, then resetAndLoad zeroes the
 * summary fields and loadData reads every record, sets the overall range and calls rebuild.
 * rebuild feeds each record in order to accumulateBean, which merges runs of consecutive records
 * that share a period key into one summary bean. refreshViews then selects the last column and
 * shows its figures. Period buttons change dateType and regroup, and selecting a column shows that
 * column's figures in the same four fields.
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
import com.garberen.bean.BraceletRealHeartBean;
import com.garberen.database.BraceletRealHeartDao;
import com.garberen.util.DensityUtil;
import com.garberen.util.DateUtils;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.StatBraceletHeartColumn;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class BraceletHeartDataDisplayActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private BraceletRealHeartDao dataRepository;
    private StatBraceletHeartColumn selectedColumn;
    /**
     * Raw records from the DAO, in the order it returns them. The list is null until loadData
     * runs, so rebuild cannot run before loadData.
     */
    private List<BraceletRealHeartBean> heartBeans = null;
    /**
     * One summary bean per group, in the order the group's first record appeared. The adapter
     * serves this list directly, so a gallery position is an index into it.
     */
    private List<BraceletRealHeartBean> displayBeans = new ArrayList<>();
    /**
     * Maps a period key to the same bean object held in displayBeans, so the totals written
     * through this map are what the gallery shows.
     */
    private HashMap<String, BraceletRealHeartBean> beansByDate = new HashMap();
    private HeartDataAdapter adapter;
    private Gallery gallery;
    private TextView avgHeartRateText;
    private TextView countText;
    private TextView highestText;
    private TextView lowestText;
    private TextView maxScaleText;
    private TextView minScaleText;
    /**
     * Running totals for the open group. accumulateBean resets them when the key changes and
     * copies them into the group's bean after every positive record.
     */
    private int currentSum;
    private int currentAverage;
    private int currentCount;
    private int highestValue = Integer.MIN_VALUE;
    private int lowestValue = Integer.MAX_VALUE;
    // 20 = day, 21 = week, 22 = month, 23 = year
    private int dateType = 20;
    /**
     * Range over all raw records. It sets the scale labels and is the common bound passed to every
     * column's setHeights.
     */
    private int maxHeartRate = Integer.MIN_VALUE;
    private int minHeartRate = Integer.MAX_VALUE;
    /**
     * currentKey is the key of the record being read. lastKey is the key of the open group and
     * changes only on a record with a positive rate.
     */
    private String currentKey = "";
    private String lastKey = "";

    /**
     * Folds one record into the grouping. It takes the date part before the first space and splits
     * it at '-' into year, month and day, derives a period key, then either opens a new summary
     * bean or adds to the open one. Positions must arrive in order, because a group continues only
     * while the key equals lastKey. A later record whose key was seen earlier, but not just
     * before, opens a fresh bean that replaces the map entry and adds another column.
     */
    private void accumulateBean(int datetype, int position) {
        BraceletRealHeartBean sb = new BraceletRealHeartBean();
        String datetime = this.heartBeans.get(position).getDatetime();
        sb.setYear(datetime.split(" ")[0].split("-")[0]);
        sb.setMonth(datetime.split(" ")[0].split("-")[1]);
        sb.setDay(datetime.split(" ")[0].split("-")[2]);
        sb.setYY_MM_DD(datetime.split(" ")[0]);

        // The day key is the whole date part. The week key is the year followed directly by the
        // week number, the month key is year-month and the year key is the year alone. Any other
        // datetype leaves currentKey as the previous record set it.
        if (datetype == 20) {
            this.currentKey = sb.getYY_MM_DD();
        } else {
            int week;
            if (datetype == 21) {
                week = DateUtils.getWeekOfYear(this.heartBeans.get(position).getDatetime());
                this.currentKey = sb.getYear() + week;
            } else if (datetype == 22) {
                this.currentKey = sb.getYear() + "-" + sb.getMonth();
            } else if (datetype == 23) {
                this.currentKey = sb.getYear();
            }
        }

        // Records with a rate of zero or less are skipped without touching the totals. lastKey
        // stays as it was, so a later positive record with the same key still joins the open
        // group.
        if (this.heartBeans.get(position).getHeartrate() > 0) {
            if (!this.lastKey.equals(this.currentKey)) {
                // A new key starts a fresh group. The extremes are reset first so the group's
                // first reading becomes both its highest and its lowest.
                this.currentCount = 1;
                this.highestValue = Integer.MIN_VALUE;
                this.lowestValue = Integer.MAX_VALUE;
                String tempKey = this.lastKey = this.currentKey;
                this.beansByDate.put(tempKey, sb);
                this.displayBeans.add(sb);
                this.currentSum = this.heartBeans.get(position).getHeartrate();
                if (this.highestValue <= this.currentSum) {
                    this.highestValue = this.currentSum;
                }
                if (this.lowestValue >= this.currentSum) {
                    this.lowestValue = this.currentSum;
                }
            } else {
                ++this.currentCount;
                int num = this.heartBeans.get(position).getHeartrate();
                this.currentSum += num;
                if (this.highestValue <= num) {
                    this.highestValue = num;
                }
                if (this.lowestValue >= num) {
                    this.lowestValue = num;
                }
            }

            // Integer division truncates: readings 70 and 81 give sum 151, count 2 and average 75.
            // The bean's heart-rate field receives the sum rather than a single reading, and
            // refreshViews and onItemSelected test that sum against zero.
            this.currentAverage = this.currentSum / this.currentCount;
            this.beansByDate.get(this.lastKey).setHeartrate(this.currentSum);
            this.beansByDate.get(this.lastKey).setAveHRate(this.currentAverage);
            this.beansByDate.get(this.lastKey).setCount(this.currentCount);
            this.beansByDate.get(this.lastKey).setHighestHRate(this.highestValue);
            this.beansByDate.get(this.lastKey).setLowestHRate(this.lowestValue);
        }
    }

    /**
     * Reloads every record for the current user, recomputes the overall range and regroups. With
     * no records nothing is regrouped, so the zeros set by resetAndLoad stay.
     */
    private void loadData() {
        this.heartBeans = this.dataRepository.findByUid(FocusApi.getPerson().getUid());
        // Reset before scanning so that a reload does not keep the extremes of an earlier load.
        this.maxHeartRate = Integer.MIN_VALUE;
        this.minHeartRate = Integer.MAX_VALUE;
        if (this.heartBeans.size() > 0) {
            // Every record counts toward the range here, including those with a rate of zero or
            // less that accumulateBean leaves out.
            for (int i = 0; i < this.heartBeans.size(); ++i) {
                int temp = this.heartBeans.get(i).getHeartrate();
                if (this.maxHeartRate < temp) {
                    this.maxHeartRate = temp;
                }
                if (this.minHeartRate > temp) {
                    this.minHeartRate = temp;
                }
            }

            // The labels pad the range by 10 beats: a maximum of 120 and a minimum of 55 show as
            // 130 and 45.
            this.maxScaleText.setText(this.maxHeartRate + 10 + "");
            this.minScaleText.setText(this.minHeartRate - 10 + "");

            this.rebuild(this.dateType);
        }

    }

    private void refreshViews() {
        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked. Groups whose stored sum is not positive are dropped.
        for (int i = this.displayBeans.size() - 1; i >= 0; --i) {
            if (Float.valueOf(this.displayBeans.get(i).getHeartrate()) <= 0.0F) {
                this.displayBeans.remove(i);
            }
        }

        if (this.displayBeans.size() > 0) {
            // With no adapter yet, nothing is selected and the four fields keep their earlier
            // text.
            if (this.adapter != null) {
                this.gallery.setSelection(this.displayBeans.size() - 1);
                this.adapter.notifyDataSetChanged();
                BraceletRealHeartBean bean = this.displayBeans.get(this.displayBeans.size() - 1);
                this.avgHeartRateText.setText(bean.getAveHRate() + "");
                this.highestText.setText(bean.getHighestHRate() + "");
                this.lowestText.setText(bean.getLowestHRate() + "");
                this.countText.setText(bean.getCount() + "");
            }
        } else {
            // With no groups left, the four figures fall back to zero.
            avgHeartRateText.setText("0");
            countText.setText("0");
            highestText.setText("0");
            lowestText.setText("0");
        }

    }

    /**
     * Regroups all loaded records for datetype from scratch. The adapter is notified of the
     * cleared list before regrouping. Both keys are cleared so the first positive record opens a
     * new group, then refreshViews updates the gallery and the summary.
     */
    public void rebuild(int datetype) {
        this.beansByDate.clear();
        this.displayBeans.clear();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

        this.currentKey = "";
        this.lastKey = "";

        for (int i = 0; i < this.heartBeans.size(); ++i) {
            this.accumulateBean(datetype, i);
        }

        this.refreshViews();
    }

    /**
     * Zeroes the summary before loading, because loadData leaves the fields untouched when the
     * user has no records.
     */
    public void resetAndLoad() {
        avgHeartRateText.setText("0");
        countText.setText("0");
        highestText.setText("0");
        lowestText.setText("0");
        this.loadData();
    }

    public void initViews() {
        findViewById(R.id.nav_left).setOnClickListener(new BraceletHeartDataFinishListener(this));
        this.avgHeartRateText = (TextView) this.findViewById(R.id.braceletHeartRateAvgTV);
        this.countText = (TextView) this.findViewById(R.id.braceletHeartRateNumTV);
        this.highestText = (TextView) this.findViewById(R.id.braceletHeartRateHighestTV);
        this.lowestText = (TextView) this.findViewById(R.id.braceletHeartRatelowestTV);
        this.maxScaleText = (TextView) this.findViewById(R.id.braceletHeartDataMaxTV);
        this.minScaleText = (TextView) this.findViewById(R.id.braceletHeartDataMinTV);
        this.gallery = (Gallery) this.findViewById(R.id.accountGallery);
        this.gallery.setUnselectedAlpha(100.0F);
        // The adapter reads displayBeans from the activity and keeps no list of its own.
        this.adapter = new HeartDataAdapter(this.getActivity2());
        this.gallery.setAdapter(this.adapter);
        this.gallery.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each period button sets its dateType code. Any other id returns before rebuild, so no
        // regrouping happens.
        switch (v.getId()) {
            case R.id.braceletHeartDayRB:
                this.dateType = 20;
                break;
            case R.id.braceletHeartYearRB:
                this.dateType = 23;
                break;
            case R.id.braceletHeartWeekRB:
                this.dateType = 21;
                break;
            case R.id.braceletHeartMonthRB:
                this.dateType = 22;
                break;
            default:
                return;
        }

        this.rebuild(this.dateType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.activity_bracelet_hr_data);
        this.dataRepository = new BraceletRealHeartDao(getActivity2());
        // Views and the adapter must exist before resetAndLoad writes the text fields
        // and refreshViews selects a column.
        initViews();
        resetAndLoad();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view2, int position, long id) {
        // A null view leaves everything unchanged. position indexes displayBeans because the
        // adapter serves that list.
        if (view2 != null) {
            BraceletRealHeartBean bean = this.displayBeans.get(position);
            // Only one column stays highlighted: the previous one is cleared before the new one is
            // set.
            if (this.selectedColumn != null) {
                this.selectedColumn.setSelected(false);
                this.selectedColumn.invalidate();
            }
            // A group with a non-positive sum gets no highlight, and selectedColumn then still
            // refers to the column just cleared.
            if (bean.getHeartrate() > 0) {
                this.selectedColumn = (StatBraceletHeartColumn) view2.findViewById(R.id.dateBar);
                this.selectedColumn.setSelected(true);
                this.selectedColumn.invalidate();
            }

            // The summary fields follow the selection and replace the figures that refreshViews
            // set for the last group.
            this.avgHeartRateText.setText(bean.getAveHRate() + "");
            this.highestText.setText(bean.getHighestHRate() + "");
            this.lowestText.setText(bean.getLowestHRate() + "");
            this.countText.setText(bean.getCount() + "");
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Gallery adapter over the enclosing activity's displayBeans. Changes made by rebuild appear
     * after notifyDataSetChanged.
     */
    private class HeartDataAdapter extends BaseAdapter {
        private Context context;

        public HeartDataAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return BraceletHeartDataDisplayActivity.this.displayBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return BraceletHeartDataDisplayActivity.this.displayBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BraceletRealHeartBean bean = BraceletHeartDataDisplayActivity.this.displayBeans.get(position);
            // A new row is inflated on every call and convertView is ignored, so each row starts
            // from the layout's defaults.
            View rowView = LayoutInflater.from(this.context).inflate(R.layout.column_heart, null);
            TextView weekTV = (TextView) rowView.findViewById(R.id.dateWeek);
            LinearLayout barLayout = (LinearLayout) rowView.findViewById(R.id.barLayout);
            StatBraceletHeartColumn dateBar = (StatBraceletHeartColumn) rowView.findViewById(R.id.dateBar);
            // Each column is one fifth of the screen wide and fills the row's height (-1 is
            // MATCH_PARENT), so five columns span the screen.
            barLayout.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth() / 5, -1));
            // Every period sets the column from the group's highest and lowest readings against
            // the overall range from loadData. Only the label differs between periods.
            if (BraceletHeartDataDisplayActivity.this.dateType == 20) {
                dateBar.setHeights(bean.getHighestHRate(), bean.getLowestHRate(), BraceletHeartDataDisplayActivity.this.maxHeartRate, BraceletHeartDataDisplayActivity.this.minHeartRate);
                if (Calendar.getInstance().get(Calendar.YEAR) == Integer.valueOf(bean.getYear()) && DateUtils.refreshCurrentMonth() == Integer.valueOf(bean.getMonth()) && DateUtils.refreshCurrentDate() == Integer.valueOf(bean.getDay())) {
                    weekTV.setText(BraceletHeartDataDisplayActivity.this.getResources().getString(R.string.today));
                } else if (DateUtils.isYesterday(bean.getYY_MM_DD())) {
                    weekTV.setText(BraceletHeartDataDisplayActivity.this.getResources().getString(R.string.yesterday));
                } else {
                    // Older days show month-day. The month is parsed to int, so a stored month of
                    // 03 shows as 3, while the day keeps its text with any leading zero.
                    weekTV.setText(String.valueOf(Integer.valueOf(bean.getMonth())) + "-" + bean.getDay());
                }
            } else if (BraceletHeartDataDisplayActivity.this.dateType == 21) {
                dateBar.setHeights(bean.getHighestHRate(), bean.getLowestHRate(), BraceletHeartDataDisplayActivity.this.maxHeartRate, BraceletHeartDataDisplayActivity.this.minHeartRate);
                if (DateUtils.isSameWeek(bean.getYY_MM_DD())) {
                    weekTV.setText(BraceletHeartDataDisplayActivity.this.getResources().getString(R.string.text_this_week));
                } else if (DateUtils.isLastWeek(bean.getYY_MM_DD())) {
                    weekTV.setText(BraceletHeartDataDisplayActivity.this.getResources().getString(R.string.text_last_week));
                } else {
                    weekTV.setText(DateUtils.getWeekStartDate(bean.getYY_MM_DD(), DateUtils.getWeekOfYear(bean.getYY_MM_DD()) - 1));
                }
            } else if (BraceletHeartDataDisplayActivity.this.dateType == 22) {
                dateBar.setHeights(bean.getHighestHRate(), bean.getLowestHRate(), BraceletHeartDataDisplayActivity.this.maxHeartRate, BraceletHeartDataDisplayActivity.this.minHeartRate);
                if (DateUtils.isThisMonth(bean.getYY_MM_DD())) {
                    weekTV.setText(BraceletHeartDataDisplayActivity.this.getResources().getString(R.string.thismonth));
                } else if (DateUtils.isLastMonth(bean.getYY_MM_DD())) {
                    weekTV.setText(BraceletHeartDataDisplayActivity.this.getResources().getString(R.string.lastmonth));
                } else {
                    weekTV.setText(bean.getYear() + "-" + bean.getMonth());
                }
            } else if (BraceletHeartDataDisplayActivity.this.dateType == 23) {
                dateBar.setHeights(bean.getHighestHRate(), bean.getLowestHRate(), BraceletHeartDataDisplayActivity.this.maxHeartRate, BraceletHeartDataDisplayActivity.this.minHeartRate);
                weekTV.setText(bean.getYear());
            }

            // Every new row starts unselected. In this class, only onItemSelected sets the
            // highlight.
            dateBar.setSelected(false);
            dateBar.invalidate();
            return rowView;
        }
    }
}
