/*
 * Runs FatScaleTestDataActivity against the FatScale device installed in the application. Before
 * each test the bench is opened signed in, the device's name entered and connect clicked; the
 * tests then have the scale send weights and wait until the bench's log tv_msg shows them.
 */
package com.garberen.fatscale;

import android.app.Activity;
import android.widget.EditText;

import com.garberen.MeasureTesting;
import com.garberen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devices.FatScale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The scale link (FatScaleBluetoothLeService and its callbacks) through the scale test bench. */
@RunWith(RobolectricTestRunner.class)
public class FatScaleTestDataActivityTest {

    private FatScale scale;
    private Activity bench;

    @Before
    public void setUp() {
        MeasureTesting.startSignedIn();
        scale = FatScale.install(RuntimeEnvironment.getApplication());
        bench = Robolectric.buildActivity(MeasureTesting.screen("com.garberen.fatscale.FatScaleTestDataActivity")).setup().get();
        MeasureTesting.idleFor(100);
        ((EditText) bench.findViewById(R.id.ed_name)).setText(FatScale.NAME);
        MeasureTesting.click(bench, R.id.connectButton);
    }

    /** Scan by name, connect, both notifications on, and the final weight logged. */
    @Test
    public void theBenchLogsTheWeightOfWhoStepsOn() {
        scale.stepOn(66.6, 520);
        MeasureTesting.idleUntil(() -> MeasureTesting.text(bench, R.id.tv_msg).contains("66.6"));
        assertEquals(bench.getString(R.string.connected), MeasureTesting.text(bench, R.id.tv_state));
        assertTrue(scale.notificationsOn(FatScale.NOTIFY));
        assertTrue(scale.notificationsOn(FatScale.READ));
    }

    /** A final frame with a wrong checksum, or repeating the last sequence number, is not a new weight. */
    @Test
    public void badOrRepeatedFramesAreDropped() {
        scale.stepOn(66.6, 520);
        MeasureTesting.idleUntil(() -> MeasureTesting.text(bench, R.id.tv_msg).contains("66.6"));
        // One bit of byte 12 is flipped so this frame no longer matches its checksum; the 81.0
        // frame repeats the last sequence number, and only 82.0 with sequence 2 counts as new.
        byte[] corrupt = FatScale.finalFrame(80.0, 520, 9);
        corrupt[12] ^= 0x01;
        scale.send(corrupt);
        scale.send(FatScale.finalFrame(81.0, 520, 1));
        scale.send(FatScale.finalFrame(82.0, 520, 2));
        // Waiting for 82.0, sent last, gives the two frames before it time to be handled before
        // the log is checked for them.
        MeasureTesting.idleUntil(() -> MeasureTesting.text(bench, R.id.tv_msg).contains("82.0"));
        String log = MeasureTesting.text(bench, R.id.tv_msg);
        assertTrue(log, !log.contains("80.0") && !log.contains("81.0"));
    }
}
