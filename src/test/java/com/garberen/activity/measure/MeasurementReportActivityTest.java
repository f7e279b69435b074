/*
 * Tests the measurement report screen, which is opened by class name. In one test it is opened
 * without a measurement, so it must download the latest ones and show them. In the other it gets a
 * record and sends "next" to plan creation in the plan flow, or back to fat-scale weighing after a
 * scale is installed.
 */
package com.garberen.activity.measure;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.garberen.MeasureTesting;
import com.garberen.R;
import com.garberen.database.MeasureDataDao;
import com.garberen.util.ApiUrls;
import com.garberen.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devices.FatScale;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeasurementReportActivityTest {

    /**
     * MeasureTesting.screen turns this name into the activity to build.
     */
    static final String REPORT = "com.garberen.activity.measure.MeasurementReportActivity";

    @Before
    public void setUp() {
        MeasureTesting.startSignedIn();
    }

    /** Opened without a measurement and with none stored: the latest one is downloaded and shown. */
    @Test
    public void withoutAMeasurementTheLatestIsDownloaded() {
        // There is no "measureDataBean" extra and nothing is stored, so the report has to fetch
        // the data itself.
        Activity report = Robolectric.buildActivity(MeasureTesting.screen(REPORT)).setup().get();
        MeasureDataDao dao = new MeasureDataDao(report);
        // Two local rows means both of the seeded user's server records have been saved locally.
        MeasureTesting.idleUntil(() -> dao.getMeasures(Store.SEED_UID).size() == 2);
        // Gives the grid time to lay out its cells after the download.
        MeasureTesting.idleFor(200);
        GridView cells = report.findViewById(R.id.category_items);
        // The first cell shows 70.4, the weight of the newer record.
        assertEquals("70.4", ((TextView) cells.getChildAt(0).findViewById(R.id.tv_indicator_value)).getText().toString());
        // Only the "分" suffix is checked, not the score itself.
        assertTrue(MeasureTesting.text(report, R.id.tv_score).endsWith("分"));
    }

    /** In the plan flow "next" goes on to creating the plan; "measure" weighs again on the fat scale. */
    @Test
    public void nextStepsFromTheReport() {
        // A static field, set before the report is built. It stays set for anything that runs
        // after this test in the same process.
        ApiUrls.weighingSource = 2;
        Intent intent = new Intent().putExtra("measureDataBean", MeasureTesting.record(102, 70.4, 18.9, System.currentTimeMillis()));
        Activity report = Robolectric.buildActivity(MeasureTesting.screen(REPORT), intent).setup().get();
        assertEquals("下一步", MeasureTesting.text(report, R.id.tv_next));
        MeasureTesting.click(report, R.id.tv_next);
        assertEquals("com.garberen.activity.plan.MyPlanCreateActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A fat scale is installed and the measure type set to 2. Then a new report is built, so
        // it starts with that state.
        FatScale.install(report);
        AppPrefs.setMeasureType(report, 2);
        Activity again = Robolectric.buildActivity(MeasureTesting.screen(REPORT), intent).setup().get();
        MeasureTesting.click(again, R.id.tv_measure);
        assertEquals("com.garberen.activity.fatscale.FatScaleWeightingActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Starting the weighing also finishes the report.
        assertTrue(again.isFinishing());
    }
}
