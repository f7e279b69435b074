/*
 * Shows the strategy tab as a single multi-type list, and requests its data as soon as the view is
 * created. StrategyCallback rebuilds the shared items list from the response, with banner, tag and
 * course rows, and hands it to the adapter. The tag and course click listeners read items by
 * adapter position. For that reason items must keep the same order as the rows on screen.
 */
package com.garberen.fragments.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.adapter.DiscoverStrategyAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseFragment;
import com.garberen.bean.DiscoverStrategyBean;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

//发现页面攻略Fragment
public class DiscoverStrategyFragment extends BaseFragment {

    MainActivity activity;
    // recyclerview
    private RecyclerView recyclerView;
    DiscoverStrategyAdapter adapter;
    /**
     * Written by StrategyCallback and read by the click listeners. Each index must match the
     * adapter position of the same row.
     */
    List<RecycleViewItemData> items = new ArrayList<>();

    @Override
    public void onAttachContext(Context context) {
        if (!(context instanceof MainActivity)) {
            throw new IllegalArgumentException("activity must implements MainActivity");
        }
        activity = (MainActivity) context;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_strategy, null);
        initViews(view);
        // initViews runs first, so the adapter already exists when StrategyCallback calls
        // setItems.
        loadStrategies();
        return view;
    }

    private void initViews(View view){
        // Only a header is set, so this list supports pull-to-refresh but not load-more.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity()));
        refreshLayout.setOnRefreshListener(new StrategyRefreshListener(this));
        //MulitTypeAdapter
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        adapter = new DiscoverStrategyAdapter(activity, items);
        // This listener reads TagBean rows from items, while the course listener below reads
        // CourseBean rows.
        adapter.setSecondItemClickListener(new StrategyTagClickListener(this));//点击攻略分类的click listener
        adapter.setThirdItemClickListener(new StrategyCourseClickListener(this));

        //LinearLayoutManager
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(activity);
        mLayoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutMgr);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Each call sends a fresh request. Because the callback clears items before refilling,
     * repeated calls do not duplicate rows.
     */
    final void loadStrategies() {
        FocusApi.getStrategyCourseInfo(callback);
    }

    private final BaseCallback<DiscoverStrategyBean> callback = new StrategyCallback(this);
}
