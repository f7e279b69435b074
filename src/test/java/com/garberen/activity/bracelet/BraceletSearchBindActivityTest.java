package com.garberen.activity.bracelet;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garberen.R;
import com.garberen.base.BaseApplication;
import com.garberen.train.bluetooth.BaseBleService;
import com.garberen.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import devices.BleHost;
import devices.BraceletStandIn;
import server.Backend;
import server.Store;

import static com.garberen.activity.bracelet.BraceletTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding the bracelet from its screen on the train tab, then today's battery, steps and heart rate. */
@RunWith(RobolectricTestRunner.class)
public class BraceletSearchBindActivityTest {

    private Backend backend;
    private Application app;
    private BraceletStandIn bracelet;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        app = BraceletTesting.signedIn();
        bracelet = BraceletStandIn.start();
    }

    @Test
    public void bindsAndShowsTodaysData() throws Exception {
        ActivityController<BraceletCurrentDataActivity> today = Robolectric.buildActivity(BraceletCurrentDataActivity.class).setup();
        // With no bracelet id stored, this row starts the search and bind screen instead of the
        // parameter screen.
        today.get().findViewById(R.id.setting_setting_bracelet_id).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BraceletSearchBindActivity.class.getName(), next.getComponent().getClassName());

        final BraceletSearchBindActivity search = Robolectric.buildActivity(BraceletSearchBindActivity.class, next).setup().get();
        final RecyclerView list = search.findViewById(R.id.braceletDeviceList);
        // Both an adapter item and a visible result layout are needed before tapping; 15 seconds
        // allow 150 passes of waitUntil.
        waitUntil("bracelet listed", 15, () -> list.getAdapter().getItemCount() > 0
                && search.findViewById(R.id.searchResultLayout).getVisibility() == View.VISIBLE);
        // RecyclerView creates no view holders until it is measured and laid out, so without these
        // two calls findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The screen finishes itself once binding and linking are done, which is the signal to
        // check the toast and stored state.
        waitUntil("bound and linked", 10, search::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(BraceletStandIn.ADDRESS, AppPrefs.getBraceletId(app));
        assertEquals(Store.SEED_UID, backend.store().braceletOwners.get(BraceletStandIn.ADDRESS));

        // The service reads the day's data 5 s after the link is up.
        final TextView steps = today.get().findViewById(R.id.tv_last_step_value);
        final TextView status = today.get().findViewById(R.id.tv_name_status);
        waitUntil("day data read", 60, () -> bracelet.commands().contains(0x20));
        // Takes today's screen through its pause and resume paths again now that the day data has
        // been read.
        today.pause().resume();
        waitUntil("battery shown", 10, () -> "手环电量：85%".equals(status.getText().toString()));
        assertEquals("6120", steps.getText().toString());
        assertEquals("72", ((TextView) today.get().findViewById(R.id.tv_realtime_value)).getText().toString());
        // The same 85 the status text shows is also stored as the local bracelet level in
        // AppPrefs.
        assertEquals(85, AppPrefs.getLocalBraceletElectric(app));
    }

    /** The server refusing the bracelet (bound to someone else) keeps the list and binds nothing. */
    @Test
    public void braceletOfAnotherUserIsRefused() throws Exception {
        // The backend treats the address as owned by another uid before the screen asks to bind
        // it.
        backend.store().braceletOwners.put(BraceletStandIn.ADDRESS, "somebody-else");
        // Built without an intent, unlike the first test which follows the row on today's screen.
        final BraceletSearchBindActivity search = Robolectric.buildActivity(BraceletSearchBindActivity.class).setup().get();
        final RecyclerView list = search.findViewById(R.id.braceletDeviceList);
        waitUntil("bracelet listed", 15, () -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil("answer", 5, () -> "手环已经被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchResultLayout).getVisibility());
        assertEquals("", AppPrefs.getBraceletId(app));
        assertFalse(bracelet.isConnected());
    }

    /** Closing the bind screen before the Bluetooth service has connected closes it without a crash and unbinds. */
    /** After a connect asked for an earlier bracelet, the connect for the one now bound reaches it. */
    @Test
    public void connectForTheNewlyBoundBraceletReachesIt() throws Exception {
        AppPrefs.setBraceletId(app, BraceletStandIn.ADDRESS);
        BaseBleService.BleBinder binder = BleHost.binder();
        binder.setTrainingStateListener(isTraining -> { });
        binder.startDeviceScan("C4:7C:8D:6A:00:01");
        binder.startDeviceScan(BraceletStandIn.ADDRESS);
        waitUntil("linked", 15, bracelet::isConnected);
    }

    @Test
    public void closingBeforeTheServiceConnects() throws Exception {
        // Shown, with the service's bind answer still waiting on the main thread.
        ActivityController<BraceletSearchBindActivity> search = Robolectric.buildActivity(BraceletSearchBindActivity.class)
                .create().start().postCreate(null).resume();
        // nav_right finishes the screen before that queued answer has run.
        search.get().findViewById(R.id.nav_right).performClick();
        assertTrue(search.get().isFinishing());
        search.pause().stop().destroy();
        // After destroy Robolectric records no bound service connection, so the screen unbound
        // even though its connection never arrived.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
