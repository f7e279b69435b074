/*
 * Checks the treadmill state screen with a treadmill that looks connected. The BLE service's
 * private statics are written by reflection, and the public BleState fields are set directly. The
 * test seeds a refuel record dated 100 days back for the composed device id. It opens the screen
 * and checks the speed and incline ranges and the mileage gauge. It then confirms the cheer dialog
 * the screen shows and expects the gauge to be full, a success toast, and a new refuel record with
 * zero distance. tearDown puts the connection fields back so later tests do not see a connected
 * treadmill.
 */
package com.garberen.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.dialog.TaskConfirmDialog;
import com.garberen.train.bluetooth.BleState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import server.Backend;
import server.Store;

import static com.garberen.MeTabTesting.backend;
import static com.garberen.MeTabTesting.inBuild;
import static com.garberen.MeTabTesting.open;
import static com.garberen.MeTabTesting.screen;
import static com.garberen.MeTabTesting.setStatic;
import static com.garberen.MeTabTesting.signIn;
import static com.garberen.MeTabTesting.waitFor;
import static org.junit.Assert.assertEquals;

/** Treadmill state: the connected treadmill's ranges, the refuel gauge and the cheer (refuel) task. */
@RunWith(RobolectricTestRunner.class)
public class MachineStateActivityTest {

    /**
     * Named by string and reached through setStatic, because the fields changed on it are written
     * by reflection, not through a public API.
     */
    private static final String BLE = "com.garberen.train.bluetooth.BaseBleService";

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        screen("com.garberen.activity.me.MachineStateActivity");
        backend = backend();
        signIn(backend, Store.SEED_UID);
        // a connected treadmill, as the BLE service leaves it
        setStatic(BLE, "connectionState", 4);
        setStatic(BLE, "mainServiceUuid", UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
        // Device number and model together form the device id the refuel record uses: "305419896"
        // + "1501" = "3054198961501".
        BleState.deviceNumber = "305419896";
        BleState.treadmillModel = "1501";
        // Speeds are in tenths: 10 and 160 are shown as "1.0 ~ 16.0 公里/小时".
        BleState.minSpeed = 10;
        BleState.maxSpeed = 160;
        // Inclines are shown as given: 0 and 12 become "0 ~ 12%".
        BleState.minIncline = 0;
        BleState.maxIncline = 12;
    }

    @After
    public void tearDown() throws Exception {
        // When inBuild reports the service class as absent, nothing is restored.
        if (!inBuild(BLE)) {
            return;
        }
        setStatic(BLE, "connectionState", 1);
        setStatic(BLE, "mainServiceUuid", null);
        BleState.deviceNumber = "";
        BleState.treadmillModel = "0";
        BleState.maxIncline = 0;
    }

    @Test
    public void refuelIsDueAfterNinetyDaysAndTheCheerResetsTheGauge() throws Exception {
        Store.Refuel last = new Store.Refuel();
        last.uid = Store.SEED_UID;
        // Must equal deviceNumber followed by treadmillModel, or the screen would not match this
        // refuel to the connected treadmill.
        last.device = "3054198961501";
        last.distance = "0";
        // 100 days in milliseconds is 100 × 24 × 3600 × 1000 = 8,640,000,000, which is past the
        // int range, so the long literal 100L is needed; 100 days also puts the refuel beyond the
        // 90 days in the test's name.
        last.datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 100L * 24 * 3600 * 1000));
        backend.store().refuels.add(last);

        final Activity activity = open("com.garberen.activity.me.MachineStateActivity", new Intent());
        final TextView distance = activity.findViewById(R.id.text_distance);
        assertEquals("1.0 ~ 16.0 公里/小时", ((TextView) activity.findViewById(R.id.tv_range)).getText().toString());
        assertEquals("0 ~ 12%", ((TextView) activity.findViewById(R.id.tv_battery)).getText().toString());
        assertEquals("0.0 km", ((TextView) activity.findViewById(R.id.tv_value)).getText().toString());
        // The gauge reads 0 of 300 km once the seeded refuel has been loaded.
        waitFor("the mileage", () -> "0公里/300公里".equals(distance.getText().toString()));

        // The cheer dialog is the latest dialog, opened by the screen because the refuel is due.
        TaskConfirmDialog cheer = (TaskConfirmDialog) ShadowDialog.getLatestDialog();
        cheer.findViewById(R.id.confirm_cheer).performClick();

        waitFor("the cheer", () -> "300公里/300公里".equals(distance.getText().toString()));
        assertEquals("加油成功", ShadowToast.getTextOfLatestToast());
        // The cheer appends a refuel, so the newest entry is the last one in the store's list.
        Store.Refuel now = backend.store().refuels.get(backend.store().refuels.size() - 1);
        assertEquals("3054198961501", now.device);
        assertEquals("0.0", now.distance);
    }
}
