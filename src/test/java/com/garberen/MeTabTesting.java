package com.garberen;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.google.gson.Gson;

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

    /** Signs the stored user in as the login screens do: the person is saved and flagR set. */
    public static PersonBean signIn(Backend backend, String uid) {
        Store.User user = backend.store().user(uid);
        PersonBean person = new Gson().fromJson(Answer.GSON.toJson(user), PersonBean.class);
        BaseApplication.getInstance().saveLocalPerson(person);
        BaseApplication.getInstance().setFlagR(true);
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
}
