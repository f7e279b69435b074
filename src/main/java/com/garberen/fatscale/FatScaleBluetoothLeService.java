/*
 * Bound service that finds a Bluetooth LE scale by its advertised name, connects to it, turns on
 * notifications and decodes measurement frames into broadcast intents. A client binds and calls
 * initialize() to obtain the adapter. It then calls startScan(), which stores the target name and
 * starts a 90-second scan. ScanCallback matches the name, stops scanning and posts
 * DeviceConnectTask, which calls connect(). GattCallback then drives service discovery,
 * enableNotifications() and parseMeasurement(). The numeric connectionState, bluetoothGatt, the
 * chosen characteristics and deviceName are shared with those callbacks, and progress is reported
 * through sendBroadcast rather than return values.
 */
package com.garberen.fatscale;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.garberen.R;
import com.garberen.fragments.measure.MeasureFragment;
import com.garberen.util.Logger;
import com.garberen.util.MathUtil;

import java.util.UUID;

@SuppressLint("NewApi")
public class FatScaleBluetoothLeService extends Service {

    /**
     * Set by connect() and cleared by closeGatt(); GattCallback, enableNotifications() and
     * writeData() all act on this handle.
     */
    BluetoothGatt bluetoothGatt;
    private MeasureFragment.ActionCallback measureListener;

    /**
     * Codes used across the package: 0 disconnected, 17 connecting, 34 connected, 51
     * disconnecting, 136 searching, 153 search failed; ScanTimeoutTask reports failure only while
     * the value is 136.
     */
    public int connectionState = 0;//当前连接状态

    public FatScaleBluetoothLeService() {
    }

    /**
     * Created with the service object, so it posts to the looper of the thread that constructs it;
     * it runs the scan timeout and the delayed connect task.
     */
    Handler handler = new Handler();

    //断开连接
    public void closeGatt() {
        // A second call returns here; after close() the handle cannot be reused, and nulling it
        // makes writeData() a no-op until connect() creates a new one.
        if (bluetoothGatt == null) return;
        bluetoothGatt.close();
        bluetoothGatt = null;
    }
    public void setMeasureListener(MeasureFragment.ActionCallback mListener){
        measureListener = mListener;
    }

    private final GattCallback gattCallback = new GattCallback(this);

    /**
     * Every caller passes the same constant as both action and extra key, so receivers read the
     * status text under the action name itself.
     */
    void broadcastAction(String action, String extra, String status) {
        Intent intent = new Intent(action);
        intent.putExtra(extra, status);
        sendBroadcast(intent);
    }

    /**
     * Sequence byte of the last checksum-valid final frame, used to drop repeats; it starts at 0,
     * so a first frame whose sequence byte is 0 is treated as a repeat.
     */
    private int lastSn;

    /**
     * These strings serve both as intent actions and as extra keys; the test activity's filter
     * registers each of them.
     */
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_DISCONNECTING = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTING";
    public static final String ACTION_GATT_CONNECTING = "com.example.bluetooth.le.ACTION_GATT_CONNECTING";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.EXTRA_DATA";
    public static final String SEARCH_DEVICE = "search_device";
    public static final String SEARCHING = "com.example.bluetooth.le.ACTION_SEARCHING";
    public static final String SEARCHFAIL = "com.example.bluetooth.le.ACTION_SEARCHFAIL";
    public static final String WRITE_SUCCEED = "write_succeed";
    public static final String ACTION_NOTIFY = "com.example.bluetooth.le.ACTION_NOTIFY";


    /**
     * Both are filled in by GattCallback.onServicesDiscovered; writeCharacteristic is assigned for
     * only one device name, and while it is null writeData() returns without sending.
     */
    BluetoothGattService gattService;
    BluetoothGattCharacteristic writeCharacteristic;

    /**
     * v is the weight rounded to one decimal and i is the 32-bit impedance, both as decoded by
     * parseMeasurement().
     */
    void broadcastWeight(double v, int i) {
        Intent intentAction = new Intent();
        //设置Intent action属性
        intentAction.setAction(ACTION_DATA_AVAILABLE);
        //把蓝牙体重数据封装到intent 中
        intentAction.putExtra("ble.weight.value", v);
        intentAction.putExtra("ble.impedance.value", i);
        sendBroadcast(intentAction);
    }

