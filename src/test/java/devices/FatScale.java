/*
 * Stand-in for the body-fat scale (advertised name PKTZC1801): a BLE peripheral played over
 * Robolectric's Bluetooth shadows. It lives with the tests because the shadows are test-scope.
 *
 * While someone stands on it and no app is linked, it advertises (name, service fff0) to every
 * running LE scan every ADVERT_MS. When the app connects, it offers service fff0 with fff1 and fff6
 * (NOTIFY, each with its CCCD 0x2902) and comes up as connected. Once the app has written
 * ENABLE_NOTIFICATION into fff1's CCCD it weighs: WEIGHING_FRAMES in-progress frames
 * "02 D8 w w 00 ..." on fff1 every FRAME_MS, then one final 13-byte frame
 *   02 DD [unit<<6 | weight*10 high 6 bits] [weight*10 low] [impedance, 4 bytes big-endian]
 *   00 00 [sequence no. 1, 2, ...] [voltage/10] [XOR of bytes 1..11]
 * (unit 00 = kg). Stepping on again weighs again with the next sequence number. Frames reach the
 * app's GATT callback on the main looper, like the platform's notifications. Time is looper time.
 * install() also makes bindService bind the app's own services for real (robolectric.bindRealServices).
 */
package devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/** 体脂秤替身. */
public class FatScale {

    public static final String NAME = "PKTZC1801";
    public static final String ADDRESS = "C8:FD:19:00:18:01";
    public static final UUID SERVICE = uuid("fff0");
    public static final UUID NOTIFY = uuid("fff1");
    public static final UUID READ = uuid("fff6");
    public static final UUID CCCD = uuid("2902");
    static final long ADVERT_MS = 500;
    /** A scale asleep again after this long on it without a link. */
    static final long AWAKE_MS = 90_000;
    static final long LINK_MS = 100;
    static final long FRAME_MS = 300;
    static final int WEIGHING_FRAMES = 3;
    static final int VOLTAGE = 30;

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic fff1;
    private final Handler air = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private boolean linked;
    private boolean onScale;
    private boolean weighing;
    private double weight;
    private int impedance;
    private int sn;
    private long awakeSince;

    private FatScale(Context context) {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = BleHost.peripheral(adapter, ADDRESS, NAME, this::onNewGatt);
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        fff1 = notifying(NOTIFY);
        service.addCharacteristic(fff1);
        service.addCharacteristic(notifying(READ));
    }

    /** Bluetooth on, the scale in range (asleep), real bound services. One per test. */
    public static FatScale install(Context context) {
        System.setProperty("robolectric.bindRealServices", "true");
        return new FatScale(context);
    }

    /**
     * For the program's start: with -Dfatscale.weight=KG (and -Dfatscale.impedance=OHM, default
     * 500) the scale is installed and someone steps on it 3 s later; otherwise nothing happens.
     */
    public static FatScale startIfAsked(Context context) {
        String kg = System.getProperty("fatscale.weight");
        if (kg == null) {
            return null;
        }
        FatScale scale = install(context);
        int ohm = Integer.parseInt(System.getProperty("fatscale.impedance", "500"));
        scale.air.postDelayed(() -> scale.stepOn(Double.parseDouble(kg), ohm), 3000);
        return scale;
    }

    /** Someone steps on: it wakes, and weighs once the app is linked and listening. */
    public void stepOn(double weightKg, int impedanceOhm) {
        weight = weightKg;
        impedance = impedanceOhm;
        onScale = true;
        awakeSince = now();
        if (linked) {
            weighWhenListening();
        } else {
            air.post(this::advertise);
        }
    }

    public void stepOff() {
        onScale = false;
    }

    /** Whether an app holds a GATT link to the scale. */
    public boolean isLinked() {
        return linked && !shadowOf(gatt).isClosed();
    }

