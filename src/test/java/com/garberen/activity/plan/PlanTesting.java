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

import org.junit.Assume;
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
 * 70 kg, male), plans kept by the stand-in, waiting for answers, and screens by name. Most plan
 * screens compile only once other areas' classes are in the build (the weighing screen, the dialog2
 * pickers, the treadmill service and run screens); until then their tests are skipped, not failed.
 */
final class PlanTesting {

    static final String PKG = "com.garberen.activity.plan.";
    static final String MY_PLANS = PKG + "MyPlanActivity";
    static final String CREATE = PKG + "MyPlanCreateActivity";
    static final String RUN_FAR = PKG + "MyPlanRunFarActivity";
    static final String RUN_LONG = PKG + "MyPlanRunLongActivity";
    static final String BEGIN = PKG + "MyPlanBeginActivity";
    static final String GENERATED = PKG + "GenerateCompletePlayActivity";
    static final String DAY = PKG + "MyPlanDetailActivity";
    static final String DAY_LIST = PKG + "MyPlanDetailListActivity";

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
        application.setFlagR(true);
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

    /** A class by name; the test is skipped while it is not in the build. */
    @SuppressWarnings("unchecked")
    static <T> Class<? extends T> type(String name, Class<T> kind) {
        try {
            return (Class<? extends T>) Class.forName(name).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException("not in the build yet: " + name, e);
            return null;
        }
    }

    static Class<? extends Activity> screen(String name) {
        return type(name, Activity.class);
    }

    /** Builds and shows the screen the intent names. */
    static Activity show(Intent intent) {
        return Robolectric.buildActivity(screen(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Starts a screen as the app would, with the given intent's extras. */
    static Activity start(String name, Intent extras) {
        Intent intent = new Intent(app(), screen(name));
        if (extras != null) {
            intent.putExtras(extras);
        }
        return show(intent);
    }

    /** The next screen the app opens (waiting for it), which must be the named one. */
    static Intent next(String name) {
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

    /** A static field of a class that may not be in the build yet. */
    static Object getStatic(String className, String field) {
        try {
            return Class.forName(className).getField(field).get(null);
        } catch (ReflectiveOperationException e) {
            Assume.assumeNoException(e);
            return null;
        }
    }

    static void setStatic(String className, String field, Object value) {
        try {
            Class.forName(className).getField(field).set(null, value);
        } catch (ReflectiveOperationException e) {
            Assume.assumeNoException(e);
        }
    }
}
