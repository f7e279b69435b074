/*
 * Checks the treadmill choice shown on first run. The main screen starts the choice screen, the
 * test builds it from that intent, and then clicks a list item. Position 0 stores model 1 and
 * returns to the main screen, after which a second main screen starts nothing. Position 9, the
 * L-pad, stores 10 and first shows a safety dialog whose OK button returns to the main screen.
 * Unlike the other main-screen tests, setup sets the user-guide flag but no treadmill config.
 */
package com.garberen.activity.main;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garberen.R;
import com.garberen.api.PendingRequests;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TreadMillChooseActivityTest {

    private Application app;

    @Before
    public void setUp() {
        devices.BleHost.service();
        Backend.start().reset();
        MainScreen.logIn();
        AppPrefs.setUserGuide(RuntimeEnvironment.getApplication(), true);
        app = RuntimeEnvironment.getApplication();
    }

    /** Lets the main screen's answers arrive while it is still open. */
    @After
    public void tearDown() throws Exception {
        PendingRequests.finish();
    }

    /** On the first run the main screen opens the treadmill choice; a model chosen is kept and the main screen comes back. */
    @Test
    public void firstRunChoosesTreadmill() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TreadMillChooseActivity choose = openNext(TreadMillChooseActivity.class);
        // On the first run the choice screen's back control is gone.
        assertEquals(View.GONE, choose.findViewById(R.id.linear_activity_back).getVisibility());
        clickItem(choose, 0);
        // The stored model is the position plus one: 0 gives 1 here, and 9 gives 10 below.
        assertEquals(1, AppPrefs.getConfigTreadmill(app));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class).setup();
        // With a model stored, a new main screen starts no other activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The L-pad, which has no handrail, first shows the safety notice; its button opens the main screen. */
    @Test
    public void lPadShowsSafetyNoticeFirst() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TreadMillChooseActivity choose = openNext(TreadMillChooseActivity.class);
        clickItem(choose, 9);
        assertEquals(10, AppPrefs.getConfigTreadmill(app));
        // Nothing is started until the safety dialog's button is clicked.
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Takes the app's next started intent, checks that it targets cls, and builds and sets up that
     * activity from the same intent so its extras arrive.
     */
    private <T extends android.app.Activity> T openNext(Class<T> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static void clickItem(TreadMillChooseActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand in a tall frame so that items are bound. The
        // second layout after scrolling binds the target position; without it the holder found
        // below could be null.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        list.scrollToPosition(position);
        list.layout(0, 0, 720, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue(holder != null);
        holder.itemView.performClick();
        // Idling lets the click's posted work run, such as storing the choice or showing the
        // dialog, before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