    /** Whether the app has switched on notifications of a characteristic (ENABLE in its CCCD). */
    public boolean notificationsOn(UUID characteristic) {
        byte[] v = service.getCharacteristic(characteristic).getDescriptor(CCCD).getValue();
        return Arrays.equals(v, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    /** Sends one frame as given on fff1 (for frames a healthy scale does not send). */
    public void send(byte[] frame) {
        air.post(() -> notifyFrame(frame));
    }

    /** The final frame for a weight, as the scale sends it. */
    public static byte[] finalFrame(double weightKg, int impedanceOhm, int sequence) {
        int w = (int) Math.round(weightKg * 10);
        byte[] f = {0x02, (byte) 0xDD, (byte) ((w >> 8) & 0x3F), (byte) w,
                (byte) (impedanceOhm >> 24), (byte) (impedanceOhm >> 16), (byte) (impedanceOhm >> 8), (byte) impedanceOhm,
                0, 0, (byte) sequence, (byte) VOLTAGE, 0};
        f[12] = xor(f);
        return f;
    }

    private void advertise() {
        if (!onScale || isLinked() || now() - awakeSince > AWAKE_MS) {
            return;
        }
        BleHost.advertise(adapter, device, -60, advertisement());
        air.postDelayed(this::advertise, ADVERT_MS);
    }

    /** Flags, complete local name, 16-bit service fff0. */
    private static byte[] advertisement() {
        byte[] name = NAME.getBytes();
        byte[] adv = new byte[3 + 2 + name.length + 4];
        adv[0] = 2; adv[1] = 0x01; adv[2] = 0x06;
        adv[3] = (byte) (name.length + 1); adv[4] = 0x09;
        System.arraycopy(name, 0, adv, 5, name.length);
        int i = 5 + name.length;
        adv[i] = 3; adv[i + 1] = 0x03; adv[i + 2] = (byte) 0xF0; adv[i + 3] = (byte) 0xFF;
        return adv;
    }

    /** connectGatt: offer the service, come up a moment later (after connectGatt has returned). */
    private void onNewGatt(BluetoothGatt newGatt) {
        gatt = newGatt;
        shadowOf(gatt).addDiscoverableService(service);
        for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
            shadowOf(gatt).allowCharacteristicNotification(c);
        }
        air.postDelayed(() -> {
            linked = true;
            shadowOf(gatt).notifyConnection(ADDRESS);
            if (onScale) {
                weighWhenListening();
            }
        }, LINK_MS);
    }

    /** Waits until fff1's CCCD says ENABLE_NOTIFICATION, then weighs. */
    private void weighWhenListening() {
        if (weighing || !onScale || !isLinked()) {
            return;
        }
        byte[] cccd = fff1.getDescriptor(CCCD).getValue();
        if (!Arrays.equals(cccd, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            air.postDelayed(this::weighWhenListening, FRAME_MS);
            return;
        }
        weighing = true;
        for (int i = 1; i <= WEIGHING_FRAMES; i++) {
            final double shown = weight * i / (WEIGHING_FRAMES + 1);
            air.postDelayed(() -> {
                if (onScale) {
                    notifyFrame(progressFrame(shown));
                }
            }, FRAME_MS * i);
        }
        air.postDelayed(() -> {
            weighing = false;
            if (onScale) {
                sn = sn % 255 + 1;
                notifyFrame(finalFrame(weight, impedance, sn));
            }
        }, FRAME_MS * (WEIGHING_FRAMES + 1));
    }

    private static byte[] progressFrame(double weightKg) {
        byte[] f = finalFrame(weightKg, 0, 0);
        f[1] = (byte) 0xD8;
        f[12] = xor(f);
        return f;
    }

    private void notifyFrame(byte[] frame) {
        if (!isLinked()) {
            return;
        }
        fff1.setValue(frame);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, fff1, frame);
    }

    private static byte xor(byte[] f) {
        int x = 0;
        for (int i = 1; i <= 11; i++) {
            x ^= f[i] & 0xFF;
        }
        return (byte) x;
    }

    private static BluetoothGattCharacteristic notifying(UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    private static long now() {
        return android.os.SystemClock.uptimeMillis();
    }
}
