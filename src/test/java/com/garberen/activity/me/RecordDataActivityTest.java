/*
 * Opens a record's detail screen with the record for rid 1001 and the flag that asks for the
 * run-score dialog, then walks through its four tabs. It waits for two things that arrive
 * asynchronously: the score dialog, and the treadmill for model 1501 appearing in the local
 * TreadmillDao. It then checks the score request's rid, the path tab's distance and average pace,
 * the detail tab's distance, speed and chart, the pace tab's row count and the chart tab's speed
 * chart. Each tab is clicked and the looper idled before its views are read.
 */
package com.garberen.activity.me;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.database.TreadmillDao;
import com.garberen.util.ApiUrls;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A record's detail: its four tabs, the run score and the treadmill picture's details. */
@RunWith(RobolectricTestRunner.class)
public class RecordDataActivityTest {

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

    @Test
    public void showsPathDetailPaceAndChartsWithTheRunScore() throws Exception {
        // As the record list opens it: 5.2 km in 30 minutes, straight from a run.
        ApiUrls.recordDetailSource = 2;
        // The screen reads the record from the "data" extra and the dialog flag from
        // "SHOW_RUN_SCORE_DIALOG", as the record list would pass them.
        Bundle extras = new Bundle();
        extras.putSerializable("data", RecordTests.record(backend, "1001"));
        extras.putString("SHOW_RUN_SCORE_DIALOG", "1");
        final Activity activity = RecordTests.open("RecordDataActivity", extras);

        // The score dialog and the cached treadmill row arrive separately, so both conditions are
        // awaited together.
        RecordTests.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && new TreadmillDao(activity).queryTreadmill("1501") != null);
        Dialog score = ShadowDialog.getLatestDialog();
        assertEquals("RunScoreDialog", score.getClass().getSimpleName());
        // The score query must name the shown record's rid.
        assertEquals("1001", backend.lastRequest("service:score_queryrecordscore").param("rid"));
        assertEquals("5.20", ((TextView) activity.findViewById(R.id.distance_text)).getText().toString());
        // 1800 s over 5.20 km is about 346 s per km, which is 5 min 46 s, shown as "05'46''".
        assertEquals("平均05'46''", ((TextView) activity.findViewById(R.id.avg_pace_text)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.fast_speed_text)).getText().toString().startsWith("最快"));

        activity.findViewById(R.id.record_detail).performClick();
        RecordTests.idle();
        assertEquals("5.20", ((TextView) activity.findViewById(R.id.sport_distance)).getText().toString());
        // 5.20 km in half an hour is 10.40 km/h.
        assertEquals("10.40", ((TextView) activity.findViewById(R.id.average_speed)).getText().toString());
        assertNotNull(((LineChart) activity.findViewById(R.id.statistic_chart)).getData());

        activity.findViewById(R.id.record_pace).performClick();
        // Idling runs the work the tab switch queued before its views are read.
        RecordTests.idle();
        // Five whole kilometres and the last 200 m.
        assertEquals(6, ((ListView) activity.findViewById(R.id.pace_list)).getAdapter().getCount());

        activity.findViewById(R.id.record_chart).performClick();
        RecordTests.idle();
        assertNotNull(((LineChart) activity.findViewById(R.id.spped_chart)).getData());
    }
}
