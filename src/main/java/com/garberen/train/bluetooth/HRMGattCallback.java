/*
 * Handles GATT events for a heart-rate monitor owned by an HRMService. When the connection is
 * made, it starts service discovery. When discovery succeeds, it finds the standard Heart Rate
 * service (prefix 0000180d) and its Heart Rate Measurement characteristic (prefix 00002a37). It
 * stores both on the service, enables notifications, sets the static connectionState to 4 and
 * calls the connection listener. Each later notification forwards a heart rate to the progress
 * listener. On disconnect, the static state becomes 1 and the device is cleared.
 */
package com.garberen.train.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.List;

/**
 * BluetoothGattCallback的实现类可以通过蓝牙协议进行连接和交互
 */
class HRMGattCallback extends BluetoothGattCallback {

	final HRMService service;

	HRMGattCallback(HRMService service) {
		this.service = service;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status,
			int newState) {
		/* 连接成功后传输discoverService（）开启几个服务 */
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			/* 保存Services，找到心跳率服务 */
			service.gatt.discoverServices();
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			HRMService.connectionState = 1;
			HRMService.device = null;

		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		if (status == BluetoothGatt.GATT_SUCCESS) {
			/* 从Gatt拿到HeartRateMeasurement 然后打开notification */
			int serviceIndex = -1;
			// This defaults to 0, so if no 00002a37 characteristic exists, the service's first
			// characteristic is used instead.
			int characteristicIndex = 0;

			List<BluetoothGattService> services = this.service.gatt
					.getServices();
			List<BluetoothGattCharacteristic> characteristics;
			// Loops through available GATT Services.
			for (int i = 0; i < services.size(); i++) {
				if (services.get(i).getUuid().toString()
						.startsWith("0000180d")) {
					serviceIndex = i;
					break;
				}
			}
			// If there is no heart-rate service, the method returns without changing the state or
			// calling the listener.
			if (serviceIndex < 0) {
				return;
			}
			characteristics = services.get(serviceIndex).getCharacteristics();
			for (int j = 0; j < characteristics.size(); j++) {
				if (characteristics.get(j).getUuid().toString()
						.startsWith("00002a37"))
				{
					characteristicIndex = j;
					break;
				}
			}
			this.service.notifyCharacteristic = characteristics.get(characteristicIndex);
			this.service.serviceUuid = services.get(serviceIndex).getUuid();
			this.service.notifyUuid = this.service.notifyCharacteristic
					.getUuid();
			this.service.enableNotification(this.service.notifyCharacteristic,
					true);
			//到这里蓝牙设备已经连接成功，将全局变量的状态改为成功状态。
			HRMService.connectionState = 4;
			//任何初始化都已经完成，可以开始进行运动采集了。

			this.service.connectionListener.isConnected();
		}
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		// Not used, only notifications are used.
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		// value is the heart rate!
		byte[] value = characteristic.getValue();
		// The second byte is masked to read it as unsigned 0–255; for example, a raw byte of -76
		// becomes 180.
		service.progressListener.onProgress((value[1]&0xff));
	}
}
