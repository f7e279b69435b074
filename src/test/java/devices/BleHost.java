/*
 * Host part for the app's Bluetooth service under Robolectric (not a device): on a phone, binding
 * train/bluetooth/BaseBleService creates it; Robolectric creates no service by itself and answers a
 * bind with no binder. This creates one BaseBleService per test application and hands its binder to
 * every bindService for it, as Android would.
 */
package devices;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.garberen.train.bluetooth.BaseBleService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
}
