package com.garberen.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.garberen.base.BaseApplication;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.bean.PersonBean;
import com.google.gson.Gson;

import org.junit.Assume;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import server.Backend;
import server.RecordRoutes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the run-record tests share: the backend, the seeded user signed in, waiting for the app, and
 * the screens looked up by name (a screen whose classes are not built yet skips its test).
 */
final class RecordTests {

    static final int UID = 10001;

    private RecordTests() {
    }

    static Backend backend() {
        Backend backend = Backend.start();
        backend.reset();
        return backend;
    }

    /** The seeded user, signed in as the login screens leave it. */
    static void signIn() {
        PersonBean person = new Gson().fromJson("{uid:'10001',username:'13800000001',nickname:'小明',image:'10001_1.png',"
                + "gender:'0',regdate:'2018-01-01 08:00:00'}", PersonBean.class);
        BaseApplication.getInstance().saveLocalPerson(person);
        BaseApplication.getInstance().setSignedIn(true);
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Lets the app work (network answers arrive on the main looper) until the condition holds. */
    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 150 && !condition.holds(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("condition not reached", condition.holds());
    }

    static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Whether a dialog of that class has been shown. */
    static boolean dialogShown(String simpleName) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    /** A finger pulling the view down from its top, as to refresh a list. */
    static void pullDown(View view) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
    }

    /** A finger held on the view past the long-press timeout, then lifted. */
    static void longPress(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen class of activity/me by name; the test is skipped while it is not built. */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> screen(String name) {
        try {
            return (Class<? extends Activity>) Class.forName("com.garberen.activity.me." + name);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException(name + " is not built yet", e);
            return null;
        }
    }

    static <T extends Activity> T open(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(BaseApplication.getInstance(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Activity open(String name, Bundle extras) {
        return open(screen(name), extras);
    }

    /** A record as the app holds it: the server's record rid, parsed as the list does. */
    static HistoryItemEntity record(Backend backend, String rid) {
        for (RecordRoutes.Run run : RecordRoutes.data(backend.store()).runs) {
            if (run.rid.equals(rid)) {
                return new Gson().fromJson(new Gson().toJson(run), HistoryItemEntity.class);
            }
        }
        throw new IllegalArgumentException(rid);
    }
}
