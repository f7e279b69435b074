// Waits for activity/measure/MeasurementReportActivity (the measure tab's helper): move this file
// to src/test/java/com/garberen/activity/train/ once it compiles.
package com.garberen.activity.train;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.activity.measure.MeasurementReportActivity;
import com.garberen.bean.MeasureDataBean;
import com.garberen.train.bluetooth.BaseBleService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import devices.TreadmillStandIn;
import server.Backend;

import static com.garberen.activity.train.TrainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The treadmill's scale and body measurement: the weight screens, then the body composition wait. */
@RunWith(RobolectricTestRunner.class)
public class TreadmillMeasureTest {

    private Backend backend;
    private Application app;
    private TreadmillStandIn treadmill;

    /**
     * Same start as the chooser tests: reset backend, seeded user with treadmill type 1 and
     * cleared statics, then a started treadmill.
     */
    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        app = TrainTestSupport.signedInPhone();
        treadmill = TreadmillStandIn.start();
    }

    /**
     * Clears the static Bluetooth and run flags that linkedTreadmill and the screens change, so
     * the next test starts disconnected.
     */
    @After
    public void tearDown() {
        TrainTestSupport.resetStatics();
    }

    @Test
    public void weighingGoesOnToTheBodyMeasurement() throws Exception {
        // Scan, connect and the init exchange are done before the weight screen opens;
        // linkedTreadmill fails the test if the treadmill is not listed, or the exchange not
        // answered, within 10 s each.
        BaseBleService.BleBinder binder = TrainTestSupport.linkedTreadmill();
        // The train tab listens for the scale too.
        binder.setScaleWeightListener((hasData, value) -> { });
        final TrainWeightActivity screen = Robolectric.buildActivity(TrainWeightActivity.class).setup().get();
        // The weight is sent only after the screen is set up; the screen must show it as 68.5,
        // then finish on its own within 5 s and start the body measurement with that weight.
        treadmill.person(68.5);
        final TextView weight = (TextView) screen.findViewById(R.id.tv_weight);
        waitUntil("weight shown", 5, () -> "68.5".equals(weight.getText().toString()));
        waitUntil("goes on", 5, screen::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TrainOtherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(68.5, ((MeasureDataBean) next.getSerializableExtra("measureDataBean")).getWeight(), 0.01);
    }

    @Test
    public void weightFromTheTrainTabGoesOnToTheBodyMeasurement() {
        // No Bluetooth here: the weight comes in the measureDataBean extra, is shown as 65.5 and
        // handed on unchanged when next is tapped.
        MeasureDataBean bean = new MeasureDataBean();
        bean.setWeight(65.5);
        Intent intent = new Intent(app, TrainWeightActivity2.class).putExtra("measureDataBean", bean);
        TrainWeightActivity2 screen = Robolectric.buildActivity(TrainWeightActivity2.class, intent).setup().get();
        assertEquals("65.5", ((TextView) screen.findViewById(R.id.tv_weight)).getText().toString());
        screen.findViewById(R.id.bt_weight_next).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TrainOtherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(65.5, ((MeasureDataBean) next.getSerializableExtra("measureDataBean")).getWeight(), 0.01);
    }

    @Test
    public void bodyMeasurementOpensTheReport() throws Exception {
        BaseBleService.BleBinder binder = TrainTestSupport.linkedTreadmill();
        binder.setScaleWeightListener((hasData, value) -> { });
        MeasureDataBean bean = new MeasureDataBean();
        bean.setWeight(70);
        // The body screen gets its weight through the extra, as TrainWeightActivity2 passes it,
        // while the linked treadmill supplies the person and the grip reading.
        Intent intent = new Intent(app, TrainOtherActivity.class).putExtra("measureDataBean", bean);
        final TrainOtherActivity screen = Robolectric.buildActivity(TrainOtherActivity.class, intent).setup().get();
        treadmill.person(70).holdGrips(72);
        waitUntil("report opened", 15, screen::isFinishing);
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(MeasurementReportActivity.class.getName(), report.getComponent().getClassName());
        MeasureDataBean measured = (MeasureDataBean) report.getSerializableExtra("measureDataBean");
        // Only loose lower bounds are checked; for comparison, the seeded height 175 and weight
        // 70, read as cm and kg, give a standard BMI of 70 / 1.75² ≈ 22.9.
        assertTrue(measured.getAxunge() > 5 && measured.getBmi() > 15);
    }
}
