/*
 * Training-plan card for the current user, built on android.app.Fragment. Each onResume sends a
 * Volley request for the user's plan list to listeners that hold this fragment. showPlanProgress
 * reads a plan's days from PlanDetailChildDao and shows completed and skipped progress. It then
 * shows today's day or an empty state, or fetches the days from the server when none are stored.
 * Static fields keep the day list, a today flag and today's plan beyond any one instance. Requests
 * are tagged with the fragment and cancelled in onStop.
 */
package com.garberen.fragments.train;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.garberen.R;
import com.garberen.activity.plan.MyPlanDetailActivity;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.bean.PlanSynchronizationPidsBean;
import com.garberen.database.PlanDetailChildDao;
import com.garberen.util.ApiUrls;
import com.garberen.util.DateUtils;
import com.garberen.util.DialogHelper;
import com.garberen.util.HttpHelper;
import com.garberen.util.MathUtil;
import com.garberen.util.SportDataUtil;
import com.garberen.util.VolleyHelper;

import java.util.ArrayList;
import java.util.List;

public class TrainTypeFragment extends Fragment implements View.OnClickListener {

    /**
     * These are static, so every instance shares them and they outlive the fragment.
     * showPlanProgress replaces planDetails, and showPlanDetail sets the flag and currentPlan.
     */
    public static List<PlanDetailInfoBean> planDetails = new ArrayList<>();
    public static boolean isPlanRunning = false;
    public static PlanDetailInfoBean currentPlan = null;
    String logTag = "---TrainTypeFragment";
    List<PlanSynchronizationPidsBean> planList = new ArrayList<>();
    LinearLayout layoutStart, layoutEmpty;
    private LinearLayout layoutRunning;
    private LinearLayout layoutStats, layoutNotStarted;
    private View divider;
    List<PlanDetailInfoBean> planDetailList = new ArrayList<>();
    private TextView timeText, distanceText;
    private TextView calorieText, paceText;
    private TextView emptyTitleText, emptyHintText;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView progressText, percentText;
    private PlanSynchronizationPidsBean selectedPlan;
    PlanDetailChildDao planDao;
    List<String> pidList = new ArrayList<>();
    /**
     * Assigned in onCreateView and used by requestTrainData to check connectivity before sending.
     */
    HttpHelper networkState;

    private void initView(View view) {
        layoutStart = (LinearLayout) view.findViewById(R.id.layout_start);
        layoutStart.setOnClickListener(this);
        layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_no_plan);

        layoutRunning = (LinearLayout) view.findViewById(R.id.layout_plan_start);
        layoutStats = (LinearLayout) view.findViewById(R.id.layout_plan_num);
        divider = view.findViewById(R.id.view_line_2);
        layoutNotStarted = (LinearLayout) view.findViewById(R.id.layout_plan_nostart);

        timeText = (TextView) view.findViewById(R.id.tv_plan_time);
        distanceText = (TextView) view.findViewById(R.id.tv_plan_distance);
        calorieText = (TextView) view.findViewById(R.id.tv_plan_calorie);
        paceText = (TextView) view.findViewById(R.id.tv_plan_speed);

        emptyTitleText = (TextView) view.findViewById(R.id.tv_nopen_title);
        emptyHintText = (TextView) view.findViewById(R.id.tv_nopen_msg);

        titleView = view.findViewById(R.id.title_tv_top);
        titleView.setOnClickListener(new CreatePlanClickListener(this));

