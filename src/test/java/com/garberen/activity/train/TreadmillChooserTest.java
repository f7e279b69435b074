// Waits for util/DialogHelper with dialog/* (the main screen's helper): move this file to
// src/test/java/com/garberen/activity/train/ once they compile.
package com.garberen.activity.train;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.garberen.R;
import com.garberen.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import devices.TreadmillStandIn;
import server.Backend;
import server.Request;

import static com.garberen.activity.train.TrainTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing and connecting a treadmill (IndoorMainActivity): the branches around the happy path. */
@RunWith(RobolectricTestRunner.class)
public class TreadmillChooserTest {

    /**
     * Per-test handles: the backend whose request log the timeout test reads, the application from
     * the signed-in setup, and the treadmill whose connectability and connection the tests set and
     * check.
     */
    private Backend backend;
    private Application app;
    private TreadmillStandIn treadmill;

    /**
     * Each test starts from a reset backend, the seeded user signed in with treadmill type 1 and
     * cleared statics, and a started treadmill that the chooser's scan can list.
     */
    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        app = TrainTestSupport.signedInPhone();
        treadmill = TreadmillStandIn.start();
    }

    /**
     * The Bluetooth and run flags are static, so they outlive this test's activities; clearing
     * them keeps a later test from inheriting a connection state or treadmill model from this one.
     */
    @After
    public void tearDown() {
        TrainTestSupport.resetStatics();
    }

    @Test
    public void bluetoothOffAsksToSwitchItOn() throws Exception {
        // Bluetooth is switched off before the chooser is built, so its setup runs with the
        // adapter off; the dialog must appear at once, and after 3 s of work the list must still
        // be hidden.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        final IndoorMainActivity chooser = Robolectric.buildActivity(IndoorMainActivity.class).setup().get();
        assertNotNull(ShadowDialog.getLatestDialog());
        TrainTestSupport.pass(3000);
        assertEquals(View.GONE, chooser.findViewById(R.id.rl_list).getVisibility());
    }

    /** Tapping back before the Bluetooth service is bound closes the chooser without a crash. */
    @Test
    public void backBeforeTheServiceIsBoundClosesTheChooser() throws Exception {
        // Shown, with the service's bind answer still waiting on the main thread.
        ActivityController<IndoorMainActivity> chooser = Robolectric.buildActivity(IndoorMainActivity.class)
                .create().start().postCreate(null).resume();
        chooser.get().findViewById(R.id.iv_return).performClick();
        assertTrue(chooser.get().isFinishing());
        // The rest of the lifecycle runs after the click, so destroying a chooser whose service
        // was never bound is covered too; any exception there fails the test.
        chooser.pause().stop().destroy();
    }

    @Test
    public void treadmillOfAnotherModelIsNotConnected() throws Exception {
        // Type 2 replaces the type 1 set by signedInPhone while the listed treadmill stays the
        // same, so tapping it must bring a dialog and, a second later, still no link and the
        // chooser still open.
        AppPrefs.setTreadmillConfig(app, 2);
        final IndoorMainActivity chooser = Robolectric.buildActivity(IndoorMainActivity.class).setup().get();
        waitUntil("treadmill listed", 10, () -> chooser.findViewById(R.id.rl_list).getVisibility() == View.VISIBLE);
        chooser.findViewById(R.id.rl_item1).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        TrainTestSupport.pass(1000);
        assertFalse(treadmill.isConnected());
        assertFalse(chooser.isFinishing());
    }

    @Test
    public void connectTimeoutIsLoggedAndTheNextConnectToo() throws Exception {
        treadmill.connectable(false);
        final IndoorMainActivity chooser = Robolectric.buildActivity(IndoorMainActivity.class).setup().get();
        waitUntil("treadmill listed", 10, () -> chooser.findViewById(R.id.rl_list).getVisibility() == View.VISIBLE);
        chooser.findViewById(R.id.rl_item1).performClick();
        // This waits 15 s, longer than the listing wait, because the scan log is only sent once
        // the refused connect has timed out.
        waitUntil("timeout", 15, () -> backend.lastRequest("service:user_bluescanlog") != null);
        assertEquals(app.getString(R.string.Devices_connection_timeout), ShadowToast.getTextOfLatestToast());
        assertEquals("1", backend.lastRequest("service:user_bluescanlog").param("type"));

        treadmill.connectable(true);
        chooser.findViewById(R.id.rl_item1).performClick();
        waitUntil("chooser returns", 10, chooser::isFinishing);
        // lastRequest gives the latest log, which is the second attempt's, so its type is 2
        // instead of 1 and its scaninfo must contain 1501.
        Request log = backend.lastRequest("service:user_bluescanlog");
        assertEquals("2", log.param("type"));
        assertTrue(log.param("scaninfo").contains("1501"));
    }
}
