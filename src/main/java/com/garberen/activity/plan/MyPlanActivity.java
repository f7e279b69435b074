/*
 * Lists the user's plans with their progress. onResume and reloadPlans both clear plans and
 * request a plan sync through FocusApi with PlanSyncCallback. populateItems turns PlanDetailBean
 * lists into adapter rows: an optional header row, then two rows per plan that share one summary
 * bean with its day total, completed and missed counts, calorie sum and date range. When there are
 * no rows, the empty view replaces the refresh layout.
 */
package com.garberen.activity.plan;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.adapter.PlanProgressAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseActivityTwo;
import com.garberen.bean.PlanDetailBean;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.bean.PlanSynchronizationPidsBean;
import com.garberen.bean.PlanSynchronizationlBean;
import com.garberen.bean.RecycleViewItemData;
import com.garberen.database.PlanDetailChildDao;
import com.garberen.database.PlanDetailListDao;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.DateUtils;
import com.garberen.util.SportDataUtil;
import com.garberen.util.StatusBarUtil;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPlanActivity extends BaseActivityTwo implements View.OnClickListener {

    SmartRefreshLayout refreshLayout;
    private PlanProgressAdapter adapter;
    String uid;
    LinearLayout emptyView;

    private RecyclerView recyclerView;
    private TextView addPlanView;

    /**
     * When true, populateItems puts a header row of type 2 before the plan rows.
     */
    boolean hasHeader;

    /**
     * Passed to the adapter in initView; populateItems clears it and refills it.
     */
    List<RecycleViewItemData> items = new ArrayList<RecycleViewItemData>();

    PlanDetailChildDao planRepository;
    PlanDetailListDao planSyncRepository;

    /**
     * Emptied before each sync request.
     */
    List<PlanDetailBean> plans = new ArrayList<PlanDetailBean>();

    private final BaseCallback<PlanSynchronizationlBean> syncCallback = new PlanSyncCallback(this);
    final BaseCallback<PlanDetailBean> detailCallback = new MyPlanListCallback(this);


    void populateItems(List<PlanDetailBean> lists) {
        // Clearing first keeps repeated syncs from duplicating rows.
        items.clear();
        if (hasHeader) {
            RecycleViewItemData item = new RecycleViewItemData<String>("", 2);
            items.add(item);
        }

        // Today passes through the yyyy-MM-dd format, so currDay and each detail's date are parsed
        // the same way and == can pick out today.
        String now = String.valueOf(System.currentTimeMillis());
        String date = DateUtils.formatTimestampWithPattern("yyyy-MM-dd", now);
        long currDay = DateUtils.parseToMillis(date, "yyyy-MM-dd");
        for (int i = 0; i < lists.size(); i++) {
            PlanSynchronizationPidsBean pid = new PlanSynchronizationPidsBean();
            List<PlanDetailInfoBean> temp = new ArrayList<PlanDetailInfoBean>();
            PlanDetailBean sourcePid = lists.get(i);
            String id = sourcePid.getPid();
            String pidState = sourcePid.getState();
            List<List<PlanDetailInfoBean>> details = sourcePid.getDetails();
            // Flattens the nested detail lists into temp, setting uid and pid on each detail bean
            // in place.
            for (int j = 0; j < details.size(); j++) {
                List<PlanDetailInfoBean> temp2 = details.get(j);
                for (PlanDetailInfoBean d : temp2) {
                    d.setUid(uid);
                    d.setPid(id);
                    temp.add(d);
                }
            }

            // The date range comes from the first and last flattened details, so it assumes they
            // run in date order.
            String startT = temp.get(0).getT();
            String endT = temp.get(temp.size() - 1).getT();
            int sum = 0;
            int passed = 0;
            int finished = 0;
            float num = 0;
            //sum保存的是全部的数量，undone保存的是未完成的数量

            String gapTime = formatShortDate(startT) + "-" + formatShortDate(endT);
            passed += DateUtils.daysBetween(date, startT);
            // sum counts the days inclusively: a seven-day plan has a gap of 6 and a sum of 7.
            sum += DateUtils.daysBetween(endT, startT);
            sum += 1;
            int undone = 0;
            for (int j = 0; j < temp.size(); j++) {
                PlanDetailInfoBean detail = temp.get(j);
                // Calories add up over every detail whatever its date, and the total is stored
                // through setDistance.
                num += SportDataUtil.calculateCaloriesForPlan(getActivity2(), detail);
                long myDate = DateUtils.parseToMillis(detail.getT(), "yyyy-MM-dd");
                // A past day still in state "0" counts as missed and lowers finished; today in
                // state "1" raises finished; future days change neither.
                if (myDate < currDay) {
                    if ("0".equals(detail.getState())) {
                        undone += 1;
                        finished -= 1;
                    }
                } else if (myDate == currDay) {
                    if ("1".equals(detail.getState())) {
                        finished += 1;
                    }
                }
            }
            // Example: a state "1" plan with passed 3, one missed past day and today done gets 3 −
            // 1 + 1 = 3; a plan in another state with sum 7 and undone 1 gets 6.
            int ster;
            if ("1".equals(pidState)) {
                ster = passed + finished;
            } else {
                ster = sum - undone;
            }
            pid.setPid(sourcePid.getPid());
            pid.setUid(uid);
            pid.setName(sourcePid.getName());
            pid.setState(sourcePid.getState());
            pid.setSum(sum);
            pid.setComplete(ster);
            pid.setUndone(undone);
            pid.setDistance(num);
            pid.setGapTime(gapTime);
            // The type 0 and type 1 rows share one pid bean, so both show the same figures.
            RecycleViewItemData<PlanSynchronizationPidsBean> child = new RecycleViewItemData<PlanSynchronizationPidsBean>(pid, 0);
            items.add(child);
            RecycleViewItemData<PlanSynchronizationPidsBean> item2 = new RecycleViewItemData<PlanSynchronizationPidsBean>(pid, 1);
            items.add(item2);
        }

        // Without plans and without a header, items stays empty and only the empty view is shown.
        if (items.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setItems(items);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Joins the second and third hyphen-separated parts with a dot, so year-MM-dd becomes MM.dd;
     * null gives "".
     */
    private String formatShortDate(String date) {
        String[] parts;
        if (date != null) {
            parts = date.split("-");
            date = parts[1] + "." + parts[2];
        } else
            date = "";
        return date;
    }

    private void syncPlans() {
        plans.clear();
        FocusApi.syncPlan(syncCallback);
    }

    final void reloadPlans() {
        syncPlans();
    }

    /**
     * Sets uid here, and populateItems later writes it into every detail and summary bean.
     */
    @Override
    public void initData(Context activity) {
        uid = FocusApi.getPerson().getUid();
        planRepository = new PlanDetailChildDao(getActivity2());
        planSyncRepository = new PlanDetailListDao(getActivity2());
    }

    @Override
    public boolean initStatusBar() {
        StatusBarUtil.setLightStatusBar(this);
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.my_plan_list;
    }

    @Override
    public void initView(View view) {
        View backView = findViewById(R.id.my_plan_return);
        backView.setOnClickListener(new MyPlanBackClickListener(this));

        emptyView = (LinearLayout) findViewById(R.id.no_plan_container);
        addPlanView = (TextView) findViewById(R.id.content_plan);
        addPlanView.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.plan_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity2());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PlanProgressAdapter(this, items);
        adapter.setSecondItemClickListener(new PlanItemClickListener(this));
        adapter.setThirdItemClickListener(new CreatePlanAddListener(this));
        recyclerView.setAdapter(adapter);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.plan_refresh);
        refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity2()));
        refreshLayout.setOnRefreshListener(new PlanRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.content_plan) {
            ActivityNavigator.start(getActivity2(), MyPlanCreateActivity.class);
        }
    }

    @Override
    protected void onResume() {
        // Syncing on every resume refreshes progress after the user returns from
        // MyPlanCreateActivity or another screen.
        super.onResume();
        syncPlans();
    }

}
