/*
 * Shows one kind of value from measurement records passed in the intent and lets the user select
 * records and delete them. onCreate reads the "dataBeans" list and reverses it, and fillDetailList
 * builds detailList from it, using the "title" extra to pick the field. measureDataList and
 * detailList are kept index for index, and the adapter works on detailList. Tapping the select
 * control toggles the adapter's edit mode. The delete button removes checked rows from both lists,
 * deletes them from the local database through MeasureDataDao, and sends their ids to
 * MeasureManager together with handler.
 */
package com.garberen.activity.measure;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.adapter.MeasureHistoryAdapter;
import com.garberen.base.BaseActivity;
import com.garberen.bean.MeasureDataBean;
import com.garberen.bean.MeasureDataDetailBean;
import com.garberen.task.measure.MeasureManager;
import com.garberen.database.MeasureDataDao;
import com.garberen.util.HttpHelper;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.measure.HistoryListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeasureDetailDeleteActivity extends BaseActivity implements View.OnClickListener {
    private HistoryListView listView;

    private MeasureHistoryAdapter adapter;

    /**
     * Parallel to measureDataList: entry i describes record i, and every removal must hit both
     * lists at the same index.
     */
    private List<MeasureDataDetailBean> detailList = new ArrayList<>();
    private List<MeasureDataBean> measureDataList = new ArrayList<>();

    private LinearLayout selectLayout;
    TextView selectText;
    private Button deleteButton;

    private LinearLayout backLayout;

    private HttpHelper deleteHelper;

    private MeasureDataDao dataManager;

    private Handler handler = new DeleteResultHandler(this);

    /**
     * The "title" extra picks the getter whose value fills measureData: 0, 1, 2, 3, 6 and 7 each
     * map to one field, and any other value, such as 4 or 5, adds no rows. Rows start unchecked
     * and carry the record's test time. It appends, so it must run once, after measureDataList has
     * been reversed.
     */
    private void fillDetailList() {
        int title = getIntent().getIntExtra("title", 0);
        switch (title) {
            case 0:
                for (int i = 0; i < measureDataList.size(); i++) {
                    MeasureDataDetailBean detailBean = new MeasureDataDetailBean();
                    detailBean.measureData = measureDataList.get(i).getBmi();
                    detailBean.isCheck = false;
                    detailBean.measureTime = measureDataList.get(i).getTestTime();
                    detailList.add(detailBean);
                }
                break;
            case 1:
                for (int i = 0; i < measureDataList.size(); i++) {
                    MeasureDataDetailBean detailBean = new MeasureDataDetailBean();
                    detailBean.measureData = measureDataList.get(i).getWeight();
                    detailBean.isCheck = false;
                    detailBean.measureTime = measureDataList.get(i).getTestTime();
                    detailList.add(detailBean);
                }
                break;
            case 2:
                for (int i = 0; i < measureDataList.size(); i++) {
                    MeasureDataDetailBean detailBean = new MeasureDataDetailBean();
                    detailBean.measureData = measureDataList.get(i).getMuscle();
                    detailBean.isCheck = false;
                    detailBean.measureTime = measureDataList.get(i).getTestTime();
                    detailList.add(detailBean);
                }
                break;
            case 3:
                for (int i = 0; i < measureDataList.size(); i++) {
                    MeasureDataDetailBean detailBean = new MeasureDataDetailBean();
                    detailBean.measureData = measureDataList.get(i).getMoisture();
                    detailBean.isCheck = false;
                    detailBean.measureTime = measureDataList.get(i).getTestTime();
                    detailList.add(detailBean);
                }
                break;
            case 6:
                for (int i = 0; i < measureDataList.size(); i++) {
                    MeasureDataDetailBean detailBean = new MeasureDataDetailBean();
                    detailBean.measureData = measureDataList.get(i).getBoneMass();
                    detailBean.isCheck = false;
                    detailBean.measureTime = measureDataList.get(i).getTestTime();
                    detailList.add(detailBean);
                }
                break;
            case 7:
                for (int i = 0; i < measureDataList.size(); i++) {
                    MeasureDataDetailBean detailBean = new MeasureDataDetailBean();
                    detailBean.measureData = measureDataList.get(i).getDaixieRate();
                    detailBean.isCheck = false;
                    detailBean.measureTime = measureDataList.get(i).getTestTime();
                    detailList.add(detailBean);
                }
                break;
        }

    }


    /**
     * 初始化视图
     */
    private void initViews() {
        selectLayout = (LinearLayout) findViewById(R.id.ll_measure_select);
        selectLayout.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btn_measure_delete);
        deleteButton.setOnClickListener(this);
        listView = (HistoryListView) findViewById(R.id.lv_measure_detail);
        selectText = (TextView) findViewById(R.id.tv_measure_select);
        backLayout = (LinearLayout) findViewById(R.id.close_layout);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The label text doubles as the mode state: "选择" enters edit mode and shows the delete
        // button, "取消" or "完成" leave it, and any other text makes the tap do nothing.
        if (v == selectLayout) {
            if (selectText.getText().toString().equals("选择")) {
                selectText.setText("取消");
                deleteButton.setVisibility(View.VISIBLE);
                adapter.setEditMode(true);
            } else {
                if (!selectText.getText().toString().equals("取消") && !selectText.getText().toString().equals("完成")) {
                    return;
                }
                selectText.setText("选择");
                deleteButton.setVisibility(View.GONE);
                adapter.setEditMode(false);
            }
            adapter.notifyDataSetChanged();
        } else if (v == backLayout) {
            finish();
        } else if (v == deleteButton) {
            String ids = "";
            List<Integer> selectIds =  new ArrayList<Integer>();
            // Walking from the end lets remove(i) run without shifting the indexes still to be
            // visited. Ids are joined with commas in that reverse order: checked rows at index 0
            // with id 7 and index 2 with id 3 give "3,7". The i < detailList.size() check skips
            // records that have no row, as when the title added none.
            for (int i = measureDataList.size() - 1; i >= 0; i--) {
                if (i < detailList.size() && detailList.get(i).isCheck) {
                    Log.i("wyj", "删除的id：" + measureDataList.get(i).getId());
                    selectIds.add((measureDataList.get(i).getId()));
                    ids = !ids.equals("") ? ids + "," + measureDataList.get(i).getId() : ids +measureDataList.get(i).getId();
                    measureDataList.remove(i);
                    detailList.remove(i);
                    adapter.notifyDataSetChanged();
                }
            }
            // Local rows are deleted before the remote request starts; with nothing checked, both
            // calls still run, with an empty list and an empty string.
            dataManager.deleteMeasures(selectIds);
            MeasureManager controller = new MeasureManager(this,deleteHelper,handler);
            controller.delete(ids);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDefaultStatusBarColor(this);
        setContentView(R.layout.activity_mea_detail_delete);
        dataManager = new MeasureDataDao(this);
        deleteHelper = new HttpHelper(this);
        // The extra is cast unchecked to a list and reversed in place; fillDetailList runs after
        // the reverse, so row i matches record i.
        measureDataList = (List<MeasureDataBean>) getIntent().getSerializableExtra("dataBeans");
        Collections.reverse(measureDataList);
        initViews();
        fillDetailList();
        // The adapter gets the same detailList object, so removals made in onClick show after
        // notifyDataSetChanged.
        adapter = new MeasureHistoryAdapter(this, listView, detailList, getIntent().getIntExtra("title", 0));
        listView.setAdapter(adapter);
    }
}
