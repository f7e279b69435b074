/*
 * Drives the body-fat scale through a fake device installed in the application, with the user
 * signed in to a backend. Stepping on with a weight and an impedance starts the weighing screen,
 * which finishes and hands over to the report; the measurement is stored locally, uploaded with
 * detect.php?save, and then matched to the backend's stored row by id. With no impedance only
 * weight and BMI are filled in, and with nobody on the scale the weighing screen times out with a
 * toast.
 */
package com.garberen.activity.fatscale;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.garberen.MeasureTesting;
import com.garberen.R;
import com.garberen.base.BaseActivity;
import com.garberen.bean.MeasureDataBean;
import com.garberen.database.MeasureDataDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import devices.FatScale;
import server.Backend;
import server.Request;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Weighing on the body-fat scale. */
@RunWith(RobolectricTestRunner.class)
public class FatScaleWeightingActivityTest {

    /**
     * Class names of the two screens, compared with the intents the tests see started.
     */
    static final String WEIGHTING = "com.garberen.activity.fatscale.FatScaleWeightingActivity";
    static final String REPORT = "com.garberen.activity.measure.MeasurementReportActivity";

    private Backend backend;
    private FatScale scale;
    private MeasureDataDao dao;

    @Before
    public void setUp() {
        // Each test starts with a signed-in backend, a freshly installed scale and the local
        // measurement table.
        backend = MeasureTesting.startSignedIn();
        scale = FatScale.install(RuntimeEnvironment.getApplication());
        dao = new MeasureDataDao(RuntimeEnvironment.getApplication());
    }

    /**
     * On the measure tab, someone steps on the scale: the weighing screen opens by itself, the
     * measurement is stored and uploaded, the report shows it, and so does the tab afterwards.
     */
    @Test
    public void steppingOnTheScaleShowsStoresAndUploads() {
        MeasureTesting.screen(WEIGHTING);
        ActivityController<BaseActivity> host = Robolectric.buildActivity(BaseActivity.class).setup();
        Fragment tab = MeasureTesting.showMeasureTab(host.get());
        // Waits until the two measurements already present are in the local table before anyone
        // steps on the scale.
        MeasureTesting.idleUntil(() -> dao.getMeasures(Store.SEED_UID).size() == 2);
        // 66.6 is the weight; the second argument is the impedance, which is 0 in the no-impedance
        // test.
        scale.stepOn(66.6, 520);
        // Nobody starts the weighing screen by hand: the tab opens it once the scale reports, and
        // opening it leads in turn to the report.
        MeasureTesting.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity weighing = MeasureTesting.open(WEIGHTING);
        MeasureTesting.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity report = MeasureTesting.open(REPORT);
        assertTrue(weighing.isFinishing());

        // Gives the report time to fill its grid; the first cell holds the weight.
        MeasureTesting.idleFor(200);
        GridView cells = report.findViewById(R.id.category_items);
        assertEquals("66.6", ((TextView) cells.getChildAt(0).findViewById(R.id.tv_indicator_value)).getText().toString());
        MeasureTesting.idleUntil(() -> backend.lastRequest("/app/api/detect.php?save") != null);
        Request save = backend.lastRequest("/app/api/detect.php?save");
        assertEquals(66.6, Double.parseDouble(save.param("weight")), 0.001);
        List<Store.Measurement> kept = backend.store().measurementsOf(Store.SEED_UID);
        Store.Measurement server = kept.get(kept.size() - 1);
        // The fat value is worked out on the backend, so the test checks only that it falls
        // between 5 and 40.
        assertTrue(server.fat > 5 && server.fat < 40);
        // Waits until the newest local row carries the backend's id, which shows the saved row was
        // replaced by the server's one, fat value included.
        MeasureTesting.idleUntil(() -> latest().getId() == server.id);
        assertEquals(66.6, latest().getWeight(), 0.001);
        assertEquals(server.fat, latest().getAxunge(), 0.001);

        // Pausing and resuming the host makes the tab show the new weight, split into the whole
        // part "66" and the decimal part ".6".
        host.pause().resume();
        assertEquals("66", ((TextView) tab.getView().findViewById(R.id.text_weight)).getText().toString());
        assertEquals(".6", ((TextView) tab.getView().findViewById(R.id.text_decimal)).getText().toString());
    }

    /** Shoes on (no impedance): only weight and BMI are measured; the other indicators stay empty. */
    @Test
    public void withoutImpedanceOnlyWeightAndBmiAreStored() {
        Activity weighing = Robolectric.buildActivity(MeasureTesting.screen(WEIGHTING)).setup().get();
        scale.stepOn(70.0, 0);
        MeasureTesting.idleUntil(weighing::isFinishing);
        MeasureDataBean stored = latest();
        assertEquals(70.0, stored.getWeight(), 0.001);
        // With no impedance, the only values filled in besides the weight are the BMI, 22.9 at
        // 70.0 kg; fat and the other rate stay 0.
        assertEquals(22.9, stored.getBmi(), 0.001);
        assertEquals(0, stored.getAxunge(), 0);
        assertEquals(0, stored.getDaixieRate(), 0);
    }

    /** Nobody steps on within a minute: the screen says so and closes. */
    @Test
    public void weighingTimesOut() {
        Activity weighing = Robolectric.buildActivity(MeasureTesting.screen(WEIGHTING)).setup().get();
        // Still open after 59 s and finished 2 s later, so the timeout falls between 59 and 61 s
        // of looper time.
        MeasureTesting.idleFor(59_000);
        assertTrue(!weighing.isFinishing());
        MeasureTesting.idleFor(2_000);
        assertTrue(weighing.isFinishing());
        assertEquals(weighing.getString(R.string.measure_weighting_timeout), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the row with the largest test time; with >= a tie goes to the later row in list
     * order, and an empty table makes rows.get(0) throw.
     */
    private MeasureDataBean latest() {
        List<MeasureDataBean> rows = dao.getMeasures(Store.SEED_UID);
        MeasureDataBean last = rows.get(0);
        for (MeasureDataBean b : rows) {
            if (b.getTestTime() >= last.getTestTime()) {
                last = b;
            }
        }
        return last;
    }
}
