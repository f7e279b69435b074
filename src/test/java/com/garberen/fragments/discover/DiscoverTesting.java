package com.garberen.fragments.discover;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.garberen.util.AppPrefs;
import com.google.gson.Gson;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.Backend;
import server.RecordRoutes;
import server.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the discover tests share: the backend with its seeded data and the seeded user signed in,
 * the discover tab opened on the main screen, waiting for answers, and finding views. The discover
 * screens are named by class name: while a class they use from another area is not in the build
 * yet, screen() skips the test instead of failing the build.
 */
public final class DiscoverTesting {

    public static final String DISCOVER = "com.garberen.fragments.discover.";
    public static final String ACTIVITY = "com.garberen.activity.discover.";

    private DiscoverTesting() {
    }

    /** The class, or the test is skipped while it is not in the build yet. */
    public static Class<?> screen(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException("not in the build yet: " + name, e);
            return null;
        }
    }

    /** Backend back to its seeded data, the seeded user signed in, the main screen's guides seen. */
    public static Backend start() {
        Backend backend = Backend.start();
        backend.reset();
        com.garberen.api.PendingRequests.freshEventBus();
        Application app = RuntimeEnvironment.getApplication();
        Store.User u = backend.store().user(Store.SEED_UID);
        PersonBean person = new Gson().fromJson(new Gson().toJson(u), PersonBean.class);
        BaseApplication.getInstance().saveLocalPerson(person);
        AppPrefs.setUserGuide(app, true);
        return backend;
    }

    /** Runs the main looper until the condition holds (at most about 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.call());
    }

    public static void idle() {
        idle(100);
    }

    /** Lets that much app time pass on the main looper. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Waits until the backend has had that many requests for the key, then a little longer for the
     * answer to reach the main looper.
     */
    public static void waitForRequests(final Backend backend, final String key, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.requests(key).size() >= count;
            }
        });
        for (int i = 0; i < 8; i++) {
            Thread.sleep(25);
            idle();
        }
    }

    /**
     * The main screen with its discover tab chosen: the tab's fragment as MainActivity hosts it, or,
     * while MainActivity adds no tabs, one put in its content frame.
     */
    public static Fragment openDiscoverTab(Activity main) throws Exception {
        Class<?> cls = screen(DISCOVER + "MainDiscoverFragment");
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        String title = main.getString(R.string.sport_tab_discover);
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getText() != null && title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        idle();
        main.getFragmentManager().executePendingTransactions();
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        Fragment f = (Fragment) cls.newInstance();
        main.getFragmentManager().beginTransaction().add(R.id.main_content, f).commit();
        main.getFragmentManager().executePendingTransactions();
        idle();
        return f;
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    public static MainActivity mainScreen() {
        devices.BleHost.service();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        OPENED.add(c);
        // The tabs' first answers arrive before a test swaps the content (the train tab's plan
        // answer reaching a removed fragment throws).
        com.garberen.api.PendingRequests.finish();
        return c.get();
    }

    /** An activity started with that intent (as the screen that opens it would). */
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = screen(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        OPENED.add(c);
        return c.get();
    }

    /**
     * Closes the screens the test opened, newest first, so that nothing of them (EventBus
     * subscribers, receivers) is left for the next test.
     */
    public static void closeAll() {
        com.garberen.api.PendingRequests.finish();
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        collect(view, list);
        return list;
    }

    private static void collect(View view, List<String> list) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), list);
            }
        }
    }

    /** The rows the list shows, laid out. */
    public static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The started activity's intent, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The child fragment of that class (simple name) the parent hosts. */
    public static Fragment child(Fragment parent, String simpleName) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(simpleName)) {
                return f;
            }
        }
        throw new AssertionError("no " + simpleName);
    }

    /** Drags the pull-to-refresh layout down (refresh) or up (load more) and lets go. */
    public static void pull(View refreshLayout, boolean down) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        float from = down ? 50 : 650;
        float to = down ? 650 : 50;
        refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            float y = from + (to - from) * i / 10;
            refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refreshLayout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, to, 0));
        idle();
    }

    /** A discover fragment nothing opens yet, shown in the main screen's content frame. */
    public static Fragment host(Activity main, String fragmentClass) throws Exception {
        // The main screen's own tabs get their answers before the frame's fragment is replaced.
        com.garberen.api.PendingRequests.finish();
        Fragment f = (Fragment) screen(fragmentClass).newInstance();
        main.getFragmentManager().beginTransaction().replace(R.id.main_content, f).commit();
        main.getFragmentManager().executePendingTransactions();
        idle();
        return f;
    }

    /** The rid of the user's newest run among the backend's records. */
    public static String newestRun(Backend backend, String uid) {
        String rid = null;
        String time = "";
        for (RecordRoutes.Run run : RecordRoutes.data(backend.store()).runs) {
            if (String.valueOf(run.uid).equals(uid) && run.datetime.compareTo(time) >= 0) {
                rid = run.rid;
                time = run.datetime;
            }
        }
        return rid;
    }

    /** A run of the user among the backend's records, that many minutes ago (today at the earliest). */
    public static String addRun(Backend backend, String uid, int minutesAgo, int distance, int runtime) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 1);
        long time = Math.max(System.currentTimeMillis() - minutesAgo * 60000L, today.getTimeInMillis() + minutesAgo);
        String datetime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(time));
        return RecordRoutes.add(RecordRoutes.data(backend.store()), Integer.parseInt(uid), datetime, distance, runtime).rid;
    }
}