    /**
     * notifyCharacteristic must be non-null, since its properties are read first; readChara is
     * optional. Each characteristic with the notify property gets local notifications switched on
     * and its configuration descriptor written. The connected broadcast follows the first
     * descriptor write when readChara is null, and otherwise only the second, so a readChara
     * without notify support produces no broadcast. Nothing happens unless status is GATT_SUCCESS.
     */
    void enableNotifications(BluetoothGattCharacteristic notifyCharacteristic, BluetoothGattCharacteristic readChara, int status) {
        int charaProp1 = notifyCharacteristic.getProperties();
        int charaProp2 = -1;
        if (readChara != null) {
            charaProp2 = readChara.getProperties();
        }

        if (status == BluetoothGatt.GATT_SUCCESS) {
            if ((charaProp1 & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                Logger.logMessage("--------具有通知属性----charaProp-" + charaProp1);
                bluetoothGatt.setCharacteristicNotification(notifyCharacteristic, true);
                // 0x2902 is the standard Client Characteristic Configuration descriptor; writing
                // ENABLE_NOTIFICATION_VALUE to it asks the peripheral to start sending
                // notifications.
                UUID uuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
                BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(uuid);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    boolean b = bluetoothGatt.writeDescriptor(descriptor);
                    Logger.logMessage(notifyCharacteristic.getUuid() + "激活通知属性： " + b);
                    if (readChara == null)
                        broadcastAction(ACTION_GATT_CONNECTED, ACTION_GATT_CONNECTED, getString(R.string.connected));
                }

                // With a single characteristic the work ends here; the connected broadcast was
                // already sent above if its descriptor existed.
                if (readChara == null) return;
                if ((charaProp2 & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    Logger.logMessage("--------具有通知属性-------");

                    bluetoothGatt.setCharacteristicNotification(readChara, true);
                    descriptor = readChara.getDescriptor(uuid);
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        boolean b2 = bluetoothGatt.writeDescriptor(descriptor);
                        Logger.logMessage(readChara.getUuid() + "激活通知属性： " + b2);
                        Logger.logMessage("----------体重称连接成功---------------");
                        broadcastAction(ACTION_GATT_CONNECTED, ACTION_GATT_CONNECTED, getString(R.string.connected));
                    }
                }
            }
        }
    }


    /**
     * The same instance must be passed to startLeScan and stopLeScan, because the adapter
     * identifies the scan to stop by its callback.
     */
    @SuppressLint("NewApi")
    private BluetoothAdapter.LeScanCallback scanCallback = new ScanCallback(this);

    private ScanTimeoutTask scanTimeoutTask;

    /**
     * Removing the pending timeout before posting it again restarts the 90-second (90 000 ms)
     * window on each start instead of stacking timeouts. The start branch dereferences
     * bluetoothAdapter without a check, so initialize() must have returned true first. The stop
     * branch tolerates a null adapter, which lets onDestroy() call it before initialize().
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    void setScanning(boolean enable) {
        if (enable) {
            handler.removeCallbacks(scanTimeoutTask);
            handler.postDelayed(scanTimeoutTask, 90 * 1000);
            bluetoothAdapter.startLeScan(scanCallback);
        } else {
            handler.removeCallbacks(scanTimeoutTask);
            if (bluetoothAdapter != null)
                bluetoothAdapter.stopLeScan(scanCallback);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // setScanning() relies on this being non-null, and the service lifecycle runs onCreate()
        // before any client can bind and start a scan.
        scanTimeoutTask = new ScanTimeoutTask();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running scan and cancels its pending timeout so the task does not fire after
        // the service is destroyed.
        setScanning(false);
    }

    /**
     * Frames start with 0x02, and byte 1 selects the kind. A 0xD8 progress frame only wakes the
     * listener. A 0xDD final frame needs at least 13 bytes: unit and weight in bytes 2–3,
     * impedance in bytes 4–7, sequence in byte 10, voltage in byte 11 and checksum in byte 12. Any
     * other start byte or kind is only logged.
     */
    final void parseMeasurement(byte[] values) {
        int sop = values[0] & 0xff;
        String data;
        if (sop == 2) {
            switch (values[1] & 0xff) {
                case 0xd8://过程数据
                    Logger.logMessage("过程数据");
                    notifyListener();
                    break;
                case 0xdd://最终数据
                    // checksum: XOR of bytes 1..11
                    int crc = values[1] & 0xFF;
                    // The loop runs i = 1..10, folding values[2] through values[11] into the seed
                    // values[1]; for example, seed 0xDD XOR 0x02 gives 0xDF before the next byte
                    // is folded in.
                    int inCrc = values[12] & 0xFF;
                    for (int i = 1; i < 11; i++) {
                        crc = crc ^ (values[i + 1] & 0xFF);
                    }

                    if (crc == inCrc) {
                        Logger.logMessage("数据校验成功！");
                        Logger.logMessage("最终数据---");
                        int sn = values[10] & 0xFF;
                        Logger.logMessage("lastSN=" + lastSn + ",sn=" + sn);
                        // Frames that repeat the previous sequence byte are not broadcast.
                        if (lastSn != sn) {
                            StringBuffer buffer = new StringBuffer();
                            int j = values[2] & 0xff & 0xC0;
                            // The top two bits of byte 2 are the unit code: 0 KG, 2 LB, 3 ST; code
                            // 1 appends nothing.
                            int dw = (0xFF & j) >> 6;
                            if (dw == 0) {
                                buffer.append("KG");
                            } else if (dw == 2) {
                                buffer.append("LB");
                            } else if (dw == 3) {
                                buffer.append("ST");
                            }

                            // The lower 6 bits of byte 2 and all of byte 3 form a 14-bit count of
                            // tenths: bytes 0x02 0x9A give (2 << 8 | 154) = 666, that is 66.6.
                            int high = values[2] & 0xff & 0x3F;
                            int low = values[3] & 0xff;
                            double weight = (high << 8 | low) / 10.0f;

                            weight = MathUtil.roundToScale(weight, 1);
                            Logger.logMessage("实际体重=" + weight);

                            // Bytes 4–7 are read big-endian: bytes 00 00 01 F4 give 500, and a set
                            // top bit in byte 4 yields a negative int.
                            int impedance = (values[4] & 0xff) << 24 | (values[5] & 0xff) << 16 | (values[6] & 0xff) << 8 | (values[7] & 0xff);
                            Logger.logMessage("阻值=" + impedance);

                            Logger.logMessage("电压=" + (values[11] & 0xff));
                            broadcastWeight(weight, impedance);
                        }
                        // Updated even for repeats, so only a change of sequence byte lets the
                        // next result through, however many copies arrive.
                        lastSn = sn;
                    } else {
                        Logger.logMessage("数据校验失败！");
                    }
                    break;
                default:
                    data = "无效数据";
                    Logger.logMessage(data);
            }
        } else {
            data = "sop=" + sop;
            Logger.logMessage(data);
        }
    }

