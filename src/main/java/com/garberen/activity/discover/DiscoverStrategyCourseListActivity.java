/*
 * Pages through the courses of one strategy. attach reads the strategy id, title and optional
 * sub-strategy id from extras "BUNDLE1" to "BUNDLE3" and requests the first page; onLoadMore asks
 * for the next page at the current list size and onRefresh starts over from "0". courses is shared
 * with the adapter, and DiscoverStrategyCourseCallback handles each response. initView also
 * registers the screen with the application's activity stack.
 */
package com.garberen.activity.discover;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.garberen.adapter.DiscoverStrategyCourseAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.base.BaseListAdapter;
import com.garberen.base.BaseRecycleViewActivity;
import com.garberen.base.TwoTypeAdapter;
import com.garberen.bean.DiscoverStrategyCourseBean;
import com.garberen.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DiscoverStrategyCourseListActivity extends BaseRecycleViewActivity {

    private String strategyId;
    private String title;
    private String subStrategyId;
    /**
     * Shared with the adapter built in buildListAdapter and cleared whenever a load starts from
     * "0".
     */
    List<DiscoverStrategyCourseBean.ReturnDataBean> courses = new ArrayList<DiscoverStrategyCourseBean.ReturnDataBean>();
    DiscoverStrategyCourseAdapter courseAdapter;

    private final BaseCallback<DiscoverStrategyCourseBean> courseCallback = new DiscoverStrategyCourseCallback(this);

    /**
     * start is the offset as a string; "0" clears the list first so a refresh does not append to
     * old rows. A non-empty BUNDLE3 extra selects the sub-strategy request.
     */
    private void loadCourseList(String start){
        if ("0".equals(start)){
            courses.clear();
        }

        if(StringUtils.isNotEmpty(subStrategyId)){
            FocusApi.getSubStrategyCourseList(strategyId,start,courseCallback);
        }else{
            FocusApi.getStrategyCourseList(strategyId,start,courseCallback);
        }

    }

    @Override
    public void attach(Context context) {
        strategyId = getIntent().getStringExtra("BUNDLE1");
        title = getIntent().getStringExtra("BUNDLE2");
        subStrategyId = getIntent().getStringExtra("BUNDLE3");

        loadCourseList("0");

        super.attach(context);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public BaseListAdapter buildListAdapter() {
        courseAdapter = new DiscoverStrategyCourseAdapter(getActivity2(),courses);
        courseAdapter.setItemClickListener(new StrategyCourseItemClickListener(this));
        return courseAdapter;
    }

    @Override
    public TwoTypeAdapter getFallbackAdapter() {
        return null;
    }

    @Override
    public int getMode() {
        return 1;
    }

    @Override
    public String getEmptyText() {
        // Uses the title extra when present, otherwise the fixed "跑步攻略" label.
        if (StringUtils.isNotEmpty(title))
            return title;
        return "跑步攻略";
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        showLogoutButton();

        // Held through a WeakReference so the application's list does not keep a finished activity
        // from being collected.
        BaseApplication.getInstance().pushActivity(new WeakReference<Activity>(this));
    }

    @Override
    public void onLoadMore() {
        // The offset equals the rows already loaded: with 20 courses the next request uses start
        // "20".
        loadCourseList(String.valueOf(courses.size()));
    }

    @Override
    public void onRefresh() {
        loadCourseList("0");
    }
}
