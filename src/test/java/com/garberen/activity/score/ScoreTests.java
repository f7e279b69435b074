package com.garberen.activity.score;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.google.gson.Gson;

import org.junit.Assume;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import server.Backend;
import server.RecordRoutes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the points tests share: the backend, the seeded user signed in, runs, waiting, pulling. */
public final class ScoreTests {

    public static final int UID = 10001;

    private ScoreTests() {
    }

    public static Backend backend() {
        Backend backend = Backend.start();
        backend.reset();
        return backend;
    }

    /** The seeded user, signed in as the login screens leave it. */
    public static void signIn() {
        PersonBean person = new Gson().fromJson("{uid:'10001',username:'13800000001',nickname:'小明',image:'10001_1.png',"
                + "gender:'0',regdate:'2018-01-01 08:00:00'}", PersonBean.class);
        BaseApplication.getInstance().saveLocalPerson(person);
    }

    /** This month as yyyy-MM, or another one monthsAgo back. */
    public static String month(int monthsAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -monthsAgo);
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(c.getTime());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime());
    }

    /** A run of the seeded user saved on the server. */
    public static RecordRoutes.Run run(Backend backend, String datetime, int metres) {
        return RecordRoutes.add(RecordRoutes.data(backend.store()), UID, datetime, metres, metres * 6 / 10);
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Lets the app work (network answers arrive on the main looper) until the condition holds. */
    public static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 250 && !condition.holds(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("condition not reached", condition.holds());
    }

    public static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * A class of the app by name; the test is skipped while it is not built (my points needs the
     * groups area's GroupWebActivity, its earn page).
     */
    public static Class<?> built(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException(name + " is not built yet", e);
            return null;
        }
    }

    /** My points, as the sign-in dialog and the me tab open it: a plain intent. */
    public static Activity openMyScore(Context context) {
        Class<? extends Activity> cls = built(MY_SCORE).asSubclass(Activity.class);
        return open(cls, new Intent(context, cls));
    }

    public static final String MY_SCORE = "com.garberen.activity.score.MyScoreActivity";

    /** A finger dragging across the view from y = from to y = to, as to refresh or load more. */
    public static void drag(View view, int from, int to) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        int step = to > from ? 40 : -40;
        for (int y = from + step; step > 0 ? y <= to : y >= to; y += step) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + Math.abs(y - from), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + Math.abs(to - from) + 100, MotionEvent.ACTION_UP, x, to, 0));
    }
}