    /**
     * Posted 90 s after each scan start and cancelled when scanning stops. ScanCallback sets 136
     * on every scan result, so failure is broadcast only if at least one advertisement was seen
     * and no match stopped the scan. With no results at all, the scan just stops with no
     * broadcast.
     */
    private class ScanTimeoutTask implements Runnable {
        @Override
        public void run() {
            bluetoothAdapter.stopLeScan(scanCallback);//超时结束扫描
            Logger.logMessage("------timeout--stopScan---------");
            if (connectionState == 136) {// searching
                broadcastAction(SEARCHFAIL, SEARCHFAIL, getString(R.string.searchedFail));
                connectionState = 153;// search failed
                Logger.logMessage("--------searchedFail---------");
            }
        }
    }

    //blueToothDevice name
    private String deviceName;

    /**
     * Null until startScan(..., true) runs; ScanCallback and GattCallback call equals() on it, so
     * a scan must be started through startScan() first.
     */
    final String getDeviceName() {
        return deviceName;
    }

    /**
     * Returns silently until discovery has assigned writeCharacteristic; the logged boolean only
     * says the write was queued, and completion arrives later as a WRITE_SUCCEED broadcast from
     * GattCallback.
     */
    public void writeData(byte[] data) {
        if (writeCharacteristic == null || bluetoothGatt == null) return;

        Logger.logMessage("-----设置写成功-------");
        writeCharacteristic.setValue(data);
        boolean b = bluetoothGatt.writeCharacteristic(writeCharacteristic);

        Logger.logMessage("####" + b + "       " + HexUtil.bytesToHex(data));
    }

    /**
     * data is the advertised name to match; with enable false the stored name is kept, and only
     * the scan and its timeout are stopped.
     */
    public void startScan(String data, boolean enable) {
        boolean scanning = false;
        if (enable) {
            deviceName = data;
            Logger.logMessage("----deviceName----" + deviceName);
            scanning = true;
        }
        setScanning(scanning);
    }

    /**
     * Lets clients in the same process get this instance directly from the binder returned by
     * onBind().
     */
    public class LocalBinder extends Binder {
        public FatScaleBluetoothLeService getService() {
            return FatScaleBluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Android calls onUnbind once all clients have unbound, so the GATT handle is released
        // when the last client leaves.
        closeGatt();
        return super.onUnbind(intent);
    }

    /**
     * Returns true once the attempt has started, not once connected; the outcome arrives in
     * GattCallback.onConnectionStateChange. The state is set to 17 and broadcast before
     * connectGatt, so listeners see connecting straight away.
     */
    public boolean connect(final String address) {
        if (bluetoothAdapter == null || address == null) {
            Logger.logMessage("BluetoothAdapter not initialized or unspecified address.");
            return false;
        }

        // getRemoteDevice throws IllegalArgumentException for a malformed address.
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Logger.logMessage("Device not found.  Unable to connect.");
            return false;
        }

        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        Logger.logMessage("-----开始连接蓝牙设备-----");
        broadcastAction(ACTION_GATT_CONNECTING, ACTION_GATT_CONNECTING, getString(R.string.connecting));
        connectionState = 17;// connecting
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        Logger.logMessage("Trying to create a new connection.");
        return true;
    }

    /**
     * Must succeed before startScan() or connect(); a second call reuses the cached manager but
     * reads the adapter again.
     */
    public boolean initialize() {
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Logger.logMessage("Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Logger.logMessage("Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    private BluetoothAdapter bluetoothAdapter;
    private final IBinder binder = new LocalBinder();

    private BluetoothManager bluetoothManager;

    //通知监听器
    public void notifyListener() {
        if (measureListener != null)
            measureListener.onAction();
    }
}
