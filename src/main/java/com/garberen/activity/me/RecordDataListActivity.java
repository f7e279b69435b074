/*
 * Lists the signed-in person's run records from a local HistoryDao store and keeps that store in
 * step with the server. attach opens the store, copies the latest temporary-table entry into it,
 * sends each record from findUploaded to FocusApi.saveRecord, and then shows the stored records,
 * asking the server only when the store is empty. Records shown with isWebData true are inserted
 * into the store, so later starts can show them without a request. A refresh repeats the upload
 * and syncs the stored rid range, and load-more requests the next page from the current list size.
 */
package com.garberen.activity.me;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.adapter.list.HistoryAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseListAdapter;
import com.garberen.base.BaseRecycleViewActivity;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.CodeMsgBean;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.database.HistoryDao;
import com.garberen.database.TempHistoryDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地存储运动详细数据的列表界面
 */
public class RecordDataListActivity extends BaseRecycleViewActivity {
    private HistoryAdapter adapter;
    /**
     * Records behind the list; its size is the offset for the next page request.
     */
    List<HistoryItemEntity> historyList = new ArrayList<HistoryItemEntity>();
    /**
     * Flattened adapter rows, two per record, rebuilt by showHistoryList.
     */
    List<RecycleViewItemData> itemList = new ArrayList<RecycleViewItemData>();
    HistoryItemEntity currentEntity;
    HistoryDao historyStore;
    String uid;
    /**
     * 加载数据
     */
    public final BaseCallback<String> recordListCallback = new RecordListCallback(this);
    final BaseCallback<String> deleteCallback = new DeleteRecordCallback(this);
    /**
     * 上传记录的回调
     */
    private final BaseCallback<HistoryItemEntity> saveRecordCallback = new UploadRecordCallback(this);
    private final BaseCallback<String> syncCallback = new RecordSyncCallback(this);
    final BaseCallback<HistoryItemEntity> historyCallback = new RecordSaveCallback(this);
    BaseCallback<CodeMsgBean> codeMsgCallback = new FinishCourseCallback(this);


