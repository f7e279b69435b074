/*
 * Checks that confirming the unbind dialog clears the bracelet on both sides and returns to the
 * main screen. The backend is seeded with the bracelet owned by the seed user and AppPrefs holds
 * its id; the test taps the unbind button, confirms in the dialog, then lets the app work until an
 * intent for MainActivity is started. Afterwards the stored id is empty and the backend records no
 * owner for that bracelet.
 */
package com.garberen.activity.bracelet;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.garberen.R;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import server.Backend;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Unbinding the bracelet: the server forgets it, the phone clears it and goes home. */
@RunWith(RobolectricTestRunner.class)
public class BraceletUnBindActivityTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        PersonBean person = new Gson().fromJson("{\"uid\":\"" + Store.SEED_UID + "\",\"username\":\""
                + Store.SEED_PHONE + "\"}", PersonBean.class);
        BaseApplication.getInstance().saveLocalPerson(person);
        // Prepares the Bluetooth service through the devices.BleHost helper, as the bracelet
        // history tests do.
        devices.BleHost.service();
    }

    @Test
    public void confirmingUnbindsAndGoesHome() throws Exception {
        // Server and phone agree on the binding before the screen opens.
        backend.store().braceletOwners.put("K18S_A1B2", Store.SEED_UID);
        AppPrefs.setBraceletId(app, "K18S_A1B2");
        BraceletUnBindActivity activity = Robolectric.setupActivity(BraceletUnBindActivity.class);
        activity.findViewById(R.id.tv_ok).performClick();
        // The first tap only opens a confirmation dialog; unbinding starts from its confirm
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        Intent next = null;
        // At most 300 passes of 20 ms sleep and 100 ms of clock; getNextStartedActivity removes
        // the intent it returns, so intents for other screens are dropped and the loop goes on
        // until MainActivity is started.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            next = shadowOf(app).getNextStartedActivity();
            if (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = null;
            }
        }
        assertNotNull("went home", next);
        assertEquals("", AppPrefs.getBraceletId(app));
        assertFalse(backend.store().braceletOwners.containsKey("K18S_A1B2"));
    }
}
