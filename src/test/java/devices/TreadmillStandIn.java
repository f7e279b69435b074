/*
 * Stand-in for the treadmill, a Bluetooth LE peripheral, played over Robolectric's Bluetooth shadows
 * (it lives with the tests because those shadows are test-scope classes). With it switched on the
 * phone's Bluetooth is on and one treadmill is in range:
 * - it advertises every 500 ms to each running LE scan: a flags AD, then the manufacturer AD the app
 *   checks (model key LE32, serial LE32, 3 spare bytes, XOR byte so the 12 bytes XOR to 0), then its
 *   name;
 * - a GATT connection finds service fff0 with fff1 (notify; its first descriptor is the CCCD) and
 *   fff2 (write without response); the link's callbacks reach the app asynchronously, as on a phone,
 *   and none once the app has closed that GATT;
 * - every write is a frame 02 | payload | XOR(payload) | 03 and is answered by a notification in the
 *   same framing, once the app has enabled notifications:
 *     50 00 (clock) -> 50 00 01 02 03 serial(LE32); 50 01 -> 50 01 yy mm dd;
 *     50 02 -> 50 02 maxSpeed minSpeed maxLever; 50 03 -> 50 03 maxIncline minIncline;
 *     50 04 -> 50 04 modelKey(LE32);
 *     51 (poll) -> the status frame: 51 00 grip weight*10(2) fat*10(2) bmr(2) bone*10(2) water
 *       visceral bmi muscle heartRate when idle (body values only with someone on the belt holding
 *       the grips), 51 02 n counting down, 51 03|04 speed incline time(2) distance(2) kcal*10(2)
 *       steps(2) heartRate 0 running|slowing down, 51 0A paused, 51 05 code fault, 51 06 safety
 *       key out;
 *     52 xx (ack) -> 52 xx;
 *     53 00 uid weight height age gender (profile) -> 53 00;
 *     53 01 0 0 0 0 unit 0 lo hi (start; unit 1 seconds, 2 metres, 3 kcal*10, else free) -> 53 01,
 *       then a 3 s countdown and the belt runs at the minimum speed until the target is reached;
 *     53 02 speed incline (while counting down or running; clamped to the limits) -> 53 02;
 *     53 03 (stop word) -> 53 03: a running belt slows down for 2 s and pauses, a second stop word
 *       (or one while paused) ends the session and goes back to idle.
 * The running state moves with the clock (SystemClock, Robolectric's) and elapse(seconds) lets the
 * belt run on at once. The person on the belt can be set: weight, holding the heart-rate grips, the
 * treadmill's own start/pause keys, a fault, the safety key; and the link: out of range (silent),
 * out of range until the phone gives up (the link ends), refusing connections.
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
import android.os.SystemClock;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class TreadmillStandIn {

    public static final String ADDRESS = "C8:FD:19:5A:0B:01";
    public static final String NAME = "PK-T1";
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final int IDLE = 0x00;
    public static final int COUNTDOWN = 0x02;
    public static final int RUNNING = 0x03;
    public static final int SLOWING = 0x04;
    public static final int FAULT = 0x05;
    public static final int SAFETY = 0x06;
    public static final int PAUSED = 0x0A;

    private static final long ADVERT_INTERVAL_MS = 500;
    private static final double COUNTDOWN_S = 3;
    private static final double SLOWING_S = 2;

    private static TreadmillStandIn current;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;

    // What it is.
    private int modelKey = 1501;
    private long serial = 20190001L;
    private int maxSpeed = 160;
    private int minSpeed = 10;
    private int maxIncline = 15;
    private int minIncline = 0;
    private int maxLever = 10;

    // The link.
    private BluetoothGatt gatt;
    private ShadowBluetoothGatt shadowGatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notifyChar;
    private boolean connected;
    private boolean notifying;
    private boolean advertising = true;
    private boolean inRange = true;
    private boolean connectable = true;
    private final List<byte[]> received = Collections.synchronizedList(new ArrayList<byte[]>());

    // The belt: speed in 0.1 km/h, incline in levels, then this session's totals.
    private int status = IDLE;
    private int speed;
    private int incline;
    private double stateSeconds;
    private int slowingFrom;
    private boolean endAfterSlowing;
    private int pausedSpeed;
    private int pausedIncline;
    private double seconds;
    private double metres;
    private double kcal10;
    private double steps;
    private int targetUnit;
    private int targetValue;
    private int faultCode;
    private long lastUpdate = SystemClock.uptimeMillis();

    // The person.
    private double weightKg = 65;
    private int heightCm = 170;
    private int age = 30;
    private int gender = 0;
    private boolean onBelt;
    private int gripHeartRate;

    private final Runnable advertiser = new Runnable() {
        @Override
        public void run() {
            if (advertising && inRange && !connected && adapter.isEnabled()) {
                BleHost.advertise(adapter, device, -58, advert());
            }
            if (current == TreadmillStandIn.this) {
                main.postDelayed(this, ADVERT_INTERVAL_MS);
            }
        }
    };

    private TreadmillStandIn() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        device = BleHost.peripheral(adapter, ADDRESS, NAME, this::onNewGatt);
    }

    /**
     * Switches the stand-in on for the running test (or start command): Bluetooth on, the
     * treadmill in range and advertising, the app's Bluetooth service hosted (BleHost).
     */
    public static synchronized TreadmillStandIn start() {
        if (current != null) {
            current.main.removeCallbacks(current.advertiser);
        }
        current = new TreadmillStandIn();
        BleHost.service();
        current.main.postDelayed(current.advertiser, ADVERT_INTERVAL_MS);
        return current;
    }

    /** The stand-in switched on last, or null. */
    public static synchronized TreadmillStandIn current() {
        return current;
    }

    /** Out of range: no more adverts or answers. */
    public void stop() {
        synchronized (TreadmillStandIn.class) {
            if (current == this) {
                current = null;
            }
        }
        main.removeCallbacks(advertiser);
        advertising = false;
        if (shadowGatt != null && connected) {
            shadowGatt.notifyDisconnection(ADDRESS);
        }
    }

    // ---- Settings of the machine and of the person on it ----

    /** The model key it advertises and reports (its low 16 bits are what the app checks). */
    public TreadmillStandIn modelKey(int key) {
        this.modelKey = key;
        return this;
    }

    public TreadmillStandIn limits(int minSpeed, int maxSpeed, int minIncline, int maxIncline) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        this.minIncline = minIncline;
        this.maxIncline = maxIncline;
        return this;
    }

    /** Someone of that weight stands on the belt (0 steps off). */
    public TreadmillStandIn person(double kg) {
        this.weightKg = kg > 0 ? kg : weightKg;
        this.onBelt = kg > 0;
        return this;
    }

    /** Hands on the heart-rate grips showing that rate (0 lets go). */
    public TreadmillStandIn holdGrips(int heartRate) {
        this.gripHeartRate = heartRate;
        return this;
    }

    /** The treadmill's own start key: starts a free run when idle, resumes when paused. */
    public void pressStart() {
        update();
        if (status == IDLE) {
            startRun(0, 0);
        } else if (status == PAUSED) {
            speed = pausedSpeed;
            incline = pausedIncline;
            enter(COUNTDOWN);
        }
    }

    /** The treadmill's own pause key. */
    public void pressPause() {
        update();
        if (status == RUNNING || status == COUNTDOWN) {
            slowDown(false);
        }
    }

    /** A fault with that code (0..0x0B) stops the belt; clearFault goes back to idle. */
    public void fault(int code) {
        update();
        faultCode = code;
        speed = 0;
        enter(FAULT);
    }

    public void clearFault() {
        update();
        endSession();
    }

    /** The safety key comes off (the belt stops); putting it back goes to idle. */
    public void safetyKey(boolean in) {
        update();
        if (!in) {
            speed = 0;
            enter(SAFETY);
        } else if (status == SAFETY) {
            endSession();
        }
    }

    /**
     * Out of range: no adverts and no answers, while the phone still holds the link (it notices
     * only that nothing comes back). backInRange() ends it.
     */
    public void outOfRange() {
        inRange = false;
    }

    public void backInRange() {
        inRange = true;
    }

    /**
     * Out of range until the phone gives up: the phone sees the link end (DISCONNECTED, status 0),
     * and no adverts come until backInRange().
     */
    public void linkLost() {
        outOfRange();
        if (shadowGatt != null && connected) {
            shadowGatt.notifyDisconnection(ADDRESS);
        }
    }

    /** Whether a GATT connection attempt gets through (false: the phone waits in vain). */
    public TreadmillStandIn connectable(boolean connectable) {
        this.connectable = connectable;
        return this;
    }

    /** The belt runs on for that many seconds at once (a test need not wait for a long run). */
    public void elapse(double s) {
        update();
        advance(s);
    }

    // ---- What it shows ----

    public int status() {
        update();
        return status;
    }

    public int speed() {
        update();
        return speed;
    }

    public int incline() {
        update();
        return incline;
    }

    public int metres() {
        update();
        return (int) metres;
    }

    /** This session's running time so far, seconds. */
    public double runSeconds() {
        update();
        return seconds;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Payloads of the frames the app wrote, oldest first. */
    public List<byte[]> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Whether the app wrote a frame whose payload starts with these bytes. */
    public boolean receivedCommand(int... start) {
        for (byte[] p : received()) {
            if (p.length >= start.length) {
                boolean same = true;
                for (int i = 0; i < start.length; i++) {
                    same &= (p[i] & 0xff) == start[i];
                }
                if (same) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- Advert ----

    byte[] advert() {
        byte[] m = new byte[12];
        putLe32(m, 0, modelKey);
        putLe32(m, 4, serial);
        int x = 0;
        for (int i = 0; i < 11; i++) {
            x ^= m[i] & 0xff;
        }
        m[11] = (byte) x;
        byte[] name = NAME.getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[62];
        int o = 0;
        record[o++] = 2;
        record[o++] = 0x01;
        record[o++] = 0x06;
        record[o++] = (byte) (m.length + 1);
        record[o++] = (byte) 0xFF;
        System.arraycopy(m, 0, record, o, m.length);
        o += m.length;
        record[o++] = (byte) (name.length + 1);
        record[o++] = 0x09;
        System.arraycopy(name, 0, record, o, name.length);
        return record;
    }

    // ---- GATT ----

    private void onNewGatt(BluetoothGatt newGatt) {
        gatt = newGatt;
        shadowGatt = Shadow.extract(newGatt);
        app = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Relay(newGatt));
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyChar = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notifyChar.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic writeChar = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notifyChar);
        service.addCharacteristic(writeChar);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notifyChar);
        final ShadowBluetoothGatt link = shadowGatt;
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (advertising && connectable && gatt == newGatt && !link.isClosed()) {
                    link.notifyConnection(ADDRESS);
                }
            }
        }, 50);
    }

    /** Sits between the shadow and the app's callback: reads the writes, delivers the rest later. */
    private final class Relay extends BluetoothGattCallback {
        private final BluetoothGatt link;

        Relay(BluetoothGatt link) {
            this.link = link;
        }

        private void later(Runnable r) {
            main.post(() -> {
                if (!Shadow.<ShadowBluetoothGatt>extract(link).isClosed()) {
                    r.run();
                }
            });
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            if (link == gatt) {
                connected = newState == BluetoothProfile.STATE_CONNECTED;
                if (!connected) {
                    notifying = false;
                }
            }
            later(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            later(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor d, final int status) {
            if (CCCD.equals(d.getUuid())) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            later(() -> app.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
            byte[] value = c.getValue();
            final byte[] frame = value == null ? new byte[0] : value.clone();
            main.post(() -> onFrame(frame));
            later(() -> app.onCharacteristicWrite(g, c, status));
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
            later(() -> app.onCharacteristicRead(g, c, status));
        }

        @Override
        public void onMtuChanged(final BluetoothGatt g, final int mtu, final int status) {
            later(() -> app.onMtuChanged(g, mtu, status));
        }
    }

    private void notifyApp(int... payload) {
        final byte[] frame = frame(payload);
        main.post(() -> {
            if (connected && notifying && inRange && gatt != null) {
                notifyChar.setValue(frame);
                app.onCharacteristicChanged(gatt, notifyChar);
            }
        });
    }

    static byte[] frame(int... payload) {
        byte[] f = new byte[payload.length + 3];
        f[0] = 2;
        int x = 0;
        for (int i = 0; i < payload.length; i++) {
            f[i + 1] = (byte) payload[i];
            x ^= payload[i] & 0xff;
        }
        f[payload.length + 1] = (byte) x;
        f[payload.length + 2] = 3;
        return f;
    }

    // ---- The protocol ----

    void onFrame(byte[] f) {
        if (current != this || !inRange || f.length < 4 || f[0] != 2 || f[f.length - 1] != 3) {
            return;
        }
        int x = 0;
        for (int i = 1; i < f.length - 2; i++) {
            x ^= f[i];
        }
        if ((byte) x != f[f.length - 2]) {
            return;
        }
        int[] p = new int[f.length - 3];
        byte[] raw = new byte[p.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = f[i + 1] & 0xff;
            raw[i] = f[i + 1];
        }
        received.add(raw);
        update();
        int sub = p.length > 1 ? p[1] : 0;
        switch (p[0]) {
            case 0x50:
                answerInfo(sub);
                break;
            case 0x51:
                notifyApp(statusPayload());
                break;
            case 0x52:
                notifyApp(0x52, sub);
                break;
            case 0x53:
                command(sub, p);
                notifyApp(0x53, sub);
                break;
            default:
                break;
        }
    }

    private void answerInfo(int sub) {
        if (sub == 0x00) {
            notifyApp(0x50, 0x00, 0x01, 0x02, 0x03, (int) (serial & 0xff), (int) (serial >> 8 & 0xff),
                    (int) (serial >> 16 & 0xff), (int) (serial >> 24 & 0xff));
        } else if (sub == 0x01) {
            int[] d = today();
            notifyApp(0x50, 0x01, d[0], d[1], d[2]);
        } else if (sub == 0x02) {
            notifyApp(0x50, 0x02, maxSpeed, minSpeed, maxLever);
        } else if (sub == 0x03) {
            notifyApp(0x50, 0x03, maxIncline, minIncline);
        } else if (sub == 0x04) {
            notifyApp(0x50, 0x04, modelKey & 0xff, modelKey >> 8 & 0xff, modelKey >> 16 & 0xff, modelKey >>> 24);
        }
    }

    private void command(int sub, int[] p) {
        if (sub == 0x00 && p.length >= 10) {
            if (p[6] > 0) {
                weightKg = p[6];
            }
            heightCm = p[7] > 0 ? p[7] : heightCm;
            age = p[8] > 0 ? p[8] : age;
            gender = p[9];
        } else if (sub == 0x01) {
            if (status == IDLE) {
                startRun(p.length >= 10 ? p[6] : 0, p.length >= 10 ? p[8] | p[9] << 8 : 0);
            }
        } else if (sub == 0x02 && p.length >= 4) {
            if (status == RUNNING || status == COUNTDOWN) {
                speed = clamp(p[2], minSpeed, maxSpeed);
                incline = clamp(p[3], minIncline, maxIncline);
            }
        } else if (sub == 0x03) {
            if (status == RUNNING || status == COUNTDOWN) {
                slowDown(false);
            } else if (status == SLOWING) {
                endAfterSlowing = true;
            } else if (status == PAUSED) {
                endSession();
            }
        }
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private void startRun(int unit, int value) {
        seconds = 0;
        metres = 0;
        kcal10 = 0;
        steps = 0;
        targetUnit = unit;
        targetValue = value;
        speed = minSpeed;
        incline = minIncline;
        enter(COUNTDOWN);
    }

    private void slowDown(boolean thenEnd) {
        slowingFrom = speed;
        endAfterSlowing = thenEnd;
        enter(SLOWING);
    }

    private void endSession() {
        speed = 0;
        incline = 0;
        seconds = 0;
        metres = 0;
        kcal10 = 0;
        steps = 0;
        targetUnit = 0;
        enter(IDLE);
    }

    private void enter(int s) {
        status = s;
        stateSeconds = 0;
    }

    private void update() {
        long now = SystemClock.uptimeMillis();
        double dt = (now - lastUpdate) / 1000.0;
        lastUpdate = now;
        if (dt > 0) {
            advance(dt);
        }
    }

    /** Moves the belt on by dt seconds. */
    private void advance(double dt) {
        while (dt > 1e-9) {
            double step;
            if (status == COUNTDOWN) {
                step = Math.min(dt, COUNTDOWN_S - stateSeconds);
                stateSeconds += step;
                if (stateSeconds >= COUNTDOWN_S - 1e-9) {
                    enter(RUNNING);
                }
            } else if (status == RUNNING) {
                step = Math.min(dt, 1.0);
                if (targetUnit == 1) {
                    step = Math.max(1e-6, Math.min(step, targetValue - seconds));
                }
                belt(step);
                seconds += step;
                if (targetReached()) {
                    slowDown(true);
                }
            } else if (status == SLOWING) {
                step = Math.min(dt, SLOWING_S - stateSeconds);
                stateSeconds += step;
                speed = (int) Math.round(slowingFrom * Math.max(0, 1 - stateSeconds / SLOWING_S));
                belt(step);
                if (stateSeconds >= SLOWING_S - 1e-9) {
                    if (endAfterSlowing) {
                        endSession();
                    } else {
                        pausedSpeed = slowingFrom;
                        pausedIncline = incline;
                        speed = 0;
                        enter(PAUSED);
                    }
                }
            } else {
                return;
            }
            dt -= step;
        }
    }

    /** The belt moves on dt seconds at its speed (the session clock runs only while running). */
    private void belt(double dt) {
        double m = speed / 36.0 * dt;
        metres += m;
        steps += m * (speed < 70 ? 1.5 : 1.25);
        kcal10 += weightKg * m / 1000 * 1.036 * 10 * (1 + incline * 0.03);
    }

    private boolean targetReached() {
        if (targetUnit == 1) {
            return seconds >= targetValue - 1e-6;
        } else if (targetUnit == 2) {
            return metres >= targetValue;
        } else if (targetUnit == 3) {
            return kcal10 >= targetValue;
        }
        return false;
    }

    private int[] statusPayload() {
        int hr = gripHeartRate;
        switch (status) {
            case COUNTDOWN:
                return new int[]{0x51, COUNTDOWN, Math.max(1, (int) Math.ceil(COUNTDOWN_S - stateSeconds))};
            case RUNNING:
            case SLOWING:
                return new int[]{0x51, status, speed, incline, lo(seconds), hi(seconds), lo(metres), hi(metres),
                        lo(kcal10), hi(kcal10), lo(steps), hi(steps), hr, 0};
            case PAUSED:
                return new int[]{0x51, PAUSED};
            case FAULT:
                return new int[]{0x51, FAULT, faultCode};
            case SAFETY:
                return new int[]{0x51, SAFETY};
            default:
                return idlePayload(hr);
        }
    }

    /** Idle: the scale and, with hands on the grips, heart rate and body composition. */
    private int[] idlePayload(int hr) {
        int[] p = new int[16];
        p[0] = 0x51;
        p[1] = IDLE;
        p[2] = hr > 0 ? 1 : 0;
        if (onBelt) {
            int w = (int) Math.round(weightKg * 10);
            p[3] = w & 0xff;
            p[4] = w >> 8 & 0xff;
        }
        if (onBelt && hr > 0) {
            double h = heightCm / 100.0;
            double bmi = weightKg / (h * h);
            double fat = Math.max(5, 1.2 * bmi + 0.23 * age - 10.8 * (gender == 0 ? 1 : 0) - 5.4);
            int fat10 = (int) Math.round(fat * 10);
            int bmr = (int) Math.round(10 * weightKg + 6.25 * heightCm - 5 * age + (gender == 0 ? 5 : -161));
            int bone10 = (int) Math.round(weightKg * 0.045 * 10);
            p[5] = fat10 & 0xff;
            p[6] = fat10 >> 8 & 0xff;
            p[7] = bmr & 0xff;
            p[8] = bmr >> 8 & 0xff;
            p[9] = bone10 & 0xff;
            p[10] = bone10 >> 8 & 0xff;
            p[11] = (int) Math.round((100 - fat) * 0.73);
            p[12] = Math.max(1, (int) Math.round((bmi - 18) / 1.5));
            p[13] = (int) Math.round(bmi);
            p[14] = (int) Math.round(weightKg * (1 - fat / 100) * 0.55);
        }
        p[15] = hr;
        return p;
    }

    private static int lo(double v) {
        return (int) v & 0xff;
    }

    private static int hi(double v) {
        return (int) v >> 8 & 0xff;
    }

    private static void putLe32(byte[] b, int o, long v) {
        b[o] = (byte) v;
        b[o + 1] = (byte) (v >> 8);
        b[o + 2] = (byte) (v >> 16);
        b[o + 3] = (byte) (v >> 24);
    }

    /** Its production date as the 50 01 answer gives it: yy mm dd. */
    static int[] today() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }
}
