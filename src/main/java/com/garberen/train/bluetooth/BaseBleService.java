/*
 * Runs as a foreground Android service that holds two BLE links: mainGatt, opened by
 * connectTreadmill, and secondaryGatt, the bracelet link. Clients bind through BleBinder to scan,
 * connect, set listeners and queue bytes. Framed commands for the main link go into
 * pendingCommands and are sent by CommandSenderTask every 300 ms while connectionState is
 * STATE_READY. Raw bracelet packets go into outgoingData and are written by QueueSenderTask while
 * the application reports the bracelet connected. Parsing helpers turn incoming frames into weight
 * and heart-rate listener calls, ServiceHandler runs upload, bracelet setup and firmware-check
 * jobs by message code, and initBluetooth, run from onCreate, must build the handlers and binder
 * before any binder call.
 */
package com.garberen.train.bluetooth;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.garberen.R;
import com.garberen.activity.main.MainActivity;
import com.garberen.api.BaseCallback;
import com.garberen.api.FocusApi;
import com.garberen.base.BaseApplication;
import com.garberen.bean.BraceletBean;
import com.garberen.bean.BraceletDayAllDataBean;
import com.garberen.bean.BraceletDeviceEntity;
import com.garberen.bean.BraceletRealHeartBean;
import com.garberen.bean.PersonBean;
import com.garberen.database.BraceletDayAllDataDao;
import com.garberen.database.BraceletRealHeartDao;
import com.garberen.util.AppPrefs;
import com.garberen.util.DateUtils;
import com.garberen.util.Logger;
import com.garberen.util.PathUtil;
import com.garberen.util.StringUtils;
import com.garberen.util.ApiUrls;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressLint("NewApi")
public class BaseBleService extends Service {
    /**
     * These static UUIDs are shared by every instance and are read here without null checks, so
     * each must be assigned before the GATT calls that use it run; mainServiceUuid is the lookup
     * key in writeCommand.
     */
    public static UUID mainServiceUuid;
    static final String TAG = "BaseBleService";
    /**
     * Set by connectTreadmill from the scan manager's model type; 0 selects TreadmillProtocol as
     * the idle payload source.
     */
    public static int deviceType = 0;
    BluetoothAdapter bluetoothAdapter;
    BluetoothGatt mainGatt;

    public boolean initialized = true;
    public static UUID commandCharUuid;
    public static UUID readCharUuid;
    public static UUID writeCharUuid;
    public static UUID extraServiceUuid;
    public static UUID notifyUuid;
    public static UUID realHeartCharUuid;
    public static UUID firmwareCharUuid;
    public static UUID extraCharUuid;
    /**
     * lastValue and filterReady carry parseWeight's state from one frame to the next; see the
     * trace there.
     */
    private double lastValue = 0;
    private boolean filterReady = true;
    /**
     * Counts consecutive bracelet writes refused by writeCharacteristic; a success resets it to 0,
     * and writeBraceletData checks it before each write.
     */
    private int writeFailCount = 0;
    ServiceHandler serviceHandler;
    /**
     * Static, and starts at STATE_DISCONNECTED (1). CommandSenderTask loops only while it equals
     * STATE_READY (4), so writing any other value ends that thread at its next loop check.
     */
    public static int connectionState = 1;

    /**
     * Stores the state without telling stateListener. Entering STATE_READY drops queued commands,
     * cancels the timeouts, clears syncing and starts a CommandSenderTask thread.
     */
    public synchronized void setState(int state) {
        connectionState = state;
        if (state == STATE_READY) {
            // Commands queued for an earlier link are discarded so the new sender does not begin
            // with them.
            pendingCommands.clear();
            // The answer timeouts armed for an earlier link do not judge this one.
            syncHandler.removeCallbacks(syncRunnable);
            timerHandler.removeCallbacks(timerRunnable);
            // Cleared so the first pass of the new CommandSenderTask arms syncRunnable and
            // timerRunnable again.
            syncing = false;
            new Thread(new CommandSenderTask()).start();
        }
    }

    /**
     * 设置连接状态并通知界面: setState, then the state listener hears whether the link is ready.
     */
    public void setConnectionState(int state) {
        setState(state);
        if (stateListener != null) {
            stateListener.onState(state == STATE_READY);
        }
    }

    /**
     * Marks that CommandSenderTask has already posted its 5 s and 1 s tasks; setState clears it on
     * entering STATE_READY.
     */
    boolean syncing = false;
    /**
     * Address last passed to connectDevice for a new GATT; together with a non-null mainGatt it
     * lets a repeat connect to that address reuse the existing GATT object.
     */
    private String lastDeviceAddress;

