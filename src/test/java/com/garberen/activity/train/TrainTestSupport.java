package com.garberen.activity.train;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.garberen.base.BaseApplication;
import com.garberen.bean.PersonBean;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.train.bluetooth.BleState;
import com.garberen.train.bluetooth.BraceletStatus;
import com.garberen.util.ApiUrls;
import com.garberen.util.AppPrefs;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import devices.BleHost;
import devices.TreadmillStandIn;
import server.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the treadmill tests: the signed-in user, clean statics, waiting. */
public final class TrainTestSupport {

    private TrainTestSupport() {
    }

    /** The seeded backend user signed in, permissions granted, the treadmill type 1 configured. */
    public static Application signedInPhone() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonBean person = new Gson().fromJson("{\"uid\":\"" + Store.SEED_UID + "\",\"username\":\"" + Store.SEED_PHONE
                + "\",\"nickname\":\"小明\",\"gender\":\"0\",\"birthday\":\"1990-05-20\",\"height\":\"175\",\"weight\":\"70\"}",
                PersonBean.class);
        BaseApplication.getInstance().saveLocalPerson(person);
        BaseApplication.getInstance().setSignedIn(true);
        AppPrefs.setTreadmillConfig(app, 1);
        resetStatics();
        return app;
    }

    /** The process-wide flags the Bluetooth layer and the run screen keep between screens. */
    public static void resetStatics() {
        BaseBleService.connectionState = BaseBleService.STATE_DISCONNECTED;
        BaseBleService.deviceType = 0;
        BleState.viewMode = false;
        BleState.runFlag = false;
        BleState.stopFlag = false;
        BleState.errorFlag = false;
        BleState.safetyFlag = false;
        BleState.maxSpeed = 160;
        BleState.minSpeed = 10;
        BleState.maxIncline = 0;
        BleState.minIncline = 0;
        BleState.treadmillModel = "0";
        BleState.treadmillAddress = "";
        BraceletStatus.state = 0;
        ApiUrls.heartRateScreenAllowed = false;
        ApiUrls.heartRateWaitSeconds = 5;
        ApiUrls.runStatus = 0;
        BaseApplication.logEnabled = false;
    }

    /**
     * The phone linked to the stand-in's treadmill as the chooser leaves it (scan, connect, the
     * init exchange answered, state 4), returning the Bluetooth service's binder.
     */
    public static BaseBleService.BleBinder linkedTreadmill() throws Exception {
        final BaseBleService.BleBinder binder = BleHost.binder();
        binder.setScanEnabled(true);
        waitUntil("treadmill scanned", 10, () -> binder.getTreadmills().size() > 0);
        binder.setScanEnabled(false);
        binder.connectTreadmill(TreadmillStandIn.ADDRESS, true);
        BleState.treadmillAddress = TreadmillStandIn.ADDRESS;
        BleState.deviceNumber = binder.getTreadmills().get(0).getNote();
        waitUntil("init exchange", 10, () -> BleState.maxIncline == 15 && !"0".equals(BleState.treadmillModel));
        return binder;
    }

    /** Lets the app and the stand-ins work, 100 ms at a time, until the condition holds. */
    public static void waitUntil(String what, int seconds, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        if (!condition.call()) {
            fail("timed out waiting for: " + what);
        }
    }

    /** Lets the app work for that long. */
    public static void pass(int millis) throws Exception {
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }
}
