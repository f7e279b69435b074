/*
 * Weekly running home screen. onAttachContext accepts only a MainActivity host. onCreateView
 * builds three vertical lists for week activities, courses and run plans, and every onResume
 * requests home info through a callback that holds this fragment. Two EventBus subscribers fill
 * the marquee with live-activity lines and start or stop its flipping. Header taps open ranking or
 * statistics screens, and openTarget opens a web page or course list according to a type code.
 */
package com.garberen.fragments.train;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.SportRunCourseTypeActivity;
import com.garberen.activity.discover.DiscoverStrategyCourseListActivity;
import com.garberen.activity.group.GroupWebActivity;
import com.garberen.activity.main.MainActivity;
import com.garberen.activity.me.RecordDataStatisticsActivity;
import com.garberen.activity.me.RecordRankActivity;
import com.garberen.adapter.CourseAdapter;
import com.garberen.adapter.HomeActivityAdapter;
import com.garberen.adapter.RunModeAdapter;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseFragment;
import com.garberen.bean.EventBusBean;
import com.garberen.bean.RunHomeInfoBean;
import com.garberen.bean.RunModeBean;
import com.garberen.util.ActivityNavigator;
import com.garberen.util.ApiUrls;
import com.garberen.util.AppPrefs;
import com.garberen.widght.marqueeview.MarqueeView;
import com.garberen.widght.refresh.GarberenRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportThisWeekFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView weekRecycler, courseRecycler, planRecycler;
    /**
     * These same list instances are passed to the adapters created in initView.
     */
    List<RunHomeInfoBean.ReturnDataBean.HomeactivityBean> weekItems = new ArrayList<>();
    List<RunHomeInfoBean.ReturnDataBean.CourseBean> courseItems = new ArrayList<>();
    List<RunModeBean> planItems = new ArrayList<>();

    HomeActivityAdapter weekAdapter;
    CourseAdapter courseAdapter;
    RunModeAdapter planAdapter;

    private MarqueeView marqueeView;
    LinearLayout layoutCourse, layoutPlan, layoutRecord;
    private RelativeLayout layoutRank;
    TextView titleView, subtitleView;

    View emptyViewCourse, emptyViewPlan;
    private MainActivity activity;

    /**
     * Created once at field initialisation with this fragment, and reused for every loadHomeInfo
     * request.
     */
    private final BaseCallback<RunHomeInfoBean> homeInfoCallback = new RunHomeInfoCallback(this);

    /**
     * Must run after onAttachContext, because the adapters, layout managers and typeface all use
     * the activity field set there.
     */
    private void initView(View view) {
        marqueeView = view.findViewById(R.id.marqueeView);

        view.findViewById(R.id.tv_run_all).setOnClickListener(this);
        view.findViewById(R.id.tv_week_more).setOnClickListener(this);

        layoutCourse = view.findViewById(R.id.layout_run_course_all);
        layoutPlan = view.findViewById(R.id.layout_run_plan_all);
        layoutRecord = view.findViewById(R.id.layout_record_all);
        layoutRank = view.findViewById(R.id.layout_rank);
        layoutRank.setOnClickListener(this);

        emptyViewCourse = view.findViewById(R.id.empty_run_course);
        emptyViewPlan = view.findViewById(R.id.empty_run_plan);

        SmartRefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new GarberenRefreshHeader(getActivity()));
        // Pull-to-refresh is handed to a RefreshListener that holds this fragment.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        titleView = view.findViewById(R.id.tv_run_rank_title);
        subtitleView = view.findViewById(R.id.tv_run_rank_sub_title);
        Typeface typeface = ActivityNavigator.getTypeface(activity);
        titleView.setTypeface(typeface);
        subtitleView.setTypeface(typeface);
        weekRecycler = view.findViewById(R.id.rv_run_list);
        courseRecycler = view.findViewById(R.id.rv_run_course);
        planRecycler = view.findViewById(R.id.rv_run_levelwei);

        weekAdapter = new HomeActivityAdapter(activity, weekItems);
        weekAdapter.setItemClickListener(new HomeActivityClickListener(this));
        courseAdapter = new CourseAdapter(activity, courseItems);
        courseAdapter.setItemClickListener(new CourseClickListener(this));
        planAdapter = new RunModeAdapter(activity, planItems);
        planAdapter.setItemClickListener(new RunCourseTypeClickListener(this));

        LinearLayoutManager weekManager = new LinearLayoutManager(activity);
        weekManager.setOrientation(RecyclerView.VERTICAL);
        weekRecycler.setLayoutManager(weekManager);
        weekRecycler.setAdapter(weekAdapter);
        LinearLayoutManager courseManager = new LinearLayoutManager(activity);
        courseManager.setOrientation(RecyclerView.VERTICAL);
        courseRecycler.setLayoutManager(courseManager);
        courseRecycler.setAdapter(courseAdapter);
        LinearLayoutManager planManager = new LinearLayoutManager(activity);
        planManager.setOrientation(RecyclerView.VERTICAL);
        planRecycler.setLayoutManager(planManager);
        planRecycler.setAdapter(planAdapter);

        // Fixed size tells each list that adapter changes do not resize the RecyclerView itself.
        // Turning off nested scrolling keeps the lists from taking part in the parent's nested
        // scrolling.
        weekRecycler.setHasFixedSize(true);
        weekRecycler.setNestedScrollingEnabled(false);
        courseRecycler.setHasFixedSize(true);
        courseRecycler.setNestedScrollingEnabled(false);
        planRecycler.setHasFixedSize(true);
        planRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Picks a screen by targetType. "0" opens an article page at ApiUrls.showIdUrl plus targetId
     * (id "42" gives showIdUrl + "42"). "1" opens the strategy course list with strategyTitle and
     * strategyId, and "2" opens a web page at strategyUrl. Each branch puts the title in BUNDLE1
     * and the URL or id in BUNDLE2. Other codes open nothing, and a null targetType throws
     * NullPointerException, because a String switch calls hashCode.
     */
    final void openTarget(String targetType, String targetId, String strategyTitle, String strategyUrl, String strategyId) {
        switch (targetType) {
            case "0":
                String url = ApiUrls.showIdUrl + targetId;
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE1", "文章详情");
                bundle.putString("BUNDLE2", url);
                ActivityNavigator.startActivityWithBundle(activity, GroupWebActivity.class, bundle);
                break;
            case "1":
                Bundle bundle1 = new Bundle();
                bundle1.putString("BUNDLE1", strategyTitle);
                bundle1.putString("BUNDLE2", strategyId);
                ActivityNavigator.startActivityWithBundle(activity, DiscoverStrategyCourseListActivity.class, bundle1);
                break;
            case "2":
                Bundle bundle2 = new Bundle();
                bundle2.putString("BUNDLE1", "文章详情");
                bundle2.putString("BUNDLE2", strategyUrl);
                ActivityNavigator.startActivityWithBundle(activity, GroupWebActivity.class, bundle2);
                break;
        }
    }

    final void loadHomeInfo() {
        // The treadmill config value is sent in string form, so a stored 1 is sent as "1". The
        // reply is handled by homeInfoCallback.
        FocusApi.getRunHomeInfo(String.valueOf(AppPrefs.getConfigTreadmill(getActivity())), homeInfoCallback);
    }


    @Override
    public void onAttachContext(Context activity) {
        // Any other host is refused at attach time, because the fragment keeps its host in a
        // MainActivity-typed field.
        if (activity instanceof MainActivity) {
            this.activity = (MainActivity) activity;
        } else {
            throw new IllegalArgumentException("activity must implements MainActivity");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLiveBeanList(List<String> liveBeanList) {
        // The null check covers events that arrive before onCreateView has built the views. The
        // posted lines replace whatever the marquee was showing.
        if (marqueeView != null) {
            marqueeView.startWithList(liveBeanList);
        }
    }


    @Override
    public void onClick(View view) {
        Bundle bundle;
        // layout_rank opens the course-type screen. tv_week_more opens statistics with BUNDLE1
        // "TYPE_WEEK", and tv_run_all opens the rank list with BUNDLE2 set to 1. Other ids do
        // nothing.
        switch (view.getId()) {
            case R.id.layout_rank:
                ActivityNavigator.startActivity(getActivity(), SportRunCourseTypeActivity.class);
                break;
            case R.id.tv_week_more:
                bundle = new Bundle();
                bundle.putString("BUNDLE1", "TYPE_WEEK");
                ActivityNavigator.startActivityWithBundle(getActivity(), RecordDataStatisticsActivity.class, bundle);
                break;
            case R.id.tv_run_all:
                bundle = new Bundle();
                bundle.putInt("BUNDLE2", 1);
                ActivityNavigator.startActivityWithBundle(activity, RecordRankActivity.class, bundle);
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_run_array, null);
        initView(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Home info is reloaded on every resume, not only the first time, so coming back from
        // another screen requests fresh data.
        loadHomeInfo();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startOrStopMarquee(EventBusBean eventBusBean) {
        if (marqueeView != null) {
            // A null event, or one whose isStart is false, stops flipping. Only a non-null event
            // with isStart true starts it. Nothing happens before the marquee exists.
            if (eventBusBean == null || !eventBusBean.isStart()) {
                marqueeView.stopFlipping();
            } else {
                marqueeView.startFlipping();
            }
        }
    }
}
