package com.garberen.activity.plan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.garberen.R;
import com.garberen.activity.train.IndoorStartRunActivity;
import com.garberen.bean.PlanDetailInfoBean;
import com.garberen.database.PlanDetailChildDao;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.ApiUrls;
import com.garberen.util.AppPrefs;
import com.garberen.widght.weekcalendar.entity.CalendarData;
import com.garberen.widght.weekcalendar.view.WeekCalendarTwo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.PlanRoutes;
import server.Store;

import static com.garberen.activity.plan.PlanTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A plan's day, opened from a plan card on my plans. */
@RunWith(RobolectricTestRunner.class)
public class MyPlanDetailActivityTest {

    private Backend backend;
    private PlanRoutes.Plan plan;
    private int connectionState;

    @Before
    public void setUp() {
        backend = startSignedIn();
        // Started two days ago, so today is its second training day; the first is done.
        plan = plan(backend, "初级燃脂跑", 2);
        plan.days.get(0).state = "1";
        // The user's treadmill (up to 18 km/h) bounds the plan's speeds.
        AppPrefs.setTreadmillConfig(app(), 1);
        connectionState = BaseBleService.connectionState;
    }

    @After
    public void tearDown() {
        BaseBleService.connectionState = connectionState;
    }

    /** My plans synced, then the card tapped: the intent the day screen is opened with. */
    private Intent openFromMyPlans() {
        Activity list = start(MyPlanActivity.class, null);
        RecyclerView cards = list.findViewById(R.id.plan_recycleview);
        waitFor(() -> cards.getChildCount() == 2);
        cards.getChildAt(1).performClick();
        return next(MyPlanDetailActivity.class);
    }

    /** The day cell of the week calendar (Sunday first, today's week), or null outside that week. */
    private static View dayCell(Activity screen, String date) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        int index = (c.get(java.util.Calendar.DAY_OF_WEEK) - 1) + (int) Math.round(
                (parse(date) - parse(today())) / 86_400_000.0);
        if (index < 0 || index > 6) {
            return null;
        }
        // The flipper keeps one page (Robolectric's ViewAnimator shadow leaves it hidden, unlaid
        // out): the cell as that page's adapter makes it.
        ViewFlipper flipper = screen.findViewById(R.id.rv_day);
        GridView week = (GridView) flipper.getChildAt(flipper.getChildCount() - 1);
        return week.getAdapter().getView(index, null, week).findViewById(R.id.tv_day);
    }

    private static long parse(String date) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsTodaysRunAndStartsItOnTheConnectedTreadmill() {
        // The treadmill service is bound and connected.
        IBinder binder = Robolectric.buildService(BaseBleService.class).create().get().onBind(new Intent());
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), BaseBleService.class), binder);
        BaseBleService.connectionState = BaseBleService.STATE_READY;

        Intent intent = openFromMyPlans();
        ActivityController<MyPlanDetailActivity> controller = Robolectric.buildActivity(MyPlanDetailActivity.class, intent).setup();
        Activity screen = controller.get();
        PlanRoutes.Day today = plan.days.get(1);
        assertEquals("初级燃脂跑", text(screen, R.id.planName));
        assertEquals(today.name, text(screen, R.id.name));
        assertEquals(today.km(), Float.parseFloat(text(screen, R.id.distance).replace("公里", "")), 0.011);
        assertEquals("开始跑步", text(screen, R.id.action_button));

        // The first day (done) or, when it lies in last week, the next training day (later: back
        // to today); then today again.
        View firstDay = dayCell(screen, plan.days.get(0).t);
        if (firstDay != null) {
            firstDay.performClick();
            assertEquals("已完成", text(screen, R.id.action_button));
            dayCell(screen, today.t).performClick();
        } else {
            dayCell(screen, plan.days.get(2).t).performClick();
            assertEquals("回到今天", text(screen, R.id.action_button));
            screen.findViewById(R.id.action_button).performClick();
        }
        assertEquals(today.name, text(screen, R.id.name));
        assertEquals("开始跑步", text(screen, R.id.action_button));

        screen.findViewById(R.id.action_button).performClick();
        Intent run = next(IndoorStartRunActivity.class);
        assertEquals(String.valueOf(plan.pid), run.getStringExtra("sportPid"));
        assertEquals(today.t, run.getStringExtra("sportTime"));
        assertEquals(1, run.getIntExtra("sportmodel", 0));
        assertEquals(today.time, ((PlanDetailInfoBean) run.getSerializableExtra("planInfoBean")).getTime());

        // The run ends and marks the day done (as the run screen does); back here it shows done.
        new PlanDetailChildDao(app()).updateState("1", Store.SEED_UID, String.valueOf(plan.pid), today.t);
        ApiUrls.planChanged = 1;
        controller.pause().resume();
        assertEquals("已完成", text(screen, R.id.action_button));

        // The treadmill link drops.
        app().sendBroadcast(new Intent("SERVICE_ERROR"));
        waitFor(() -> "跑步机连接已断开，请重新连接".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("跑步机连接已断开，请重新连接", ShadowToast.getTextOfLatestToast());
    }

    /** The last day (Saturday) of the week the calendar shows, as yyyy-MM-dd. */
    private static String shownSaturday(Activity screen) {
        ViewFlipper flipper = screen.findViewById(R.id.rv_day);
        GridView week = (GridView) flipper.getChildAt(flipper.getChildCount() - 1);
        CalendarData day = (CalendarData) week.getAdapter().getItem(6);
        return String.format("%d-%02d-%02d", day.year, day.month, day.day);
    }

    @Test
    public void swipingBackShowsTheWeekThatEndsOnTheFirstPlanDay() {
        // The plan starts on the Saturday before this week.
        PlanRoutes.plans(backend.store()).list.clear();
        plan = plan(backend, "初级燃脂跑", java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK));
        Activity screen = show(openFromMyPlans());
        WeekCalendarTwo calendar = screen.findViewById(R.id.weekcalendar);
        assertTrue(shownSaturday(screen).compareTo(plan.days.get(0).t) > 0);
        calendar.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 10, 0));
        calendar.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 10, 0));
        assertEquals(plan.days.get(0).t, shownSaturday(screen));
    }
}
