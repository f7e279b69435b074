/*
 * Drives the bracelet's GATT link and keeps its state in fields of the owning BaseBleService. A
 * failed status or a disconnect marks the app disconnected, tells trainingStateListener, closes
 * the GATT and, when allowed, starts a new scan for the stored bracelet id. A connect resets the
 * retry count and starts service discovery. Discovery caches the matching services and
 * characteristics, enables notifications, marks the link ready and starts the write thread and
 * delayed handler messages. Notifications from rxService are reassembled into whole packets for
 * bleBinderProtocol, and auxService notifications report a heart-rate byte to
 * realHeartRateListener.
 */
package com.garberen.train.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.garberen.base.BaseApplication;
import com.garberen.util.AppPrefs;
import com.garberen.util.Logger;
import com.garberen.util.StringUtils;

import java.util.ArrayList;

class BraceletGattCallback extends BluetoothGattCallback {

    final BaseBleService bleService;

    BraceletGattCallback(BaseBleService bleService) {
        super();
        this.bleService = bleService;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Any non-success status is handled as a drop, whatever newState says, so the connected
        // branch below runs only on a clean status.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Logger.logError(BaseBleService.TAG, "---222---手环断开了");
            BaseApplication.getInstance().setBraceletConnected(false);
            this.bleService.trainingStateListener.onTrainingState(false);
            gatt.close();
            gatt.disconnect();
            String s = AppPrefs.getBraceletId(BaseApplication.getInstance());
            // Rescans only when a bracelet id is stored and isBraceletAutoReconnect is set; otherwise the link
            // stays down.
            if (StringUtils.isValid(s) && BaseApplication.getInstance().isBraceletAutoReconnect()) {
                this.bleService.binder.startDeviceScan(s);
            }
        } else if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Resets the counter that ConnectByAddressTask caps at three attempts when
            // auto-reconnect is off, so a later drop gets its full set of retries.
            this.bleService.reconnectCount = 0;
            Logger.logError(BaseBleService.TAG, "----111--手环成功连上");
            // Discovery runs on secondaryGatt rather than the gatt argument. Its boolean result is
            // only logged, and the outcome arrives in onServicesDiscovered.
            Logger.logError(BaseBleService.TAG, "Attempting to start service discovery:" + this.bleService.secondaryGatt.discoverServices());
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Logger.logError(BaseBleService.TAG, "------手环断开了");
            BaseApplication.getInstance().setBraceletConnected(false);
            this.bleService.trainingStateListener.onTrainingState(false);
            gatt.close();
            gatt.disconnect();
            String s2 = AppPrefs.getBraceletId(BaseApplication.getInstance());
            if (StringUtils.isValid(s2) && BaseApplication.getInstance().isBraceletAutoReconnect()) {
                this.bleService.binder.startDeviceScan(s2);
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Characteristic matching runs over every service's characteristics, not only the two
            // matched services. If a UUID occurs more than once, the last match wins.
            for (BluetoothGattService gattService : this.bleService.secondaryGatt.getServices()) {
                // UUIDs are compared as lowercase strings, so the match relies on the exact text
                // form that UUID.toString gives.
                if (gattService.getUuid().toString().equals("0000fff0-0000-1000-8000-00805f9b34fb")) {
                    this.bleService.rxService = gattService;
                } else if (gattService.getUuid().toString().equals("0000180d-0000-1000-8000-00805f9b34fb")) {
                    this.bleService.auxService = gattService;
                }
                for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
                    if (characteristic.getUuid().toString().equals("0000fff1-0000-1000-8000-00805f9b34fb")) {
                        this.bleService.indicateCharacteristic = characteristic;
                    } else if (characteristic.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
                        this.bleService.braceletWriteCharacteristic = characteristic;
                    } else if (characteristic.getUuid().toString().equals("00002a37-0000-1000-8000-00805f9b34fb")) {
                        this.bleService.realHeartCharacteristic = characteristic;
                    } else if (characteristic.getUuid().toString().equals("00002a38-0000-1000-8000-00805f9b34fb")) {
                        this.bleService.sportCharacteristic = characteristic;
                    }
                }
            }
            // Needs discovery to have found both services and all four characteristics, because
            // each cached field is dereferenced here with no null check before notifications are
            // enabled.
            BaseBleService.readCharUuid = this.bleService.indicateCharacteristic.getUuid();
            BaseBleService.writeCharUuid = this.bleService.braceletWriteCharacteristic.getUuid();
            BaseBleService.extraServiceUuid = this.bleService.rxService.getUuid();
            BaseBleService.realHeartCharUuid = this.bleService.realHeartCharacteristic.getUuid();
            BaseBleService.firmwareCharUuid = this.bleService.sportCharacteristic.getUuid();
            BaseBleService.extraCharUuid = this.bleService.auxService.getUuid();
            // Notifications are switched on for indicateCharacteristic only; the bracelet counts
            // as connected right after this request, without waiting for onDescriptorWrite.
            this.bleService.setBraceletCharacteristicNotification(this.bleService.indicateCharacteristic, true);
            BaseApplication.getInstance().setBraceletConnected(true);
            this.bleService.trainingStateListener.onTrainingState(true);
            // The write thread starts only after braceletWriteCharacteristic has been cached, so
            // queued writes have a target.
            this.bleService.startWriteThread();
            // Queues handler messages 50 after 5 s, 70 after 15 s and 52 after 20 s. The order in
            // which they fire follows these delays, not the order of the calls.
            this.bleService.serviceHandler.sendEmptyMessageDelayed(50, 5000L);
            this.bleService.serviceHandler.sendEmptyMessageDelayed(52, 20000L);
            this.bleService.serviceHandler.sendEmptyMessageDelayed(70, 15000L);
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        Logger.logError(BaseBleService.TAG, "onCharacteristicRead: Read_status=" + status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        Logger.logError(BaseBleService.TAG, "onCharacteristicWrite: status=" + status);
        // outgoingData is treated as a queue whose head is the write just acknowledged. A failed
        // write leaves the head in place, and the size check stops an empty list from throwing.
        if (status == BluetoothGatt.GATT_SUCCESS && this.bleService.outgoingData.size() > 0) {
            this.bleService.outgoingData.remove(0);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        Logger.logError(BaseBleService.TAG, "onDescriptorWrite: 手环-Descriptor-character=" + descriptor.getCharacteristic().getUuid());
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger.logError(BaseBleService.TAG, "onDescriptorWrite: 手环—WriteDescriptor成功");
        } else {
            Logger.logError(BaseBleService.TAG, "onDescriptorWrite: 手环—WriteDescriptor失败");
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        byte[] buffer = characteristic.getValue();
        if (buffer == null) {
            return;
        }
        BluetoothGattService service = characteristic.getService();
        // Only rxService notifications go through packet reassembly; receivedLength == 0 marks the start
        // of a new packet.
        if (service == this.bleService.rxService) {
            if (this.bleService.receivedLength == 0) {
                // A first fragment needs bytes 2 and 3 for the length header. A shorter one is
                // dropped, and receivedLength stays 0, so the next notification is taken as a new
                // packet start.
                if (buffer.length < 4) {
                    Logger.logError(BaseBleService.TAG, "onCharacteristicChanged: short packet, len=" + buffer.length);
                    return;
                }
                for (byte b : buffer) {
                    this.bleService.byteQueue.add(Byte.valueOf(b));
                }
                this.bleService.receivedLength += buffer.length;
                // Expected packet length: little-endian length in bytes 2-3, plus 6
                this.bleService.expectedPacketLength = ((buffer[2] & 255) | ((buffer[3] & 255) << 8)) + 6;
                StringBuilder sb = new StringBuilder();
                sb.append("onCharacteristicChanged: packlen=");
                sb.append(this.bleService.expectedPacketLength);
                Logger.logError(BaseBleService.TAG, sb.toString());
            } else {
                // Continuation fragments are appended whole with no header check. With
                // expectedPacketLength 22 after a 20-byte first fragment, a second 20-byte
                // fragment brings receivedLength to 40, and all 40 bytes are delivered.
                for (byte b2 : buffer) {
                    this.bleService.byteQueue.add(Byte.valueOf(b2));
                    this.bleService.receivedLength++;
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append("onCharacteristicChanged: bufferlen=");
                sb2.append(this.bleService.receivedLength);
                Logger.logError(BaseBleService.TAG, sb2.toString());
            }
            // The delivered packet is receivedLength bytes long, which can exceed expectedPacketLength if the last
            // notification overshoots.
            if (this.bleService.receivedLength >= this.bleService.expectedPacketLength) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append("onCharacteristicChanged: bufferlen>=packlen--");
                sb3.append(this.bleService.receivedLength);
                sb3.append("---");
                sb3.append(this.bleService.expectedPacketLength);
                Logger.logError(BaseBleService.TAG, sb3.toString());
                // The array is sized by receivedLength, and the copy loop is bounded by both
                // sizes, so a queue shorter than the count leaves trailing zeros instead of
                // throwing.
                byte[] buffer2 = new byte[this.bleService.receivedLength];
                for (int i = 0; i < this.bleService.byteQueue.size() && i < buffer2.length; i++) {
                    buffer2[i] = this.bleService.byteQueue.get(i).byteValue();
                }
                // Keeps the length before the counter is cleared on the next lines.
                int rc = this.bleService.receivedLength;
                // The assembly state is cleared before onPacket runs, so a notification that
                // arrives during or after the callback starts a fresh packet.
                this.bleService.byteQueue.clear();
                this.bleService.receivedLength = 0;
                // Without a bleBinderProtocol the completed packet is discarded.
                if (this.bleService.bleBinderProtocol != null) {
                    this.bleService.bleBinderProtocol.onPacket(buffer2, rc, new ArrayList());
                }
                Logger.logError(BaseBleService.TAG, "onCharacteristicChanged: bufferlen=0");
            }
        } else if (service == this.bleService.auxService) {
            // Heart rate is byte 1 read as unsigned, from 0 to 255, and needs at least two bytes.
            // For example, {0x00, 0x48} reports 72.
            if (this.bleService.realHeartRateListener != null && buffer.length > 1) {
                this.bleService.realHeartRateListener.onRealHeartRate(buffer[1] & 255);
            }
        }
    }
}
