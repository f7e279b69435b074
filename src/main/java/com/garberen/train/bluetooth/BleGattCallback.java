/*
 * Handles GATT events for the treadmill link and hands the results to the shared BaseBleService. A
 * successful connect starts service discovery. Discovery stores the service, notify and command
 * characteristics, enables notifications, publishes STATE_READY, resets the command protocol and
 * turns scanning on. Each notification cancels the service's pending sync and timer runnables,
 * runs the weight and heart-rate parsers on longer frames, and passes the frame to
 * commandProtocol.onPacket with the shared pendingCommands list. A disconnect or a failed status
 * resets state and releases the GATT.
 */
package com.garberen.train.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.garberen.util.Logger;

import java.util.List;

class BleGattCallback extends BluetoothGattCallback {
    final BaseBleService service;

    BleGattCallback(BaseBleService service) {
        this.service = service;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Any notification counts as a reply: the queued sync and timer runnables are removed and
        // syncing is cleared before the frame is parsed.
        service.syncHandler.removeCallbacks(service.syncRunnable);
        service.timerHandler.removeCallbacks(service.timerRunnable);
        service.syncing = false;
        byte[] rev = characteristic.getValue();
        // Frames of 19 bytes or more also go through the weight and heart-rate frame parsers. Every frame
        // still reaches onPacket.
        if (rev.length >= 19) {
            service.parseWeight(rev);
            service.checkHeartRateFrame(rev);
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < rev.length; ++i)
            sb.append(Integer.toHexString(rev[i]) + ",");
        Logger.logError(BaseBleService.TAG,"跑步机返回数据=" + sb.toString());
        service.commandProtocol.onPacket(rev, rev.length, service.pendingCommands);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Logger.logError(BaseBleService.TAG,"status=" + status + ",newState=" + newState);
        // A non-success status is treated like a disconnect: STATE_DISCONNECTED, scanning off, GATT released,
        // and only then STATE_DISCONNECTED published (the run screen's reconnect turns scanning back on).
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Discovery runs asynchronously, and its result arrives in onServicesDiscovered
                // below.
                service.mainGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                //蓝牙连接断开后
                BaseBleService.connectionState = BaseBleService.STATE_DISCONNECTED;
                service.binder.setScanEnabled(false);
                service.disconnectGatt();
                service.setConnectionState(BaseBleService.connectionState);
            }
        } else {
            Logger.logError(BaseBleService.TAG,"TreadMill: connectFail---");
            BaseBleService.connectionState = BaseBleService.STATE_DISCONNECTED;
            service.binder.setScanEnabled(false);
            service.disconnectGatt();
            service.setConnectionState(BaseBleService.connectionState);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            List<BluetoothGattService> list = service.mainGatt.getServices();
            // The match is on the full lowercase string form of each UUID. UUID.toString always
            // yields lowercase, so the literals must stay lowercase.
            for (BluetoothGattService service1 : list) {
                if (service1.getUuid().toString().equals("0000fff0-0000-1000-8000-00805f9b34fb")) {
                    service.txService = service1;
                    List<BluetoothGattCharacteristic> characteristics = service1
                            .getCharacteristics();
                    for (BluetoothGattCharacteristic sub : characteristics)
                        if (sub.getUuid().toString().equals("0000fff1-0000-1000-8000-00805f9b34fb")) {
                            service.notifyCharacteristic = sub;
                        } else if (sub.getUuid().toString()
                                .equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
                            service.commandCharacteristic = sub;
                        }
                }
            }

            // The found UUIDs are copied into static fields of BaseBleService, where other code
            // can read them without holding this callback.
            BaseBleService.notifyUuid = service.notifyCharacteristic.getUuid();
            BaseBleService.commandCharUuid = service.commandCharacteristic.getUuid();
            BaseBleService.mainServiceUuid = service.txService.getUuid();

            service.setCharacteristicNotification(service.notifyCharacteristic, true);

            // STATE_READY is published before the initial queries are queued.
            BaseBleService.connectionState = BaseBleService.STATE_READY;
            service.setConnectionState(BaseBleService.connectionState);
            service.commandProtocol.reset();
            if(service.scanHandler!=null) {
                // The pending scan runnable is removed only when a scan handler exists, before
                // scanning is turned back on.
                service.scanHandler.removeCallbacks(service.scanRunnable);
            }
            service.binder.setScanEnabled(true);
        }
    }
}
