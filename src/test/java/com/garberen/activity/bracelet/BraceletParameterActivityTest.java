package com.garberen.activity.bracelet;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.garberen.MeasureTesting;
import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import devices.BleHost;
import devices.BraceletStandIn;
import server.Backend;

import static com.garberen.activity.bracelet.BraceletTesting.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The bound bracelet's parameters, opened from today's screen: its id and the version it reports, drawn. */
@RunWith(RobolectricTestRunner.class)
public class BraceletParameterActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start().reset();
        app = BraceletTesting.signedIn();
        BraceletStandIn.start();
    }

    @Test
    public void showsIdAndReportedVersion() throws Exception {
        AppPrefs.setBraceletId(app, BraceletStandIn.ADDRESS);
        // Registers a listener that ignores training-state changes before the binder is asked to
        // connect.
        BleHost.binder().setTrainingStateListener(connected -> { });
        BleHost.binder().connectBracelet(BraceletStandIn.ADDRESS, true);
        // waitUntil advances the looper 100 ms per pass, so 10 seconds allow 100 passes before
        // failing.
        waitUntil("linked", 10, () -> BaseApplication.getInstance().isBraceletConnected());

        Activity today = Robolectric.setupActivity(BraceletCurrentDataActivity.class);
        today.findViewById(R.id.setting_setting_bracelet_id).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BraceletParameterActivity.class.getName(), next.getComponent().getClassName());
        final Activity parameters = Robolectric.buildActivity(BraceletParameterActivity.class, next).setup().get();
        final TextView version = parameters.findViewById(R.id.braceletBatteryTextTV);
        waitUntil("version reported", 10, () -> "1.5".equals(version.getText().toString()));
        assertEquals(BraceletStandIn.ADDRESS, ((TextView) parameters.findViewById(R.id.braceletIdTV)).getText().toString());
        assertArrayEquals(new String[]{"", "4660", "1.2", "1.5"}, AppPrefs.getBraceletVersions(app));
        // Runs the window's view tree through MeasureTesting.frames for one frame, so the
        // filled-in screen is also laid out and drawn.
        MeasureTesting.frames(parameters.getWindow().getDecorView(), 1);
    }
}
