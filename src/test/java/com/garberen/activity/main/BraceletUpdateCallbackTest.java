/*
 * Checks how the main screen deals with bracelet firmware. With a bound bracelet, it sends the
 * stored firmware version to the version endpoint and keeps upgrade info only when newer firmware
 * is offered. Setup starts the BLE host, resets the backend and logs the seed user in. It also
 * sets the user-guide flag and a treadmill config before any main screen is built. The tear-down
 * waits for outstanding requests, so their answers are not delivered after the test's screens are
 * gone.
 */
package com.garberen.activity.main;

import android.app.Application;

import com.garberen.api.PendingRequests;
import com.garberen.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import server.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BraceletUpdateCallbackTest {

    /**
     * The path of the version check, used both to find the request and to show that none was made.
     */
    private static final String VERSION = "/bracelet/bracelet_version";
    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        devices.BleHost.service();
        backend = Backend.start();
        backend.reset();
        MainScreen.logIn();
        app = RuntimeEnvironment.getApplication();
        AppPrefs.setUserGuide(app, true);
        AppPrefs.setTreadmillConfig(app, 1);
    }

    /** Lets the main screen's answers arrive while it is still open. */
    @After
    public void tearDown() throws Exception {
        PendingRequests.finish();
    }

    /** With a bound bracelet on older firmware, the main screen asks for its version and keeps the newer "mcu" firmware's upgrade info. */
    @Test
    public void newerFirmwareIsKept() throws Exception {
        bindBracelet("1.5");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first slot of the stored upgrade info turning non-empty signals that the answer was
        // handled. The expected array then holds the download URL, the file name and the version.
        assertTrue(MainScreen.idleUntil(() -> !AppPrefs.getBraceletUpgradeInfo(app)[0].isEmpty()));
        Request asked = backend.lastRequest(VERSION);
        assertEquals("1.5", asked.param("softversion"));
        assertArrayEquals(new String[]{"http://bracelet.vendor.example:8089/bracelet/firmware?file=K18S_mcu_1.6.bin",
                "firmware_1.6_.bin", "1.6"}, AppPrefs.getBraceletUpgradeInfo(app));
    }

    /** Firmware already current keeps nothing; without a bound bracelet nothing is asked. */
    @Test
    public void currentFirmwareOrNoBraceletKeepsNothing() throws Exception {
        bindBracelet("1.6");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the version request exists and has a non-zero status before the kept info is
        // checked.
        assertTrue(MainScreen.idleUntil(() -> backend.lastRequest(VERSION) != null && backend.lastRequest(VERSION).status != 0));
        // Not asserted: this wait is expected to run out, since idleUntil returns false after its
        // polls. That gives late upgrade info time to be stored before the empty check below.
        MainScreen.idleUntil(() -> !AppPrefs.getBraceletUpgradeInfo(app)[0].isEmpty());
        assertEquals("", AppPrefs.getBraceletUpgradeInfo(app)[0]);

        // Clearing the recorded requests makes the null check below concern only the second
        // screen. An empty bracelet id stands for no bound bracelet.
        backend.clearRequests();
        AppPrefs.setBraceletId(app, "");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The notice request shows that the second screen has made its startup calls before the
        // missing version request is checked.
        assertTrue(MainScreen.idleUntil(() -> backend.lastRequest("/app/api/notice.php?getnotice") != null));
        assertNull(backend.lastRequest(VERSION));
    }

    private void bindBracelet(String firmware) {
        AppPrefs.setBraceletId(app, "C4:7C:8D:6A:11:22");
        // Only the last argument varies between tests. It is the firmware version that is later
        // sent as softversion.
        AppPrefs.setBraceletVersions(app, "18", "4660", "1.2", firmware);
    }
}
