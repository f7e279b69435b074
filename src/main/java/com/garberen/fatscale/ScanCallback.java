/*
 * Scan listener for the service: every result marks the service as searching, and a result whose
 * name equals the stored target stops the scan and schedules a connection.
 */
package com.garberen.fatscale;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.garberen.R;
import com.garberen.util.Logger;

class ScanCallback implements BluetoothAdapter.LeScanCallback {
    final FatScaleBluetoothLeService service;

    ScanCallback(FatScaleBluetoothLeService bluetoothService) {
        service = bluetoothService;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        Logger.logMessage("----onLeScan----" + device.getName());
        service.broadcastAction(service.SEARCHING, service.SEARCHING, service.getString(R.string.searching));
        // Set for every advertisement, matching or not, which is what lets ScanTimeoutTask report
        // a failed search.
        service.connectionState = 136;// searching

        // getDeviceName() must be non-null here; a device without a name never matches, since
        // equals(null) is false.
        if (service.getDeviceName().equals(device.getName())) {
            Logger.logMessage("----Scanned----" + device.getName());
            service.broadcastAction(service.SEARCH_DEVICE, service.SEARCH_DEVICE, "搜到设备" + device.getName() + "," + device.getAddress());
            service.setScanning(false);
            try {
                // Blocks the scan callback thread for 300 ms after stopping the scan, and the
                // connect then runs 100 ms later on the service's handler.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            service.handler.postDelayed(new DeviceConnectTask(this,device), 100);
        }
    }
}
