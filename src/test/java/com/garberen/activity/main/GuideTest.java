/*
 * Checks the first-run guides on the main screen. Four GuideViews are added to the window's decor
 * view one at a time, and clicking each one brings the next. After the last click the user-guide
 * flag is stored, so a second main screen shows no guide. guideOn scans the decor view's direct
 * children and fails the test if two guides are there at once.
 */
package com.garberen.activity.main;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garberen.api.PendingRequests;
import com.garberen.util.AppPrefs;
import com.garberen.widght.GuideView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Before
    public void setUp() {
        devices.BleHost.service();
        Backend.start().reset();
        MainScreen.logIn();
    }

    /** Lets the screens' answers arrive while they are still open. */
    @After
    public void tearDown() throws Exception {
        PendingRequests.finish();
    }

    /** On the first opening the four guides show one after another, each tap the next; then they are seen and do not come again. */
    @Test
    public void guidesShowOnceInTurn() throws Exception {
        final MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(MainScreen.idleUntil(() -> guideOn(first) != null));
        // The order in which the guides must appear. Each one is a field of the activity.
        GuideView[] order = {first.guide, first.guideRight, first.guideMiddle, first.guideBottom};
        for (GuideView guide : order) {
            assertSame(guide, guideOn(first));
            // The flag stays false until the last guide is clicked, so it is checked before every
            // click.
            assertFalse(AppPrefs.isUserGuide(first));
            guide.performClick();
        }
        assertNull(guideOn(first));
        assertTrue(AppPrefs.isUserGuide(first));

        final MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A single idle is enough here, because no guide should be added. The second screen's
        // guide field stays null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(guideOn(second));
        assertNull(second.guide);
    }

    /** The guide laid over the window, or null. */
    private static GuideView guideOn(MainActivity activity) {
        // Only direct children of the decor view are searched, so a guide nested deeper would not
        // be found.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        GuideView found = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof GuideView) {
                // A second guide found in the same pass fails with this message.
                assertNull("one guide at a time", found);
                found = (GuideView) child;
            }
        }
        return found;
    }
}
