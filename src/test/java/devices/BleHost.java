/*
 * Host part for the app's Bluetooth service under Robolectric (not a device): on a phone, binding
 * train/bluetooth/BaseBleService creates it; Robolectric creates no service by itself and answers a
 * bind with no binder. This creates one BaseBleService per test application and hands its binder to
 * every bindService for it, as Android would.
 */
package devices;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;

import com.garberen.train.bluetooth.BaseBleService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

public final class BleHost {

    private static Application application;
    private static BaseBleService service;

    private BleHost() {
    }

    /** The app's Bluetooth service of the current test application, created on first use. */
    public static synchronized BaseBleService service() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != application || service == null) {
            application = app;
            service = Robolectric.setupService(BaseBleService.class);
            Intent intent = new Intent(app, BaseBleService.class);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, BaseBleService.class), service.onBind(intent));
        }
        return service;
    }

    /** The binder screens get when they bind the service. */
    public static BaseBleService.BleBinder binder() {
        return (BaseBleService.BleBinder) service().onBind(null);
    }

    /**
     * Bluetooth on, and the device at that address with that name in range; each GATT link the app
     * opens to it goes to the interceptor (the stand-in playing the device).
     */
    public static BluetoothDevice peripheral(BluetoothAdapter adapter, String address, String name,
            ShadowBluetoothDevice.BluetoothGattConnectionInterceptor interceptor) {
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(interceptor);
        return device;
    }

    /** Hands one advert of the device to each running LE scan. */
    public static void advertise(BluetoothAdapter adapter, BluetoothDevice device, int rssi, byte[] record) {
        // A copy: the app stops its scan from inside the callback.
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, rssi, record);
        }
    }
}
