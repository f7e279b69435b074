package com.garberen.activity.plan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.Answer;
import server.Backend;
import server.PlanRoutes;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the plan tests: the backend with the seeded user signed in (aged 35, 175 cm,
 * 70 kg, male), plans kept by the stand-in, waiting for answers, and the screens the app opens.
 */
final class PlanTesting {

    private PlanTesting() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The stand-in with its seeded data; the seeded user, born on 1 January 35 years ago, signed in. */
    static Backend startSignedIn() {
        Backend backend = Backend.start();
        backend.reset();
        Store.User u = backend.store().user(Store.SEED_UID);
        u.birthday = (Calendar.getInstance().get(Calendar.YEAR) - 35) + "-01-01";
        PersonBean person = new Gson().fromJson(Answer.GSON.toJson(u), PersonBean.class);
        BaseApplication application = (BaseApplication) app();
        application.saveLocalPerson(person);
        application.setSignedIn(true);
        return backend;
    }

    /** A plan of the seeded user kept by the stand-in, its first day daysAgo days back. */
    static PlanRoutes.Plan plan(Backend backend, String name, int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        PlanRoutes.Plan plan = PlanRoutes.make(Store.SEED_UID, name, 40, 70, 25, false, false, c.getTime());
        plan.pid = PlanRoutes.plans(backend.store()).nextPid++;
        PlanRoutes.plans(backend.store()).list.add(plan);
        return plan;
    }

    static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Runs the main looper (answers arrive there) until done, for at most 5 s. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    /** Builds and shows the screen the intent names. */
    static Activity show(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts a screen as the app would, with the given intent's extras. */
    static Activity start(Class<? extends Activity> screen, Intent extras) {
        Intent intent = new Intent(app(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return show(intent);
    }

    /** The next screen the app opens (waiting for it), which must be the given one. */
    static Intent next(Class<? extends Activity> screen) {
        String name = screen.getName();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertNotNull("no screen opened, expected " + name, next[0]);
        assertEquals(name, next[0].getComponent().getClassName());
        return next[0];
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
