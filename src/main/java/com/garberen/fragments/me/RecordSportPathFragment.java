/*
 * Shows the detail of one sport record read from the activity intent. It shows the owner's avatar
 * and fills summary texts. For record types below 10, it parses the recorded samples into times at
 * each whole kilometer, derives the fastest and slowest kilometer and the maximum pulse, and loads
 * a device image for the record's model. That image comes from the local database or, when absent,
 * from the server. onCreateView binds views, loads the record, then posts RecordSportPathRunnable
 * after 100 ms. speedList, minSpeed and maxSpeed are static, so every instance shares them.
 */
package com.garberen.fragments.me;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.garberen.R;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.database.TreadmillDao;
import com.garberen.train.bluetooth.DeviceInfo;
import com.garberen.util.ApiUrls;
import com.garberen.util.DateUtils;
import com.garberen.util.HttpHelper;
import com.garberen.util.ImageLoader;
import com.garberen.util.MathUtil;
import com.garberen.util.SettingsPrefs;
import com.garberen.util.SportDataUtil;
import com.garberen.util.VolleyHelper;
import com.garberen.widght.discover.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RecordSportPathFragment extends Fragment {
    private HttpHelper networkHelper;
    private View rootView;//缓存Fragment view
    private TextView distanceText, timeText, stepsText, caloriesText, fastestText,
            slowestText, avgSpeedText, avgPaceText, dateText, headerText;
    private ImageView mapImage;
    private RoundImageView avatarImage;
    private SettingsPrefs settingsPrefs;
    /**
     * Replaced by the record from the intent in loadRecordData; the empty entity only covers the
     * time before that.
     */
    protected HistoryItemEntity historyItem = new HistoryItemEntity();
    /**
     * Set only in loadRecordData. It stays null when recordDetailSource is 0 and the type is 10 or
     * more, and for sources other than 0 and 2.
     */
    String recordId;
    /**
     * Time at each whole kilometer, counted from the start, one entry per kilometer, in the units
     * of the time column. It is cleared at the start of parsePathData.
     */
    protected static ArrayList<Integer> speedList = new ArrayList<Integer>();

    /**
     * A split here is time per kilometer, so maxSpeed holds the slowest kilometer and minSpeed the
     * fastest. Both are reset to MAX_VALUE and MIN_VALUE in onCreateView.
     */
    protected static double minSpeed;
    protected static double maxSpeed;
    /**
     * Filled from the intent extra listSpeed when recordDetailSource is 0.
     */
    ArrayList<Float> speeds = new ArrayList<Float>();
    /**
     * Per-kilometer split times that computeSpeedStats derives from speedList.
     */
    ArrayList<Integer> speedDiffs = new ArrayList<Integer>();
    /**
     * Pulse at each kilometer mark, or 0 when the data has no pulse column.
     */
    ArrayList<Integer> heartRates = new ArrayList<Integer>();

    /**
     * Highest pulse over all samples; it stays 0 when there is no pulse column.
     */
    private int maxPulse = 0;
    /**
     * Either 0 for the fixed column layout or a comma list with one letter per column; see
     * parseSportType.
     */
    private String dataType = "0";
    private String type = "0";
    /**
     * Indexes into the comma-separated fields of each sample. The defaults match dataType 0, and
     * parseSportType overwrites them.
     */
    private int distanceColumn = 5;
    private int timeColumn = 4;
    private int pulseColumn = 3;
    /**
     * True only when dataType names a b column.
     */
    private boolean hasPulse = false;
    private int speedColumn = 0;
    /**
     * Next whole kilometer that parsePathData looks for, starting at 1.
     */
    private int kmCount = 1;
    private int scaleFactor = 1;

    private Handler handler = new RecordSportPathHandler(this);

    /**
     * Returns the cached device info for model and loads its image into mapImage. On a cache miss
     * it returns null at once, and if the network is up a ModelLoadTask later stores and shows the
     * image.
     */
    private DeviceInfo loadDeviceModel(String model, String serial) {
        TreadmillDao dao = new TreadmillDao(getActivity());
        DeviceInfo threadmilModel = dao.queryTreadmill(model);
        Log.i("dev", "threadmilModel:" + threadmilModel);
        if (threadmilModel == null || threadmilModel.equals("")) {
            if (networkHelper.checkNetwork() && networkHelper.isConnected()) {
                new ModelLoadTask().execute(model);
            }
            return null;
        } else {
            String image = threadmilModel.getAddress();
            // The image URL is read from the address field of the cached info; a null or empty one
            // leaves mapImage unchanged.
            if (image != null && !image.equals("")) {
                ImageLoader.loadImage(image, mapImage, R.drawable.loading);
            }
            return threadmilModel;
        }
    }

    private void bindViews(View view, Bundle savedInstanceState) {
        // The date and header texts belong to the activity layout, so they are looked up on the
        // activity, not on the fragment's view.
        dateText = (TextView) getActivity().findViewById(R.id.date_text);
        headerText = (TextView) getActivity().findViewById(R.id.header_text);
        distanceText = (TextView) view.findViewById(R.id.distance_text);
        timeText = (TextView) view.findViewById(R.id.time_text);
        avgSpeedText = (TextView) view.findViewById(R.id.avg_speed_text);
        avgPaceText = (TextView) view.findViewById(R.id.avg_pace_text);
        caloriesText = (TextView) view.findViewById(R.id.calories_text);
        stepsText = (TextView) view.findViewById(R.id.step_text);
        slowestText = (TextView) view.findViewById(R.id.slow_speed_text);
        fastestText = (TextView) view.findViewById(R.id.fast_speed_text);
        mapImage = (ImageView) view.findViewById(R.id.record_track_map);
        avatarImage = (RoundImageView) view.findViewById(R.id.header_image);
    }

    /**
     * Reads the record, shows the avatar, and, depending on ApiUrls.recordDetailSource, parses the
     * path, loads the device image and sets recordId and shownRecordId.
     */
    private void loadRecordData() {
        // The intent must carry the record under the extra data; every later step reads this
        // object.
        historyItem = (HistoryItemEntity) getActivity().getIntent().getSerializableExtra("data");
        dataType = historyItem.getDatatype();
        type = historyItem.getType();


        // The signed-in user's own record uses the avatar already saved in the application. Any
        // other user's avatar is loaded with Glide from loadImageUrl plus that user's image name.
        if (historyItem.getUid() == Integer.valueOf(FocusApi.getPerson().getUid())) {
            avatarImage.setImageBitmap(BaseApplication.getInstance().getSavedAvatar());

        } else {
            String urlImage = ApiUrls.loadImageUrl + historyItem.getUserImage();
            //拼接头像链接

            com.garberen.util.glide.GlideImageLoader.load(getActivity(),urlImage,avatarImage);
        }


        // A record with a positive mapid but mid 0 takes mapid as its mid.
        if ((historyItem.getMapid() > 0) && (historyItem.getMid() == 0)) {
            historyItem.setMid(historyItem.getMapid());
        }

        // Only recordDetailSource 0 and 2 are handled. Types below 10 get a parsed path and a device image.
        // In mode 0, recordId is set only for those types.
        if (ApiUrls.recordDetailSource == 0) {
            speeds = (ArrayList<Float>) getActivity().getIntent().getSerializableExtra(
                    "listSpeed");
            if ((Integer.valueOf(historyItem.getType())) < 10) {
                historyItem.getMid();
                parsePathData(historyItem.getSportData());
                mapImage.setVisibility(View.VISIBLE);
                loadDeviceModel(historyItem.getModel(), historyItem.getSerial());

                if (historyItem != null && !historyItem.equals("")) {
                    recordId = historyItem.getRid();
                }
            }
        } else if (ApiUrls.recordDetailSource == 2) {

            if ((Integer.valueOf(historyItem.getType())) < 10) {
                mapImage.setVisibility(View.VISIBLE);
                parsePathData(historyItem.getSportData());
                loadDeviceModel(historyItem.getModel(), historyItem.getSerial());
            }
            recordId = historyItem.getRid();

        }

        // An id shorter than 13 characters is parsed into shownRecordId, and non-digits throw
        // NumberFormatException. Longer ids give 0.
        if (recordId != null) {
            if (recordId.length() < 13) {
                ApiUrls.shownRecordId = Integer.valueOf(recordId);
            } else {
                ApiUrls.shownRecordId = 0;
            }
        }


    }

    /**
     * Requests the sport data from friendDataUrl with sportData appended;
     * SportPathResponseListener and SportPathErrorListener receive the reply. Tagging the request
     * with this fragment lets Volley cancel it by that tag.
     */
    final void fetchPathData(String sportData) {
        StringRequest stringRequest = new StringRequest(ApiUrls.friendDataUrl + sportData,
                new SportPathResponseListener(this),
                new SportPathErrorListener(this));
        stringRequest.setTag(this);
        VolleyHelper.getInstance().addRequest(stringRequest);
    }

    /**
     * Posts the model to deviceDetailUrl in the background and saves the reply through
     * TreadmillDao. It then loads the returned image into mapImage on the main thread.
     */
    private class ModelLoadTask extends AsyncTask<String, Void, String> {
        String response = "";
        /**
         * Written in doInBackground and read in onPostExecute; it stays empty when the request
         * returns null, the reply has err, or parsing throws.
         */
        String imageUrl = "";

        @Override
        protected String doInBackground(String... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("model", params[0]));
            Log.i("dev", "model:" + params[0]);
            response = networkHelper.requestPost(ApiUrls.deviceDetailUrl,
                    nameValuePairs);
            if (response != null) {
                String model, url, name, manufacturer, remark, paramStr;

                try {
                    JSONObject jdata = new JSONObject(response);
                    // A reply with an err key is not stored; any other missing field is stored as
                    // an empty string.
                    if (!jdata.has("err")) {
                        model = jdata.has("model") ? jdata.getString("model")
                                : "";
                        url = jdata.has("url") ? jdata.getString("url") : "";
                        imageUrl = jdata.has("image") ? jdata.getString("image")
                                : "";
                        name = jdata.has("name") ? jdata.getString("name") : "";
                        manufacturer = jdata.has("manufacturer") ? jdata
                                .getString("manufacturer") : "";
                        remark = jdata.has("remark") ? jdata
                                .getString("remark") : "";
                        paramStr = jdata.has("params") ? jdata
                                .getString("params") : "";
                        TreadmillDao dao = new TreadmillDao(getActivity());
                        dao.saveTreadmill(model, url, imageUrl, name,
                                manufacturer, remark, paramStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {//只能在onPostExecute方法中更新UI,这个在主线程中回调
            // Runs even when nothing was fetched, with imageUrl then empty.
            ImageLoader.loadImage(imageUrl, mapImage, R.drawable.loading);
            super.onPostExecute(result);
        }
    }

    /**
     * Turns the times in speedList into per-kilometer splits and finds the largest and smallest
     * split, counting a final partial kilometer. It then writes the largest as slowest and the
     * smallest as fastest.
     */
    private void computeSpeedStats() {
        for (int i = 0; i < speedList.size(); i++) {
            // The first split is the first entry itself, and later splits are differences.
            // Example: 300, 620, 930 give 300, 320, 310, so maxSpeed becomes 320 and minSpeed 300.
            if (i == 0) {
                speedDiffs.add(speedList.get(i));
            } else {
                Log.i("dev", "速度差值，i:" + speedList.get(i) + "-" + speedList.get(i - 1));
                speedDiffs.add(speedList.get(i) - speedList.get(i - 1));
            }
        }
        for (int i = 0; i < speedDiffs.size(); i++) {
            if (speedDiffs.get(i) > maxSpeed) {
                maxSpeed = speedDiffs.get(i);
            }

            if (speedDiffs.get(i) < minSpeed) {
                minSpeed = speedDiffs.get(i);
            }
        }

        // The rest after the last whole kilometer is scaled to a per-kilometer time. Example:
        // distance 3500 with three entries, runtime 1100 and last entry 930 give 170 / 0.5 = 340.
        // It counts only when at least 100 m remain.
        if (speedList.size() > 0) {
            double lastSpeedList = 0.0;
            double lastDistance = historyItem.getShowDistance()
                    - speedList.size() * 1000;
            double lastTime = historyItem.getRuntime()
                    - speedList.get(speedList.size() - 1);
            lastSpeedList = lastTime / (lastDistance / 1000);
            if (lastDistance >= 100) {
                if (maxSpeed < lastSpeedList) {
                    maxSpeed = lastSpeedList;
                }

                if (minSpeed > lastSpeedList) {
                    minSpeed = lastSpeedList;
                }
            }
        }


        // maxSpeed still at MIN_VALUE means no split was found. In that case both labels show the
        // average pace, and a zero distance leaves them unchanged. Splits are scaled by 1000 for
        // formatMinuteSecond.
        if (maxSpeed != Double.MIN_VALUE) {
            slowestText.setText("最慢"+DateUtils.formatMinuteSecond((long) (maxSpeed * 1000)));
            fastestText.setText("最快"+DateUtils.formatMinuteSecond((long) (minSpeed * 1000)));
        } else if (historyItem.getShowDistance() != 0) {
            slowestText.setText("最慢"+ SportDataUtil
                    .formatMinutesSeconds((int) (historyItem.getRuntime() / (historyItem
                            .getShowDistance() / 1000f))));
            fastestText.setText("最快"+ SportDataUtil
                    .formatMinutesSeconds((int) (historyItem.getRuntime() / (historyItem
                            .getShowDistance() / 1000f))));
        }
    }

    /**
     * Fills the date, time, distance, steps and calories texts, and the average pace and speed
     * texts, from historyItem.
     */
    final void showSummary() {

        // Keeps the text up to the minutes by joining the first two colon-separated parts, so the
        // datetime needs at least one colon.
        dateText.setText(historyItem.getDatetime().split(":")[0] + ":"
                + historyItem.getDatetime().split(":")[1]);
        timeText.setText(DateUtils.formatSecondsChinese(historyItem.getRuntime()));
        Double distances = Double.valueOf(historyItem.getShowDistance());
        // Distance is in meters and is shown in kilometers with two decimals; the tiny offset
        // nudges values that sit on a rounding boundary upward.
        distanceText.setText(MathUtil.formatWithScale(2, (distances + 0.000001) / 1000));
        stepsText.setText(historyItem.getSteps() + "步");
        caloriesText.setText(historyItem.getCalories() + "大卡");
        // Skipped when runtime or distance is 0. Example: 5000 m in 1800 gives a pace of 360 per
        // km and 10.00 km/h.
        if (historyItem.getRuntime() != 0 && historyItem.getShowDistance() != 0) {
            avgPaceText
                    .setText("平均"
                            + SportDataUtil
                            .formatMinutesSeconds((int) (historyItem
                                    .getRuntime() / (historyItem
                                    .getShowDistance() / 1000f))));
            avgSpeedText.setText(String.format("%.2f",(historyItem
                    .getShowDistance() / 1000f) / (historyItem.getRuntime() / 3600f))+"公里/小时");
        }
    }


    /**
     * Sets the column indexes for the sample fields. With dataType 0 the columns are fixed:
     * distance 5 (7 for types 10 and up), time 4 and speed 0, and no pulse is read. Otherwise each
     * listed letter marks a column: l distance, t time, b pulse, v speed. For example, t,l,b gives
     * time 0, distance 1 and pulse 2, and turns on pulse. Letters that are not listed keep their
     * earlier index.
     */
    public void parseSportType() {
        if (dataType.equals("0")) {
            distanceColumn = 5;
            timeColumn = 4;
            pulseColumn = 3;
            speedColumn = 0;
            if (Integer.valueOf(type) >= 10) {
                distanceColumn = 7;
            }
        } else {
            String[] indexs = dataType.split(",");
            for (int i = 0; i < indexs.length; i++) {
                if (indexs[i].equals("l")) {
                    distanceColumn = i;
                }
                if (indexs[i].equals("t")) {
                    timeColumn = i;
                }
                if (indexs[i].equals("b")) {
                    pulseColumn = i;
                    hasPulse = true;
                }
                if (indexs[i].equals("v")) {
                    speedColumn = i;
                }
            }
        }
    }

    /**
     * Parses sportData, a bracketed list of samples, into speedList, heartRates and maxPulse, then
     * runs computeSpeedStats. A null value, the text null, or data shorter than 10 characters
     * returns early, after speedList has been cleared and before the stats run.
     */
    public void parsePathData(String sportData) {
        parseSportType();
        speedList.clear();
        kmCount = 1;
        scaleFactor = 1;
        String[] subData;
        String[] rawData;
        if (sportData == null || sportData.equals("null") || sportData.length() < 10)
            return;
        else {
            // Splitting on ],[ separates the samples; the outer brackets are still attached to the
            // first and last pieces.
            rawData = sportData.split("\\],\\[");
        }
        // Types 10 and above are not parsed, so speedList stays empty and the stats fall back to
        // the average pace.
        if ((Integer.valueOf(historyItem.getType())) < 10) {
            if (rawData.length > 0) {
                // Removes one leading bracket, and a second one when the data starts with [[.
                rawData[0] = rawData[0].substring(1);
                if (rawData[0].startsWith("[")) {
                    rawData[0] = rawData[0].substring(1);
                }
                // Drops the last two characters, the closing brackets.
                rawData[rawData.length - 1] = rawData[rawData.length - 1]
                        .substring(0, rawData[rawData.length - 1].length() - 2);
                speedList.clear();
                for (int i = 0; i < rawData.length; i++) {
                    subData = rawData[i].split(",");
                    // A sample reaches kilometer k once its distance is at least k*1000-5. Its
                    // time is then scaled to exactly k km: for example, time 301 at 1003 gives
                    // 301*1000/1003 = 300. Each sample adds at most one mark, even when it passes
                    // more than one kilometer.
                    if (Integer.valueOf(subData[distanceColumn].split("]")[0]) >= kmCount
                            * 1000 - 5) {
                        kmCount = kmCount + 1;
                        Log.i("dev", "每公里时间:" + rawData[i].split(",")[timeColumn]);
                        speedList.add((int) (Double.valueOf(rawData[i].split(",")[timeColumn]) * (kmCount - 1) * 1000
                                / Double.valueOf(subData[distanceColumn].split("]")[0])));
                        heartRates.add(hasPulse ? Integer.valueOf(rawData[i]
                                .split(",")[pulseColumn]) : 0);
                    }
                    // Pulse is checked on every sample, not only at kilometer marks.
                    if (hasPulse
                            && Integer.valueOf(rawData[i].split(",")[pulseColumn]) > maxPulse) {
                        maxPulse = Integer.valueOf(rawData[i].split(",")[pulseColumn]);
                    }
                }
            }
            historyItem.setMaxPulse(maxPulse);
        }
        computeSpeedStats();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.triangle_map_info, null);
        networkHelper = new HttpHelper(getActivity());
        settingsPrefs = new SettingsPrefs(BaseApplication.getInstance());
        // The static extremes are reset before loadRecordData parses. They are shared, so another
        // instance's onCreateView resets them as well.
        minSpeed = Double.MAX_VALUE;
        maxSpeed = Double.MIN_VALUE;
        bindViews(rootView, savedInstanceState);
        loadRecordData();
        // A Handler created here uses the main thread's looper, so RecordSportPathRunnable runs
        // there 100 ms after the view is returned.
        new Handler().postDelayed(new RecordSportPathRunnable(this),
                100);

        return rootView;
    }
}
