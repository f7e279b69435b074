/*
 * Builds the sport statistics screen. Stored run records are grouped into day, week, month or year
 * buckets and drawn as one StatColumn per bucket in a Gallery, and the chosen bucket's totals,
 * pace and speed fill the summary text views. onCreateView copies the latest uploaded temporary
 * record, binds the views, and then loadHistory reads the local database; when that is empty it
 * starts HistoryLoadTask, whose result reaches refreshChart through networkHandler. refreshChart
 * rebuilds the shared displayEntities, entityMap, key and running-total fields through
 * accumulateRecord and then updateStats. Period buttons, the logout broadcast, visibility changes,
 * the first resume and the load message all rerun refreshChart, several of them after resetting
 * maxDistance, which scales every column.
 */
package com.garberen.fragments.me;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garberen.R;
import com.garberen.activity.me.ShareStatActivity;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.PersonBean;
import com.garberen.bean.StatShareModel;
import com.garberen.database.HistoryDao;
import com.garberen.database.TempHistoryDao;
import com.garberen.util.ApiUrls;
import com.garberen.util.DateUtils;
import com.garberen.util.HttpHelper;
import com.garberen.util.LoginHelper;
import com.garberen.util.DensityUtil;
import com.garberen.util.UnitStripper;
import com.garberen.util.MathUtil;
import com.garberen.widght.StatColumn;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
  * 基本内容：运动统计数据
  * 使用方法: com.garberen.fragments.me.SportStatFragment sportStatFragment = new com.garberen.fragments.me.SportStatFragment();
 */

