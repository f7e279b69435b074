package com.garberen.train.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.garberen.R;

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
import static org.junit.Assert.assertEquals;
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

    @Test
    public void downloadsAndSendsTheFirmware() throws Exception {
        final BraceletStandIn bracelet = BraceletStandIn.current();
        // The newer firmware the backend lists (MainRoutes), as the main screen's check stores it.
        final byte[] bytes = "K18S firmware 1.6".getBytes("US-ASCII");
        AppPrefs.setBraceletUpgradeInfo(app, "http://bracelet.vendor.example:8089/bracelet/firmware?file=K18S_mcu_1.6.bin",
                "firmware_1.6_.bin", "1.6");
        AppPrefs.setBraceletId(app, BraceletStandIn.ADDRESS);
        BaseBleService.BleBinder binder = BleHost.binder();
        binder.setTrainingStateListener(connected -> { });
        binder.connectBracelet(BraceletStandIn.ADDRESS, true);
        waitUntil(() -> BaseApplication.getInstance().isFlagT());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity screen = Robolectric.setupActivity(Activity.class);
        BraceletUpdateUtil update = new BraceletUpdateUtil(screen);
        update.startDownload();
        final File file = new File(Environment.getExternalStorageDirectory() + "/FirmwareDownLoad/firmware_1.6_.bin");
        waitUntil(() -> file.length() == bytes.length);
        update.setCallback(binder);
        update.startUpgrade();
        waitUntil(() -> "手环固件升级成功".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(bytes, bracelet.newFirmware());
        assertEquals(100, ((ProgressBar) update.progressDialog.findViewById(R.id.progress_bar)).getProgress());
    }

    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 3000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        if (!condition.call()) {
            fail("timed out; " + BraceletStandIn.current());
        }
    }
}
