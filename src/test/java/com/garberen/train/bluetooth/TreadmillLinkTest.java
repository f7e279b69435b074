/*
 * Checks the treadmill side of BaseBleService and its helpers. A binder scan must find the one
 * treadmill TreadmillStandIn advertises, and the model is asked of the backend once and then read
 * from TreadmillDao. A 303 answer to that lookup shows the network timeout toast, and destroying
 * the service drops the link. Two tests call the advert parsers directly with records built by
 * advert, and a wrong XOR byte must make a record be rejected. connectionState is static, so setUp
 * and tearDown both reset it, and no test inherits another's state.
 */
package com.garberen.train.bluetooth;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.garberen.R;
import com.garberen.database.TreadmillDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import devices.BleHost;
import devices.TreadmillStandIn;
import server.Answer;
import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The treadmill's Bluetooth link below the screens: scanning, the advert rules, the model lookup. */
@RunWith(RobolectricTestRunner.class)
public class TreadmillLinkTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        BaseBleService.connectionState = BaseBleService.STATE_DISCONNECTED;
        TreadmillStandIn.start();
    }

    @After
    public void tearDown() {
        BaseBleService.connectionState = BaseBleService.STATE_DISCONNECTED;
    }

    @Test
    public void modelIsLookedUpOnceThenReadFromTheDatabase() throws Exception {
        final BaseBleService.BleBinder binder = BleHost.binder();
        binder.setScanEnabled(true);
        waitUntil(10, () -> binder.getTreadmills().size() == 1);
        assertEquals("1501", binder.getTreadmills().get(0).getAddress());
        // The database row only appears once the model lookup has been answered.
        waitUntil(10, () -> new TreadmillDao(app).queryTreadmill("1501") != null);
        assertEquals("1501", backend.lastRequest("/app/api/device.php?getdetail").form.get("model"));

        // Found again: the model comes from the database and is not asked for again.
        binder.stopAll();
        // After stopAll the list is built again from a fresh scan, so this second find goes
        // through the lookup path once more.
        binder.setScanEnabled(true);
        waitUntil(10, () -> binder.getTreadmills().size() == 1);
        assertEquals("智能跑步机 T1", binder.getTreadmills().get(0).getDisplayName());
        assertEquals("treadmill_1501.png", binder.getTreadmills().get(0).getKey());
        // A single request across both finds shows that the second one read the database.
        assertEquals(1, backend.requests("/app/api/device.php?getdetail").size());
    }

    /** A protocol error on the model lookup (a redirect that names no place) shows the timeout toast. */
    @Test
    public void modelLookupProtocolErrorShowsTheTimeoutToast() throws Exception {
        // Only the next getdetail request gets the 303 with an empty body.
        backend.answerNext("/app/api/device.php?getdetail", Answer.json(303, Answer.map()));
        BleHost.binder().setScanEnabled(true);
        waitUntil(10, () -> app.getString(R.string.Network_connection_timeout).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The service ends: the treadmill link it held is let go. */
    @Test
    public void endedServiceLetsTheTreadmillGo() throws Exception {
        final BaseBleService.BleBinder binder = BleHost.binder();
        binder.setScanEnabled(true);
        waitUntil(10, () -> binder.getTreadmills().size() == 1);
        binder.connectTreadmill(TreadmillStandIn.ADDRESS, true);
        waitUntil(10, () -> TreadmillStandIn.current().isConnected());
        // onDestroy is called directly, because nothing in the test ends the service by itself.
        BleHost.service().onDestroy();
        waitUntil(10, () -> !TreadmillStandIn.current().isConnected());
    }

    @Test
    public void onlyAdvertsWithAValidChecksumAreTreadmills() {
        BluetoothScanManager manager = new BluetoothScanManager(app);
        BluetoothDevice bad = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C8:FD:19:00:00:01");
        BluetoothDevice good = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C8:FD:19:00:00:02");
        // Key 1501 is 0x05DD. The top four bits of its high byte 0x05 are 0, which gives protocol
        // 0, and serial 7 becomes the note "7".
        byte[] record = advert(1501, 7);
        byte[] broken = record.clone();
        // Index 7 is the third manufacturer byte, a spare one. Flipping bit 0x10 leaves the XOR
        // byte wrong, so only the good device is listed.
        broken[7] ^= 0x10;
        manager.onTreadmillScan(bad, -60, broken);
        manager.onTreadmillScan(good, -60, record);
        assertEquals(1, manager.getTreadmills().size());
        assertEquals(good, manager.getTreadmills().get(0).getDevice());
        assertEquals("7", manager.getTreadmills().get(0).getNote());
        // The top four bits of the model key pick the protocol: 0 is the treadmill protocol.
        assertEquals(0, manager.getModelTypeByAddress(good.getAddress()));
    }

    @Test
    public void heartRateStrapScanListsOnlyValidAdverts() {
        HRMService service = Robolectric.setupService(HRMService.class);
        BluetoothDevice strap = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C8:FD:19:00:00:03");
        byte[] broken = advert(1501, 8);
        // Index 9 is the serial's low byte, so the XOR no longer matches and the record is
        // rejected.
        broken[9] ^= 0x01;
        assertFalse(service.parseScanRecord(strap, -50, broken));
        assertTrue(service.parseScanRecord(strap, -50, advert(1501, 8)));
        assertEquals(1, service.treadmills.size());
    }

    /** Flags, then the manufacturer data (key, serial, 3 spare bytes, XOR byte), then a name. */
    private static byte[] advert(int key, int serial) {
        // Key and serial are little-endian: 1501 becomes DD 05, and serial 7 becomes 07 00.
        byte[] m = {(byte) key, (byte) (key >> 8), 0, 0, (byte) serial, (byte) (serial >> 8), 0, 0, 0, 0, 0, 0};
        int x = 0;
        // Byte 11 gets the XOR of bytes 0–10, so all twelve XOR to zero. For key 1501 and serial 7
        // it is DD ^ 05 ^ 07 = DF; the (byte) cast drops the sign-extended high bits.
        for (int i = 0; i < 11; i++) {
            x ^= m[i];
        }
        m[11] = (byte) x;
        byte[] r = new byte[31];
        // This AD structure is length 2, type 1 (flags), value 6.
        r[0] = 2;
        r[1] = 1;
        r[2] = 6;
        // Length 13 covers the type byte 0xFF (manufacturer data) plus the 12 bytes copied at
        // offset 5.
        r[3] = 13;
        r[4] = (byte) 0xFF;
        System.arraycopy(m, 0, r, 5, 12);
        // Length 3, type 9 (complete local name), "PK"; the rest stays zero up to the 31-byte
        // advert size.
        r[17] = 3;
        r[18] = 9;
        r[19] = 'P';
        r[20] = 'K';
        return r;
    }

    private static void waitUntil(int seconds, Callable<Boolean> condition) throws Exception {
        // Each round sleeps 100 ms of real time and idles the main looper 100 ms, so seconds × 10
        // rounds covers the limit.
        for (int i = 0; i < seconds * 10 && !condition.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        if (!condition.call()) {
            fail("timed out");
        }
    }
}
