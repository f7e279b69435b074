/*
 * Tests where the splash screen leads. setUp resets the backend and grants the storage and
 * phone-state permissions. runSplash builds the splash, drives the main looper until it starts
 * another screen, and checks that the splash is finishing. With no saved person, the splash asks
 * for the advert and opens login. With a saved person and the login flag set, it opens the advert
 * on a new day and the main screen later that day.
 */
package com.garberen.activity.me;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garberen.activity.main.AdvertisingActivity;
import com.garberen.activity.main.MainActivity;
import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.garberen.util.AppPrefs;
import com.garberen.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before the splash starts, so its permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs the splash for its 2 s wait and returns the screen it opens; the splash closes then. */
    private Intent runSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Each tick sleeps 20 ms and advances the looper 100 ms, so 50 ticks allow up to 5 s of
        // looper time, past the 2 s wait. The loop stops at the first started intent.
        for (int tick = 0; tick < 50 && next == null; tick++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            next = shadowOf(app).getNextStartedActivity();
        }
        // The splash must close once it hands over; next is still null if no screen started within
        // the ticks.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void nobodyLoggedInAsksForTheAdvertAndOpensLogin() throws Exception {
        Intent next = runSplash();

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The advert is asked for even when the user is sent to login.
        assertTrue(backend.requests().stream().anyMatch(r -> "advertise".equals(r.param("method"))));
    }

    @Test
    public void loggedInUserGoesPastTheLogin() throws Exception {
        PersonBean person = new PersonBean();
        person.setUid("7");
        BaseApplication.getInstance().saveLocalPerson(person);
        // Together with the saved person, this flag lets the splash skip the login screen.
        AppPrefs.getLoginPrefs(app).edit().putInt("restart_login_local", 1).commit();

        // On a new day the advert comes first; later the same day straight to the main screen.
        assertEquals(AdvertisingActivity.class.getName(), runSplash().getComponent().getClassName());
        // The first run stores today's month-day in AppPrefs, which is what sends the second run
        // the same day to MainActivity.
        assertEquals(DateUtils.formatMonthDay(System.currentTimeMillis()), AppPrefs.getMonthDay(app));
        assertEquals(MainActivity.class.getName(), runSplash().getComponent().getClassName());
        // Going past the login also marks the app as signed in.
        assertTrue(BaseApplication.getInstance().isSignedIn());
    }
}