    @Override
    public void attach(Context globalContext) {
        super.attach(globalContext);
        historyStore = new HistoryDao(this);
        // uid is read once here and used by loadTempHistory and uploadRecords, so both calls must
        // stay after this line; loadTempHistory also runs before loadLocalRecords so the copied
        // entry is part of the list.
        uid = FocusApi.getPerson().getUid();
        //从本地临时表历史纪录
        loadTempHistory();
        //上传本地未完成的上传数据
        uploadRecords();
        //加载本地记录
        loadLocalRecords();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void initView(View currentView) {
        super.initView(currentView);
        setContentLayout(R.layout.type_one_list);
        ((TextView) findViewById(R.id.base_empty_text)).setText(R.string.empty_history_text);
    }

    @Override
    public BaseListAdapter buildListAdapter() {
        return null;
    }

    @Override
    public TwoTypeAdapter getFallbackAdapter() {
        adapter = new HistoryAdapter(this, itemList);
        adapter.setTypeOneClickListener(new HistoryItemClickListener(this));
        adapter.setTypeOneLongClickListener(new RecordLongClickListener(this));
        return adapter;
    }

    @Override
    public int getMode() {
        return 1;
    }

    @Override
    public String getEmptyText() {
        return getString(R.string.record_run_record);
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for records starting at the count already held, e.g. 1000 held records
        // give offset 1000.
        requestRecords(historyList.size());
    }

    @Override
    public void onRefresh() {
        //先上传未上传的记录，再同步记录
        uploadRecords();
        syncRunRecords();
    }

    @Override
    protected void onDestroy() {
        // historyStore is opened in attach and closed only here.
        super.onDestroy();
        //关闭数据库
        historyStore.close();
    }

    private void requestRecords(int startIndex) {
        // Offset zero means a fresh load, so the held records are cleared first.
        if (startIndex == 0) {
            historyList.clear();
        }
        // Offset and page size are sent as strings, and the page size is fixed at 1000.
        FocusApi.getTotalRunRecord(startIndex + "", "1000", recordListCallback);
    }

    private void syncRunRecords() {
        // getRidRange gives the start rid at index 0 and the end rid at index 1; the sync is sent
        // only when both are non-null.
        String[] ridArea = historyStore.getRidRange(FocusApi.getPerson().getUid());
        String endRid = ridArea[1];
        String startRid = ridArea[0];
        if (endRid != null && startRid != null) {
            FocusApi.syncRunRecord(startRid, endRid, syncCallback);
        }
    }

    private void loadLocalRecords() {
        // This local uid shadows the field; both are read from FocusApi.getPerson().
        String uid = FocusApi.getPerson().getUid();
        historyList.addAll(historyStore.findAll(uid));
        // With nothing stored, the list is filled from the server from offset 0; otherwise the
        // stored rows are shown with isWebData false, so they are not inserted again.
        if (historyList.size() == 0) {
            Log.e("RecordDataListActivity", "getRecordList: 本地数据无数据，请网上加载");
            requestRecords(0);
        } else {
            showHistoryList(historyList, false);
        }
    }

    private void uploadRecords() {
        //上传未上传的数据
        List<HistoryItemEntity> uploaded = historyStore.findUploaded(uid);
        for (HistoryItemEntity historyEntity : uploaded) {
            // The type is parsed as an integer, so a non-numeric type throws
            // NumberFormatException. Types below 10, e.g. "3", send the seven-field sample list;
            // types from 10 up, e.g. "12", send the eight-field list.
            String sampleString = Integer.valueOf(historyEntity.getType()) < 10 ? "v,h,f,b,t,l,u" : "v,h,f,b,t,w,j,l";
            String sportsData = historyEntity.getSportData();
            // Each record goes out in its own request, with numbers turned into strings, and every
            // reply goes to the shared saveRecordCallback.
            FocusApi.saveRecord(historyEntity.getDatetime(), historyEntity.getType(), historyEntity.getModel(), historyEntity.getSerial(),
                    historyEntity.getRuntime() + "", historyEntity.getDistance() + "", historyEntity.getCalories() + "", historyEntity.getSteps() + "",
                    "0", sampleString, sportsData, "", historyEntity.getMid() + "",
                    saveRecordCallback);
        }
    }

    final void showHistoryList(List<HistoryItemEntity> list, boolean isWebData) {
        // The given list replaces historyList, so later load-more offsets count these records.
        historyList = list;
        if (historyList.size() > 0) {
            setContentVisible(true);
            itemList.clear();
            for (HistoryItemEntity item : list) {
                // Each record adds a type 0 row holding its datetime and a type 1 row holding the
                // record, so 3 records give 6 rows.
                RecycleViewItemData parent1 = new RecycleViewItemData<String>(item.getDatetime(), 0);
                itemList.add(parent1);
                RecycleViewItemData info = new RecycleViewItemData<HistoryItemEntity>(item, 1);
                itemList.add(info);
                if (isWebData) {
                    // Server records with a null or empty datatype or sport data get "0" first, so
                    // this path never stores these fields blank.
                    if (item.getDatatype() == null || item.getDatatype().equals("")) {
                        item.setDatatype("0");
                    }
                    if (item.getSportData() == null || item.getSportData().equals("")) {
                        item.setSportData("0");
                    }
                    historyStore.insert(item);
                }
            }
            adapter.setItems(itemList);
        } else {
            setContentVisible(false);
        }
    }

    /**
     * 从本地临时表加载纪录并保存到历史记录中
     */
    public void loadTempHistory() {
        TempHistoryDao tempHistoryStore = new TempHistoryDao(getActivity2());
        HistoryItemEntity temp = tempHistoryStore.getLatestUploaded(uid);
        // clearUpload runs right after the read, whether or not an entry was found.
        tempHistoryStore.clearUpload(uid);
        if (temp != null) {
            Log.e("RecordDataListActivity", "loadTempHistory: not null-----isUpload= " + temp.getIs_upload());
            //保存到数据库
            historyStore.saveIfAbsent(temp);
        } else {
            Log.e("RecordDataListActivity", "loadTempHistory:  is null");
        }
    }
}