        progressBar = (ProgressBar) view.findViewById(R.id.progressbar_plan);
        progressText = (TextView) view.findViewById(R.id.tv_plan_progress_days);
        percentText = (TextView) view.findViewById(R.id.tv_plan_progress_percentage);
    }

    /**
     * Acts only when the day's date t is today. It then sets the static flag and current plan,
     * swaps the not-started layout for the running one, and fills time and calories. Time uses
     * integer division by 60, so 1830 shows "30". A day that is not today changes nothing, so a
     * flag the caller cleared stays false.
     */
    void showPlanDetail(PlanDetailInfoBean planDetial) {
        if (DateUtils.isToday(planDetial.getT())) {
            isPlanRunning = true;
            currentPlan = planDetial;
            int time = planDetial.getTime();
            layoutNotStarted.setVisibility(View.GONE);
            layoutRunning.setVisibility(View.VISIBLE);
            layoutStats.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            timeText.setText(time / 60 + "");
            float myCalorie = SportDataUtil.calculateCaloriesForPlan(getActivity(), planDetial);
            calorieText.setText(MathUtil.formatOneDecimal(myCalorie) + "");
        }
    }

    private void requestPlanDetail(String uid) {
        String url = ApiUrls.syncPlanUserUrl + uid;
        // The URL is the sync endpoint with the uid appended. The tag lets onStop cancel the
        // request.
        StringRequest jsonRequest = new StringRequest(url, new PlanSyncResponseListener(this, uid), new PlanLoadErrorListener(this));
        jsonRequest.setTag(this);
        VolleyHelper.getInstance().addRequest(jsonRequest);
    }

    final void requestTrainData(String uid, String pid) {
        // The request is sent only when both checks pass; otherwise an info dialog is shown
        // instead. For uid "u1" and pid "7", the URL ends in "u1&pid=7".
        if (networkState.checkNetwork() && networkState.isConnected()) {
            String url = ApiUrls.planInfoUserUrl + uid + "&pid=" + pid;
            StringRequest jsonRequest = new StringRequest(url, new PlanDetailResponseListener(this), new ToastErrorListener(this));
            jsonRequest.setTag(this);
            VolleyHelper.getInstance().addRequest(jsonRequest);
        } else {
            DialogHelper.showInfoDialog(getActivity());
        }
    }

    final void showPlanProgress(PlanSynchronizationPidsBean plan) {
        PersonBean person = FocusApi.getPerson();
        // Kept so that a later tap on layoutStart opens this plan.
        selectedPlan = plan;
        planDetails = planDao.queryPlanDetails(person.getUid(), plan.getPid());
        List<String> ts = new ArrayList<>();
        List<String> states = new ArrayList<>();
        for (int i = 0; i < planDetails.size(); i++) {
            ts.add(planDetails.get(i).getT());
            states.add(planDetails.get(i).getState());
        }

        // unfinished days that already lie in the past count as skipped
        int passDays = 0;
        for (int i = 0; i < states.size(); i++) {
            // Only days whose state is "0" can be counted as skipped.
            if (states.get(i).equals("0")) {
                double days = DateUtils.daysBetween(ts.get(i), DateUtils.getToday());
                if (days < 0) {
                    passDays++;
                }
            }
        }

        layoutStart.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);

        if (passDays > 0) {
            progressText.setText("完成" + plan.getComplete() + "/" + plan.getSum() + "天(跳过" + passDays + "天)");
        } else {
            progressText.setText("完成" + plan.getComplete() + "/" + plan.getSum() + "天");
        }
        // Skipped days count as progress. For example, complete 3, two skipped days and sum 10
        // give (3 + 2) / 10 * 100 = 50. The bar gets 50 and the label shows the value with one
        // decimal.
        float perProgress = Float.valueOf(plan.getComplete() + passDays) / Float.valueOf(plan.getSum()) * 100;
        progressBar.setProgress((int) (perProgress));
        percentText.setText(MathUtil.formatOneDecimal(perProgress) + "%");

        planDetails = planDao.queryPlanDetails(person.getUid(), plan.getPid());

        if (planDetails.size() > 0) {
            // Cleared first so that only a day matching today in this loop can set it. If none
            // matches, the empty state replaces the running layout.
            isPlanRunning = false;
            for (int i = 0; i < planDetails.size(); i++) {
                showPlanDetail(planDetails.get(i));
            }
            if (!isPlanRunning) {
                showEmptyState();
            }
        } else {
            // With no stored days, the details are fetched from the server and the day layouts are
            // left as they are.
            requestTrainData(person.getUid(), plan.getPid());
        }
    }

    public void showEmptyState() {
        // Hides the running layout, its stats and the divider, then shows the not-started layout
        // with texts from string resources.
        layoutRunning.setVisibility(View.GONE);
        layoutStats.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        layoutNotStarted.setVisibility(View.VISIBLE);
        emptyTitleText.setText(getResources().getString(R.string.plan_premission_content8));
        emptyHintText.setText(getResources().getString(R.string.plan_premission_content7));
    }

    public void openPlanDetail(PlanSynchronizationPidsBean plan) {
        // Before showPlanProgress has run, selectedPlan is null and the tap does nothing.
        // Otherwise pid, name, state and an isCurrent flag of true go to the detail screen.
        if (plan != null) {
            Intent intent = new Intent().setClass(getActivity(), MyPlanDetailActivity.class);
            Bundle mbundle = new Bundle();
            mbundle.putString("myplan_pid", plan.getPid());
            mbundle.putString("myplan_name", plan.getName());
            mbundle.putString("myplan_state", plan.getState());
            mbundle.putBoolean("myplan_isCurrent", true);
            intent.putExtras(mbundle);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_start:
                openPlanDetail(selectedPlan);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_run_training, null);
        // Built on the application context, so the helper does not hold on to the host activity.
        networkState = new HttpHelper(BaseApplication.getInstance());
        planDao = new PlanDetailChildDao(getActivity());
        PersonBean person = FocusApi.getPerson();
        // Stored plan ids are loaded only when the current person has a uid.
        if (person.getUid() != null) {
            pidList = planDao.queryPidsByUid(person.getUid());
        }
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        String userId = FocusApi.getPerson().getUid();
        // The plan-list request is sent before super.onResume, and the uid is read fresh on each
        // resume.
        requestPlanDetail(userId);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every queued Volley request tagged with this fragment, so their listeners are
        // not called after it stops.
        VolleyHelper.getInstance().getRequestQueue().cancelAll(this);
    }
}
