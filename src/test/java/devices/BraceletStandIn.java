/*
 * Stand-in for the bracelet (K18S), a Bluetooth LE peripheral, played over Robolectric's Bluetooth
 * shadows like TreadmillStandIn. With it switched on the phone's Bluetooth is on and one bracelet is
 * in range:
 * - it advertises every 500 ms to each running LE scan, named K18S_<last 4 hex digits of its address>;
 * - a GATT connection finds service fff0 with fff1 (notify, CCCD 2902) and fff2 (write without
 *   response), and service 180d with 2a37 (heart rate, notify) and 2a38;
 * - the phone writes frames 68 cmd lenLo lenHi payload sum 16 (sum of the bytes before it), in
 *   pieces of any size (reassembled by the length field); each is answered on fff1, once the phone
 *   has enabled notifications, by a frame with command 0x80|cmd:
 *     02 lang (key value)* (settings) -> 82 00 (key value)* of what it now holds;
 *     03 -> 83 battery; 04 height weight gender age -> 84 (empty: done);
 *     05 switch on/off -> 85 00 switch; 06 01|02 -> 86 01|02 (heart test on/off),
 *     06 [00] -> 86 00 hr steps(LE32) metres(LE32) kcal(LE32) pace; 07 -> 87 id(LE16) ble fw;
 *     08 00 len(LE32) -> 88 00 (ready); 08 01 total(LE16) index(LE16) 200 bytes -> 88 01 total index
 *     (only once ready: a packet before 08 00 gets no answer, and the phone sends it again);
 *     08 02 len -> 88 02 (restarting, the new firmware kept);
 *     20 seconds(LE32) -> A0; 26 dd mm yy 00 (today) -> A6 dd mm yy 00 steps kcal metres activeSec
 *     activeKcal sittingSec sittingKcal (LE32 each); 26 dd mm yy 03 08 n (today) -> A6 dd mm yy 03 08 n
 *     and one heart-rate byte per minute of the n-th three hours (FF for minutes not yet come).
 *     A 26 for another day is the phone's receipt and gets no answer.
 * Subscribing 2a37 sends 00 hr on it. A frame with a wrong sum is dropped.
 */
package devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class BraceletStandIn {

    public static final String ADDRESS = "C4:7C:8D:6A:11:22";
    public static final String NAME = "K18S_1122";
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID HR_SERVICE = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    static final UUID HR_MEASURE = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    static final UUID HR_EXTRA = UUID.fromString("00002a38-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final long ADVERT_INTERVAL_MS = 500;
    private static BraceletStandIn current;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;

    // What it is and what it measured today.
    public int battery = 85;
    public int id = 0x1234;
    public int bleVersion = 12;
    public int firmwareVersion = 15;
    public int heartRate = 72;
    public long steps = 6120;
    public long metres = 4300;
    public long kcal = 210;
    public int pace = 95;
    public long activeSeconds = 3600;
    private final Map<Integer, Integer> settings = new TreeMap<>();
    private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    private byte[] newFirmware;
    private boolean upgrading;

    // The link.
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyChar;
    private BluetoothGattCharacteristic heartChar;
    private boolean connected;
    private boolean notifying;
    private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
    private final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());

    private final Runnable advertiser = new Runnable() {
        @Override
        public void run() {
            if (!connected && adapter.isEnabled()) {
                BleHost.advertise(adapter, device, -61, advert());
            }
            if (current == BraceletStandIn.this) {
                main.postDelayed(this, ADVERT_INTERVAL_MS);
            }
        }
    };

    private BraceletStandIn() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        device = BleHost.peripheral(adapter, ADDRESS, NAME, this::onNewGatt);
    }

    /** Switches the stand-in on: Bluetooth on, the bracelet in range, the app's service hosted. */
    public static synchronized BraceletStandIn start() {
        if (current != null) {
            current.main.removeCallbacks(current.advertiser);
        }
        current = new BraceletStandIn();
        BleHost.service();
        current.main.postDelayed(current.advertiser, ADVERT_INTERVAL_MS);
        return current;
    }

    /** The stand-in switched on last, or null. */
    public static synchronized BraceletStandIn current() {
        return current;
    }

    @Override
    public String toString() {
        return "bracelet connected=" + connected + " notifying=" + notifying + " commands=" + commands();
    }

    public boolean isConnected() {
        return connected;
    }

    /** Commands (the byte after 68) of the frames the phone wrote, oldest first. */
    public List<Integer> commands() {
        List<Integer> out = new ArrayList<>();
        synchronized (received) {
            for (byte[] f : received) {
                out.add(f[1] & 0xff);
            }
        }
        return out;
    }

    /** The firmware the last completed upgrade brought, or null. */
    public byte[] newFirmware() {
        return newFirmware;
    }

    byte[] advert() {
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[31];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (name.length + 1);
        record[4] = 0x09;
        System.arraycopy(name, 0, record, 5, name.length);
        return record;
    }

    // ---- GATT ----

    private void onNewGatt(final BluetoothGatt newGatt) {
        gatt = newGatt;
        final ShadowBluetoothGatt shadowGatt = Shadow.extract(newGatt);
        app = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Relay(newGatt));
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyChar = characteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        service.addCharacteristic(notifyChar);
        service.addCharacteristic(characteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE));
        BluetoothGattService hr = new BluetoothGattService(HR_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        heartChar = characteristic(HR_MEASURE, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        hr.addCharacteristic(heartChar);
        hr.addCharacteristic(characteristic(HR_EXTRA, BluetoothGattCharacteristic.PROPERTY_READ));
        shadowGatt.addDiscoverableService(service);
        shadowGatt.addDiscoverableService(hr);
        shadowGatt.allowCharacteristicNotification(notifyChar);
        shadowGatt.allowCharacteristicNotification(heartChar);
        main.postDelayed(() -> {
            if (gatt == newGatt && !shadowGatt.isClosed()) {
                shadowGatt.notifyConnection(ADDRESS);
            }
        }, 50);
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int property) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, property | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    /** Sits between the shadow and the app's callback: reads the writes, delivers the rest later. */
    private final class Relay extends BluetoothGattCallback {
        private final BluetoothGatt link;

        Relay(BluetoothGatt link) {
            this.link = link;
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            if (link == gatt) {
                connected = newState == BluetoothProfile.STATE_CONNECTED;
                notifying &= connected;
            }
            main.post(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            main.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor d, final int status) {
            boolean on = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (NOTIFY.equals(d.getCharacteristic().getUuid())) {
                notifying = on;
            } else if (HR_MEASURE.equals(d.getCharacteristic().getUuid()) && on) {
                main.post(() -> deliver(heartChar, new byte[]{0, (byte) heartRate}));
            }
            main.post(() -> app.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
            byte[] value = c.getValue();
            final byte[] piece = value == null ? new byte[0] : value.clone();
            main.post(() -> onPiece(piece));
            main.post(() -> app.onCharacteristicWrite(g, c, status));
        }
    }

    private void deliver(BluetoothGattCharacteristic c, byte[] value) {
        if (connected && gatt != null) {
            c.setValue(value);
            app.onCharacteristicChanged(gatt, c);
        }
    }

    private void answer(int cmd, int... payload) {
        byte[] f = new byte[payload.length + 6];
        f[0] = 0x68;
        f[1] = (byte) (0x80 | cmd);
        f[2] = (byte) payload.length;
        f[3] = (byte) (payload.length >> 8);
        for (int i = 0; i < payload.length; i++) {
            f[4 + i] = (byte) payload[i];
        }
        f[f.length - 2] = (byte) sum(f, f.length - 2);
        f[f.length - 1] = 0x16;
        main.post(() -> {
            if (notifying) {
                // Notifications carry at most 20 bytes; the phone joins them by the length field.
                for (int o = 0; o < f.length; o += 20) {
                    deliver(notifyChar, Arrays.copyOfRange(f, o, Math.min(f.length, o + 20)));
                }
            }
        });
    }

    private static int sum(byte[] f, int n) {
        int s = 0;
        for (int i = 0; i < n; i++) {
            s += f[i] & 0xff;
        }
        return s & 0xff;
    }

    // ---- The protocol ----

    void onPiece(byte[] piece) {
        if (current != this) {
            return;
        }
        if (incoming.size() == 0 && (piece.length < 4 || piece[0] != 0x68)) {
            return;
        }
        incoming.write(piece, 0, piece.length);
        byte[] buf = incoming.toByteArray();
        int total = ((buf[2] & 0xff) | (buf[3] & 0xff) << 8) + 6;
        if (buf.length < total) {
            return;
        }
        incoming.reset();
        byte[] f = Arrays.copyOf(buf, total);
        if ((byte) sum(f, total - 2) != f[total - 2] || f[total - 1] != 0x16) {
            return;
        }
        received.add(f);
        int[] p = new int[total - 6];
        for (int i = 0; i < p.length; i++) {
            p[i] = f[4 + i] & 0xff;
        }
        onFrame(f[1] & 0xff, p);
    }

    private void onFrame(int cmd, int[] p) {
        switch (cmd) {
            case 0x02:
                for (int i = 1; i + 1 < p.length; i += 2) {
                    settings.put(p[i], p[i + 1]);
                }
                int[] s = new int[1 + settings.size() * 2];
                int o = 1;
                for (Map.Entry<Integer, Integer> e : settings.entrySet()) {
                    s[o++] = e.getKey();
                    s[o++] = e.getValue();
                }
                answer(cmd, s);
                break;
            case 0x03:
                answer(cmd, battery);
                break;
            case 0x04:
            case 0x20:
                answer(cmd);
                break;
            case 0x05:
                answer(cmd, 0, p.length > 0 ? p[0] : 0);
                break;
            case 0x06:
                if (p.length > 0 && p[0] != 0) {
                    answer(cmd, p[0]);
                } else {
                    answer(cmd, concat(new int[]{0, heartRate}, le32(steps), le32(metres), le32(kcal), new int[]{pace}));
                }
                break;
            case 0x07:
                answer(cmd, id & 0xff, id >> 8 & 0xff, bleVersion, firmwareVersion);
                break;
            case 0x08:
                upgrade(p);
                break;
            case 0x26:
                dayData(p);
                break;
            default:
                break;
        }
    }

    private void upgrade(int[] p) {
        if (p.length == 0) {
            return;
        }
        if (p[0] == 0) {
            firmware.reset();
            upgrading = true;
            answer(0x08, 0);
        } else if (p[0] == 1 && p.length >= 5 && upgrading) {
            for (int i = 5; i < p.length; i++) {
                firmware.write(p[i]);
            }
            answer(0x08, 1, p[1], p[2], p[3], p[4]);
        } else if (p[0] == 2) {
            upgrading = false;
            newFirmware = firmware.toByteArray();
            answer(0x08, 2);
        }
    }

    private void dayData(int[] p) {
        Calendar c = Calendar.getInstance();
        if (p.length < 4 || p[0] != c.get(Calendar.DAY_OF_MONTH) || p[1] != c.get(Calendar.MONTH) + 1
                || p[2] != c.get(Calendar.YEAR) - 2000) {
            return;
        }
        int[] head = {p[0], p[1], p[2], p[3]};
        if (p[3] == 0) {
            long activeKcal = kcal * 2 / 3;
            answer(0x26, concat(head, le32(steps), le32(kcal), le32(metres), le32(activeSeconds), le32(activeKcal),
                    le32(7200), le32(kcal - activeKcal)));
        } else if (p[3] == 3 && p.length >= 6) {
            int block = p[5];
            int nowMinute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
            int[] rates = new int[180];
            for (int i = 0; i < rates.length; i++) {
                int minute = (block - 1) * 180 + i;
                rates[i] = minute <= nowMinute ? heartRate : 0xff;
            }
            answer(0x26, concat(new int[]{p[0], p[1], p[2], 3, 8, block}, rates));
        }
    }

    private static int[] le32(long v) {
        return new int[]{(int) (v & 0xff), (int) (v >> 8 & 0xff), (int) (v >> 16 & 0xff), (int) (v >> 24 & 0xff)};
    }

    private static int[] concat(int[]... parts) {
        int n = 0;
        for (int[] part : parts) {
            n += part.length;
        }
        int[] out = new int[n];
        int o = 0;
        for (int[] part : parts) {
            System.arraycopy(part, 0, out, o, part.length);
            o += part.length;
        }
        return out;
    }
}
