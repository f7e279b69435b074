/*
 * Shows the user's personal bests: the fastest 5 km, 10 km, half and full marathon times, the
 * longest run and the run with most steps, each row opening that record's detail screen. Local
 * history comes from HistoryDao. parseBestTimes scans one record's sample rows for the elapsed
 * time at which each distance threshold is first passed, and findBestRecords keeps the smallest
 * time per slot in bestTimes, bestRecords and recordIds. The winning rids persist in the
 * fast_record_rid preferences, which onCreate restores and re-parses, while loadRecords merges
 * records not yet marked calculated and saves the rids again.
 */
package com.garberen.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.database.HistoryDao;
import com.garberen.util.ActivityStack;
import com.garberen.util.ApiUrls;
import com.garberen.util.HttpHelper;
import com.garberen.util.ResourceUtil;
import com.garberen.util.SportDataUtil;
import com.garberen.util.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//个人成绩页面
public class PersonalScoreActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;// 后退按钮
    private LinearLayout fiveKmLayout;// 五公里
    private LinearLayout tenKmLayout;// 十公里
    private LinearLayout halfMarathonLayout;// 半马
    private LinearLayout fullMarathonLayout;// 全马
    private LinearLayout longestRunLayout;// 最远一次
    private LinearLayout mostStepsLayout;// 步数最多一次
    private ImageView fiveKmIcon;// 五公里图标
    private ImageView tenKmIcon;// 十公里图标
    private ImageView halfMarathonIcon;// 半马图标
    private ImageView fullMarathonIcon;// 全马图标
    private ImageView longestRunIcon;// 最远一次图标
    private ImageView mostStepsIcon;// 步数最多一次图标
    private TextView fiveKmDateText;// 五公里日期
    private TextView tenKmDateText;// 十公里日期
    private TextView halfMarathonDateText;// 半马日期
    private TextView fullMarathonDateText;// 全马日期
    private TextView fiveKmTimeText;// 五公里时间
    private TextView tenKmTimeText;// 十公里时间
    private TextView halfMarathonTimeText;// 半马时间
    private TextView fullMarathonTimeText;// 全马时间
    private TextView longestRunDistanceText;// 最远一次公里数
    private TextView mostStepsText;// 最多步数
    private TextView longestRunDateText;// 最远一次日期
    private TextView mostStepsDateText;// 步数最多一次日期
    /**
     * Winning record per slot, in the order 5 km, 10 km, half, full; entries may be null and the
     * list may hold fewer than four.
     */
    private ArrayList<HistoryItemEntity> bestRecords = new ArrayList<HistoryItemEntity>();
    /**
     * Best time per slot in the same order; Integer.MAX_VALUE marks a slot with no result, which
     * showBestRecords turns into an unclickable row.
     */
    private Integer bestTimes[] = new Integer[]{Integer.MAX_VALUE, Integer.MAX_VALUE,
            Integer.MAX_VALUE, Integer.MAX_VALUE};
    private SharedPreferences prefs;
    private HistoryDao recordDb;
    /**
     * Sport types passed to the history queries; only type "0" is listed.
     */
    private String sportTypes[] = new String[]{"0"};
    private ArrayList<HistoryItemEntity> historyRecords = new ArrayList<HistoryItemEntity>();
    /**
     * Rid per slot; the literal string "null" marks an empty slot, both here and in the stored
     * preferences.
     */
    String[] recordIds = new String[]{"null", "null", "null", "null"};
    private static final String TAG = "PersonalScoreActivity";
    private HttpHelper networkChecker;
    private HistoryItemEntity mostStepsRecord;// 步数最多一次跑步数据
    private HistoryItemEntity longestRunRecord;// 最远一次跑步数据
    // 获取里程信息
    private String datatype = "0";
    // 设置运动模式类型
    private String recordType = "0";
    /**
     * Column positions of time and distance inside one sample row. resolveColumnIndices resets
     * them for each record before its rows are read.
     */
    private int timeIndex = 4;
    private int distanceIndex = 5;

    //打开跑步记录的详细信息
    private void openRecordDetail(HistoryItemEntity record) {
        // Sets the shared static recordDetailSource before the launch; the record itself travels
        // serialized under the "data" key.
        ApiUrls.recordDetailSource = 2;
        Intent intent = new Intent(PersonalScoreActivity.this, RecordDataActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("data", record);
        intent.putExtras(data);
        startActivity(intent);
    }

    /**
     * Returns the time-column values at which the samples first reach each threshold, in slot
     * order, with 0 for thresholds not reached. It returns as soon as the record's total distance
     * shows the next threshold is out of reach; a record of 8000 returns right after its 5 km time
     * is found. Null comes back for null, "null" or short data, and when the rows run out before
     * such an exit.
     */
    private Integer[] parseBestTimes(HistoryItemEntity itemEntity, String data) {
        if (data == null || data.equals("null") || data.length() < 10) {
            return null;
        }
        // The record's datatype and type overwrite the fields read by resolveColumnIndices, so the
        // column positions follow each record.
        datatype = itemEntity.getDatatype();
        recordType = itemEntity.getType();
        resolveColumnIndices();
        if (data == null || data.equals("")) {
            return null;
        }
        // Rows are split on "],", and each row has its brackets stripped before its fields are
        // split on commas.
        String[] lines = data.split("\\],");
        lines[0] = lines[0].replaceAll("\\[", "").replaceAll("\\]\\]", "");
        String fieldNameString = lines[0];
        String[] fieldNames = fieldNameString.split(",");
        int km5Millis;
        int km10Millis;
        int halfMillis;
        int fullMillis;
        km5Millis = km10Millis = halfMillis = fullMillis = 0;
        int step;
        // 离下一个目标距离越远，跳过的采样点越多
        for (int i = 0; i < lines.length; i += step) {
            lines[i] = lines[i].replaceAll("\\[", "").replaceAll("\\]\\]", "");
            String[] fieldValues = lines[i].split(",");
            // delta is the distance still missing to the next unmet threshold, with a target of 0
            // once all four are met. Before 5 km is met, a sample at 3000 gives delta 1995 and the
            // loop advances 10 rows; a sample at 4500 gives 495 and it advances 1.
            int delta = (int) ((km5Millis == 0 ? 4995 : km10Millis == 0 ? 9995
                    : halfMillis == 0 ? 21097 : fullMillis == 0 ? 42195 : 0) - Float
                    .valueOf(fieldValues[distanceIndex].split("]")[0]));
            step = delta > 4900 ? 40 : delta > 3400 ? 25 : delta > 2400 ? 15
                    : delta > 1700 ? 10 : 1;
            // split("]")[0] drops a closing bracket left on a field. Each threshold takes the time
            // only while its slot is still 0, so the first crossing wins.
            if (Float.valueOf(fieldValues[distanceIndex].split("]")[0]) >= 4995 && km5Millis == 0) {
                km5Millis = Integer.valueOf(fieldValues[timeIndex]);
            }
            // Each early exit compares the record's total distance with the next threshold, and
            // the returned array keeps 0 in the unmet slots.
            if (km5Millis != 0 && itemEntity.getDistance() < 9995) {
                return new Integer[]{km5Millis, km10Millis, halfMillis, fullMillis};
            }
            if (Float.valueOf(fieldValues[distanceIndex].split("]")[0]) >= 9995 && km10Millis == 0) {
                km10Millis = Integer.valueOf(fieldValues[timeIndex]);
            }
            if (km10Millis != 0 && itemEntity.getDistance() < 21095) {
                return new Integer[]{km5Millis, km10Millis, halfMillis, fullMillis};
            }
            if (Float.valueOf(fieldValues[distanceIndex].split("]")[0]) >= 21095 && halfMillis == 0) {
                halfMillis = Integer.valueOf(fieldValues[timeIndex]);
            }
            if (halfMillis != 0 && itemEntity.getDistance() < 42195) {
                return new Integer[]{km5Millis, km10Millis, halfMillis, fullMillis};
            }
            if (Float.valueOf(fieldValues[distanceIndex].split("]")[0]) >= 42195 && fullMillis == 0) {
                fullMillis = Integer.valueOf(fieldValues[timeIndex]);
                return new Integer[]{km5Millis, km10Millis, halfMillis, fullMillis};
            }
        }
        // Reached when the rows end before any early exit, even if some thresholds were already
        // found.
        return null;
    }

    /**
     * 计算各距离的最好成绩，对应的 rid 存于 fast_record_rid
     */
    private Integer[] findBestRecords(List<HistoryItemEntity> items) {
        // Slots with a value of 0 are skipped; a smaller time replaces that slot's time, rid and
        // record. Because bestTimes is a field, results accumulate across records and across
        // calls.
        for (int i = 0; i < items.size(); i++) {
            Integer[] results = parseBestTimes(items.get(i), items.get(i).getSportData());
            if (results != null) {
                for (int j = 0; j < results.length; j++) {
                    if (results[j] != 0 && results[j] < bestTimes[j]) {
                        bestTimes[j] = results[j];
                        recordIds[j] = items.get(i).getRid();
                        while (bestRecords.size() <= j) bestRecords.add(null);
                        bestRecords.set(j, items.get(i));
                    }
                }
            }
        }
        return bestTimes;
    }

    /**
     * 重新计算最好成绩并保存对应的 rid
     */
    final void loadRecords() {
        if (recordDb == null || recordDb.equals("")) {
            return;
        }
        // Fetches the current user's records of the listed sport types that are not yet marked
        // calculated; nothing is shown or saved when this list is empty.
        historyRecords = recordDb.findUncalculated(
                sportTypes, FocusApi.getPerson().getUid());
        if (historyRecords.size() > 0) {
            findBestRecords(historyRecords);
            showBestRecords();
            // All four rids go out in one commit, including the string "null" for slots that are
            // still empty.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("five_record", recordIds[0]);
            editor.putString("ten_record", recordIds[1]);
            editor.putString("half_record", recordIds[2]);
            editor.putString("full_record", recordIds[3]);
            editor.commit();
            // The same list is then passed to markCalculated, the counterpart of the
            // findUncalculated query above.
            recordDb.markCalculated(historyRecords,
                    FocusApi.getPerson().getUid());
        }

    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        longestRunIcon = (ImageView) findViewById(R.id.score_latest_icon);
        mostStepsIcon = (ImageView) findViewById(R.id.score_today_icon);
        fiveKmIcon = (ImageView) findViewById(R.id.score_five_icon);
        tenKmIcon = (ImageView) findViewById(R.id.score_ten_icon);
        halfMarathonIcon = (ImageView) findViewById(R.id.score_half_icon);
        fullMarathonIcon = (ImageView) findViewById(R.id.score_full_icon);
        longestRunDistanceText = (TextView) findViewById(R.id.score_latest_distance);
        mostStepsText = (TextView) findViewById(R.id.score_today_steps);
        longestRunDateText = (TextView) findViewById(R.id.score_latest_date);
        mostStepsDateText = (TextView) findViewById(R.id.score_today_date);
        fiveKmDateText = (TextView) findViewById(R.id.score_five_date);
        tenKmDateText = (TextView) findViewById(R.id.score_ten_date);
        halfMarathonDateText = (TextView) findViewById(R.id.score_half_date);
        fullMarathonDateText = (TextView) findViewById(R.id.score_full_date);
        fiveKmTimeText = (TextView) findViewById(R.id.score_five_time);
        tenKmTimeText = (TextView) findViewById(R.id.score_ten_time);
        halfMarathonTimeText = (TextView) findViewById(R.id.score_half_time);
        fullMarathonTimeText = (TextView) findViewById(R.id.score_full_time);
        longestRunLayout = (LinearLayout) findViewById(R.id.score_latest_layout);
        mostStepsLayout = (LinearLayout) findViewById(R.id.score_today_layout);
        halfMarathonLayout = (LinearLayout) findViewById(R.id.score_half_layout);
        fiveKmLayout = (LinearLayout) findViewById(R.id.score_five_layout);
        fullMarathonLayout = (LinearLayout) findViewById(R.id.score_full_layout);
        tenKmLayout = (LinearLayout) findViewById(R.id.score_ten_layout);

        // Without the isSignedIn flag or a network connection, the four distance rows start as not
        // clickable.
        if (!BaseApplication.getInstance().isSignedIn()
                || !networkChecker.checkNetwork() || !networkChecker.isConnected()) {
            fiveKmLayout.setClickable(false);
            tenKmLayout.setClickable(false);
            halfMarathonLayout.setClickable(false);
            fullMarathonLayout.setClickable(false);
        }
    }

    /**
     * For each slot with a time, shows the time formatted by SportDataUtil, the record's date, the
     * highlight color and the highlighted icon; a slot still at Integer.MAX_VALUE makes its row
     * unclickable instead.
     */
    private void showBestRecords() {
        if (bestTimes[0] != Integer.MAX_VALUE) {// 5公里
            fiveKmTimeText
                    .setText(SportDataUtil
                            .formatHoursMinutesSeconds(bestTimes[0]));
            fiveKmTimeText.setTextColor(getResources().getColor(
                    R.color.score_record_color));
            // Reads bestRecords at the same index, so every slot with a time needs a record at
            // that position.
            fiveKmDateText.setText(bestRecords
                    .get(0)
                    .getDatetime()
                    .substring(
                            0,
                            bestRecords.get(0).getDatetime().length() - 8));// 要把时:分:秒减去
            fiveKmIcon.setImageBitmap(ResourceUtil.loadBitmap(PersonalScoreActivity.this,
                    R.drawable.chengji_5km2));
        } else {
            fiveKmLayout.setClickable(false);
        }
        if (bestTimes[1] != Integer.MAX_VALUE) {// 10公里
            tenKmTimeText.setText(SportDataUtil
                    .formatHoursMinutesSeconds(bestTimes[1]));
            tenKmTimeText.setTextColor(getResources().getColor(
                    R.color.score_record_color));
            tenKmDateText.setText(bestRecords
                    .get(1)
                    .getDatetime()
                    .substring(
                            0,
                            bestRecords.get(1).getDatetime().length() - 8));// 要把时:分:秒减去
            tenKmIcon.setImageBitmap(ResourceUtil.loadBitmap(PersonalScoreActivity.this,
                    R.drawable.chengji_10km2));
        } else {
            tenKmLayout.setClickable(false);
        }
        if (bestTimes[2] != Integer.MAX_VALUE) {// 半马
            halfMarathonTimeText.setText(SportDataUtil
                    .formatHoursMinutesSeconds(bestTimes[2]));
            halfMarathonTimeText.setTextColor(getResources().getColor(
                    R.color.score_record_color));
            halfMarathonDateText.setText(bestRecords
                    .get(2)
                    .getDatetime()
                    .substring(
                            0,
                            bestRecords.get(2).getDatetime().length() - 8));// 要把时:分:秒减去
            halfMarathonIcon.setImageBitmap(ResourceUtil.loadBitmap(PersonalScoreActivity.this,
                    R.drawable.chengji_banma2));
        } else {
            halfMarathonLayout.setClickable(false);
        }
        if (bestTimes[3] != Integer.MAX_VALUE) {// 全马
            fullMarathonTimeText.setText(SportDataUtil
                    .formatHoursMinutesSeconds(bestTimes[3]));
            fullMarathonTimeText.setTextColor(getResources().getColor(
                    R.color.score_record_color));
            fullMarathonDateText.setText(bestRecords
                    .get(3)
                    .getDatetime()
                    .substring(
                            0,
                            bestRecords.get(3).getDatetime().length() - 8));// 要把时:分:秒减去
            fullMarathonIcon.setImageBitmap(ResourceUtil.loadBitmap(PersonalScoreActivity.this,
                    R.drawable.chengji_quanma2));
        } else {
            fullMarathonLayout.setClickable(false);
        }
    }

    private void showLongestRunRecord() {
        if (recordDb == null || recordDb.equals("")) {
            longestRunLayout.setClickable(false);
            return;
        }
        // Asks HistoryDao for the record with the greatest distance among the listed sport types;
        // when none exists, the row becomes unclickable.
        longestRunRecord = recordDb.getMaxDistanceItem(sportTypes, FocusApi.getPerson()
                .getUid());
        if (longestRunRecord == null || longestRunRecord.equals("")) {
            longestRunLayout.setClickable(false);
            return;
        }
        // getShowDistance is parsed as a float, divided by 1000 and printed with two decimals;
        // "8000" shows as "8.00 km".
        float distance = Float.valueOf(longestRunRecord.getShowDistance()) / 1000;
        longestRunDistanceText
                .setText(String.format("%.2f ", distance) + "km");
        longestRunDistanceText.setTextColor(getResources()
                .getColor(R.color.score_record_color));
        longestRunDateText.setText(longestRunRecord.getDatetime().substring(0,
                longestRunRecord.getDatetime().length() - 8));// 要把时:分:秒减去
        longestRunIcon.setImageBitmap(ResourceUtil.loadBitmap(PersonalScoreActivity.this,
                R.drawable.chnegji_zuiyuanpao2));
    }

    // 显示步数最多一次跑步的记录
    private void showMostStepsRecord() {
        if (recordDb == null || recordDb.equals("")) {
            mostStepsLayout.setClickable(false);
            return;
        }
        // Queries type "0" directly rather than through sportTypes; when no record comes back, the
        // row becomes unclickable.
        mostStepsRecord = recordDb.findTopBySteps("0", FocusApi.getPerson().getUid());
        if (mostStepsRecord == null || mostStepsRecord.equals("")) {
            mostStepsLayout.setClickable(false);
            return;
        }
        mostStepsText.setText("" + mostStepsRecord.getSteps());
        mostStepsText.setTextColor(getResources().getColor(R.color.score_record_color));
        mostStepsDateText.setText(mostStepsRecord.getDatetime().substring(0, mostStepsRecord.getDatetime().length() - 8));// 要把时:分:秒减去
        mostStepsIcon.setImageBitmap(ResourceUtil.loadBitmap(PersonalScoreActivity.this, R.drawable.chengji_bushu2));
    }

    /**
     * Sets timeIndex and distanceIndex from datatype and recordType. Datatype "0" is a fixed
     * layout with time at 4 and distance at 5, or at 7 when the type is 10 or more, so type "12"
     * gives distance 7. Any other datatype is a comma-separated list of column tags where "t"
     * marks time and "l" marks distance, so "x,t,l" gives 1 and 2. A tag absent from the list
     * leaves its index as the previous record set it.
     */
    public void resolveColumnIndices() {
        if (datatype.equals("0")) {
            timeIndex = 4;
            distanceIndex = 5;
            // recordType must be a decimal integer string, or Integer.valueOf throws
            // NumberFormatException.
            boolean gps = Integer.valueOf(recordType) >= 10;
            if (gps) {
                distanceIndex = 7;
            }
        } else {
            String[] dataArray = datatype.split(",");
            for (int i = 0; i < dataArray.length; i++) {
                if (dataArray[i].equals("t")) {
                    timeIndex = i;
                }
                if (dataArray[i].equals("l")) {
                    distanceIndex = i;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {// 返回按钮
            finish();
            return;
        }
        // Each distance row opens the record kept at its slot in bestRecords. A null entry ignores
        // the click, as does a list too short to hold the slot.
        HistoryItemEntity detailRecord = null;
        if (v == longestRunLayout) {// 最远一次
            // The longest-run and most-steps rows pass their records on as they are; onCreate
            // attaches listeners to these rows only when those records exist.
            detailRecord = longestRunRecord;
        } else if (v == mostStepsLayout) {// 步数最多一次
            detailRecord = mostStepsRecord;
        } else if (v == fiveKmLayout) {// 5公里
            if (bestRecords.size() <= 0 || bestRecords.get(0) == null) {
                return;
            }
            detailRecord = bestRecords.get(0);
        } else if (v == tenKmLayout) {// 10公里
            if (bestRecords.size() <= 1 || bestRecords.get(1) == null) {
                return;
            }
            detailRecord = bestRecords.get(1);
        } else if (v == halfMarathonLayout) {// 半马
            if (bestRecords.size() <= 2 || bestRecords.get(2) == null) {
                return;
            }
            detailRecord = bestRecords.get(2);
        } else if (v == fullMarathonLayout) {// 全马
            if (bestRecords.size() <= 3 || bestRecords.get(3) == null) {
                return;
            }
            detailRecord = bestRecords.get(3);
        } else {
            return;
        }
        openRecordDetail(detailRecord);//打开详细界面
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_score);
        StatusBarUtil.setDefaultStatusBarColor(this);
        ActivityStack.addActivity(this);
        // The network checker is created before initViews, which uses it.
        networkChecker = new HttpHelper(BaseApplication.getAppContext());
        recordDb = new HistoryDao(this);
        // Holds the rid of each slot's best record under five_record, ten_record, half_record and
        // full_record.
        prefs = getSharedPreferences(
                "fast_record_rid", Context.MODE_PRIVATE);// 存放rids
        Handler handler = new Handler();
        initViews();
        // Missing keys read as the string "null", the same empty-slot marker used in recordIds.
        recordIds[0] = prefs.getString("five_record", "null");
        recordIds[1] = prefs.getString("ten_record", "null");
        recordIds[2] = prefs.getString("half_record", "null");
        recordIds[3] = prefs.getString("full_record", "null");
        if (BaseApplication.getInstance().isSignedIn()) {
            // The loop below reads the entries of findByRids by slot index.
            bestRecords = recordDb.findByRids(FocusApi.getPerson().getUid(),
                    recordIds);
            for (int i = 0; i < bestRecords.size(); i++) {
                // A stored rid whose record can no longer be found triggers resetCalculated for
                // the user, clears every best time and stops the loop. showBestRecords then makes
                // all four rows unclickable.
                if (!recordIds[i].equals("null") && bestRecords.get(i) == null) {
                    recordDb.resetCalculated(FocusApi.getPerson().getUid());
                    for (int j = 0; j < bestTimes.length; j++) {
                        bestTimes[j] = Integer.MAX_VALUE;
                    }
                    break;
                }
                if (bestRecords.get(i) == null) {
                    bestTimes[i] = Integer.MAX_VALUE;
                } else {
                    // A surviving record is parsed again, and only its own slot of the result is
                    // kept.
                    Integer[] bestTime = parseBestTimes(bestRecords.get(i),
                            bestRecords.get(i).getSportData());
                    bestTimes[i] = bestTime[i];
                }
            }
            showBestRecords();// 显示四个最好记录
        }
        // The refresher runs on this thread's looper after 500 ms, so it only starts once onCreate
        // has returned.
        handler.postDelayed(new PersonalScoreRefresher(this), 500);
        showLongestRunRecord();// 显示最远一次
        showMostStepsRecord();// 显示步数最多一次
        // Listeners for the two single-record rows are attached only when their query found a
        // record.
        if (mostStepsRecord != null) {
            mostStepsLayout.setOnClickListener(this);
        } else {
            mostStepsLayout.setClickable(false);
        }
        if (longestRunRecord != null) {
            longestRunLayout.setOnClickListener(this);
        } else {
            longestRunLayout.setClickable(false);
        }
        // The four distance rows always get the listener, and setOnClickListener makes a view
        // clickable again, undoing the earlier setClickable(false) calls. onClick then ignores any
        // row whose slot holds no record.
        tenKmLayout.setOnClickListener(this);
        fiveKmLayout.setOnClickListener(this);
        halfMarathonLayout.setOnClickListener(this);
        fullMarathonLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onPause() {
        // Page end and pause are reported to the analytics agent under TAG; onResume reports the
        // matching start and resume.
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }
}
