/*
 * Checks the popup the main screen shows for a group web activity held in the backend store. Setup
 * matches the other main-screen tests and also clears the stored notices, so no notice dialog
 * covers the popup. The first test shows that back leaves the popup open, and that tapping the
 * first advert page starts the group web page with the activity's index URL and closes the popup.
 * The second switches the activity's notify flag off and shows that no popup appears.
 */
package com.garberen.activity.main;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.garberen.R;
import com.garberen.activity.group.GroupWebActivity;
import com.garberen.api.PendingRequests;
import com.garberen.dialog.GroupWebDialog;
import com.garberen.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupWebCallbackTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        devices.BleHost.service();
        backend = Backend.start();
        backend.reset();
        MainScreen.logIn();
        app = RuntimeEnvironment.getApplication();
        AppPrefs.setUserGuide(app, true);
        AppPrefs.setTreadmillConfig(app, 1);
        // no notice over the popup
        backend.store().main.notices.clear();
    }

    /** Lets the main screen's answers arrive while it is still open. */
    @After
    public void tearDown() throws Exception {
        PendingRequests.finish();
    }

    /** A running group web activity pops up over the main screen; back does not close it, a tap on its advert opens its page. */
    @Test
    public void runningActivityPopsUpAndOpensItsPage() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The popup counts as up only when the latest dialog is a GroupWebDialog and is showing.
        // The wait gives the backend's answer time to arrive.
        assertTrue(MainScreen.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GroupWebDialog && ShadowDialog.getLatestDialog().isShowing()));
        GroupWebDialog popup = (GroupWebDialog) ShadowDialog.getLatestDialog();
        // A back press is a down and an up event, so both are sent. The popup must still be
        // showing afterwards.
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(popup.isShowing());

        // The advert's pager sits somewhere inside the advert view, so a depth-first search finds
        // it. Its first child is the first advert page.
        android.support.v4.view.ViewPager pager = findPager(popup.findViewById(R.id.ad_view1));
        pager.getChildAt(0).performClick();
        // Idling the main looper lets the click's posted work run before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupWebActivity.class.getName(), page.getComponent().getClassName());
        // The page receives, under "BUNDLE2", the index URL of the first stored web activity.
        assertEquals(backend.store().main.webActivities.get(0).indexurl, page.getStringExtra("BUNDLE2"));
        assertFalse(popup.isShowing());
    }

    /** An activity whose popup is off, or that is over, shows nothing. */
    @Test
    public void noRunningActivityShowsNothing() throws Exception {
        // Setting needopenappnotify to "0" on the first stored activity turns its popup off.
        backend.store().main.webActivities.get(0).needopenappnotify = "0";
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the activity request, so the check below runs only after its answer could have
        // been handled.
        assertTrue(MainScreen.idleUntil(() -> backend.lastRequest("service:activity_getactivity") != null));
        // Expected to run out with no popup; its result is ignored and the assertion below
        // decides.
        MainScreen.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GroupWebDialog);
        assertFalse(ShadowDialog.getLatestDialog() instanceof GroupWebDialog);
    }

    /**
     * Returns the first ViewPager met in a depth-first walk, the view itself included, or null
     * when there is none.
     */
    private static android.support.v4.view.ViewPager findPager(android.view.View view) {
        if (view instanceof android.support.v4.view.ViewPager) {
            return (android.support.v4.view.ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.support.v4.view.ViewPager found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
