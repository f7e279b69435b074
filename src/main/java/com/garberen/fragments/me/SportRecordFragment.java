/*
 * Shows the signed-in user's sport records as a swipe-to-delete list, backed by the local
 * HistoryDao table and kept in step with the server. The records list is shared by the adapter,
 * the main-thread handler, the login receiver and the inner AsyncTasks. Background tasks write
 * rows to the database and post addRecordWhat messages, so the list itself only changes on the
 * main thread. Pull-down refresh uploads pending local records, then fetches the server's rid list
 * and reconciles it: local-only rows are deleted and server-only rows are downloaded. Pull-up
 * loads another page, and delete requests reach the handler as messages carrying the row position
 * in arg1. onCreateView must assign the handler before initViews, because the adapter is built
 * with it.
 */
package com.garberen.fragments.me;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garberen.R;
import com.garberen.activity.me.RecordDataActivity;
import com.garberen.adapter.history.HistoryAdapter;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.base.BaseFragment;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.PersonBean;
import com.garberen.database.HistoryDao;
import com.garberen.database.TempHistoryDao;
import com.garberen.util.ApiUrls;
import com.garberen.util.SettingsPrefs;
import com.garberen.util.HttpHelper;
import com.garberen.util.LoginHelper;
import com.garberen.util.ProgressHelper;
import com.garberen.util.UnitStripper;
import com.garberen.util.MathUtil;
import com.garberen.widght.HistoryListView;
import com.garberen.widght.refresh.GarberenRefreshFooter;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跑步记录
 */
public class SportRecordFragment extends BaseFragment {


    /**
     * Used both as the log tag and as the analytics page name in onResume and onPause.
     */
    private static final String TAG = SportRecordFragment.class.getSimpleName();
    /**
     * The handler tests this code first, so a message with this what and a row position in arg1
     * starts a delete. It is public, static and mutable, so changing it changes which code
     * triggers deletion.
     */
    public static int deleteMessage = 0;
    /**
     * Row index saved when a server delete starts. The deleteSuccessWhat branch removes that row.
     * It is static, so all instances share it.
     */
    private static int pendingDeletePosition = 0;
    /**
     * -1 means no type filter. Any other value makes addRecordWhat append only records whose
     * numeric type equals it, and makes load-more take its offset from the local row count.
     */
    public static int filterType = -1;
    /**
     * Application context, not the activity, used for toasts and DAOs in task callbacks that may
     * run after the activity changes.
     */
    private Context context;
    private HistoryListView listView;
    private Handler handler;
    private LinearLayout emptyLayout;
    private SettingsPrefs deleteItemHelper;
    private View rootView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Code posted when the sync response has no rids, which shows the "already latest" toast.
     */
    private int latestDataWhat = 1000001;
    /**
     * Backing list handed to the adapter. Every mutation shown runs on the main thread (handler,
     * receiver, onPostExecute callbacks, onResume), and loadRecords refills this same object so
     * the adapter keeps its reference.
     */
    private List<HistoryItemEntity> records = new ArrayList<>();
    private HistoryAdapter adapter = null;

    private final int deleteSuccessWhat = 1;
    private final int deleteFailWhat = 2;
    /**
     * Rows requested per server page; also the length of the first page in loadRecords.
     */
    final int pageSize = 200;
    final int addRecordWhat = 4;
    /**
     * Created lazily on the first loadRecords call and reused afterwards.
     */
    private HistoryDao dbHelper = null;
    private HttpHelper networkHelper = null;
    /**
     * Set by SyncRecordListTask's background step and read in its onPostExecute. Neither field is
     * reset, so a response without these keys leaves the previous refresh's values.
     */
    private String syncCount = "";
    private String syncRids = "";

