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
        Backend backend = Backend.start();
        backend.reset();
        Store.User u = backend.store().user(Store.SEED_UID);
        PersonBean person = new Gson().fromJson(Answer.GSON.toJson(u), PersonBean.class);
        ((BaseApplication) RuntimeEnvironment.getApplication()).saveLocalPerson(person);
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