    // UI Callbacks / Listeners
    public TrainingStateListener trainingStateListener;
    public BatteryListener batteryListener;
    public RealHeartRateListener realHeartRateListener;

    /**
     * Empties outgoingData and starts a QueueSenderTask thread, which loops only while the
     * application reports the bracelet connected; if that flag is false at the start, the thread
     * ends at once.
     */
    public synchronized void startWriteThread() {
        outgoingData.clear();
        new Thread(new QueueSenderTask()).start();
    }

    BluetoothGatt secondaryGatt;
    public StateListener stateListener;
    public HeartRateListener heartRateListener;
    public SportDataListener sportListener;
    public DistanceListener distanceListener;
    public ExerciseDataListener exerciseListener;
    public ControlListener controlListener;
    public ScaleWeightListener scaleWeightListener;
    public SessionListener sessionListener;
    public ValueListener valueListener;
    public DeviceInfoListener deviceInfoListener;
    private BluetoothManager bluetoothManager;
    BluetoothScanManager deviceManager;
    private Handler scanTimeoutHandler;
    Runnable scanRunnable;
    Handler scanHandler;
    boolean scanning;
    /**
     * A scan started by scanLeDevices(true) is stopped by a StopScanTask 10 000 ms later, and
     * toggleScanLoop(true) posts the periodic task 200 ms after it is called.
     */
    private static final long SCAN_PERIOD = 10000L;
    private static final long PERIODIC_SCAN_INTERVAL = 200L;

    BleBinder binder;
    Context context;
    /**
     * pendingCommands holds commands for the main link that CommandSenderTask will frame and send;
     * outgoingData holds raw bracelet packets that QueueSenderTask writes. Both are plain lists
     * used by binder callers and by the sender threads.
     */
    public List<PacketData> pendingCommands = new ArrayList<>();
    public LinkedList<byte[]> outgoingData = new LinkedList<>();
    /**
     * Supplies the payload CommandSenderTask sends on a pass with no queued command;
     * connectTreadmill picks it.
     */
    public PacketCallback commandProtocol;
    Runnable connectRunnable;

    /**
     * syncRunnable (ServiceErrorTask) and timerRunnable (ConnectFailTask) are posted by
     * CommandSenderTask 5 s and 1 s after it starts, and removed by setState and onDestroy.
     */
    Runnable syncRunnable;
    Handler syncHandler;
    Runnable timerRunnable;
    Handler timerHandler;

    /**
     * Enables local notifications for the characteristic on mainGatt. Only for the notifyUuid
     * characteristic does it also write ENABLE_NOTIFICATION_VALUE to its first descriptor. Any
     * exception, such as a characteristic with no descriptors, is caught and printed.
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        try {
            if (bluetoothAdapter == null || mainGatt == null) {
                return;
            }
            mainGatt.setCharacteristicNotification(characteristic, enabled);
            if (notifyUuid.equals(characteristic.getUuid())) {
                BluetoothGattDescriptor descriptor = characteristic.getDescriptors().get(0);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                mainGatt.writeDescriptor(descriptor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int STATE_DISCONNECTED = 1;

    /**
     * Every 300 ms it passes the packet at the head of outgoingData to writeBraceletData. An
     * interrupt is only printed, so the loop runs until isBraceletConnected() turns false.
     */
    private class QueueSenderTask implements Runnable {

