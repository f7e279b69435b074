package com.garberen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.google.gson.Gson;

import org.junit.Assume;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.Answer;
import server.Backend;
import server.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the me tab's tests: the backend, a signed-in user, waiting for answers, a pull. */
public final class MeTabTesting {

    private MeTabTesting() {
    }

    /** The backend stand-in with its seeded data. */
    public static Backend backend() {
        Backend backend = Backend.start();
        backend.reset();
        return backend;
    }

    /** Signs the stored user in as the login screens do: the person is saved and signedIn set. */
    public static PersonBean signIn(Backend backend, String uid) {
        Store.User user = backend.store().user(uid);
        PersonBean person = new Gson().fromJson(Answer.GSON.toJson(user), PersonBean.class);
        BaseApplication.getInstance().saveLocalPerson(person);
        BaseApplication.getInstance().setSignedIn(true);
        return person;
    }

    /** Runs the main looper (network answers arrive there) until the condition holds, at most 6 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }

    /** Lets queued work on the main looper run for a while. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** A finger pulling the view down by dy pixels and letting go. */
    public static void pull(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10 + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 10 + dy, 0));
    }

    /**
     * The screen's class. Screens that still wait for another area's classes are not in the build;
     * a test of one is skipped until they are.
     */
    public static Class<? extends Activity> screen(String name) {
        return classNamed(name).asSubclass(Activity.class);
    }

    /** Whether the class is in the build. */
    public static boolean inBuild(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The class, or the test is skipped while it is not in the build. */
    public static Class<?> classNamed(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            Assume.assumeTrue(name + " is not in the build yet", false);
            return null;
        }
    }

    /** Starts the screen with the intent's extras, as the app would. */
    public static Activity open(String name, Intent intent) {
        return Robolectric.buildActivity(screen(name), intent).setup().get();
    }

    /** The view of the window added last (a popup or dialog over the screen). */
    public static View topWindow() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> list = (List<?>) views.get(instance);
        return (View) list.get(list.size() - 1);
    }

    /** A private field of the screen, for what it keeps out of view (e.g. its popup). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Sets a static field of a class found by name (the BLE state another area builds). */
    public static void setStatic(String className, String name, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
