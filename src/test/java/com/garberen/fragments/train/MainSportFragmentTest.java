/*
 * Runs the train tab of MainActivity against a backend reset for each test and a signed-in phone,
 * then checks what each control does. A TreadmillStandIn is started for the treadmill test.
 * openTab builds MainActivity, finds the train fragment by tag and clears the started-activity
 * queue, so next() returns only what a later click starts. The child fragment manager holds the
 * sub-tabs that the tests reach by index: 0 week, 1 plan, 2 goal, 3 heart. Tests combine screen
 * reads with direct reads of the backend Store, AppPrefs and the fragments' own fields. waitUntil
 * takes a label, a limit and the condition to wait for.
 */
package com.garberen.fragments.train;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.SportRunCourseDetailActivity;
import com.garberen.activity.SportRunCourseTypeActivity;
import com.garberen.activity.discover.DiscoverMessageActivity;
import com.garberen.activity.discover.DiscoverStrategyCourseListActivity;
import com.garberen.activity.group.GroupScreens;
import com.garberen.activity.main.MainActivity;
import com.garberen.activity.me.RecordDataStatisticsActivity;
import com.garberen.activity.me.RecordRankActivity;
import com.garberen.activity.train.IndoorMainActivity;
import com.garberen.activity.train.IndoorStartRunActivity;
import com.garberen.activity.train.TrainTestSupport;
import com.garberen.adapter.TabFragmentAdapter;
import com.garberen.api.PendingRequests;
import com.garberen.dialog.SignInScoreDialog;
import com.garberen.fragments.RunCourseTypeFragment;
import com.garberen.train.bluetooth.BraceletStatus;
import com.garberen.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import devices.BleHost;
import devices.TreadmillStandIn;
import server.Backend;
import server.PlanRoutes;
import server.RecordRoutes;
import server.Store;

import static com.garberen.activity.train.TrainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The train tab on the main screen: its bell, sign-in, start button and four tabs, with the stand-ins on. */
@RunWith(RobolectricTestRunner.class)
public class MainSportFragmentTest {

    /**
     * Started and reset in setUp. Tests seed its Store and read the requests it received.
     */
    private Backend backend;
    private Application app;
    /**
     * Set by openTab: the train fragment and its root view.
     */
    private MainSportFragment tab;
    private View view;

    @Before
    public void setUp() {
        backend = Backend.start();
        // reset after start, so each test begins from the backend's seeded state and not from what
        // an earlier test left.
        backend.reset();
        app = TrainTestSupport.signedInPhone();
    }

    @After
    public void tearDown() {
        TrainTestSupport.resetStatics();
    }

