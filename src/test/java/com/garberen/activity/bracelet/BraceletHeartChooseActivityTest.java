/*
 * Checks that tapping the capacity plan on the heart-rate plan screen stores code 3 in AppPrefs
 * and finishes the screen.
 */
package com.garberen.activity.bracelet;

import com.garberen.R;
import com.garberen.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The heart-rate plan choice stores the tapped plan and closes. */
@RunWith(RobolectricTestRunner.class)
public class BraceletHeartChooseActivityTest {

    @Before
    public void setUp() {
        Backend.start().reset();
    }

    @Test
    public void choosingCapacityStoresItsCode() {
        BraceletHeartChooseActivity activity = Robolectric.setupActivity(BraceletHeartChooseActivity.class);
        activity.findViewById(R.id.ll_capacity).performClick();
        // The code is read back through AppPrefs rather than from the screen, and isFinishing
        // turns true as soon as finish is called, so no looper idling is needed.
        assertEquals(3, AppPrefs.getHeartTrainAttr(activity));
        assertTrue(activity.isFinishing());
    }
}