        @Override
        public void run() {
            while (BaseApplication.getInstance().isBraceletConnected()) {
                try {
                    Thread.sleep(300L);
                    if (outgoingData.size() > 0) {
                        byte[] packet = outgoingData.get(0);
                        writeBraceletData(packet);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On its first pass it arms the two timeouts. Each 300 ms it sends the head of pendingCommands
     * through sendFrame and raises that item's index, dropping the item once the index reaches 3.
     * With an index starting at 0, a command goes out at about 300, 600 and 900 ms and is removed
     * on the fourth pass. With nothing queued, each pass sends commandProtocol's payload.
     */
    private class CommandSenderTask implements Runnable {

        @Override
        public void run() {
            while (connectionState == STATE_READY) {
                if (!syncing) {
                    syncing = true;
                    syncHandler.postDelayed(syncRunnable, 5000);
                    timerHandler.postDelayed(timerRunnable, 1000);
                }
                try {
                    Thread.sleep(300L);
                    if (pendingCommands.size() > 0) {
                        PacketData item = pendingCommands.get(0);
                        if (item.getIndex() < 3) {
                            pendingCommands.get(0).setIndex(pendingCommands.get(0).getIndex() + 1);
                            byte[] cmdData = pendingCommands.get(0).getData();
                            sendFrame(cmdData);
                        } else {
                            pendingCommands.remove(0);
                        }
                    } else if (commandProtocol != null) {
                        sendFrame(commandProtocol.getPayload());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private final BluetoothGattCallback gattCallback = new BleGattCallback(this);
    BluetoothGattService txService;
    BluetoothGattService rxService;
    BluetoothGattService auxService;

    /**
     * Disconnects, closes and nulls mainGatt. A later connectDevice to the same address then opens
     * a new GATT instead of calling connect() on a closed one.
     */
    public void disconnectGatt() {
        try {
            if (mainGatt != null) {
                mainGatt.disconnect();
                mainGatt.close();
                mainGatt = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PacketCallback bleBinderProtocol;

    /**
     * Registers a channel at IMPORTANCE_NONE and returns its id for the builder.
     * NotificationChannel exists only from API 26, hence the version check in the caller.
     */
    private String createChannel(String id, String name) {
        NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_NONE);
        // 设置通知的指示灯颜色
        channel.setLightColor(Color.BLUE);
        // 设置锁屏可见性
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        return id;
    }

    /**
     * Shows the ongoing notification and moves the service to the foreground under the given id.
     * Below API 26 the channel id stays empty, and NotificationCompat ignores the channel id on
     * those versions.
     */
    public void startForegroundNotice(int id) {
        String str = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            str = createChannel("base_ble_service", "BaseBleService");
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), str);
        new Intent(this, MainActivity.class);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
        builder.setContentTitle("FitRun");
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentText("FitRun运行中...");
        startForeground(id, builder.build());
    }

    /**
     * 上传手环数据
     */
    private void uploadBraceletData(BraceletDayAllDataDao dayAllDataDao,BraceletRealHeartDao realHearDao){
        final String[] dailyTimes = AppPrefs.getDailyTimes(context);
        String currentDay = dailyTimes[0];
        String currentTime  = dailyTimes[1];
        List<BraceletDayAllDataBean> dayAllDataBeans = dayAllDataDao.findByUidSince(FocusApi.getPerson().getUid(), currentDay);
        List<BraceletRealHeartBean> heartBeans = realHearDao.findByUidSince(FocusApi.getPerson().getUid(), currentTime);

        List<BraceletDayAllDataBean> lists_daily = JSON.parseArray(JSON.toJSONString(dayAllDataBeans), BraceletDayAllDataBean.class);
        List<BraceletRealHeartBean> lists_heart = JSON.parseArray(JSON.toJSONString(heartBeans), BraceletRealHeartBean.class);

        String macAdress = AppPrefs.getBraceletId(context);
        // versions holds, in order, the day tag, tag, hardware and firmware strings;
        // checkFirmwareUpdate also reads index 3.
        String[] versions = AppPrefs.getBraceletVersions(context);
        String curDayTag = versions[0];
        String curTag = versions[1];
        String curHardware = versions[2];
        String curFirmware = versions[3];
        if (StringUtils.isNotEmpty(macAdress)) {
            FocusApi.upLoadBraceletData(macAdress, curFirmware, curTag, curHardware, curDayTag, lists_heart.toString(), lists_daily.toString(), braceletDataCallback);
        }
    }

    /**
     * 初始化蓝牙及相关对象
     * @return 获取到蓝牙适配器时为 true
     */
    private boolean initBluetooth() {
        binder = new BleBinder();
        scanTimeoutHandler = new Handler();
        serviceHandler = new ServiceHandler(this);
        deviceManager = new BluetoothScanManager(this);
        syncHandler = new Handler();
        timerHandler = new Handler();
        syncRunnable = new ServiceErrorTask(this);
        timerRunnable = new ConnectFailTask(this);
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        return true;
    }

    /**
     * Handed out by onBind; each call runs on the caller's thread and works on the fields of the
     * enclosing service.
     */
    public class BleBinder extends Binder {
        final BaseBleService service = BaseBleService.this;


        /**
         * Cancels the pending periodic scan, stops any running LE scan and empties both device
         * lists kept by the scan manager.
         */
        public void stopAll() {
            if (scanHandler != null) {
                scanHandler.removeCallbacks(scanRunnable);
            }
            setScanEnabled(false);
            deviceManager.clearTreadmills();
            deviceManager.clearBracelets();
        }

        /**
         * Setting STATE_DISCONNECTED ends CommandSenderTask at its next loop check. Because
         * setState is used, stateListener is not told.
         */
        public void clearAndReset() {
            pendingCommands.clear();
            setState(STATE_DISCONNECTED);
            disconnectGatt();
        }

        public void setStateListener(StateListener sl) {
            stateListener = sl;
        }

        public void setBatteryListener(BatteryListener sl) {
            batteryListener = sl;
        }

        public void setRealHeartRateListener(RealHeartRateListener cl) {
            realHeartRateListener = cl;
        }

        public void setHeartRateListener(HeartRateListener hl) {
            heartRateListener = hl;
        }

        public void setSportListener(SportDataListener sl) {
            sportListener = sl;
        }

        public void setDistanceListener(DistanceListener dl) {
            distanceListener = dl;
        }

        public void setExerciseListener(ExerciseDataListener el) {
            exerciseListener = el;
        }

        public void setControlListener(ControlListener cl) {
            controlListener = cl;
        }

        public void setScaleWeightListener(ScaleWeightListener sl) {
            scaleWeightListener = sl;
        }

        public Map<String, TreadmillInfoModel> getDeviceMap() {
            return deviceManager.getDeviceMap();
        }

        public void setTrainingStateListener(TrainingStateListener listener) {
            trainingStateListener = listener;
        }

        public void setScanEnabled(boolean enabled) {
            toggleScanLoop(enabled);
        }

        /**
         * Only disconnects; secondaryGatt is neither closed nor nulled, so the bracelet write and
         * notification paths still see a non-null link object.
         */
        public void disconnectBracelet() {
            if (bluetoothAdapter == null || secondaryGatt == null) {
                return;
            }
            secondaryGatt.disconnect();
        }

        public ArrayList<BraceletDeviceEntity> getDevices() {
            return deviceManager.getBracelets();
        }

        /**
         * True means the bracelet connect was started, not that it has finished. Only then is a
         * new BraceletCommandHandler made for the link.
         */
        public boolean connectBracelet(String address, boolean connect) {
            boolean result = connectBraceletDevice(address, connect);
            if (result) {
                bleBinderProtocol = new BraceletCommandHandler(binder, BaseBleService.this);
            }
            return result;
        }

        /**
         * connectRunnable is built for each call's deviceId. Removing the earlier one before
         * posting keeps at most one pending connect, run 2 s later.
         */
        public synchronized void startDeviceScan(final String deviceId) {
            // Resets reconnectCount before a new scan-and-connect round.
            reconnectCount = 0;
            setScanEnabled(true);
            if (connectRunnable != null) {
                serviceHandler.removeCallbacks(connectRunnable);
            }
            connectRunnable = new ConnectByAddressTask(this, deviceId);
            serviceHandler.postDelayed(connectRunnable, 2000);
        }

        /**
         * Writes straight to the bracelet, bypassing outgoingData and writeFailCount. It returns
         * false when there is no link or write characteristic, and true only means the write was
         * accepted locally.
         */
        public boolean writeFirmwareData(byte[] data) {
            if (secondaryGatt == null) {
                return false;
            }
            if (braceletWriteCharacteristic == null) {
                return false;
            }
            braceletWriteCharacteristic.setValue(data);
            braceletWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            boolean writeResult = secondaryGatt.writeCharacteristic(braceletWriteCharacteristic);
            Logger.logError(TAG, "writeBracelet: 写固件数据..." + writeResult);
            return writeResult;
        }

        /**
         * The protocol is picked from the model type for this address after the connect attempt,
         * whatever its result: 0 selects TreadmillProtocol, anything else TimeSyncCommand.
         */
        public void connectTreadmill(String address, boolean connect) {
            connectDevice(address, connect);
            BaseBleService.deviceType = deviceManager.getModelTypeByAddress(address);
            commandProtocol = (BaseBleService.deviceType == 0) ?
                    new TreadmillProtocol(binder, BaseBleService.this) :
                    new TimeSyncCommand(binder, BaseBleService.this);
        }

        /**
         * These raw bracelet packets are not framed; QueueSenderTask writes them as given.
         */
        public void queueOutgoing(byte[] data) {
            outgoingData.add(data);
        }

        /**
         * Wraps the bytes in a PacketData so CommandSenderTask can count the sends. The start,
         * checksum and end bytes are added later by sendFrame.
         */
        public void queueCommand(byte[] data) {
            PacketData item = new PacketData();
            item.setData(data);
            pendingCommands.add(item);
        }

        /**
         * Passes realHeartCharacteristic, so nothing happens while that characteristic is still
         * null.
         */
        public void setRealHeartRateEnabled(boolean open) {
            Logger.logError(TAG, "isOpenBraceletRealHeartRate: 打开心率通道=" + open);
            setBraceletCharacteristicNotification(realHeartCharacteristic, open);
        }

        public ArrayList<TreadmillInfoModel> getTreadmills() {
            return deviceManager.getTreadmills();
        }

        public void setValueListener(ValueListener listener) {
            valueListener = listener;
        }

        public void setDeviceInfoListener(DeviceInfoListener listener) {
            deviceInfoListener = listener;
        }
    }

    /**
     * Same as binder.queueOutgoing; binder exists only after initBluetooth has run in onCreate.
     */
    public void deliverData(byte[] data) {
        binder.queueOutgoing(data);
    }

    /**
     * For the real-time heart characteristic it first issues the bracelet's open or stop command
     * and waits 200 ms. It then subscribes and retries the descriptor write every 3 s until the
     * write is accepted or secondaryGatt becomes null, blocking the calling thread meanwhile. Any
     * other characteristic gets one subscribe and one descriptor write with no retry. Nothing
     * happens without an adapter, a bracelet link or a characteristic.
     */
    public void setBraceletCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (bluetoothAdapter == null || secondaryGatt == null || characteristic == null) {
            return;
        }
        if (realHeartCharUuid.equals(characteristic.getUuid())) {
            if (enabled) {
                BraceletCommands.openHeartRate(binder);
            } else {
                BraceletCommands.stopHeartRate(binder);
            }
            try {
                // secondaryGatt is tested again after the pause, since it may have been cleared
                // during it.
                Thread.sleep(200);
                if (secondaryGatt == null) {
                    return;
                }
                secondaryGatt.setCharacteristicNotification(characteristic, enabled);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                        UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // 写入失败时每 3 秒重试，直到成功或手环断开
                while (!secondaryGatt.writeDescriptor(descriptor)) {
                    Thread.sleep(3000);
                    Logger.logError(TAG, "setBraceletCharacteristicNotification: 写入失败，再写入");
                    if (secondaryGatt == null) {
                        return;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (secondaryGatt != null && characteristic != null) {
            secondaryGatt.setCharacteristicNotification(characteristic, enabled);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            secondaryGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Returns false for a missing adapter or a null or empty address. It also returns false for a
     * disconnect request, after asking secondaryGatt to disconnect. Otherwise it starts
     * connectGatt with autoConnect false and braceletGattCallback, then returns true.
     */
    public boolean connectBraceletDevice(String address, boolean connect) {
        if (bluetoothAdapter == null || address == null || address.equals("")) {
            return false;
        }
        if (!connect) {
            if (secondaryGatt != null) {
                secondaryGatt.disconnect();
            }
            return false;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Logger.logError("bluetooth connect", "Device not found.  Unable to connect.");
            return false;
        }
        if (device.getAddress().equals(address)) {
            secondaryGatt = device.connectGatt(this, false, braceletGattCallback);
        }
        return true;
    }

    /**
     * Characteristic handles for both links: writeCommand uses commandCharacteristic, and the
     * bracelet writers use braceletWriteCharacteristic.
     */
    BluetoothGattCharacteristic commandCharacteristic = null;
    BluetoothGattCharacteristic notifyCharacteristic = null;
    BluetoothGattCharacteristic braceletWriteCharacteristic = null;
    BluetoothGattCharacteristic indicateCharacteristic = null;
    BluetoothGattCharacteristic realHeartCharacteristic = null;
    BluetoothGattCharacteristic sportCharacteristic = null;
    LinkedList<Byte> byteQueue = new LinkedList<>();
    private byte[] frameBuffer = new byte[3000];
    /**
     * Receives the result of the upload started in uploadBraceletData.
     */
    private final BaseCallback<BraceletBean> braceletDataCallback = new BraceletDataCallback(this);

    /**
     * Reads an unsigned little-endian 16-bit value from bytes 4 and 5, so data needs at least 6
     * bytes; 0x10, 0x02 gives 528. Only values from 1 to 4999 that differ from lastValue reach
     * scaleWeightListener, which must then be set.
     */
    public boolean parseWeight(byte[] data) {
        int value = (int) ((data[4] & 255) + ((data[5] & 255) << 8));
        double filteredValue = value;
        // Trace: a first frame of 528 seeds lastValue, differs by 0 and returns false. A next
        // frame of 530 differs by 2, sets filterReady and reports 530 while lastValue stays 528.
        // The frame after a report only reseeds lastValue and is never reported itself.
        if (filterReady) {
            filterReady = false;
            if (value != 0) {
                lastValue = filteredValue;
            }
        }
        double diff = Math.abs(filteredValue - lastValue);
        // Zero, values of 5000 and above, and readings equal to lastValue move lastValue to the
        // reading and report nothing.
        if (diff <= 0 || value <= 0 || value >= 5000) {
            lastValue = filteredValue;
            return false;
        } else {
            filterReady = true;
            scaleWeightListener.onWeight(true, filteredValue);
            return true;
        }
    }

    /**
     * A frame counts only when byte 2 is 0 and byte 3 is 1, and it must hold at least 17 bytes.
     * Byte 16 is read as an unsigned hex byte, so 0x48 gives 72 and 0x90 gives 144.
     */
    public boolean checkHeartRateFrame(byte[] frame) {
        // Integer.toHexString of a byte gives "0" or "1" only for the values 0 and 1. Negative
        // bytes print as ffffff.., so they never match.
        if (!Integer.toHexString(frame[2]).equals("0") ||
                !Integer.toHexString(frame[3]).equals("1")) {
            return false;
        }
        String h1 = "" + Integer.toHexString(frame[16] & 0xff);
        int heartRate = Integer.parseInt(h1, 16);

        // True is returned only on this branch, and controlListener must be set once the rate
        // exceeds 10. When the heart-rate screen is not allowed, the rate goes to heartRateListener instead and false is
        // returned.
        if (ApiUrls.heartRateScreenAllowed && ApiUrls.heartRateWaitSeconds > 5) {
            if (heartRate > 10) {
                controlListener.onControl(true);
            }
            if (!ApiUrls.heartRateScreenAllowed) {
                if (heartRateListener != null) {
                    heartRateListener.onHeartRate(heartRate);
                }
            }
            return true;
        } else if (!ApiUrls.heartRateScreenAllowed) {
            if (heartRateListener != null) {
                heartRateListener.onHeartRate(heartRate);
            }
        }
        return false;
    }

    /**
     * Compares the stored firmware version with the text between the first and second underscore
     * of each file name in FirmwareDownLoad on external storage, both read as floats. With "1.2"
     * stored and a file "fw_1.5_a.bin", 1.5 > 1.2, so one BEGIN_UPGRADE_BRACELET broadcast goes
     * out and the loop stops. A name without an underscore, or one with a non-numeric part there,
     * throws, and the catch ends the check.
     */
    public void checkFirmwareUpdate() {
        File[] files;
        String[] versions = AppPrefs.getBraceletVersions(this.getApplicationContext());
        String currentFirmware = versions[3];//固件版本
        if (!StringUtils.isNotEmpty(currentFirmware)) {return;}
        try {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || (files = PathUtil.listFiles(Environment.getExternalStorageDirectory() + "/FirmwareDownLoad/")) == null) {
                return;
            }
            for (File file : files) {
                String latestFirmware = file.getName().split("_")[1];
                if (Float.valueOf(currentFirmware) < Float.valueOf(latestFirmware)) {
                    Intent intent = new Intent("BEGIN_UPGRADE_BRACELET");
                    sendBroadcast(intent);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once more than 6 writes in a row have been refused, it asks the bracelet to disconnect but
     * still tries this write. Seven refusals leave the count at 7, so the eighth call disconnects
     * first. Without a write characteristic or link the count is left unchanged.
     */
    public void writeBraceletData(byte[] data) {
        if (this.writeFailCount > 6) {
            Logger.logError(TAG, "writeBracelet: 写入失败错误6次，主动断开手环");
            binder.disconnectBracelet();
        }
        if (braceletWriteCharacteristic != null && secondaryGatt != null) {
            braceletWriteCharacteristic.setValue(data);
            // With WRITE_TYPE_NO_RESPONSE the result only says whether the write was accepted
            // locally.
            braceletWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            boolean writeResult = secondaryGatt.writeCharacteristic(braceletWriteCharacteristic);
            Logger.logError(TAG, "writeBracelet: 写..." + writeResult);
            this.writeFailCount = writeResult ? 0 : this.writeFailCount + 1;
        }
    }

    /**
     * Frames data as 0x02, the data bytes, their XOR and 0x03, so a frame is 3 bytes longer than
     * its data and the start byte is left out of the checksum. Data {0x51, 0x52} gives {0x02,
     * 0x51, 0x52, 0x03, 0x03}, and empty data gives {0x02, 0x00, 0x03}. The method is
     * synchronized, so frames from more than one sender thread do not interleave.
     */
    public synchronized void sendFrame(byte[] data) {
        int sum = 0;
        int index = 0;
        byte[] buffer = new byte[data.length + 3];
        buffer[0] = 2;
        for (byte b : data) {
            index++;
            buffer[index] = b;
            sum ^= b;
        }
        buffer[index + 1] = (byte) sum;
        buffer[index + 2] = 3;
        writeCommand(2, buffer);
        // Each byte is logged with Integer.toHexString, so bytes above 0x7f show sign-extended,
        // such as ffffff90.
        StringBuffer buffer1 = new StringBuffer();
        for (int i3 = 0; i3 < buffer.length; i3++) {
            buffer1.append(Integer.toHexString(buffer[i3]) + ",");
        }
        Logger.logError(TAG, "APP发送的数据=" + buffer1.toString());
    }

    int receivedLength = 0;
    int expectedPacketLength = 0;
    int reconnectCount = 0;
    public static final int STATE_READY = 4;

    /**
     * Looks up the main service once and caches it; after that, cachedService only gates the
     * write. The write goes to commandCharacteristic on mainGatt as write-without-response.
     * commandCharacteristic must be set before the first call, and mainGatt must exist for the
     * first lookup.
     */
    public void writeCommand(int cmdId, byte[] data) {
        if (cachedService == null) {
            cachedService = mainGatt.getService(mainServiceUuid);
        }
        if (cachedService == null) {
            return;
        }
        commandCharacteristic.getWriteType();
        commandCharacteristic.setValue(data);
        commandCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        if (mainGatt != null) {
            mainGatt.writeCharacteristic(commandCharacteristic);
        }
    }

    private BluetoothGattService cachedService;

    /**
     * Every bind returns the same BleBinder made in initBluetooth.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        Logger.logError(TAG, "onCreate: BaseBleService-----");
        context = this;
        initBluetooth();
        startForegroundNotice(110);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger.logError(TAG, "onDestroy: BaseBleService-----");
        super.onDestroy();
        stopForeground(true);
        // A link still marked ready is announced to receivers with SERVICE_ERROR before it is torn
        // down.
        if (connectionState == STATE_READY) {
            sendBroadcast(new Intent("SERVICE_ERROR"));
        }
        // Then the scan loop, both links (the sender threads end with them) and the pending tasks
        // are released.
        if (scanHandler != null) {
            binder.stopAll();
        }
        binder.clearAndReset();
        // Closing secondaryGatt and clearing the application's bracelet flag ends QueueSenderTask
        // at its next check.
        if (secondaryGatt != null) {
            secondaryGatt.close();
            BaseApplication.getInstance().setBraceletConnected(false);
        }
        // Removing every callback and message keeps queued connects, scan stops and the timeouts
        // from running on a destroyed service.
        serviceHandler.removeCallbacksAndMessages(null);
        scanTimeoutHandler.removeCallbacksAndMessages(null);
        syncHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Enabling creates the handler and PeriodicScanTask once and posts the task 200 ms later; each
     * enable posts it again. Disabling stops the LE scan and removes the pending task.
     */
    private void toggleScanLoop(boolean enable) {
        if (enable) {
            if (scanHandler == null) {
                scanHandler = new Handler();
            }
            if (scanRunnable == null) {
                scanRunnable = new PeriodicScanTask(this);
            }
            scanHandler.postDelayed(scanRunnable, PERIODIC_SCAN_INTERVAL);
        } else {
            scanLeDevices(false);
            if (scanRunnable != null) {
                scanHandler.removeCallbacks(scanRunnable);
            }
        }
    }

    /**
     * Each start posts its own StopScanTask for 10 s later and calls startLeScan with
     * leScanCallback. Stopping passes the same callback to stopLeScan, which is how the platform
     * matches the scan to stop. bluetoothAdapter must be non-null here.
     */
    void scanLeDevices(boolean enable) {
        if (enable) {
            scanTimeoutHandler.postDelayed(new StopScanTask(this), SCAN_PERIOD);
            scanning = true;
            bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            scanning = false;
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    BluetoothAdapter.LeScanCallback leScanCallback = new BleScanCallback(this);

    /**
     * There are three paths. connect false marks the state disconnected and tears down mainGatt.
     * The last-used address with a non-null mainGatt calls connect() on it. Any other address
     * opens a new GATT with gattCallback. Both connect paths write STATE_READY straight to
     * connectionState rather than through setState, so no sender thread starts and stateListener
     * is not told.
     */
    public boolean connectDevice(String address, boolean connect) {
        if (bluetoothAdapter == null || address == null) {
            return false;
        }
        if (!connect) {
            connectionState = STATE_DISCONNECTED;
            disconnectGatt();
            return false;
        }
        if (this.lastDeviceAddress != null && address.equals(this.lastDeviceAddress) && mainGatt != null) {
            if (mainGatt.connect()) {
                connectionState = STATE_READY;
                return true;
            }
            return false;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            Logger.logError("bluetooth connect", "Device not found.  Unable to connect.");
            return false;
        }
        mainGatt = device.connectGatt(this, false, gattCallback);
        this.lastDeviceAddress = address;
        connectionState = STATE_READY;
        return true;
    }

    /**
     * Runs jobs chosen by msg.what on the service's looper and holds the service only through a
     * SoftReference. Each branch fetches the service and does nothing once it is gone.
     */
    public static class ServiceHandler extends Handler {
        SoftReference serviceRef;

        public ServiceHandler(BaseBleService service) {
            serviceRef = new SoftReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Uploads the stored bracelet rows using newly built DAOs.
                case 52: {// 上传数据
                    BaseBleService service = (BaseBleService) serviceRef.get();
                    if (service != null) {
                        Logger.logError(TAG, "handleMessage: ---------上传数据");
                        service.uploadBraceletData(new BraceletDayAllDataDao(service.context), new BraceletRealHeartDao(service.context));
                    }
                    break;
                }
                // Issues, through BraceletCommands on the binder, requests for today's activity,
                // heart-rate blocks 1 to 8 and the version, then the settings and the user's
                // height, weight, gender and age. A person field that does not parse throws, and
                // the catch ends the branch; commands issued before that point are not undone.
                case 50:// 读取手环数据并下发设置
                    try {
                        BaseBleService service = (BaseBleService) serviceRef.get();
                        if (service == null) {
                            return;
                        }
                        BraceletCommands.getTodayActivity(service.binder);
                        // index is a byte; the loop ends after 0x08, far below the point where a
                        // byte would wrap.
                        for (byte index = 0x01; index <= 0x08; index++) {
                            BraceletCommands.getTodayHeartRate(service.binder, index);
                        }
                        BraceletCommands.getVersion(service.binder);
                        BraceletCommands.setAntiLost(service.binder, false);
                        BraceletCommands.setShowCall(service.binder, true);
                        BraceletCommands.setRaiseToWake(service.binder, true);
                        BraceletCommands.setTurnWristScreen(service.binder, true);
                        BraceletCommands.setReminders(service.binder, false, true, 10, false, false, true, true);
                        BraceletCommands.setTime(service.binder);
                        PersonBean person = FocusApi.getPerson();
                        float height = Float.valueOf(person.getHeight());
                        float weight = Float.valueOf(person.getWeight());
                        int gender = Integer.valueOf(person.getGender());
                        int age = DateUtils.getAge(person.getBirthday());

                        BraceletCommands.setUserInfo(service.binder, (int) height, (int) weight, gender, age);//设置身高体重等
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Checks for newer firmware only once the user guide flag is set and while no
                // upgrade is running.
                case 70: {
                    BaseBleService service1 = (BaseBleService) serviceRef.get();
                    if (service1 != null) {
                        if (AppPrefs.isUserGuide(BaseApplication.getInstance())) {
                            if (!BaseApplication.getInstance().upgrading) {
                                service1.checkFirmwareUpdate();
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private final BluetoothGattCallback braceletGattCallback = new BraceletGattCallback(this);

    // callbacks
    public static abstract interface StateListener {
        public abstract void onState(boolean isConnected);
    }

    public static abstract interface BatteryListener {
        public abstract void onBattery(double value);
    }

    public static abstract interface RealHeartRateListener {
        public abstract void onRealHeartRate(double value);
    }

    /**
     * checkHeartRateFrame passes the unsigned value of byte 16.
     */
    public static abstract interface HeartRateListener {
        public abstract void onHeartRate(int value);
    }

    /**
     * parseWeight always passes true as stable.
     */
    public static abstract interface ScaleWeightListener {
        public abstract void onWeight(boolean stable, double weight);
    }

    public static abstract interface DistanceListener {
        public abstract void onDistance(double value);
    }

    /**
     * checkHeartRateFrame calls onControl(true) when a rate above 10 arrives while the heart-rate
     * screen is allowed and the wait is over 5 s.
     */
    public static abstract interface ControlListener {
        public abstract void onControl(boolean flag);
    }

    public static interface ExerciseDataListener {
        void onSessionStart();

        void onHeartRateChanged(int bpm);

        void onRecordUpdate(int field1, int field2, int field3, int field4);

        void onSegmentUpdate(int field1, int field2, int field3, int field4,
                             int field5, int field6, int field7, int field8);

        void onDeviceMessage(String code, String message);

        void onSessionEnd();

        void onDataFrame(int field1, int field2, int field3, int field4,
                         int field5, int field6, int field7, int field8);

        void onSummaryFrame(int field1, int field2, int field3, int field4,
                            int field5, int field6, int field7, int field8);
    }

    public static interface SportDataListener {
        void onSportData(double speed, double distance, double calories,
                         double pace, double rpm, int duration, double avgRpm);
    }

    public static abstract interface SessionListener {
        void onSession(int heartRate, long steps, long meters, long kcal, int pace);
    }

    public static abstract interface ValueListener {
        void onValue(int value);
    }

    public static abstract interface DeviceInfoListener {
        void onDeviceInfo(String identify, String identifyHigh, String bluetoothVersion, String firmwareVersion);
    }

    public static interface TrainingStateListener {
        void onTrainingState(boolean isTraining);
    }

}
