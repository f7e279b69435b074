/*
 * Lists a person's daily measurement records under date headers and opens a detail screen for a
 * tapped record. attach queries the records and buildListItems flattens them into items, where
 * kind 0 holds a date string and kind 1 holds a record. The adapter is built on that same items
 * list in initView, so initView has to run before attach. When there are no records the empty view
 * replaces the list.
 */
package com.garberen.activity.measure;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.garberen.R;
import com.garberen.adapter.BodyMeasureAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.CodeMsgBean;
import com.garberen.bean.MeasureDataBean;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.database.MeasureDataDao;
import com.garberen.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MeasureDataListActivity extends BaseActivityTwo   {

    private RecyclerView recyclerView;

    private BodyMeasureAdapter adapter;

    List<MeasureDataBean> dataList;
    MeasureDataDao dataManager;
    /**
     * The adapter receives this same list object in initView; buildListItems clears and refills it
     * in place before setData.
     */
    List<RecycleViewItemData> items = new ArrayList<>();
    String dateFilter;
    MeasureDataBean selectedData;
    private LinearLayout emptyView;


    /**
     * A header is added whenever the display date differs from the previous record's, and later
     * records under the same header get setShowLine(true) on the bean itself. Example: dates A, A,
     * B give header A, record, record with line, header B, record. Records with an empty date are
     * left out, and when dataList is null or empty, items keeps its old contents and only the
     * visibility changes.
     */
    final void buildListItems() {
        if (dataList != null && dataList.size() > 0) {
            setListVisible(true);
            items.clear();
            String lastDate = "";
            for (MeasureDataBean dataBean : dataList) {
                String dateValue = dataBean.getDisplayDate();
                if(StringUtils.isNotEmpty(dateValue)){
                    if (!dateValue.equals(lastDate)) {
                        RecycleViewItemData<String> itemData = new RecycleViewItemData<>(dateValue, 0);
                        items.add(itemData);
                        lastDate = dateValue;
                    } else {
                        dataBean.setShowLine(true);
                    }
                    RecycleViewItemData<MeasureDataBean> itemDatas = new RecycleViewItemData<>(dataBean, 1);
                    items.add(itemDatas);
                }

            }
            adapter.setData(items);
        } else {
            setListVisible(false);
        }
    }

    /**
     * It rebuilds from dataList as it stands; no new query is made here.
     */
    final BaseCallback<CodeMsgBean> deleteCallback = new BaseCallback<CodeMsgBean>() {
        @Override
        public void onSuccess(CodeMsgBean codeMsgBean) {

            // The list is rebuilt only when the returned code is 0.
            if (codeMsgBean.getCode() == 0) {
                buildListItems();
            }
        }
    };

    @Override
    public void attach(Context context) {
        dataList = dataManager.getDailyMeasures(FocusApi.getPerson().getUid());
        buildListItems();
    }


    public void setListVisible(boolean flag) {
        if (flag) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_measure_datalist;
    }

    @Override
    public void initView(View content) {
        LinearLayout closeButton = (LinearLayout) findViewById(R.id.close_layout);
      closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });
        dataManager = new MeasureDataDao(getActivity2());
        emptyView = (LinearLayout) findViewById(R.id.measulist_none_data);

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity2());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BodyMeasureAdapter(this, items);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BodyMeasureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, RecycleViewItemData data) {

                // Only a position value of 0 opens the details, and the cast requires the item's
                // value to be a MeasureDataBean.
                switch (position) {
                    case 0:
                        MeasureDataBean  currentDataBean = (MeasureDataBean) data.getValue();
                        Intent intent = new Intent(getActivity2(), MeasureDetailsActivity.class);
                        intent.putExtra("weight", currentDataBean.getWeight());
                        intent.putExtra("fat", currentDataBean.getAxunge());
                        intent.putExtra("muscle", currentDataBean.getMuscle());
                        intent.putExtra("id", currentDataBean.getId());
                        // Date and time are joined with nothing between them, each "-" becomes "/"
                        // and the first 16 characters are kept; a joined string shorter than 16
                        // characters throws StringIndexOutOfBoundsException.
                        intent.putExtra("time", (currentDataBean.getDate() + currentDataBean.getTime()).replace("-", "/").substring(0, 16));
                        intent.putExtra("weightChina", currentDataBean.getWeightChina());
                        intent.putExtra("weightWest", currentDataBean.getWeightWest());
                        // The suit status is sent as a String, built by appending an empty string.
                        intent.putExtra("suitSate", currentDataBean.getSuitStatus() + "");
                        startActivity(intent);
                        break;
                }
            }
        });
    }

}
