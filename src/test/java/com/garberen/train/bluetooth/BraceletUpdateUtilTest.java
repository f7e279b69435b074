/*
 * Runs the bracelet firmware upgrade end to end under Robolectric. A linked bracelet
 * (BraceletStandIn) reports firmware 1.5, the main screen starts, and the test waits through each
 * stage in turn: upgrade info stored in AppPrefs, the file written to external storage, the whole
 * image written to the bracelet, and the success toast. setUp resets the Backend, grants storage
 * write permission, saves a local person and switches the bracelet on. waitUntil is how time
 * moves: it sleeps in real time for background threads and idles the main looper, where the
 * bracelet's adverts and answers are posted.
 */
package com.garberen.train.bluetooth;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import com.garberen.activity.main.MainActivity;

import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.garberen.util.AppPrefs;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import devices.BleHost;
import devices.BraceletStandIn;
import server.Backend;
import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Bracelet firmware: downloaded from the stored upgrade info, then sent to the linked bracelet with progress. */
@RunWith(RobolectricTestRunner.class)
public class BraceletUpdateUtilTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseApplication.getInstance().saveLocalPerson(new Gson().fromJson("{\"uid\":\"" + Store.SEED_UID
                + "\",\"gender\":\"0\",\"birthday\":\"1990-05-20\",\"height\":\"175\",\"weight\":\"70\"}", PersonBean.class));
        BraceletStandIn.start();
    }

    /**
     * A bound bracelet on firmware 1.5: the main screen's check downloads 1.6 (MainRoutes lists it), the
     * service finds the file after the bracelet links, and the train tab sends it with progress.
     */
    @Test
    public void newerFirmwareIsDownloadedAndSentFromTheMainScreen() throws Exception {
        final BraceletStandIn bracelet = BraceletStandIn.current();
        // The bracelet reports this in its 87 answer as its firmware version, in agreement with
        // the "1.5" saved in the prefs.
        bracelet.firmwareVersion = 15;
        AppPrefs.setUserGuide(app, true);
        AppPrefs.setTreadmillConfig(app, 1);
        AppPrefs.setBraceletId(app, BraceletStandIn.ADDRESS);
        // The prefs agree with what the bracelet reports: its id 0x1234 is 4660 in decimal, and
        // bleVersion 12 and firmwareVersion 15 match "1.2" and "1.5".
        AppPrefs.setBraceletVersions(app, "18", "4660", "1.2", "1.5");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Creating the service first registers its binder, so MainActivity's bind gets it.
        BleHost.service();
        Robolectric.buildActivity(MainActivity.class).setup();
        final byte[] firmware = "K18S firmware 1.6".getBytes("US-ASCII");
        // The first field of the upgrade info stays empty until the main screen's check has stored
        // it.
        waitUntil(() -> !AppPrefs.getBraceletUpgradeInfo(app)[0].isEmpty());
        // the download runs on its own thread: let it end before the service's check comes due
        File file = new File(Environment.getExternalStorageDirectory() + "/FirmwareDownLoad/firmware_1.6_.bin");
        // At most 500 × 20 ms, about 10 s; this loop never fails the test, and the waitUntil below
        // does the checking.
        for (int i = 0; i < 500 && file.length() < firmware.length; i++) {
            Thread.sleep(20);
        }
        // newFirmware is set only when the bracelet gets command 08 02, and the length check keeps
        // a short image from passing.
        waitUntil(() -> bracelet.newFirmware() != null && bracelet.newFirmware().length == firmware.length);
        waitUntil(() -> "手环固件升级成功".equals(ShadowToast.getTextOfLatestToast()));
        // Compared byte for byte with the expected file contents.
        assertArrayEquals(firmware, bracelet.newFirmware());
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Up to 3000 rounds, each sleeping 20 ms of real time and idling the main looper for 100
        // ms; on timeout the message carries the bracelet's connection state and the commands it
        // has received.
        for (int i = 0; i < 3000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        if (!condition.call()) {
            fail("timed out; " + BraceletStandIn.current());
        }
    }
}
