/*
 * Checks the personal-bests screen: for each distance it shows the fastest run and that run's
 * date, and a tap on a row opens that run. run() adds a run to the backend's record data and saves
 * the matching history entry in the local HistoryDao, so server and phone agree. Views are found
 * by resource name through text(). tearDown idles so answers still arriving reach the open screen.
 * The second test marks the app as not signed in and checks that an empty 5 km row starts no
 * screen.
 */
package com.garberen.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garberen.base.BaseApplication;
import com.garberen.bean.HistoryItemEntity;
import com.garberen.database.HistoryDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import server.RecordRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Personal bests: each distance keeps its fastest run, and a row opens that run. */
@RunWith(RobolectricTestRunner.class)
public class PersonalScoreActivityTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = RecordTests.backend();
        RecordTests.signIn();
    }

    /** Lets the screen's answers arrive while it is still open. */
    @After
    public void tearDown() throws Exception {
        RecordTests.idle();
    }

    /**
     * The run gets its rid from RecordRoutes.add, and the same rid is used for the local history
     * entry, so the two stay paired.
     */
    private void run(String datetime, int distance, int runtime) {
        RecordRoutes.Run run = RecordRoutes.add(RecordRoutes.data(backend.store()), RecordTests.UID, datetime, distance, runtime);
        new HistoryDao(RuntimeEnvironment.getApplication()).insert(RecordTests.record(backend, run.rid));
    }

    private static String text(Activity activity, String id) {
        Activity a = activity;
        // Looks the view id up by name and trims the text, so a padded "--" still compares equal.
        return ((TextView) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).getText().toString().trim();
    }

    @Test
    public void eachDistanceKeepsItsFastestRun() throws Exception {
        // 5200 m in 1800 s; it reaches 5 km but loses to the third run.
        run("2018-05-01 07:00:00", 5200, 1800);
        // 10000 m in 3900 s, the only run long enough for 10 km: 3900 s = 65 min = "1:05:00".
        run("2018-05-02 07:00:00", 10000, 3900);
        // 5000 m in 1500 s = 25 min, shown as "0:25:00", which beats the first run's 30 minutes.
        run("2018-05-03 07:00:00", 5000, 1500);
        final Activity activity = RecordTests.open("PersonalScoreActivity", null);
        // "--" is the empty placeholder; waiting for the 10 km cell to change means the bests have
        // been computed.
        RecordTests.waitFor(() -> !text(activity, "score_ten_time").equals("--"));

        // 5 km: the third run beats the first; 10 km: only the second run reaches it.
        assertEquals("0:25:00", text(activity, "score_five_time"));
        assertEquals("2018-05-03", text(activity, "score_five_date"));
        assertEquals("1:05:00", text(activity, "score_ten_time"));
        assertEquals("2018-05-02", text(activity, "score_ten_date"));
        // No run reaches the half marathon, so its cell keeps the placeholder.
        assertEquals("--", text(activity, "score_half_time"));

        activity.findViewById(activity.getResources().getIdentifier("score_ten_layout", "id", activity.getPackageName())).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The run passed on is the 10 km best's own record, identified here by its datetime.
        assertEquals("2018-05-02 07:00:00", ((HistoryItemEntity) opened.getSerializableExtra("data")).getDatetime());
    }

    /** After a restart with no runs yet the user taps the 5 km row and nothing opens. */
    @Test
    public void tappingAnEmptyDistanceRowAfterARestartOpensNothing() throws Exception {
        // Marks the app as not signed in before the screen opens.
        BaseApplication.getInstance().setSignedIn(false);
        Activity activity = RecordTests.open("PersonalScoreActivity", null);
        RecordTests.idle();
        assertEquals("--", text(activity, "score_five_time"));

        activity.findViewById(activity.getResources().getIdentifier("score_five_layout", "id", activity.getPackageName())).performClick();
        // With no best for 5 km, the tap starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