    /**
     * Binds the list, adapter, click, refresh and load-more listeners, and finds the empty-state
     * layout. It reads the handler field, so it must run after the handler is assigned.
     */
    private void initViews() {
        listView = (HistoryListView) rootView.findViewById(R.id.listview);
        View header = getActivity().getLayoutInflater().inflate(R.layout.listview_item_header, listView, false);

        listView.setPinnedHeader(header);
        // The adapter receives the handler here, which is how its delete requests reach
        // handleMessage; a null handler at this point would break deletion.
        adapter = new HistoryAdapter(getActivity(), records, listView.getRightViewWidth(), handler);
        listView.setAdapter(adapter);
        // The adapter also serves as the scroll listener for the list with the pinned header.
        listView.setOnScrollListener(adapter);

        /*item点击事件监听*/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position,
                                    long arg3) {
                // Marks the detail screen as opened from this list. onResume only reloads when
                // this value is 0, so returning from this detail does not reload.
                ApiUrls.recordDetailSource = 2;
                Intent intent = new Intent(getActivity(), RecordDataActivity.class);
                Log.i("xyz", "点击model:" + records.get(position).getModel());
                intent.putExtra("data", (Serializable) records.get(position));
                startActivity(intent);
            }
        });

        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.fragment_history_swiperefresh);
        refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity()));//传入刷新头
        refreshLayout.setRefreshFooter(new GarberenRefreshFooter(getActivity()));//传入加载页脚

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Schedules the header to close after 2 seconds whatever happens next; the
                // branches below may close it sooner.
                refreshlayout.finishRefresh(2000);
                if (networkHelper.checkNetwork() && networkHelper.isConnected()) {
                    // AsyncTask.execute queues tasks on the default serial executor, so these
                    // uploads run their background work before the sync task started below.
                    uploadUnsyncedRecords();
                    HistoryDao historyItemDao = new HistoryDao(getActivity());
                    // Index 0 is taken as the lowest local rid and index 1 as the highest; both
                    // are passed to SyncRecordListTask in the order min, max.
                    String[] strings = historyItemDao.getRidRange(FocusApi.getPerson().getUid());
                    String maxid = strings[1];
                    String minid = strings[0];

                    new SyncRecordListTask().execute(new String[]{minid, maxid});
                } else {
                    LoginHelper.showNetworkHint(getActivity());
                    refreshLayout.finishRefresh();
                }
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Closes the footer after 2 seconds regardless of when the page arrives.
                refreshlayout.finishLoadmore(2000);
                if (filterType == -1) {
                    // Unfiltered paging starts at the current row count. For example, with 200
                    // rows shown this sends start 200 and length 400.
                    new LoadHistoryTask().execute(new Integer[]{records.size(), records.size() + pageSize});
                } else {
                    if (BaseApplication.getInstance().isLogin()) {
                        // A filtered list shows fewer rows than are stored, so the offset is the
                        // count of all local rows for the uid. When logged out, nothing is loaded.
                        int offset = new HistoryDao(getActivity()).findAll(FocusApi.getPerson().getUid()).size();
                        new LoadHistoryTask().execute(new Integer[]{offset, pageSize});
                    }
                }
            }
        });
        // Shown by onLoadPageFinished when the list ends up empty, and hidden whenever rows exist.
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_linear);
    }


    /**
     * 加载数据
     */
    private void loadRecords() {
        if (dbHelper == null) {
            dbHelper = new HistoryDao(getActivity());
        }

        // Clear then addAll keeps the same list instance that the adapter holds.
        records.clear();
        records.addAll(dbHelper.findAll(FocusApi.getPerson().getUid()));
        if (records.size() == 0) {
            // The loading dialog opened here is dismissed in LoadHistoryTask's onLoadPageFinished.
            showLoading(getResources().getString(R.string.loading_data));

            // Requests the first page: start 0, length pageSize (200).
            new LoadHistoryTask().execute(new Integer[]{0, pageSize});
        } else {
            adapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 上传未上传跑步记录
     */
    public void uploadUnsyncedRecords() {
        // Each record returned gets its own UploadRecordTask, so an empty result starts none. Each
        // finished task reloads the list.
        List<HistoryItemEntity> noUploadList = new HistoryDao(getActivity()).findUploaded(FocusApi.getPerson().getUid());
        for (int i = 0; i < noUploadList.size(); i++) {
            Log.e(TAG, "noUpload: 开始上传--------------------------");
            new UploadRecordTask().execute(new HistoryItemEntity[]{noUploadList.get(i)});
        }
    }

    @Override
    public void initData(Context context) {

    }

    //查询临时表中是否含有没有上传的历史记录
    public void loadTempHistory() {
        String uid = BaseApplication.getInstance().getPerson().getUid();
        TempHistoryDao lastSportDao = new TempHistoryDao(getActivity());
        // The latest entry is fetched before clearUpload runs for the same uid. Only a non-null
        // entry is then passed to saveIfAbsent on the history table.
        HistoryItemEntity temp = lastSportDao.getLatestUploaded(uid);
        lastSportDao.clearUpload(uid);
        HistoryDao db = new HistoryDao(getActivity());
        if (temp != null) {
            Log.e(TAG, "loadTempHistory: not null-----isUpload= " + temp.getIs_upload());
            db.saveIfAbsent(temp);
        } else {
            Log.e(TAG, "loadTempHistory:  is null");
        }
    }

    //注册登录状态改变，数据刷新
    public void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("OUT_LOGIN");//登出
        filter.addAction("LOGIN");//登录
        // Registered on the activity, so onDestroy must unregister it from the same activity.
        getActivity().registerReceiver(loginReceiver, filter);

    }

    //广播接收: 注销登录后，本地跑步数据清空，重新登录后，重新加载本地跑步数据
    public final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // OUT_LOGIN empties the visible list without touching the database. LOGIN refills it
            // from the database for the new uid.
            String action = intent.getAction();
            if (action.equals("OUT_LOGIN")) {//登出
                if (records.size() > 0) {
                    records.clear();
                }
                // Runs even when the list was already empty, so the adapter always redraws after a
                // logout.
                adapter.notifyDataSetChanged();
            } else if (action.equals("LOGIN")) {//登录
                /*初始化界面数据*/
                loadRecords();
            }
        }
    };

    @Override
    @SuppressLint("HandlerLeak")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sport_record, null);
        // Application context, kept so that toasts and DAOs in callbacks do not depend on the
        // activity.
        this.context = BaseApplication.getInstance();

        networkHelper = new HttpHelper(getActivity());
        deleteItemHelper = new SettingsPrefs(getActivity());

        //查询临时表中是否含有没有上传的历史记录
        loadTempHistory();

        //接收HistoryAdapter的delete消息，执行删除操作
        handler = new Handler() {
            // Created on the main thread in onCreateView, so every message posted here from a
            // background task is handled on the main thread.
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // Reacts to the row position carried in arg1. When logged in, the row stays until
                // the server confirms the delete. When logged out, the row is dropped from the
                // local table at once.
                if (msg.what == deleteMessage) {
                    //判断是否登录，
                    //登录，调接口删除。

                    if (BaseApplication.getInstance().isLogin()) {
                        new DeleteRecordTask().execute(new String[]{records.get(msg.arg1).getRid()});

                        // Saved so that deleteSuccessWhat can remove this row after the server
                        // replies.
                        pendingDeletePosition = msg.arg1;
                        ProgressHelper.show(getActivity(), getResources().getString(R.string.deleteing));
                    }
                    //未登录，不调接口，直接修改本地表。
                    else {
                        pendingDeletePosition = msg.arg1;
                        // Logged-out rows are stored under uid "0", so that uid is used to delete
                        // them.
                        new HistoryDao(getActivity()).deleteByRid("0", records.get(msg.arg1).getRid());
                        records.remove(msg.arg1);
                    }
                    adapter.notifyDataSetChanged();
                } else if (msg.what == deleteFailWhat) {
                    Toast.makeText(SportRecordFragment.this.context,
                            SportRecordFragment.this.context.getResources().getString(R.string.delete_fail),
                            Toast.LENGTH_LONG)
                            .show();
                    ProgressHelper.dismiss();
                } else if (msg.what == deleteSuccessWhat) {
                    // DeleteRecordTask sends the current filterType as arg1, so this assignment
                    // leaves it unchanged.
                    filterType = msg.arg1;

                    Toast.makeText(SportRecordFragment.this.context,
                            SportRecordFragment.this.context.getResources().getString(R.string.delete_success),
                            Toast.LENGTH_LONG)
                            .show();

                    // Removes the row saved when the delete started, not one carried by this
                    // message.
                    records.remove(pendingDeletePosition);

                    adapter.notifyDataSetChanged();

                    ProgressHelper.dismiss();
                } else if (msg.what == 6) {
                    // Code 6 empties the list without touching the database.
                    records.clear();
                    adapter.notifyDataSetChanged();
                } else if (msg.what == 3) {
                    // Code 3 appends every record in msg.obj; a null obj only triggers a redraw.
                    ArrayList<HistoryItemEntity> recordList = (ArrayList<HistoryItemEntity>) msg.obj;
                    if (recordList != null) {
                        for (int i = 0; i < recordList.size(); i++) {
                            records.add(recordList.get(i));
                        }
                    }

                    adapter.notifyDataSetChanged();

                } else if (msg.what == addRecordWhat) {
                    HistoryItemEntity newRecord = (HistoryItemEntity) msg.obj;
                    // The record's type string is parsed as an int. For example, filterType 3
                    // accepts type "3" and skips "12", while filterType -1 accepts every type
                    // through the next branch.
                    if (filterType == Integer.valueOf(newRecord.getType()).intValue()) {
                        records.add(newRecord);
                    } else if (filterType == -1) {
                        records.add(newRecord);
                    }
                    adapter.notifyDataSetChanged();
                } else if (msg.what == 5) {
                    // 忽略
                } else if (msg.what == HttpHelper.errorWhat) {
                    // Reached only when HttpHelper.errorWhat differs from the codes tested
                    // above.
                    Toast.makeText(SportRecordFragment.this.context, "请检查网络！", Toast.LENGTH_SHORT).show();
                    // Closes a pull-down refresh that is still showing when the request failed.
                    refreshLayout.finishRefresh();
                } else if (msg.what == latestDataWhat) {
                    Toast.makeText(SportRecordFragment.this.context, "已是最新数据！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The handler is assigned just above because initViews passes it to the adapter.
        // loadRecords needs the adapter and emptyLayout from initViews. loadTempHistory ran
        // earlier, so a copied temp record appears in this first load.
        initViews();
        loadRecords();
        registerLoginReceiver();

        // Runs after loadRecords; each finished upload reloads the list again through
        // onUploadFinished.
        uploadUnsyncedRecords();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreateView on the same activity.
        getActivity().unregisterReceiver(loginReceiver); // 注销广播

    }

    // 分页获取服务器上的跑步记录
    class LoadHistoryTask extends AsyncTask<Integer, Void, String> {
        /**
         * Fetches one page only when logged in and connected. Each record is inserted into the
         * local table and posted as addRecordWhat for the UI. It always returns null.
         */
        protected String loadHistoryPage(Integer... arg0) {
            if (BaseApplication.getInstance().isLogin()) {
                if (!networkHelper.checkNetwork() || !networkHelper.isConnected()) {
                    return null;
                }

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                PersonBean person = FocusApi.getPerson();
                params.add(new BasicNameValuePair("uid", person.getUid()));
                params.add(new BasicNameValuePair("username", person.getUsername()));
                params.add(new BasicNameValuePair("start", "" + arg0[0]));
                params.add(new BasicNameValuePair("length", "" + arg0[1]));
                // maxid and minid are only sent for a four-argument call; the calls shown pass
                // two.
                if (arg0.length == 4) {
                    params.add(new BasicNameValuePair("maxid", "" + arg0[2]));
                    params.add(new BasicNameValuePair("minid", "" + arg0[3]));
                }

                // Gives HttpHelper this fragment's handler, which has a branch for
                // HttpHelper.errorWhat.
                networkHelper.setHandler(handler);
                // A null response ends the page with nothing inserted.
                String responseDataString = networkHelper.requestPost(ApiUrls.loadRecordUrl, params);
                if (responseDataString == null) {
                    return null;
                }

                JSONArray recordList;
                try {
                    // The page body must be a JSON array of record objects; a parse failure stops
                    // at the catch below.
                    recordList = new JSONArray(responseDataString);
                    for (int i = 0; i < recordList.length(); i++) {
                        // Absent keys keep these defaults; only mid starts as "0".
                        String rid = "", mid = "0", type = "", model = "", runtime = "", calories = "", time = "", distance = "",
                                steps = "", serial = "", sportData = "";
                        String score = "", gid = "", state = "", device = "", freetime = "", count = "", timestamp = "", datatype = "";
                        JSONObject resultJSONObject = recordList.getJSONObject(i);

                        if (resultJSONObject.has("rid")) {
                            rid = resultJSONObject.getString("rid");
                        }
                        if (resultJSONObject.has("mid")) {
                            mid = resultJSONObject.getString("mid");
                        }
                        if (resultJSONObject.has("model")) {
                            model = resultJSONObject.getString("model");
                        }
                        if (resultJSONObject.has("runtime")) {
                            runtime = resultJSONObject.getString("runtime");
                        }
                        if (resultJSONObject.has("calories")) {
                            calories = resultJSONObject.getString("calories");
                        }
                        if (resultJSONObject.has("score")) {
                            score = resultJSONObject.getString("score");
                        }
                        if (resultJSONObject.has("datetime")) {
                            time = resultJSONObject.getString("datetime");
                        }
                        if (resultJSONObject.has("type")) {
                            type = resultJSONObject.getString("type");
                        }
                        if (resultJSONObject.has("serial")) {
                            serial = resultJSONObject.getString("serial");
                        }
                        if (resultJSONObject.has("distance")) {
                            distance = resultJSONObject.getString("distance");
                        }
                        if (resultJSONObject.has("steps")) {
                            steps = resultJSONObject.getString("steps");
                        }
                        if (resultJSONObject.has("sportdata")) {
                            sportData = resultJSONObject.getString("sportdata");
                        }
                        if (resultJSONObject.has("gid")) {
                            gid = resultJSONObject.getString("gid");
                        }
                        if (resultJSONObject.has("state")) {
                            state = resultJSONObject.getString("state");
                        }
                        if (resultJSONObject.has("device")) {
                            device = resultJSONObject.getString("device");
                        }
                        if (resultJSONObject.has("freetime")) {
                            freetime = resultJSONObject.getString("freetime");
                        }
                        if (resultJSONObject.has("count")) {
                            count = resultJSONObject.getString("count");
                        }
                        if (resultJSONObject.has("timestamp")) {
                            timestamp = resultJSONObject.getString("timestamp");
                        }
                        if (resultJSONObject.has("datatype")) {
                            datatype = resultJSONObject.getString("datatype");
                        }


                        HistoryItemEntity record = new HistoryItemEntity();
                        record.setRid(rid);
                        record.setMid(Integer.valueOf(mid));
                        record.setUid(Integer.valueOf(person.getUid()));
                        record.setModel(model);
                        // runtime, distance, steps and calories default to the empty string when
                        // absent. Integer.valueOf and Float.valueOf throw NumberFormatException on
                        // that, which is caught with JSONException and ends this page's loop.
                        // mid is the only numeric field that defaults to "0".
                        record.setRuntime(Integer.valueOf(runtime));
                        record.setUsername(person.getNickname());
                        record.setCalories((int) Float.valueOf(calories).floatValue());
                        record.setScore(score);
                        record.setDatetime(time);
                        record.setType(type);
                        record.setSerial(serial);
                        record.setDistance(MathUtil.parseFloatToInt(distance));
                        record.setSteps(Integer.valueOf(steps));
                        record.setSportData(sportData);
                        record.setIs_upload(0);
                        // The list title is derived from the datetime string through UnitStripper.
                        record.setmTitle(UnitStripper.stripUnitSuffix(record.getDatetime()));
                        record.setGid(gid);
                        record.setState(state);
                        record.setDevice(device);
                        record.setFreetime(freetime);
                        record.setCount(count);
                        record.setTimestamp(timestamp);
                        record.setMid(MathUtil.parseFloatToInt(mid));
                        // An absent or empty datatype is stored as "0".
                        if (datatype != null && !datatype.equals("")) {
                            record.setDatatype(datatype);
                        } else {
                            record.setDatatype("0");
                        }
                        record.setIs_calculated("0");
                        // The row is written to the database here on the background thread. The
                        // list is only changed when the message below is handled on the main
                        // thread.
                        new HistoryDao(getActivity()).insert(record);
                        Message message = new Message();
                        message.obj = record;
                        message.what = addRecordWhat;
                        // Records after a bad one are skipped, because a parse exception leaves
                        // the loop, but rows already sent stay in the list.
                        handler.sendMessage(message);

                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The result is not used; onLoadPageFinished reads records directly.
            return null;
        }

        @Override
        protected String doInBackground(Integer... arg0) {
            return loadHistoryPage(arg0);
        }

        /**
         * The addRecordWhat messages were queued on the main looper before this result, so records
         * already holds the page. Empty-state visibility is chosen from its size.
         */
        protected void onLoadPageFinished(String result) {
            adapter.notifyDataSetChanged();

            if (records.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            dismissLoading();
            // Also closes any pull-down refresh still showing.
            refreshLayout.finishRefresh();
            super.onPostExecute(result);
        }

        protected void onPostExecute(String result) {
            onLoadPageFinished(result);
        }

    }

    class SyncRecordListTask extends AsyncTask<String, Void, String> {
        /**
         * Posts the uid, username and both rid bounds to the sync endpoint. It stores count and
         * rids in the fragment fields and returns the raw body as a success marker, or null.
         */
        protected String fetchSyncRids(String... arg0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            PersonBean person = FocusApi.getPerson();
            params.add(new BasicNameValuePair("uid", person.getUid()));
            params.add(new BasicNameValuePair("username", person.getUsername()));
            params.add(new BasicNameValuePair("maxid", "" + arg0[0]));
            params.add(new BasicNameValuePair("minid", "" + arg0[1]));
            String responseDataString = networkHelper.requestPost(ApiUrls.syncRecordUrl, params);
            // Null or empty bodies mean failure, and the refresh is then closed in
            // onSyncListFetched.
            if (responseDataString == null || responseDataString.equals("")) {
                return null;
            }
            Log.i("iiiiisynchronous_Record", responseDataString);

            JSONObject recordList;
            try {
                recordList = new JSONObject(responseDataString);

                if (recordList.has("count")) {
                    syncCount = recordList.getString("count");
                }
                if (recordList.has("rids")) {
                    syncRids = recordList.getString("rids");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            return responseDataString;
        }

        @Override
        protected String doInBackground(String... arg0) {
            return fetchSyncRids(arg0);
        }

        /**
         * Reconciles the local rids with the comma-separated server list in two passes. For
         * example, with local 5,6,7 and server "6,7,8", rid 5 is deleted locally and rid 8 is
         * downloaded.
         */
        protected void onSyncListFetched(String result) {
            super.onPostExecute(result);
            if (result == null) {
                refreshLayout.finishRefresh();
                return;
            }
            // An empty rid list counts as nothing new; it shows the latest-data toast and stops
            // before any deletion.
            if (syncRids == null || syncRids.equals("")) {
                Message message = new Message();
                message.what = latestDataWhat;
                handler.sendMessage(message);
                refreshLayout.finishRefresh();
                return;
            }
            Log.i("synchronous_Record_rids", syncRids);
            HistoryDao db = new HistoryDao(context);
            PersonBean person = FocusApi.getPerson();
            ArrayList<String> historyRids = db.getRids(person.getUid());
            // Server rids are compared as exact strings, so a space after a comma would not match
            // a local rid.
            List<String> serverRids = Arrays.asList(syncRids.split(","));
            for (int k = 0; k < historyRids.size(); k++) {
                String historyRid = historyRids.get(k);
                if (!serverRids.contains(historyRid)) {
                    if (BaseApplication.getInstance().isLogin()) {
                        // 本地记录在服务器上已不存在时删除本地记录
                        if (db.findByRid(historyRid, person.getUid()).getIs_upload() == 0) {
                            db.deleteByRid(person.getUid(), historyRid);
                            // Iterates backwards so that removing a row does not skip the next
                            // one.
                            for (int r = records.size() - 1; r >= 0; r--) {
                                if (historyRid.equals(records.get(r).getRid())) {
                                    records.remove(r);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            String[] temp = syncRids.split(",");
            String history_rids_String = historyRids.toString();
            Log.i("history_rids_String", history_rids_String);
            for (int i = 0; i < temp.length; i++) {
                Log.i("synchronous_temp[i]", temp[i]);
                if (historyRids.contains(temp[i])) {
                } else {
                    // Each missing rid gets its own DownloadRecordTask; rids already stored
                    // locally are skipped.
                    new DownloadRecordTask().execute(new String[]{temp[i]});
                }
            }
            refreshLayout.finishRefresh();
        }

        protected void onPostExecute(String result) {
            onSyncListFetched(result);
        }
    }

    class DownloadRecordTask extends AsyncTask<String, String, String> {

        /**
         * Fetches one record by rid from the same endpoint that serves pages, but parses the reply
         * as a single JSON object. The field mapping matches LoadHistoryTask, except that mid is
         * set once.
         */
        protected String downloadRecord(String... rid) {
            PersonBean person = FocusApi.getPerson();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("uid", person.getUid()));
            params.add(new BasicNameValuePair("username", person.getUsername()));
            params.add(new BasicNameValuePair("rid", rid[0]));
            String responseDataString = networkHelper.requestPost(ApiUrls.loadRecordUrl, params);
            JSONObject resultJSONObject;
            try {
                // A null response returns before parsing, so nothing is inserted or posted.
                if (responseDataString == null) {
                    return null;
                }
                Log.i("-----DownloadData_Rid", responseDataString);

                resultJSONObject = new JSONObject(responseDataString);
                String rid1 = "", mid = "0", type = "", model = "", runtime = "", calories = "", time = "", distance = "",
                        steps = "", serial = "", sportData = "";
                String score = "", gid = "", state = "", device = "", freetime = "", count = "", timestamp = "", datatype = "";
                if (resultJSONObject.has("rid")) {
                    rid1 = resultJSONObject.getString("rid");
                }
                if (resultJSONObject.has("mid")) {
                    mid = resultJSONObject.getString("mid");
                }
                if (resultJSONObject.has("model")) {
                    model = resultJSONObject.getString("model");
                }
                if (resultJSONObject.has("runtime")) {
                    runtime = resultJSONObject.getString("runtime");
                }
                if (resultJSONObject.has("calories")) {
                    calories = resultJSONObject.getString("calories");
                }
                if (resultJSONObject.has("score")) {
                    score = resultJSONObject.getString("score");
                }
                if (resultJSONObject.has("datetime")) {
                    time = resultJSONObject.getString("datetime");
                }
                if (resultJSONObject.has("type")) {
                    type = resultJSONObject.getString("type");
                }
                if (resultJSONObject.has("serial")) {
                    serial = resultJSONObject.getString("serial");
                }
                if (resultJSONObject.has("distance")) {
                    distance = resultJSONObject.getString("distance");
                }
                if (resultJSONObject.has("steps")) {
                    steps = resultJSONObject.getString("steps");
                }
                if (resultJSONObject.has("sportdata")) {
                    sportData = resultJSONObject.getString("sportdata");
                }
                if (resultJSONObject.has("gid")) {
                    gid = resultJSONObject.getString("gid");
                }
                if (resultJSONObject.has("state")) {
                    state = resultJSONObject.getString("state");
                }
                if (resultJSONObject.has("device")) {
                    device = resultJSONObject.getString("device");
                }
                if (resultJSONObject.has("freetime")) {
                    freetime = resultJSONObject.getString("freetime");
                }
                if (resultJSONObject.has("count")) {
                    count = resultJSONObject.getString("count");
                }
                if (resultJSONObject.has("timestamp")) {
                    timestamp = resultJSONObject.getString("timestamp");
                }
                if (resultJSONObject.has("datatype")) {
                    datatype = resultJSONObject.getString("datatype");
                }
                HistoryItemEntity record = new HistoryItemEntity();
                record.setRid(rid1);
                record.setMid(Integer.valueOf(mid));
                record.setUid(Integer.valueOf(person.getUid()));
                record.setModel(model);
                record.setRuntime(Integer.valueOf(runtime));
                record.setUsername(person.getNickname());
                record.setCalories((int) Float.valueOf(calories).floatValue());
                record.setScore(score);
                record.setDatetime(time);
                record.setType(type);
                record.setSerial(serial);

                record.setDistance(MathUtil.parseFloatToInt(distance));
                record.setSteps(Integer.valueOf(steps));
                record.setSportData(sportData);
                record.setIs_upload(0);
                record.setmTitle(UnitStripper.stripUnitSuffix(record.getDatetime()));
                record.setGid(gid);
                record.setState(state);
                record.setDevice(device);
                record.setFreetime(freetime);
                record.setCount(count);
                record.setTimestamp(timestamp);
                if (datatype != null && !datatype.equals("")) {
                    record.setDatatype(datatype);
                } else {
                    record.setDatatype("0");
                }
                record.setIs_calculated("0");
                // Uses the application context, since this runs in the background.
                new HistoryDao(context).insert(record);
                android.os.Message message = new android.os.Message();
                message.obj = record;
                message.what = addRecordWhat;
                handler.sendMessage(message);

            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected String doInBackground(String... arg0) {
            return downloadRecord(arg0);
        }

        /**
         * loadRecords clears the list and refills it from the database, which replaces the row
         * appended by addRecordWhat with the stored rows.
         */
        protected void onDownloadFinished(String result) {
            loadRecords();
            adapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
            super.onPostExecute(result);
        }

        protected void onPostExecute(String result) {
            onDownloadFinished(result);
        }
    }

    /**
     * 上传历史记录异步任务
     */
    class UploadRecordTask extends AsyncTask<HistoryItemEntity, Void, String> {
        /**
         * Keeps the last response body. It starts empty so the check after parsing has a value
         * even when offline.
         */
        String responseDataString = "";

        /**
         * Sends one record's fields to the save endpoint. On a reply with a non-empty rid and err
         * not "21", it writes that rid into the matching local row. It always returns "0".
         */
        protected String uploadRecord(HistoryItemEntity... arg0) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            String uid = BaseApplication.getInstance().getPerson().getUid();
            String username = BaseApplication.getInstance().getPerson().getUsername();
            params.add(new BasicNameValuePair("uid", uid));
            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("datetime", arg0[0].getDatetime()));
            params.add(new BasicNameValuePair("type", "" + arg0[0].getType()));
            params.add(new BasicNameValuePair("model", arg0[0].getModel()));
            params.add(new BasicNameValuePair("serial", arg0[0].getSerial()));
            params.add(new BasicNameValuePair("runtime", "" + arg0[0].getRuntime()));
            params.add(new BasicNameValuePair("distance", "" + arg0[0].getDistance()));
            params.add(new BasicNameValuePair("calories", "" + arg0[0].getCalories()));
            params.add(new BasicNameValuePair("steps", "" + arg0[0].getSteps()));
            // Score is always sent as "0", whatever the record holds.
            params.add(new BasicNameValuePair("score", "0"));
            // The datatype list depends on the numeric type. For example, type 3 sends the first
            // list and type 12 the second.
            if (Integer.valueOf(arg0[0].getType()).intValue() < 10) {
                params.add(new BasicNameValuePair("datatype", "v,h,f,b,t,l,u"));
            } else {
                params.add(new BasicNameValuePair("datatype", "v,h,f,b,t,w,j,l"));
            }
            params.add(new BasicNameValuePair("sportdata", arg0[0].getSportData()));
            if (networkHelper.checkNetwork() && networkHelper.isConnected()) {
                responseDataString = networkHelper.requestPost(ApiUrls.saveInfoUrl, params);
            } else {
                // When offline nothing is sent, and the record is left for a later upload pass.
                return "0";
            }
            String err = "";
            String rid = "";
            try {
                // Any parse failure, including a null body, is swallowed and leaves rid and err
                // empty.
                JSONObject resultJSONObject = new JSONObject(responseDataString);
                rid = resultJSONObject.getString("rid");
                err = resultJSONObject.getString("err");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!"21".equals(err)) {
                // rid is tested first, so a null body, which leaves rid empty, never reaches
                // responseDataString.equals.
                if (!"".equals(rid) && !responseDataString.equals("")) {
                    Log.e(TAG, "doInBackground: ------------上传成功");
                    HistoryDao helper = new HistoryDao(context);
                    // The local row is found by uid and datetime and given the server's rid.
                    helper.updateRid(rid, "" + arg0[0].getUid(), arg0[0].getDatetime());
                }
            }
            return "0";
        }

        protected void onUploadFinished(String result) {
            // The adapter is only null before initViews has run.
            if (adapter != null) {
                loadRecords();
                adapter.notifyDataSetChanged();
            }
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(HistoryItemEntity... arg0) {
            return uploadRecord(arg0);
        }

        protected void onPostExecute(String result) {
            onUploadFinished(result);
        }

    }

    /**
     * 删除历史记录 异步任务
     */
    class DeleteRecordTask extends AsyncTask<String, Void, String> {
        /**
         * Non-null only when the delete reply parsed as a JSON object, which onDeleteFinished
         * treats as failure.
         */
        JSONObject responseJSON;
        String responseDataString = "";

        /**
         * Posts the rid for deletion when logged in and connected. The outcome is recorded in the
         * two fields rather than the return value.
         */
        protected String deleteRecord(String... arg0) {
            if (BaseApplication.getInstance().isLogin()) {//判断是否登录

                if (!networkHelper.checkNetwork() || !networkHelper.isConnected()) {
                    return null;
                }

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                PersonBean person = FocusApi.getPerson();
                params.add(new BasicNameValuePair("uid", person.getUid()));
                params.add(new BasicNameValuePair("username", person.getUsername()));
                params.add(new BasicNameValuePair("rids", "" + arg0[0]));
                Log.i("xyz", "提交：" + params);
                String responseData = networkHelper.requestPost(ApiUrls.deleteRecordUrl, params);

                try {
                    responseJSON = new JSONObject(responseData);
                } catch (Exception e) {
                    // A body that is not a JSON object is kept raw for onDeleteFinished; a null
                    // body leaves this null.
                    responseDataString = responseData;
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected String doInBackground(String... arg0) {
            return deleteRecord(arg0);
        }

        protected void onDeleteFinished(String result) {
            // Success needs a raw, non-JSON body with at least two characters. For example, "[42]"
            // is trimmed to "42", giving rid 42. A logged-out, offline or null reply falls to the
            // failure branch.
            if (responseJSON == null && responseDataString != null && responseDataString.length() > 1) {
                String rid = responseDataString.substring(1, responseDataString.length() - 1);
                int ridInt = Integer.valueOf(rid);
                Log.i("xyz", "rid：" + ridInt);
                if (ridInt != -1) {
                    // deleteSuccessWhat shows the toast and removes the pending row.
                    handler.obtainMessage(deleteSuccessWhat, filterType, 0).sendToTarget();
                    HistoryDao db = new HistoryDao(context);
                    // Removes the server-confirmed rid from the local table for the current uid.
                    db.deleteByRid(FocusApi.getPerson().getUid(), "" + ridInt);
                }
            } else {
                handler.sendEmptyMessage(deleteFailWhat);
            }
            // Closes the swiped-open delete panel of the previously swiped item.
            listView.hiddenRight(listView.mPreItemView);
            super.onPostExecute(result);
        }

        protected void onPostExecute(String result) {
            onDeleteFinished(result);
        }
    }

    @Override
    public void onResume() {
        // Reapplies the delete-item setting from preferences each time the page returns.
        listView.setDeleteItem(deleteItemHelper.getDeleteItem());
        adapter.notifyDataSetChanged();

        // The reload is one-shot: setting 10 afterwards stops later resumes from reloading until 0
        // is set again.
        if (ApiUrls.recordDetailSource == 0) {
            loadRecords();
            ApiUrls.recordDetailSource = 10;
        }
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /*Fragment是否可见*/
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        if (getView() != null) {
            // getView is null before onCreateView, so early calls only update the menu state.
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }
}