    private void openTab() {
        BleHost.service();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tag is the decimal string of the resource id R.string.sport_tab_train, not the text
        // of that string.
        tab = (MainSportFragment) main.getFragmentManager().findFragmentByTag(String.valueOf(R.string.sport_tab_train));
        view = tab.getView();
        // Drops activities started while MainActivity was set up.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Gives null when no activity was started since the last call, which the Bluetooth-off check
     * relies on.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void bellKeepsTheMessagesOpensThemAndMarksThemRead() throws Exception {
        openTab();
        // The dot showing means the unread messages have arrived.
        waitUntil("new messages", 5, () -> view.findViewById(R.id.main_sport_message_dot).getVisibility() == View.VISIBLE);
        view.findViewById(R.id.main_sport_message).performClick();
        Intent opened = next();
        assertEquals(DiscoverMessageActivity.class.getName(), opened.getComponent().getClassName());
        // All six messages are handed to the message screen as one serializable list.
        assertEquals(6, ((List<?>) opened.getSerializableExtra("messageData")).size());
        // Opening the bell must record a last-look entry for the seeded user on the backend, after
        // which the dot is hidden.
        waitUntil("read", 5, () -> backend.store().discover.lastLook.containsKey(Store.SEED_UID));
        assertEquals(View.GONE, view.findViewById(R.id.main_sport_message_dot).getVisibility());
    }

    @Test
    public void signInShowsThePointsAndHidesItselfForTheDay() throws Exception {
        openTab();
        view.findViewById(R.id.train_sign_ll).performClick();
        // The score dialog shows the backend accepted the sign-in, and the control then hides for
        // the day.
        waitUntil("score dialog", 5, () -> ShadowDialog.getLatestDialog() instanceof SignInScoreDialog);
        assertEquals(View.GONE, view.findViewById(R.id.train_sign_ll).getVisibility());

        // Signed in already (another phone): the backend refuses, the tab says so.
        tab.signInLayout.setVisibility(View.VISIBLE);
        // signInLayout is made visible by hand so the control can be clicked a second time on the
        // same day.
        view.findViewById(R.id.train_sign_ll).performClick();
        waitUntil("refused", 5, () -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, view.findViewById(R.id.train_sign_ll).getVisibility());
    }

    @Test
    public void startOnTheGoalTabRunsTheLinkedTreadmill() throws Exception {
        TreadmillStandIn treadmill = TreadmillStandIn.start();
        openTab();
        // The treadmill is marked linked and a run goal is stored only after openTab, before the
        // goal tab is selected.
        TrainTestSupport.linkedTreadmill();
        AppPrefs.setRunGoal(app, 1f, 20f);
        view.findViewById(R.id.train_main_free_goal_tab).performClick();
        // Index 2 of the child fragments is the goal tab.
        View goal = tab.getChildFragmentManager().getFragments().get(2).getView();
        goal.findViewById(R.id.tv_run_connect).performClick();
        // The start can arrive later, so the queue is peeked without consuming it until next()
        // takes the run intent.
        waitUntil("run screen", 5, () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent run = next();
        assertEquals(IndoorStartRunActivity.class.getName(), run.getComponent().getClassName());
        // For this start the run intent's sportmodel must be 2 and the static BraceletStatus.state
        // 22.
        assertEquals(2, run.getIntExtra("sportmodel", -1));
        assertEquals(22, BraceletStatus.state);
        // The treadmill leaving IDLE shows the start reached it.
        waitUntil("belt started", 10, () -> treadmill.status() != TreadmillStandIn.IDLE);
    }

    @Test
    public void startWithoutTreadmillOpensTheChooserOrAsksForBluetooth() throws Exception {
        openTab();
        // With Bluetooth on and nothing linked, start opens IndoorMainActivity.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        tab.onStartClick();
        assertEquals(IndoorMainActivity.class.getName(), next().getComponent().getClassName());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        tab.onStartClick();
        // With Bluetooth off a dialog is shown and nothing is started, so next() gives null.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(null, next());
    }

    @Test
    public void weekTabShowsTheWeekAndOpensItsLinks() throws Exception {
        // One run record dated now for the seeded uid, with the values 4250 and 1500. The week
        // distance waited for below is "4.25", which is 4250 / 1000.
        RecordRoutes.add(RecordRoutes.data(backend.store()), Integer.parseInt(Store.SEED_UID),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()), 4250, 1500);
        openTab();
        View week = tab.getChildFragmentManager().getFragments().get(0).getView();
        waitUntil("week distance", 5, () -> "4.25".equals(text(week, R.id.tv_run_rank_title)));
        assertEquals("1", text(week, R.id.tv_run_rank_sub_title));
        SportThisWeekFragment weekTab = (SportThisWeekFragment) tab.getChildFragmentManager().getFragments().get(0);
        // The lists behind the week tab's sections are read as fields, so the counts are checked
        // without walking the rows.
        assertEquals(2, weekTab.courseItems.size());
        assertEquals(1, weekTab.weekItems.size());
        // The treadmill's course and the web activities are shown, and no empty label over them.
        assertEquals(1, weekTab.planItems.size());
        // texts gathers the texts under the week view, and neither empty-state label may be among
        // them.
        assertFalse(GroupScreens.texts(week).contains("暂无课程") || GroupScreens.texts(week).contains("暂无计划"));

        // A strategy tag opens its course list: the tag id, then its name.
        new CourseClickListener(weekTab).onItemClick(null, 0);
        // The click handler is driven directly for position 0 of the course items, with no row
        // view passed.
        Intent list = next();
        assertEquals(DiscoverStrategyCourseListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("BUNDLE1"));
        assertEquals("新手入门", list.getStringExtra("BUNDLE2"));

        // Each link in the week view is checked against the activity it starts.
        week.findViewById(R.id.tv_week_more).performClick();
        assertEquals(RecordDataStatisticsActivity.class.getName(), next().getComponent().getClassName());
        week.findViewById(R.id.tv_run_all).performClick();
        assertEquals(RecordRankActivity.class.getName(), next().getComponent().getClassName());
        week.findViewById(R.id.layout_rank).performClick();
        assertEquals(SportRunCourseTypeActivity.class.getName(), next().getComponent().getClassName());

        // A treadmill without courses: the activities stay.
        AppPrefs.setTreadmillConfig(app, 0);
        // Reloaded after the treadmill config is set to 0. PendingRequests.finish lets the replies
        // land before the list's visibility is read.
        weekTab.loadHomeInfo();
        PendingRequests.finish();
        assertTrue(week.findViewById(R.id.rv_run_list).isShown());
    }

    @Test
    public void planTabShowsTheSyncedPlanAndOpensIt() throws Exception {
        PlanRoutes.Plan plan = PlanRoutes.make(Store.SEED_UID, "初级燃脂跑", 40, 70, 25, false, false, new Date());
        // Takes the next pid and advances the counter, so the plan's id is not reused in the
        // backend's plan list.
        plan.pid = PlanRoutes.plans(backend.store()).nextPid++;
        PlanRoutes.plans(backend.store()).list.add(plan);
        openTab();
        view.findViewById(R.id.train_main_plan_tab).performClick();
        View planView = tab.getChildFragmentManager().getFragments().get(1).getView();
        // The day's time is in seconds and is shown in whole minutes by integer division; for
        // example, 1500 shows as "25".
        String minutes = String.valueOf(plan.days.get(0).time / 60);
        waitUntil("today's plan shown", 5, () -> minutes.equals(text(planView, R.id.tv_plan_detail_time)));
        assertEquals(View.VISIBLE, planView.findViewById(R.id.ll_sport_plan_content).getVisibility());
        // Zero days done so far. The total after the slash is not pinned by the test.
        assertTrue(text(planView, R.id.tv_plan_num).startsWith("计划完成0/"));

        planView.findViewById(R.id.ll_continue_plan).performClick();
        Intent detail = next();
        // Continue opens the plan detail with the pid as a string extra.
        assertEquals(String.valueOf(plan.pid), detail.getStringExtra("myplan_pid"));
    }

    @Test
    public void withoutPlanThePlanTabOffersToMakeOne() throws Exception {
        openTab();
        View planView = tab.getChildFragmentManager().getFragments().get(1).getView();
        // A swipe on the week calendar before the plan dates arrive moves nothing.
        ViewGroup calendar = planView.findViewById(R.id.week_calendar);
        // obtain takes down time, event time, action, x, y and meta state. The first pair is a 150
        // px move from x 200 to 50, and the second is the same distance back. Both go straight to
        // onInterceptTouchEvent before the plan dates arrive.
        calendar.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 10, 0));
        calendar.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 10, 0));
        calendar.onInterceptTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, 50, 10, 0));
        calendar.onInterceptTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 200, 10, 0));
        waitUntil("no plan", 5, () -> planView.findViewById(R.id.ll_plan_empty).getVisibility() == View.VISIBLE);
        // The plan fragment's course field being set shows the empty state's article has loaded
        // before the empty area is clicked.
        waitUntil("article", 5, () -> ((SportPlanFragment) tab.getChildFragmentManager().getFragments().get(1)).course != null);
        planView.findViewById(R.id.ll_plan_empty).performClick();
        assertEquals("com.garberen.activity.plan.MyPlanCreateActivity", next().getComponent().getClassName());
    }

    @Test
    public void goalAndHeartLevelAreStoredAndShown() throws Exception {
        openTab();
        view.findViewById(R.id.train_main_free_goal_tab).performClick();
        View goal = tab.getChildFragmentManager().getFragments().get(2).getView();
        assertEquals(View.VISIBLE, goal.findViewById(R.id.tv_run_free_empty).getVisibility());
        goal.findViewById(R.id.ll_run_goal).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // The second radio choice must store goalType 1, read back from the goal map as a float,
        // and relabel the target as 目标时间.
        sheet.findViewById(R.id.radio_button_2).performClick();
        sheet.findViewById(R.id.run_goal_confirm).performClick();
        assertEquals(1, (int) (float) AppPrefs.getRunGoal(app).get("goalType"));
        assertEquals("目标时间", text(goal, R.id.run_goal_target_label));

        view.findViewById(R.id.train_main_heart_tab).performClick();
        View heart = tab.getChildFragmentManager().getFragments().get(3).getView();
        heart.findViewById(R.id.ll_heart_idle).performClick();
        // Level 4 in the dialog must be stored as 4, and the heart status must show the keep text.
        ShadowDialog.getLatestDialog().findViewById(R.id.level_4).performClick();
        assertEquals(4, AppPrefs.getHeartTrainAttr(app));
        assertEquals(app.getString(R.string.sport_status_keep), text(heart, R.id.tv_heart_status));
    }

    @Test
    public void courseIsJoinedQuitAndStartedFromTheCourseScreens() throws Exception {
        openTab();
        // Robolectric only records started activities, so each recorded intent is used to build
        // the next screen for real.
        tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.layout_rank).performClick();
        SportRunCourseTypeActivity courses = Robolectric.buildActivity(SportRunCourseTypeActivity.class, next()).setup().get();
        ViewPager pages = (ViewPager) courses.findViewById(R.id.viewpager);
        // The pager's adapter is waited for before item 0, the first course tab, is taken from it.
        waitUntil("course tabs", 5, () -> pages.getAdapter() != null);
        RunCourseTypeFragment all = (RunCourseTypeFragment) ((TabFragmentAdapter) pages.getAdapter()).getItem(0);
        // Position 1 is the course clicked, and its view holder exists only once that row is laid
        // out.
        waitUntil("course rows", 5, () -> ((RecyclerView) all.getView().findViewById(R.id.garberen_recycler_view))
                .findViewHolderForAdapterPosition(1) != null);
        ((RecyclerView) all.getView().findViewById(R.id.garberen_recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        SportRunCourseDetailActivity detail = Robolectric.buildActivity(SportRunCourseDetailActivity.class, next()).setup().get();

        // Join: the button counts the first run, the course list reloads with the joined tab filled.
        int lists = backend.requests("service:runmode_runmodelist").size();
        // lists holds the course-list request count before the join, so a larger count later
        // proves the list reloaded.
        detail.findViewById(R.id.join_button).performClick();
        waitUntil("joined", 5, () -> "开始第1次跑步".equals(text(detail.getWindow().getDecorView(), R.id.join_button)));
        // Joined courses are stored as "uid|courseId" keys; course 1 here.
        assertTrue(backend.store().joinedCourses.contains(Store.SEED_UID + "|1"));
        waitUntil("list reloaded", 5, () -> backend.requests("service:runmode_runmodelist").size() > lists);

        // Start while no treadmill is linked: the chooser opens, told to skip.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // After joining, the same button starts a run. With no treadmill linked, it opens the
        // chooser with "skip" in BUNDLE1.
        detail.findViewById(R.id.join_button).performClick();
        Intent chooser = next();
        assertEquals(IndoorMainActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("skip", chooser.getStringExtra("BUNDLE1"));

        // Quit through the confirm popup.
        detail.findViewById(R.id.share_cicle_image).performClick();
        // The confirm button of the latest popup window is clicked to quit.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnConfirm).performClick();
        waitUntil("quit", 5, () -> !backend.store().joinedCourses.contains(Store.SEED_UID + "|1"));
        waitUntil("join label", 5, () -> "参加课程".equals(text(detail.getWindow().getDecorView(), R.id.join_button)));
        // Once the course is left, the quit control is no longer visible.
        assertFalse(detail.findViewById(R.id.share_cicle_image).getVisibility() == View.VISIBLE);
    }
}
