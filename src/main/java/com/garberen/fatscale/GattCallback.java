/*
 * Handles Bluetooth GATT events for the scale service by writing straight into the service's
 * shared fields. Connection changes set connectionState, broadcast the matching status and, on
 * connect, start service discovery. Discovery picks a GATT service and characteristics from the
 * first recognised service UUID and the scanned device name, then passes them to
 * enableNotifications(). Each notification's bytes go to parseMeasurement(), and each write
 * completion produces a WRITE_SUCCEED broadcast. These callbacks arrive on a Bluetooth binder
 * thread, not the main thread.
 */
package com.garberen.fatscale;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.garberen.R;
import com.garberen.util.ApiUrls;
import com.garberen.util.Logger;

import java.util.List;
import java.util.UUID;

class GattCallback extends BluetoothGattCallback {

    final FatScaleBluetoothLeService service;

    /**
     * Class constructor.
     */
    GattCallback(FatScaleBluetoothLeService bluetoothService) {
        service = bluetoothService;
    }

    /**
     * Any non-success status is handled as a disconnect, whatever newState says: the state goes to
     * 0, a DISCONNECTED broadcast is sent, and the handle is closed.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Logger.logMessage("=======status:" + status + ",newState===" + newState);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED://已连接
                    Logger.logMessage("------connectedSuccess-----");
                    // The connected broadcast goes out before discovery finishes;
                    // enableNotifications() sends another once the notification descriptors are
                    // written.
                    Logger.logMessage("-------discover service--" + service.bluetoothGatt.discoverServices() + "-------");
                    service.broadcastAction(service.ACTION_GATT_CONNECTED, service.ACTION_GATT_CONNECTED,service.getString(R.string.connected));
                    service.connectionState = 34;// connected
                    break;
                case BluetoothProfile.STATE_CONNECTING://连接中
                    Logger.logMessage("-------connecting-----");
                    service.broadcastAction(service.ACTION_GATT_CONNECTING, service.ACTION_GATT_CONNECTING, service.getString(R.string.connecting));
                    service.connectionState = 17;// connecting
                    break;

                case BluetoothProfile.STATE_DISCONNECTING://断开中

                    Logger.logMessage("-------断开中-----");
                    service.broadcastAction(service.ACTION_GATT_DISCONNECTING, service.ACTION_GATT_DISCONNECTING, service.getString(R.string.disconncting));
                    service.connectionState = 51;// disconnecting
                    break;
                case BluetoothProfile.STATE_DISCONNECTED://已断开
                    Logger.logMessage("-----disconnected-----");
                    service.broadcastAction(service.ACTION_GATT_DISCONNECTED, service.ACTION_GATT_DISCONNECTED, service.getString(R.string.disconnected));
                    service.connectionState = 0;// disconnected
                    // close() releases this GATT client, so a new connection needs connect() to
                    // create a fresh handle.
                    gatt.disconnect();
                    gatt.close();
                    break;
            }
        } else {
            Logger.logMessage("-----connectedFail-----");
            service.broadcastAction(service.ACTION_GATT_DISCONNECTED, service.ACTION_GATT_DISCONNECTED, service.getString(R.string.disconnected));
            service.connectionState = 0;// disconnected
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * The loop stops at the first service whose UUID is one of the two known ones, so model ends
     * as 1, 2, or 0 when neither is present.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        Logger.logMessage("------onServicesDiscovered----");
        List<BluetoothGattService> services = gatt.getServices();
        BluetoothGattCharacteristic notifyCharacteristic = null;
        BluetoothGattCharacteristic readChara = null;
        int model = 0;
        for (int i = 0; i < services.size(); i++) {
            String Uuid = services.get(i).getUuid().toString();
            Logger.logMessage("----serviceUUID----" + Uuid);

            if (Uuid.equals("00001910-0000-1000-8000-00805f9b34fb")) {//model 1 耳机
                Logger.logMessage("------model 1------");
                model = 1;
                break;
            } else if (Uuid.equals("0000fff0-0000-1000-8000-00805f9b34fb")) {

                Logger.logMessage("------model 2------");
                model = 2;
                break;
            }
        }
        // The name FSRKB-EWQ01 forces this path even without the 1910 service; getService then
        // returns null and the method returns. getDeviceName() must be non-null here.
        if (model == 1 || service.getDeviceName().equals("FSRKB-EWQ01")) {
            Logger.logMessage("-----ear-/-model 01---");
            service.gattService = gatt.getService(UUID.fromString("00001910-0000-1000-8000-00805f9b34fb"));
            if (service.gattService == null) {
                return;
            }
            notifyCharacteristic = service.gattService.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
        } else if (model == 2) {
            // Model 2 means the loop found the fff0 service, so getService does not return null in
            // these branches. The name then selects the characteristics. Holtek_ BodyFatScal gets
            // write fff2, notify fff1 and read fff6. ApiUrls.productCode gets notify fff1 and read
            // fff6. Any other name gets only fff6, used as the notify characteristic.
            if (service.getDeviceName().equals("Holtek_ BodyFatScal")) {
                Logger.logMessage("-----Holtek_BodyFatScal------");
                service.gattService = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
                service.writeCharacteristic = service.gattService.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
                notifyCharacteristic = service.gattService.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                readChara = service.gattService.getCharacteristic(UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"));
            } else if (service.getDeviceName().equals(ApiUrls.productCode)) {
                Logger.logMessage("-----fatScale------");
                service.gattService = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
                notifyCharacteristic = service.gattService.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                readChara = service.gattService.getCharacteristic(UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"));
            } else {
                Logger.logMessage("-------genenral model------");
                service.gattService = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
                notifyCharacteristic = service.gattService.getCharacteristic(UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"));

            }
        } else {
            // Without a recognised service, no notifications are enabled and no second connected
            // broadcast follows.
            return;
        }

        // The discovery status is passed on, and enableNotifications() does nothing unless it is
        // GATT_SUCCESS.
        service.enableNotifications(notifyCharacteristic, readChara, status);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Logger.logMessage("--------onCharacteristicChanged---------");
        // No check is made on which characteristic changed, so frames from fff1 and fff6 go
        // through the same parser.
        if (characteristic.getValue() != null) {
            byte[] values = characteristic.getValue();
            service.parseMeasurement(values);
        }
    }


    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // status is not inspected, so any completed write is reported with the success text.
        service.broadcastAction(service.WRITE_SUCCEED, service.WRITE_SUCCEED, service.getString(R.string.write_success));
    }

}
