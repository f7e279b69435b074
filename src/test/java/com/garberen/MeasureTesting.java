package com.garberen;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.google.gson.Gson;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.Answer;
import server.Backend;
import server.Store;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the measure tests: the backend, the signed-in user, waiting, screens by name. */
public final class MeasureTesting {

    private MeasureTesting() {
    }

    /** The backend stand-in with its seeded data, and the seeded user signed in. */
    public static Backend startSignedIn() {
        // The app's own services are bound for real (the scale link is one).
        System.setProperty("robolectric.bindRealServices", "true");
        Backend backend = Backend.start();
        backend.reset();
        Store.User u = backend.store().user(Store.SEED_UID);
        PersonBean person = new Gson().fromJson(Answer.GSON.toJson(u), PersonBean.class);
        ((BaseApplication) RuntimeEnvironment.getApplication()).saveLocalPerson(person);
        // The measure tab asks for location (the scale scan needs it); the user has allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        return backend;
    }

    /** Runs the main looper in 100 ms steps of app time until the condition holds (at most 20 s). */
    public static void idleUntil(BooleanSupplier condition) {
        for (int tick = 0; tick < 200 && !condition.getAsBoolean(); tick++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /**
     * Lets the screen's requests (a sync, then the download it asks for) finish and their answers
     * arrive: runs the main looper until the backend has had no new request and the looper has been
     * idle for a while (at most about 10 s), so no answer reaches a later test.
     */
    public static void settle(Backend backend) {
        int quiet = 0;
        int seen = -1;
        for (int i = 0; i < 100 && quiet < 5; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idleFor(100);
            int n = backend.requests().size();
            quiet = n == seen && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            seen = n;
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * A screen by class name. Some screens of this area compile only once other areas' classes are
     * in the build (BaseBleService, the train weight screens, the plan screens); until then the
     * test is skipped rather than failed.
     */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> screen(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException("not in the build yet: " + name, e);
            return null;
        }
    }

    /** The next activity the app started, built and shown; fails if it is not the expected one. */
    public static Activity open(String expectedClass) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expectedClass)) {
            throw new AssertionError("expected " + expectedClass + " to start, got " + next);
        }
        return Robolectric.buildActivity(screen(expectedClass), next).setup().get();
    }

    /**
     * The display's frames: n times, 16 ms of app time, then the window is drawn (views that work
     * out their state while drawing, like the ruler, need it; the test host draws nothing by itself).
     */
    public static void frames(View root, int n) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()),
                Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        for (int i = 0; i < n; i++) {
            idleFor(16);
            root.draw(canvas);
        }
    }

    /**
     * The measure tab as the main screen shows it: added hidden to a host screen, then shown (the
     * tab scans for the scale only once shown). Skipped while MeasureFragment is not in the build.
     */
    public static android.app.Fragment showMeasureTab(Activity host) {
        android.app.Fragment tab;
        try {
            tab = (android.app.Fragment) Class.forName("com.garberen.fragments.measure.MeasureFragment").newInstance();
        } catch (ReflectiveOperationException e) {
            Assume.assumeNoException("not in the build yet: MeasureFragment", e);
            return null;
        }
        host.getFragmentManager().beginTransaction().add(android.R.id.content, tab).hide(tab).commitNow();
        host.getFragmentManager().beginTransaction().show(tab).commitNow();
        return tab;
    }

    /** A stored measurement of the seeded user (175 cm): id, weight, fat and test time as given. */
    public static com.garberen.bean.MeasureDataBean record(int id, double weight, double fat, long time) {
        return new com.garberen.bean.MeasureDataBean(Store.SEED_UID, id, weight, Math.round(weight / (1.75 * 1.75) * 10) / 10.0,
                fat, 42, 58, 18, 6, 2.9, 1610, 35, time, "80");
    }

    /** "yyyy-MM-dd HH:mm:ss" in local time, in milliseconds. */
    public static long time(String text) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger drag from x0 to x1 across a dialog's ruler, with the frames drawn, until it settles. */
    public static void dragRuler(android.app.Dialog dialog, float x0, float x1) {
        View ruler = dialog.findViewById(R.id.scale_ruler);
        View root = dialog.getWindow().getDecorView();
        frames(root, 30);
        long t = android.os.SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, 10, 0));
        for (int i = 1; i <= 10; i++) {
            ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, 10, 0));
            frames(root, 1);
        }
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x1, 10, 0));
        frames(root, 60);
    }

    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + id);
        }
        v.performClick();
    }

    public static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
