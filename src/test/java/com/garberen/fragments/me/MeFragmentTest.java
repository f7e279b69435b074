/*
 * Checks the me tab fragment inside MainActivity. Once the backend's answers arrive, it must show
 * the seeded user's name, signature and three counters. Each row must start its own activity, or
 * the login screen when signed out. setUp signs the seeded user in. showTab creates the fragment
 * by class name, adds it to a freshly built MainActivity and then clears the started-activity
 * queue. That way opens() sees only the activity started by its own click.
 */
package com.garberen.fragments.me;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.MedalActivity;
import com.garberen.activity.MedalsActivity;
import com.garberen.activity.main.MainActivity;
import com.garberen.api.PendingRequests;
import com.garberen.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import server.Store;

import static com.garberen.MeTabTesting.backend;
import static com.garberen.MeTabTesting.classNamed;
import static com.garberen.MeTabTesting.signIn;
import static com.garberen.MeTabTesting.topWindow;
import static com.garberen.MeTabTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The me tab on the main screen: the user's card and counters, and where each row leads. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    private Application app;
    /**
     * Set by showTab. main is used for strings and popups, and tab is the fragment's root view
     * that every lookup starts from.
     */
    private MainActivity main;
    private View tab;

    @Before
    public void setUp() {
        Backend backend = backend();
        app = RuntimeEnvironment.getApplication();
        signIn(backend, Store.SEED_UID);
    }

    /** Lets the tab's answers arrive while its screen is still open. */
    @After
    public void tearDown() throws Exception {
        PendingRequests.finish();
    }

    private void showTab() throws Exception {
        // Loaded through classNamed by its full name, then added with commitNow so getView is
        // ready at once.
        Fragment me = (Fragment) classNamed("com.garberen.fragments.me.MeFragment").newInstance();
        devices.BleHost.service();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        tab = me.getView();
        // Drops activities started while MainActivity was set up; otherwise opens() could return
        // one of those instead of the click's.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Clicks the view with this id and returns the class name of the next started activity. If
     * none was started, getNextStartedActivity gives null and the lookup throws, failing the test.
     */
    private String opens(int row) {
        tab.findViewById(row).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndOpensEachRow() throws Exception {
        showTab();
        // The right-hand counter is the value waited for. Once it reads "3", the name, signature
        // and other counters are read as already loaded.
        waitFor("the counters", () -> "3".equals(text(tab, R.id.text_stat_right)));
        assertEquals("小明", text(tab, R.id.text_name));
        assertEquals("每天跑五公里", text(tab, R.id.image_signature));
        assertEquals("2", text(tab, R.id.text_stat_left));
        assertEquals("2", text(tab, R.id.text_stat_middle));

        assertEquals("com.garberen.activity.me.SettingsActivity", opens(R.id.iv_top_right));
        assertEquals("com.garberen.activity.me.UseDeailInfoActivity", opens(R.id.layout_info));
        assertEquals("com.garberen.activity.me.FriendActivity", opens(R.id.layout_friend));
        assertEquals("com.garberen.activity.me.FeedBackActivity", opens(R.id.layout_feedback));
        assertEquals("com.garberen.activity.me.MachineStateActivity", opens(R.id.layout_machine));
        assertEquals(MedalsActivity.class.getName(), opens(R.id.layout_achievement));
        // Checked by hand because, besides the target class, the intent must carry the seeded uid
        // in BUNDLE1.
        tab.findViewById(R.id.layout_medal).performClick();
        Intent medals = shadowOf(app).getNextStartedActivity();
        assertEquals(MedalActivity.class.getName(), medals.getComponent().getClassName());
        assertEquals(Store.SEED_UID, medals.getStringExtra("BUNDLE1"));

        // the mall row offers the mini-program shares in a popup
        tab.findViewById(R.id.layout_mall).performClick();
        // The popup's first option is the view with id gender_male, and it must hold the
        // mini-program share label.
        assertEquals(main.getString(R.string.metab_share_mini_program), text(topWindow(), R.id.gender_male));
    }

    @Test
    public void signedOutRowsGoToTheLogin() throws Exception {
        BaseApplication.getInstance().setSignedIn(false);
        showTab();
        // Set again after showTab, so the clicks below run signed out whatever building the tab
        // and MainActivity did to the flag.
        BaseApplication.getInstance().setSignedIn(false);
        String login = "com.garberen.activity.me.LoginActivity";
        assertEquals(login, opens(R.id.layout_info));
        assertEquals(login, opens(R.id.layout_friend));
        assertEquals(login, opens(R.id.layout_feedback));
        // Settings opens with or without a signed-in user.
        assertEquals("com.garberen.activity.me.SettingsActivity", opens(R.id.iv_top_right));
    }
}