public class SportStatFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Page name given to MobclickAgent.onPageStart and onPageEnd in onResume and onPause.
     */
    private static final String TAG = SportStatFragment.class.getSimpleName();

    private Gallery gallery;
    private TextView distanceText, timeText, countText, paceText, speedText, stepsText;
    private TextView distanceUnitText, distanceSumUnitText, paceUnitText, speedUnitText;
    private LinearLayout shareLayout;
    private RadioButton dayButton;
    private RadioButton weekButton;
    private RadioButton monthButton;
    private RadioButton yearButton;

    /**
     * Largest distance seen while building buckets, and the divisor for every column height in
     * StatAdapter. It starts at Integer.MIN_VALUE so any real distance replaces it.
     * accumulateRecord only ever raises it, so callers reset it before switching period or user;
     * otherwise a large year total would keep the day columns small.
     */
    private int maxDistance = Integer.MIN_VALUE;

    TextView selectedDateText = null;
    /**
     * Buckets shown by the Gallery, one per run of records sharing a period key, in the order
     * accumulateRecord creates them. StatAdapter, updateStats, onItemSelected and the share action
     * all index into it.
     */
    List<HistoryItemEntity> displayEntities = new ArrayList<>();
    /**
     * Maps a period key to its bucket in displayEntities, so accumulateRecord keeps adding totals
     * to the same object. refreshChart clears it together with the list.
     */
    HashMap<String, HistoryItemEntity> entityMap = new HashMap<>();
    /**
     * Column currently drawn as selected, kept so that onItemSelected can unselect it when another
     * item is chosen.
     */
    StatColumn statColumn;
    StatAdapter adapter;

    HistoryDao historyDao;
    private HttpHelper networkHelper = null;
    /**
     * Raw per-run records for the current user. loadHistory fills it, and
     * HistoryLoadTask.finishLoading replaces its contents.
     */
    List<HistoryItemEntity> historyList = null;

    Handler handler = new Handler();
    ShowTy showType = ShowTy.SHOW_DAY;
    private int sportType = 0;
    /**
     * Running totals of the bucket being built. accumulateRecord restarts them on each new key and
     * copies them into the bucket after every record, so the bucket always holds the sum so far.
     */
    int totalDistance = 0, totalRuntime = 0, totalCalories = 0, totalSteps = 0, sportCount = 1;
    /**
     * Period key of the record being processed and of the bucket last opened. Comparing them
     * decides whether a record joins the open bucket.
     */
    String currentKey = "", lastKey = "";
    Context appContext;
    View rootView;
    int rowCount = 0;
    /**
     * Gallery position last reported by onItemSelected; the share action reads the bucket at this
     * index.
     */
    private int selectedPosition = -1;
    /**
     * Lets onResume schedule its delayed chart rebuild only once.
     */
    private boolean firstResume = true;

    /**
     * Grouping period for the chart. Each value picks a key format in accumulateRecord and a
     * column width and label style in StatAdapter.
     */
    public enum ShowTy {
    	/** 天*/
        SHOW_DAY, 
        /**周*/
        SHOW_WEEK,
        /**月*/
        SHOW_MONTHER,
        /**年*/
        SHOW_YEAR
    } ;

    /**
     * Rebuilds the chart by day, passing type on to refreshChart; showType is left unchanged.
     */
    private void refreshDay(int type) {
        refreshChart(ShowTy.SHOW_DAY, type);
    }

    /**
     * Looks up every view, wires the four period buttons and the share area to onClick, and
     * attaches a StatAdapter to the Gallery. It must run before resetStats or refreshChart,
     * because both use these fields.
     */
    private void bindViews(View view) {

        dayButton = (RadioButton) view.findViewById(R.id.text_day);
        dayButton.setOnClickListener(this);
        weekButton = (RadioButton) view.findViewById(R.id.text_week);
        weekButton.setOnClickListener(this);
        monthButton = (RadioButton) view.findViewById(R.id.text_month);
        monthButton.setOnClickListener(this);
        yearButton = (RadioButton) view.findViewById(R.id.text_year);
        yearButton.setOnClickListener(this);
        shareLayout = ((LinearLayout) view.findViewById(R.id.share_stat_data));
        shareLayout.setOnClickListener(this);
        distanceText = ((TextView) view.findViewById(R.id.stat_count_distance));
        timeText = ((TextView) view.findViewById(R.id.stat_count_time));
        countText = ((TextView) view.findViewById(R.id.stat_count));
        paceText = ((TextView) view.findViewById(R.id.stat_average_pace));
        speedText = ((TextView) view.findViewById(R.id.stat_average_speed));
        stepsText = ((TextView) view.findViewById(R.id.stat_max_steps));

        distanceUnitText = (TextView) view.findViewById(R.id.chart_distance_unit);
        distanceSumUnitText = (TextView) view.findViewById(R.id.stat_count_distance_unit);
        paceUnitText = (TextView) view.findViewById(R.id.stat_average_pace_unit);
        speedUnitText = (TextView) view.findViewById(R.id.stat_average_speed_unit);

        adapter = new StatAdapter(getActivity());

        gallery = (Gallery) view.findViewById(R.id.gallery);
        gallery.setUnselectedAlpha(100);
        gallery.setAdapter(adapter);
        gallery.setSelection(displayEntities.size() - 1);
        gallery.setOnItemSelectedListener(this);
    }

    /**
     * Folds the record at position in historyList into the bucket for its period. Records merge
     * only while consecutive calls produce the same key. With keys A, A, B and distances 3000,
     * 2000, 4000 in call order, bucket A ends with distance 5000 and sport count 2, bucket B ends
     * with 4000 and count 1, and maxDistance becomes 5000. A key that returns after a different
     * key opens a new bucket and replaces the map entry.
     */
    private void accumulateRecord(ShowTy showTypes, int position) {
        HistoryItemEntity entity = new HistoryItemEntity();// 一个统计周期的运动数据
        String theDay = historyList.get(position).getDatetime();

        // The datetime must have a date before its first space with at least three '-' separated
        // fields; fewer fields throw ArrayIndexOutOfBoundsException. Year, month and day are
        // stored exactly as they appear, leading zeros included.
        entity.setYear(theDay.split(" ")[0].split("-")[0]);
        entity.setMonth(theDay.split(" ")[0].split("-")[1]);
        entity.setDay(theDay.split(" ")[0].split("-")[2]);
        entity.setYY_MM_DD(theDay.split(" ")[0]);
        // 按统计周期生成 key
        if (showTypes == ShowTy.SHOW_DAY) {
        	currentKey = entity.getYY_MM_DD();
        	
        } else if(showTypes == ShowTy.SHOW_WEEK) {// 周
    		// A week key is the year string followed directly by the number from
    		// DateUtils.getWeekOfYear, with no separator, so week 5 gives the year followed by
    		// "5".
    		int week_position = DateUtils.getWeekOfYear(historyList.get(position).getDatetime().split(" ")[0]);
        	currentKey = entity.getYear() + week_position;
        	
        } else if(showTypes == ShowTy.SHOW_MONTHER) {// 月
        	currentKey = entity.getYear() + "-" + entity.getMonth();
        	
        } else if(showTypes == ShowTy.SHOW_YEAR) {// 年
        	currentKey = entity.getYear();
        }

        // Records with zero or negative distance are skipped whole. They open no bucket, add
        // nothing and leave lastKey unchanged, so records with the same key on either side of one
        // still merge.
        if (historyList.get(position).getDistance() > 0) {
            // For a new key, the bucket is registered in both entityMap and displayEntities, and
            // the running totals restart from this record alone.
            if (!lastKey.equals(currentKey)) {
                sportCount = 1;
                lastKey = currentKey;
                entityMap.put(currentKey, entity);
                displayEntities.add(entity);
                totalDistance = Integer.valueOf(historyList.get(position).getDistance());
                totalRuntime = Integer.valueOf(historyList.get(position).getRuntime());
                // Calories are read as a float and truncated toward zero by the int cast, so each
                // record's fraction is dropped before summing.
                totalCalories = (int) Float.valueOf(historyList.get(position).getCalories()).floatValue();
                totalSteps = Integer.valueOf(historyList.get(position).getSteps());

                if (maxDistance < totalDistance) {
                    maxDistance = totalDistance;
                }
                // Writing through entityMap.get(lastKey) reaches the same object that was just
                // added to displayEntities.
                entityMap.get(lastKey).setDistance(totalDistance);
                entityMap.get(lastKey).setRuntime(totalRuntime);
                entityMap.get(lastKey).setCalories(totalCalories);
                entityMap.get(lastKey).setSteps(totalSteps);
                entityMap.get(lastKey).setSportCount(sportCount);

            } else {
                // For the same key, the record adds to the open bucket, and maxDistance follows
                // the bucket's growing total rather than single records.
                sportCount++;

                totalDistance += Integer.valueOf(historyList.get(position).getDistance());
                totalRuntime += Integer.valueOf(historyList.get(position).getRuntime());
                totalCalories += (int) Float.valueOf(historyList.get(position).getCalories()).floatValue();
                totalSteps += Integer.valueOf(historyList.get(position).getSteps());
                if (maxDistance < totalDistance) {
                    maxDistance = totalDistance;
                }
                entityMap.get(lastKey).setDistance(totalDistance);
                entityMap.get(lastKey).setRuntime(totalRuntime);
                entityMap.get(lastKey).setCalories(totalCalories);
                entityMap.get(lastKey).setSteps(totalSteps);
                entityMap.get(lastKey).setSportCount(sportCount);
            }
        }
    }

    /**
     * Reads the logged-in user's records from HistoryDao. If there are none, it starts
     * HistoryLoadTask for server records from offset 0, length 1000, and the chart is rebuilt when
     * that task reports back. Otherwise maxDistance is primed with the largest single record and
     * the chart is rebuilt at once.
     */
    private void loadHistory() {
        if (BaseApplication.getInstance().isLogin()) {
            historyList = historyDao.findAll(FocusApi.getPerson().getUid());
            maxDistance = Integer.MIN_VALUE;
            if (historyList.size() == 0) {
                new HistoryLoadTask().execute(0, 1000);
            } else {
                for (int i = 0; i < historyList.size(); i++) {
                    if (maxDistance < historyList.get(i).getDistance()) {
                        maxDistance = historyList.get(i).getDistance();
                    }
                }
                refreshChart(showType, sportType);
            }
        } else {
            // When logged out, it loads the records stored under uid "0" without rebuilding the
            // chart; logoutReceiver and onCreateView rebuild it afterwards themselves.
            historyList = historyDao.findAll("0");
        }
    }


    /**
     * Puts placeholder values in the six summary fields and reloads the four unit labels from
     * resources; used when no bucket is left to show.
     */
    private void resetStats() {
        distanceText.setText("0.00");
        timeText.setText("--:--:--");
        countText.setText("0");
        paceText.setText("--\'--\'\'");
        speedText.setText("0.00");
        stepsText.setText("0");
        distanceUnitText.setText(getResources().getString(R.string.chart_stat_unit_km));
        distanceSumUnitText.setText(getResources().getString(R.string.sport_stat_sum_distance));
        paceUnitText.setText(getResources().getString(R.string.sport_stat_average_pace));
        speedUnitText.setText(getResources().getString(R.string.sport_stat_average_speed));
    }

    /**
     * Removes buckets whose distance is not positive, then selects the last remaining bucket and
     * shows its time, count, steps, pace and speed. The factors 1000 and 3.6 treat runtime as
     * seconds and distance as metres. Pace is milliseconds per kilometre: 1800 s over 6000 m gives
     * 1,800,000 / 6.000 = 300000 for formatMinuteSecond. Speed is 3.6 times metres per second:
     * 6000 / 1800 = 3.333 at scale 3, and times 3.6 gives 11.9988 for formatTwoDecimals.
     */
    private void updateStats() {
        // Iterates from the end so that removing an item does not shift the indexes still to be
        // visited.
        for (int i = displayEntities.size() - 1; i >= 0; i--) {
            if (Float.valueOf(displayEntities.get(i).getDistance()) <= 0) {
                displayEntities.remove(i);
            }
        }
        if (displayEntities.size() > 0) {
            // The last bucket is the one built from the lowest indexes of historyList, because
            // refreshChart walks that list backwards.
            gallery.setSelection(displayEntities.size() - 1);
            adapter.notifyDataSetChanged();
            if (displayEntities.get(displayEntities.size() - 1).getDistance() == 0) {
                paceText.setText("--\'--\'\'");
            } else {
                paceText.setText(""
                        + DateUtils.formatMinuteSecond((long) MathUtil.divideWithScale(
                                displayEntities.get(displayEntities.size() - 1).getRuntime() * 1000, MathUtil
                                        .divideWithScale(displayEntities.get(displayEntities.size() - 1).getDistance(), 1000.0, 3), 0)));

            }

            if (displayEntities.get(displayEntities.size() - 1).getRuntime() == 0) {
                speedText.setText("0.00");
            } else {
                speedText.setText(""
                        + MathUtil.formatTwoDecimals(3.6
                                * MathUtil.divideWithScale(displayEntities.get(displayEntities.size() - 1).getDistance(),
                                        displayEntities.get(displayEntities.size() - 1).getRuntime(), 3)));
            }
            timeText.setText(DateUtils.formatMillisClock((long) (displayEntities.get(displayEntities.size() - 1).getRuntime() * 1000)));
            countText.setText("" + displayEntities.get(displayEntities.size() - 1).getSportCount());
            stepsText.setText("" + displayEntities.get(displayEntities.size() - 1).getSteps());
        } else {
            resetStats();
        }
    }

    /**
     * Receives message 0 from HistoryLoadTask.finishLoading and any message HttpHelper sends
     * while posting. isAdded() guards getResources(), which throws once the fragment is detached.
     * NETWORK_ERROR is ignored.
     */
    private Handler networkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isAdded()) {
                if (msg.what == 0) {
                    // Before rebuilding, the day button gets the highlight colour and the week and
                    // month buttons get the resource colour; the year button and showType are left
                    // as they are.
                    dayButton.setTextColor(Color.rgb(25, 170, 254));
                    weekButton.setTextColor(getResources().getColor(
                            R.color.forgetpassword_color));
                    monthButton.setTextColor(getResources().getColor(
                            R.color.forgetpassword_color));
                    // Uses the stored showType and sportType, so a load that finishes after the
                    // user changed period rebuilds that period.
                    refreshChart(showType, sportType);
                } else if (msg.what == HttpHelper.errorWhat) {
                }
            }
        }
    };

    /**
     * Registered for both LOGIN and OUT_LOGIN, but only OUT_LOGIN is acted on. It reloads
     * historyList for the logged-out user and rebuilds the chart for the current period with the
     * sport type carried in the intent.
     */
    public final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("OUT_LOGIN")) {
                displayEntities.clear();
                loadHistory();
                // Reset after loadHistory so the previous user's largest bucket no longer scales
                // the columns; refreshChart raises it again from the new records.
                maxDistance = Integer.MIN_VALUE;
                refreshChart(showType, intent.getIntExtra("sportType", 0));
            }
        }
    };

    /**
     * 类描述：  统计柱状图的适配器
     */
    public class StatAdapter extends BaseAdapter {
        private Context context;

        public StatAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count follows displayEntities directly, so every change to that list needs
            // notifyDataSetChanged, as refreshChart and updateStats do.
            return displayEntities.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the bucket; code in this class reads
            // displayEntities directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RelativeLayout.LayoutParams lp;
            HistoryItemEntity entity = displayEntities.get(position);
            // A new view is inflated on every call and convertView is not reused, so each column
            // starts from init_data with no state from another position.
            convertView = LayoutInflater.from(context).inflate(R.layout.stat_distance, null);
            TextView date = (TextView) convertView.findViewById(R.id.date_item);
            StatColumn column = (StatColumn) convertView.findViewById(R.id.StatColumn);
            column.init_data();

            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.stat_column_line);
            if (showType == ShowTy.SHOW_DAY) {
                // Column width is a fifth of the screen by day, a quarter by week, a third by
                // month and half by year, so five, four, three or two columns fit across.
                lp = new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth() / 5, RelativeLayout.LayoutParams.MATCH_PARENT);
                layout.setLayoutParams(lp);

                int distance = (int) entity.getShowDistance();

                if (distance > 0) {
                    // The height argument is the distance divided by maxDistance in kilometres
                    // times 2.5. With maxDistance 10000, that divisor is 25, so a 5000 bucket gets
                    // 200 and a 10000 bucket gets 400. Only positive distances reach the division.
                    column.setHeightParm(distance / (maxDistance / 1000F * 2.5F), ShowTy.SHOW_DAY);
                } else {
                    column.setHeightParm(0, ShowTy.SHOW_DAY);
                }
                // The label is today, yesterday, or month-day. Integer.valueOf drops the month's
                // leading zero, while the day keeps its own.
                if (Calendar.getInstance().get(Calendar.YEAR) == Integer.valueOf(entity.getYear()) && DateUtils.refreshCurrentMonth() == Integer.valueOf(entity.getMonth()) && DateUtils.refreshCurrentDate() == Integer.valueOf(entity.getDay())) {
                    date.setText(getResources().getString(R.string.sport_stat_today));
                } else if (DateUtils.isYesterday(entity.getYY_MM_DD())){
                	date.setText(getResources().getString(R.string.sport_stat_yesterday));
                } else {
                	date.setText(Integer.valueOf(entity.getMonth()) + "-" + entity.getDay());
                }

            } else if(showType == ShowTy.SHOW_WEEK) {
                lp = new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth() / 4, RelativeLayout.LayoutParams.MATCH_PARENT);

                layout.setLayoutParams(lp);
                int distance = (int) entity.getShowDistance();

                if (distance > 0) {
                    column.setHeightParm(distance / (maxDistance / 1000F * 2.5F), ShowTy.SHOW_WEEK);
                } else {
                    column.setHeightParm(0, ShowTy.SHOW_WEEK);
                }
                if (DateUtils.isSameWeek(entity.getYY_MM_DD())) {
                    date.setText(getResources().getString(R.string.sport_stat_week));
                } else if (DateUtils.isLastWeek(entity.getYY_MM_DD())) {
                	date.setText(getResources().getString(R.string.sport_stat_last_week));
                } else {
                	// Older weeks are labelled with the date DateUtils.getWeekStartDate returns
                	// for the bucket's date and its week number minus one.
                	date.setText(DateUtils.getWeekStartDate(entity.getYY_MM_DD(), DateUtils.getWeekOfYear(entity.getYY_MM_DD()) - 1));
                }
            } else if(showType == ShowTy.SHOW_MONTHER) {
                lp = new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth() / 3, RelativeLayout.LayoutParams.MATCH_PARENT);

                layout.setLayoutParams(lp);
                int distance = (int) Integer.valueOf(entity.getShowDistance());

                if (distance > 0) {
                    column.setHeightParm(distance / (maxDistance / 1000F * 2.5F), ShowTy.SHOW_MONTHER);
                } else {
                    column.setHeightParm(0, ShowTy.SHOW_MONTHER);
                }
                if (DateUtils.isThisMonth(entity.getYY_MM_DD())) {
                	date.setText(getResources().getString(R.string.sport_stat_month));
                } else if (DateUtils.isLastMonth(entity.getYY_MM_DD())) {
                	date.setText(getResources().getString(R.string.sport_stat_last_month));
                } else {
                	// Months other than the current and previous one show year-month as stored,
                	// with leading zeros kept.
                	date.setText(entity.getYear() + "-" + entity.getMonth());
                }
            } else if(showType == ShowTy.SHOW_YEAR) {
                lp = new RelativeLayout.LayoutParams(DensityUtil.getScreenWidth() / 2, RelativeLayout.LayoutParams.MATCH_PARENT);

                layout.setLayoutParams(lp);
                int distance = (int) Integer.valueOf(entity.getShowDistance());

                if (distance > 0) {
                    column.setHeightParm(distance / (maxDistance / 1000F * 2.5F), ShowTy.SHOW_YEAR);
                } else {
                    column.setHeightParm(0, ShowTy.SHOW_YEAR);
                }
                date.setText(entity.getYear());
            }
            // Every column starts unselected; onItemSelected marks the chosen one afterwards.
            column.setSelected(false);
            column.invalidate();
            return convertView;
        }
    }

    /**
     * Fetches history from the server on a background thread and stores each record in HistoryDao
     * as it is parsed. On the main thread it then replaces historyList and signals networkHandler
     * to rebuild the chart. The String result is null on every path.
     */
    class HistoryLoadTask extends AsyncTask<Integer, Void, String> {
        /**
         * Stays null when there is no network, the request returns null, or the response cannot be
         * read as a JSON array; finishLoading then leaves historyList untouched.
         */
        private List<HistoryItemEntity> fetched = null;

        @Override
        protected String doInBackground(Integer... params) {
            return requestHistory(params);
        }

        @Override
        protected void onPostExecute(String result) {
            finishLoading(result);
        }

        protected String requestHistory(Integer... params) {
            // Stops before any request when HttpHelper reports no network or no connection.
            if (networkHelper.checkNetwork()) {
                if (!networkHelper.isConnected()) {
                    return null;
                }
            } else {
                return null;
            }
            List<BasicNameValuePair> postParams = new ArrayList<>();
            PersonBean person = FocusApi.getPerson();
            postParams.add(new BasicNameValuePair("uid", person.getUid()));
            postParams.add(new BasicNameValuePair("username", person.getUsername()));
            // start and length come from the first two arguments. maxid and minid are sent only
            // when exactly four are passed, and loadHistory passes two.
            postParams.add(new BasicNameValuePair("start", "" + params[0]));
            postParams.add(new BasicNameValuePair("length", "" + params[1]));
            if (params.length == 4) {
                postParams.add(new BasicNameValuePair("maxid", "" + params[2]));
                postParams.add(new BasicNameValuePair("minid", "" + params[3]));
            }

            networkHelper.setHandler(networkHandler);
            String result = networkHelper.requestPost(ApiUrls.loadRecordUrl, postParams);

            if (result != null) {
                try {
                    System.out.println("restlt:" + result);
                    JSONArray histories = new JSONArray(result);
                    // The fetched items replace historyList on the main thread once the task ends.
                    // If a JSONException occurs partway, the items parsed up to that point are kept.
                    fetched = new ArrayList<>();
                    for (int i = 0; i < histories.length(); i++) {
                        // Every field defaults to "" when its key is absent. Text fields stay
                        // empty, but mid, runtime, calories and steps are parsed as numbers, so a
                        // record missing any of them throws NumberFormatException and ends the
                        // loop.
                        String rid = "", gid = "", mid = "", model = "", runtime = "", score = "", datetime = "", type = "", serial = "", distance = "", steps = "", sportdata = "", calories = "";
                        String state="",device="",freetime="",count="",timestamp="",datatype="";
            			JSONObject obj = histories.getJSONObject(i);

                        if (obj.has("rid")) {
                            rid = obj.getString("rid");
                        }

                        if (obj.has("mid")) {
                            mid = obj.getString("mid");
                        }

                        if (obj.has("model")) {
                            model = obj.getString("model");
                        }

                        if (obj.has("runtime")) {
                            runtime = obj.getString("runtime");
                        }

                        if (obj.has("calories")) {
                            calories = obj.getString("calories");
                        }

                        if (obj.has("score")) {
                            score = obj.getString("score");
                        }

                        if (obj.has("datetime")) {
                            datetime = obj.getString("datetime");
                        }

                        if (obj.has("type")) {
                            type = obj.getString("type");
                        }

                        if (obj.has("serial")) {
                            serial = obj.getString("serial");
                        }

                        if (obj.has("distance")) {
                            distance = obj.getString("distance");
                        }

                        if (obj.has("steps")) {
                            steps = obj.getString("steps");
                        }
                        if (obj.has("sportdata")) {
                            sportdata = obj.getString("sportdata");
                        }

                        if (obj.has("gid")) {
                            gid = obj.getString("gid");
                        }
                        if (obj.has("state")) {
                        	state = obj.getString("state");
                        }
                        if (obj.has("device")) {
                        	device = obj.getString("device");
                        }
                        if (obj.has("freetime")) {
                        	freetime = obj.getString("freetime");
                        }
                        if (obj.has("count")) {
                        	count = obj.getString("count");
                        }
                        if (obj.has("timestamp")) {
                        	timestamp = obj.getString("timestamp");
                        }
                        if (obj.has("datatype")) {
    					datatype = obj.getString("datatype");
    					}

                        HistoryItemEntity historyItem = new HistoryItemEntity();
                        historyItem.setRid(rid);
                        historyItem.setGid(gid);
                        historyItem.setMid(Integer.valueOf(mid));
                        // The uid and username come from the logged-in person, not from the
                        // response.
                        historyItem.setUid(Integer.valueOf(person.getUid()));
                        historyItem.setModel(model);
                        historyItem.setRuntime(Integer.valueOf(runtime));
                        historyItem.setUsername(person.getUsername());
                        historyItem.setCalories((int) Float.valueOf(calories).floatValue());
                        historyItem.setScore(score);
                        historyItem.setDatetime(datetime);
                        historyItem.setType(type);
                        historyItem.setSerial(serial);
                        historyItem.setDistance(MathUtil.parseFloatToInt(distance));
                        historyItem.setSteps(Integer.valueOf(steps));
                        historyItem.setSportData(sportdata);
                        // Every fetched record gets Is_upload 0 and Is_calculated "0", and an
                        // empty or absent datatype is stored as "0".
                        historyItem.setIs_upload(0);
                        historyItem.setmTitle(UnitStripper.stripUnitSuffix(historyItem.getDatetime()));
                        historyItem.setGid(gid);
                        historyItem.setState(state);
                        historyItem.setDevice(device);
                        historyItem.setFreetime(freetime);
                        historyItem.setCount(count);
                        historyItem.setTimestamp(timestamp);
                        if (datatype != null && !datatype.equals("")) {
    						historyItem.setDatatype(datatype);
    					} else {
    						historyItem.setDatatype("0");
    					}
                        historyItem.setIs_calculated("0");
                        fetched.add(historyItem);
                        // Each record is inserted as soon as it is parsed, so records before a
                        // failing one are already in the database when the loop stops.
                        new HistoryDao(getActivity()).insert(historyItem);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Runs on the main thread after requestHistory. A non-null fetched list replaces
         * historyList's contents in place; otherwise historyList keeps what loadHistory read. In
         * both cases message 0 goes to networkHandler, which rebuilds the chart when it handles
         * the message after this method returns.
         */
        protected void finishLoading(String result) {
            if (fetched != null) {
                historyList.clear();
                historyList.addAll(fetched);
            }
            Message message = new Message();
            message.what = 0;
            networkHandler.sendMessage(message);
            adapter.notifyDataSetChanged();
            super.onPostExecute(result);
        }
    }

    /**
     * Registers logoutReceiver on the hosting activity for LOGIN and OUT_LOGIN; onDestroy
     * unregisters it.
     */
    public void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("LOGIN");
        filter.addAction("OUT_LOGIN");
        getActivity().registerReceiver(logoutReceiver, filter);
    }

    /**
     * Rebuilds every bucket from historyList for the given period and refreshes the summary
     * fields. maxDistance is not reset here, so columns keep the scale of earlier builds unless
     * the caller resets it first.
     */
    public void refreshChart(ShowTy showType, int sportType) {
        rowCount = 0;
        entityMap.clear();
        displayEntities.clear();
        adapter.notifyDataSetChanged();

        // Clearing lastKey makes the first record always open a new bucket, even if its key equals
        // the last key of the previous build.
        currentKey = "";
        lastKey = "";
        // Walks historyList from its last index to its first, so displayEntities holds buckets in
        // that reverse order.
        for (int i = historyList.size() - 1; i >= 0; i--) {
            accumulateRecord(showType, i);
        }
        updateStats();
    }

    /**
     * 取出并删除当前用户的最近运动记录，存入历史记录
     */
    public void clearLocalHistory() {
        String uid =BaseApplication.getInstance().getPerson().getUid();
        TempHistoryDao sportDao = new TempHistoryDao(getActivity());
        // The latest uploaded record is read before clearUpload runs; a null result skips
        // saveIfAbsent.
        HistoryItemEntity lastEntity = sportDao.getLatestUploaded(uid);
        sportDao.clearUpload(uid);
        HistoryDao userDao = new HistoryDao(getActivity());
        if (lastEntity != null) {
            userDao.saveIfAbsent(lastEntity);
        }
    }

    @Override
    public void onClick(View v) {
        // Each period button stores the new period, resets maxDistance so the scale is recomputed
        // from the new buckets, and rebuilds. The selection set here is replaced by updateStats
        // whenever at least one bucket results.
        if (v == dayButton) {
            showType = ShowTy.SHOW_DAY;
            maxDistance = Integer.MIN_VALUE;
            gallery.setSelection(historyList.size()/2); 
            refreshChart(ShowTy.SHOW_DAY, sportType);
        } else if (v == weekButton) {
            showType = ShowTy.SHOW_WEEK;
            maxDistance = Integer.MIN_VALUE;
            gallery.setSelection(historyList.size()/2); 
            refreshChart(ShowTy.SHOW_WEEK, sportType);
        } else if (v == monthButton) {
            showType = ShowTy.SHOW_MONTHER;
            maxDistance = Integer.MIN_VALUE;
            gallery.setSelection(historyList.size()/2);
            refreshChart(ShowTy.SHOW_MONTHER, sportType);
        } else if (v == yearButton) {
        	showType = ShowTy.SHOW_YEAR;
        	maxDistance = Integer.MIN_VALUE;
            gallery.setSelection(historyList.size()/2);
        	refreshChart(ShowTy.SHOW_YEAR, sportType);
        } else if (v == shareLayout) {
        	
        	// Sharing copies the texts shown in the summary fields, whatever onItemSelected or
        	// updateStats last wrote, plus a period label for the bucket at selectedPosition.
        	if (displayEntities.size() > 0) {
        		HistoryItemEntity historyItem = displayEntities.get(selectedPosition);
        		StatShareModel statShareModel = new StatShareModel();
        		statShareModel.setShowTy(showType);
        		statShareModel.setSportType(sportType);
        		statShareModel.setDistance(distanceText.getText().toString());
        		statShareModel.setTime(timeText.getText().toString());
        		statShareModel.setPace(paceText.getText().toString());
        		statShareModel.setSpeed(speedText.getText().toString());
        		statShareModel.setSteps(stepsText.getText().toString());
        		statShareModel.setSportCount(countText.getText().toString());
        		// These labels follow StatAdapter's rules but in fuller form. A day includes its
        		// year, an older week is the year, week number minus one and the week string, and
        		// a year adds the year string.
        		if ( showType == ShowTy.SHOW_DAY) {
        			if (Calendar.getInstance().get(Calendar.YEAR) == Integer.valueOf(historyItem.getYear()) && DateUtils.refreshCurrentMonth() == Integer.valueOf(historyItem.getMonth()) && DateUtils.refreshCurrentDate() == Integer.valueOf(historyItem.getDay())) {
        				statShareModel.setChoiseTime(getResources().getString(R.string.sport_stat_today));
                    } else if (DateUtils.isYesterday(historyItem.getYY_MM_DD())){
                    	statShareModel.setChoiseTime(getResources().getString(R.string.sport_stat_yesterday));
                    } else {
                    	statShareModel.setChoiseTime(historyItem.getYear() + "-" + Integer.valueOf(historyItem.getMonth()) + "-" + historyItem.getDay());
                    }
        		} else if (showType == ShowTy.SHOW_WEEK) {
        			if (DateUtils.isSameWeek(historyItem.getYY_MM_DD())) {
        				statShareModel.setChoiseTime(getResources().getString(R.string.sport_stat_week));
                    } else if (DateUtils.isLastWeek(historyItem.getYY_MM_DD())) {
                    	statShareModel.setChoiseTime(getResources().getString(R.string.sport_stat_last_week));
                    } else {
                    	statShareModel.setChoiseTime(historyItem.getYear() + " " + (DateUtils.getWeekOfYear(historyItem.getYY_MM_DD()) - 1) + getResources().getString(R.string.week));
                    }
        		} else if (showType == ShowTy.SHOW_MONTHER) {
        			if (DateUtils.isThisMonth(historyItem.getYY_MM_DD())) {
        				statShareModel.setChoiseTime(getResources().getString(R.string.sport_stat_month));
                    } else if (DateUtils.isLastMonth(historyItem.getYY_MM_DD())){
                    	statShareModel.setChoiseTime(getResources().getString(R.string.sport_stat_last_month));
                    } else {
                    	statShareModel.setChoiseTime(historyItem.getYear() + "-" + historyItem.getMonth());
                    }
        		} else if (showType == ShowTy.SHOW_YEAR) {
        			statShareModel.setChoiseTime(historyItem.getYear() + getResources().getString(R.string.year));
        		}
        		Intent Sharedintent = new Intent(getActivity(), ShareStatActivity.class);
        		Sharedintent.putExtra("runningData", statShareModel);
        		startActivity(Sharedintent);
        	} else {
        		// Shown through the application context when there is no bucket to share.
        		Toast.makeText(appContext, "没有数据，不能分享！", Toast.LENGTH_SHORT).show();
        	}
           
            
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // appContext is the application instance; onClick uses it for the empty-data toast.
        appContext = BaseApplication.getInstance();
        rootView = inflater.inflate(R.layout.fragment_history_statiscal, container, false);
        // networkHelper and historyDao must exist before loadHistory, which reads from historyDao
        // and may start HistoryLoadTask, which uses networkHelper.
        networkHelper = new HttpHelper(getActivity());
        historyDao = new HistoryDao(getActivity());
        // A filterType of -1 leaves sportType at 0.
        if (SportRecordFragment.filterType != -1) {
        	sportType = SportRecordFragment.filterType;
		}
        // When not logged in, LoginHelper.toLogin is called and setup continues on the logged-out
        // data path.
        if (!BaseApplication.getInstance().isLogin()) {
            LoginHelper.toLogin(getActivity());
        }
        // Runs before loadHistory so the record it saves into HistoryDao is included when the
        // history is read.
        clearLocalHistory();
        // Comes before the remaining steps because resetStats, loadHistory and refreshChart all
        // write to views and to the adapter created here.
        bindViews(rootView);
        registerLoginReceiver();
        resetStats();
        loadHistory();
        // Rebuilds by day even when loadHistory already did. It also covers the logged-out path,
        // which loads records without drawing.
        refreshDay(sportType);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerLoginReceiver, called from onCreateView.
        getActivity().unregisterReceiver(logoutReceiver);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Rebuilds the chart for the current period each time the fragment becomes visible again.
        if (!hidden) {
            maxDistance = Integer.MIN_VALUE;
            refreshChart(showType, sportType);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
        // With a null view nothing changes, selectedPosition included.
        if (view != null) {
            selectedPosition = position;
            HistoryItemEntity entity = displayEntities.get(position);
            TextView tv = (TextView) view.findViewById(R.id.date_item);

            selectedDateText = tv;
            // The previous column is unselected first. The new one is highlighted only when its
            // bucket has a positive distance; otherwise statColumn keeps pointing at the column
            // just unselected.
            if (statColumn != null) {
                statColumn.setSelected(false);
                statColumn.invalidate();
            }

            if (entity.getDistance() > 0) {
                statColumn = (StatColumn) view.findViewById(R.id.StatColumn);
                statColumn.setSelected(true);
                statColumn.invalidate();
            }
            // Distance is shown in kilometres with two decimals, so a show distance of 5230 gives
            // 5.23.
            distanceText.setText(""
                    + MathUtil.formatWithScale(2, displayEntities.get(position).getShowDistance() / 1000.0D));

            if (entity.getDistance() == 0) {
                paceText.setText("--\'--\'\'");
            } else {
                // Same pace and speed arithmetic as updateStats, applied to the chosen bucket.
                paceText.setText(""
                        + DateUtils.formatMinuteSecond((long) MathUtil.divideWithScale(entity.getRuntime() * 1000,
                                MathUtil.divideWithScale(entity.getDistance(), 1000.0, 3), 0)));

            }
            if (entity.getRuntime() == 0) {
                speedText.setText("0.00");
            } else {
                speedText.setText(""
                        + MathUtil.formatTwoDecimals(3.6 * MathUtil.divideWithScale(entity.getDistance(), entity.getRuntime(), 3)));
            }
            // Runtime in seconds becomes milliseconds for formatMillisClock, so 3725 is passed as
            // 3725000.
            timeText.setText(DateUtils.formatMillisClock((long) (entity.getRuntime() * 1000)));
            countText.setText("" + entity.getSportCount());
            stepsText.setText("" + entity.getSteps());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {

        // The first resume schedules one rebuild 200 ms later on the main-thread handler, using
        // the period and sport type current when it runs.
        if (firstResume) {
            firstResume = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshChart(showType, sportType);
                }
            }, 200);
        }
        // Unit labels are reloaded from resources on every resume.
        distanceUnitText.setText(getResources().getString(R.string.chart_stat_unit_km));
        distanceSumUnitText.setText(getResources().getString(R.string.sport_stat_sum_distance));
        paceUnitText.setText(getResources().getString(R.string.sport_stat_average_pace));
        speedUnitText.setText(getResources().getString(R.string.sport_stat_average_speed));
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

}
