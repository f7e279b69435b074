/*
 * Shows the current training plan for the week in a train tab inside MainActivity. Each onResume
 * calls FocusApi.syncPlan, and each view creation calls FocusApi.noPlanCourse; both results go to
 * callback objects built with this fragment. loadPlanDetail reads the plan rows for userId and a
 * date from the local PlanDetailChildDao, passes them and today's row to the parent
 * MainSportFragment, and fills the progress text, today's duration and calories, and the week
 * calendar. showNoPlan switches back to the empty layout. onCreate must set userId and planDb
 * before loadPlanDetail runs, and a one-time guide overlay points at the connect button the first
 * time the tab becomes visible.
 */
package com.garberen.fragments.train;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.group.GroupWebActivity;
import com.garberen.activity.main.MainActivity;
import com.garberen.activity.plan.MyPlanCreateActivity;
import com.garberen.activity.plan.MyPlanDetailActivity;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.base.BaseFragment;
import com.garberen.bean.EventBusBean;
import com.garberen.bean.PlanCourseBean;
import com.garberen.bean.PlanDetailBean;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.bean.PlanSynchronizationPidsBean;
import com.garberen.bean.PlanSynchronizationlBean;
import com.garberen.database.PlanDetailChildDao;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;
import com.garberen.util.AppPrefs;
import com.garberen.util.DateUtils;
import com.garberen.util.DensityUtil;
import com.garberen.util.MathUtil;
import com.garberen.util.SportDataUtil;
import com.garberen.widght.GuideView;
import com.garberen.widght.marqueeview.MarqueeView;
import com.garberen.widght.weekcalendar.view.WeekCalendarTwo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportPlanFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The three callbacks are built once, at construction, and each holds this fragment; the
     * plan-detail one is package-visible, unlike the other two.
     */
    final BaseCallback<PlanDetailBean> planDetailCallback = new PlanDetailCallback(this);
    private final BaseCallback<PlanSynchronizationlBean> syncPlanCallback = new SportPlanSyncCallback(this);
    private final BaseCallback<PlanCourseBean> courseCallback = new PlanCourseCallback(this);

    private LinearLayout emptyLayout;
    private LinearLayout planContent;
    private TextView planProgressText;
    private TextView durationText;
    private TextView calorieText;
    private LinearLayout startPlanLayout;

    private LinearLayout continuePlanLayout;
    private TextView courseTitleView;
    private MarqueeView marqueeView;
    private TextView connectButton;
    private TextView disconnectButton;
    private WeekCalendarTwo weekCalendar;

    /**
     * onClick reads currentPlan and course: openPlanDetail returns early while currentPlan is
     * null, and a title tap is ignored while course is null.
     */
    PlanSynchronizationPidsBean currentPlan;
    private PlanDetailInfoBean currentDetail;
    PlanCourseBean.ReturnDataBean course;
    String userId;
    /**
     * Parallel lists with one date and one state string per plan row, in the same order, handed
     * together to the week calendar.
     */
    private List<String> selectedDates = new ArrayList<>();
    private List<String> selectedStates = new ArrayList<>();
    private List<PlanDetailInfoBean> planDetails;
    PlanDetailChildDao planDb;
    MainActivity mainActivity;
    private View rootView;
    private GuideView guideView;
    /**
     * Stops the guide overlay from being built a second time in this fragment instance, even
     * before the preference records it as seen.
     */
    private boolean guideShown;

    private void bindViews(View view) {
        planProgressText = (TextView) view.findViewById(R.id.tv_plan_num);
        durationText = (TextView) view.findViewById(R.id.tv_plan_detail_time);
        calorieText = (TextView) view.findViewById(R.id.tv_plan_detail_calorie);
        planContent = (LinearLayout) view.findViewById(R.id.ll_sport_plan_content);
        emptyLayout = (LinearLayout) view.findViewById(R.id.ll_plan_empty);
        emptyLayout.setOnClickListener(this);
        startPlanLayout = (LinearLayout) view.findViewById(R.id.ll_start_plan);
        continuePlanLayout = (LinearLayout) view.findViewById(R.id.ll_continue_plan);
        startPlanLayout.setOnClickListener(this);
        continuePlanLayout.setOnClickListener(this);
        courseTitleView = (TextView) view.findViewById(R.id.tv_course_title);
        courseTitleView.setOnClickListener(this);
        weekCalendar = (WeekCalendarTwo) view.findViewById(R.id.week_calendar);
        // setIsChangeSelectBg is given false before any dates are set.
        weekCalendar.setIsChangeSelectBg(false);
        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        connectButton = (TextView) view.findViewById(R.id.tv_run_connect);
        connectButton.setOnClickListener(this);
        disconnectButton = (TextView) view.findViewById(R.id.tv_run_disconnect);
        disconnectButton.setOnClickListener(this);
    }

    /**
     * Opens the plan detail screen with the plan's id, name and state, the chosen date, and a
     * myplan_isCurrent flag that is always true here.
     */
    final void openPlanDetail(PlanSynchronizationPidsBean plan, String selectTime) {
        if (plan == null) return;
        Bundle args = new Bundle();
        args.putString("myplan_pid", plan.getPid());
        args.putString("myplan_name", plan.getName());
        args.putString("myplan_state", plan.getState());
        args.putBoolean("myplan_isCurrent", true);
        args.putString("myplan_selectTime", selectTime);
        ActivityNavigator.startActivityWithBundle(mainActivity, MyPlanDetailActivity.class, args);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    void loadPlanDetail(String date) {
        List<PlanDetailInfoBean> detailBeans = planDb.queryPlanDetails(userId, date);
        // With no rows for this user and date, the method returns before changing anything, so the
        // previous plan display stays as it was.
        if (detailBeans.size() <= 0) return;
        planDetails = detailBeans;
        // The cast requires this fragment to be nested in a MainSportFragment, and the parent is
        // updated before the views are filled.
        MainSportFragment fragment = (MainSportFragment) getParentFragment();
        fragment.setPlanList(detailBeans);
        planContent.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        selectedDates.clear();
        selectedStates.clear();
        // Today's date is formatted as yyyy-MM-dd from the current time in milliseconds, passed as
        // a string.
        String today = DateUtils.formatTimestampWithPattern("yyyy-MM-dd", String.valueOf(System.currentTimeMillis()));
        // The first and last rows are taken as the plan's start and end dates, so the span is only
        // right when the DAO returns rows in date order.
        String firstDate = detailBeans.get(0).getT();
        String lastDate = detailBeans.get(detailBeans.size() - 1).getT();
        double completed = 0.0 + DateUtils.daysBetween(today, firstDate);
        int completedInt = (int) completed;
        // The span includes both end dates: if daysBetween gives 6 for the first and last rows,
        // total is 7.
        double total = DateUtils.daysBetween(lastDate, firstDate) + 1.0;
        int missed = 0;
        // Cleared before the loop, so when no row is dated today, currentDetail stays null and the
        // parent gets no current plan.
        currentDetail = null;
        fragment.setPlan((PlanDetailInfoBean) null);
        for (final PlanDetailInfoBean detail : detailBeans) {
            if (DateUtils.isToday(detail.getT())) {
                currentDetail = detail;
                fragment.setPlan(currentDetail);
                startPlanLayout.setVisibility(View.GONE);
                continuePlanLayout.setVisibility(View.VISIBLE);
                // When today's row has state "1", the connect button is restyled as finished and
                // made unclickable; updatePlanButtons keeps that look.
                if ("1".equals(currentDetail.getState())) {
                    connectButton.setBackgroundResource(R.drawable.bg_nav);
                    connectButton.setText("已完成");
                    connectButton.setClickable(false);
                }
                int durationSec = currentDetail.getTime();
                // The stored time is in seconds and is shown in whole minutes by integer division,
                // so 1830 shows as 30.
                durationText.setText(durationSec / 60 + "");
                double calorie = SportDataUtil.calculateCaloriesForPlan(getActivity(), currentDetail);
                calorieText.setText(MathUtil.formatOneDecimal(calorie) + "");
                durationText.setTypeface(ActivityNavigator.getTypeface(mainActivity));
                calorieText.setTypeface(ActivityNavigator.getTypeface(mainActivity));
            }
            long detailMillis = DateUtils.parseToMillis(detail.getT(), "yyyy-MM-dd");
            long todayMillis = DateUtils.parseToMillis(today, "yyyy-MM-dd");
            // A past row still in state "0" counts as a missed day; rows for today or later never
            // count.
            if (detailMillis < todayMillis && "0".equals(detail.getState())) {
                missed++;
            }
            selectedDates.add(detail.getT());
            selectedStates.add(detail.getState());
        }
        if (currentDetail != null) {
            if ("1".equals(currentDetail.getState())) {
                // A finished row for today lowers missed by one before the count is taken.
                missed--;
            }
        } else if (course != null) {
            // The course title is shown only when no row is dated today.
            courseTitleView.setText(course.getTitle());
        }
        // The shown count is elapsed days minus missed days; for example, if completedInt is 3 and
        // one past day is unfinished, the text reads 2 out of total.
        int completedCount = completedInt - missed;
        int totalCount = (int) total;
        planProgressText.setText("计划完成" + completedCount + "/" + totalCount + "天");
        weekCalendar.setSelectDates(selectedDates);
        weekCalendar.setSelectState(selectedStates);
        weekCalendar.refreshView();
        // The date-click and swipe listeners are rebuilt on each load, and both hold this
        // fragment.
        weekCalendar.setOnDateClickListener(new DateClickListener(this));
        weekCalendar.setSwipeGestureListener(new SwipeGestureListener(this));
    }

    private void updatePlanButtons(boolean connected) {
        // While today's plan is finished, only the disconnect button's visibility follows the
        // connection, so the finished look set in loadPlanDetail is not overwritten.
        if (currentDetail != null && "1".equals(currentDetail.getState())) {
            if (connected) {
                disconnectButton.setVisibility(View.VISIBLE);
                return;
            } else {
                disconnectButton.setVisibility(View.GONE);
                return;
            }
        }
        if (connected) {
            disconnectButton.setVisibility(View.VISIBLE);
            // Both branches restore the normal background and make the button clickable again,
            // undoing the finished styling from an earlier load.
            connectButton.setBackgroundResource(R.drawable.bg_train_connect);
            connectButton.setText(getString(R.string.treadmill_connected));
            connectButton.setClickable(true);
            ActivityNavigator.adjustTextView(connectButton, 25);
        } else {
            disconnectButton.setVisibility(View.GONE);
            connectButton.setBackgroundResource(R.drawable.bg_train_connect);
            connectButton.setText(getString(R.string.treadmill_connect));
            connectButton.setClickable(true);
            ActivityNavigator.adjustTextView(connectButton, 15);
        }
    }

    private void syncPlan() {
        FocusApi.syncPlan(syncPlanCallback);
    }

    private void loadNoPlanCourse() {
        FocusApi.noPlanCourse(courseCallback);
    }

    @Override
    public void onAttachContext(Context context) {
        if (!(context instanceof MainActivity))
            throw new IllegalArgumentException("activity must implements MainActivity");
        mainActivity = (MainActivity) context;
    }

    public void showNoPlan() {
        // Clears the parent's plan list and current plan as well as this fragment's currentDetail,
        // so later calls to updatePlanButtons take the normal branch.
        planContent.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        MainSportFragment fragment = (MainSportFragment) getParentFragment();
        fragment.setPlanList(new ArrayList());
        fragment.setPlan((PlanDetailInfoBean) null);
        currentDetail = null;
        if (BaseBleService.connectionState == BaseBleService.STATE_READY) {
            updatePlanButtons(true);
        } else {
            updatePlanButtons(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLiveBeanList(List<String> beanList) {
        if (marqueeView != null) marqueeView.startWithList(beanList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTreadMillStatus(String status) {
        // The disconnectButton check keeps events that arrive before the views are bound from
        // touching null views.
        if ("TREADMILL_DISCONNECT".equals(status) && disconnectButton != null) updatePlanButtons(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_run_connect:
                if (mainActivity == null) return;
                mainActivity.sendBroadcast(new Intent("TREADMILL_CONNECT"));
                return;
            case R.id.tv_run_disconnect:
                if (mainActivity == null) return;
                mainActivity.sendBroadcast(new Intent("TREADMILL_DISCONNECT"));
                return;
            case R.id.ll_start_plan:
            case R.id.ll_continue_plan:
                // Starting and continuing the plan both open the detail screen for currentPlan
                // with today's date as the selected time.
                openPlanDetail(currentPlan, DateUtils.getToday());
                return;
            case R.id.tv_course_title:
                if (course == null) return;
                // The article URL is the course id appended to ApiUrls.showIdUrl, and it opens in
                // GroupWebActivity.
                String url = ApiUrls.showIdUrl + course.getCourseid();
                Bundle args = new Bundle();
                args.putString("BUNDLE1", "文章详情");
                args.putString("BUNDLE2", url);
                ActivityNavigator.startActivityWithBundle(mainActivity, GroupWebActivity.class, args);
                return;
            case R.id.ll_plan_empty:
                ActivityNavigator.startActivity(getActivity(), MyPlanCreateActivity.class);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId and planDb are set here, before any view exists, because loadPlanDetail needs
        // both to query the plan rows.
        userId = FocusApi.getPerson().getUid();
        planDb = new PlanDetailChildDao(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_run_plan, null);
        rootView = view;
        bindViews(view);
        // The no-plan course is fetched once per view creation, while the plan sync runs on every
        // resume.
        loadNoPlanCourse();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        syncPlan();
        // The buttons are set right away from the static state and do not wait for the sync
        // callback.
        updatePlanButtons(BaseBleService.connectionState == BaseBleService.STATE_READY);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The guide is shown only when the tab becomes visible, the preference is not set, it has
        // not been shown in this instance, and the view exists; this hint can arrive before
        // onCreateView.
        boolean isShown = AppPrefs.isUserGuideTwo(BaseApplication.getInstance());
        if (isVisibleToUser && !isShown && !guideShown && rootView != null) {
            guideShown = true;
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(R.drawable.guide_train_plan);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            // Sizes are given in dp and converted to pixels for this device, and the right and
            // bottom margins are the negative of the left and top margin.
            int offset = DensityUtil.dip2px(getActivity(), 50.0f);
            int margin = DensityUtil.dip2px(getActivity(), 21.0f);
            int negativeMargin = -DensityUtil.dip2px(getActivity(), 21.0f);
            guideView = GuideView.Builder.newInstance(getActivity())
                    .setTargetView(rootView.findViewById(R.id.tv_run_connect))
                    .setCustomGuideView(imageView)
                    .setDirction(GuideView.Direction.TOP)
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setOffset(offset, 0)
                    .setLeftMargin(margin)
                    .setRightMargin(negativeMargin)
                    .setTopMargin(margin)
                    .setBottomMargin(negativeMargin)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickExit(true)
                    .setOnclickListener(new GuideClickListener(this))
                    .build();
            guideView.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startOrStopMarquee(EventBusBean bean) {
        if (marqueeView != null) {
            if (bean != null && bean.isStart()) {
                marqueeView.startFlipping();
            } else {
                marqueeView.stopFlipping();
            }
        }
    }
}
