/*
 * Bound Android service that holds the Bluetooth adapter and parses treadmill advertising records.
 * onCreate creates the binder and handler and looks up the adapter. parseScanRecord turns each
 * record into a model key and a device number, lists a device the first time its frame passes the
 * checksum, and after that refreshes its rssi by MAC. enableNotification turns on notifications
 * for a characteristic on the current gatt connection. The static device and connectionState
 * fields are shared by every instance.
 */
package com.garberen.train.bluetooth;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.UUID;

@SuppressLint("NewApi")
public class HRMService extends Service{
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	private LocalBinder binder;
	private boolean found = false;
	private boolean validFrame = false;
	private Handler handler;
	private String resultValue;
	private int valueA;
	private int valueB;
	private int valueC;
	private int valueD;
	private int valueE;
	private int valueF;
	private int offset;
	private long timeA;
	private long timeB;
	/**
	 * Static, so the value is shared across instances and outlives any one service.
	 */
	public static BluetoothDevice device;
	public static int connectionState = 1;
	BluetoothGatt gatt;
	BluetoothGattCharacteristic notifyCharacteristic = null;
	public UUID serviceUuid = null;
	public UUID readUuid = null;
	public UUID writeUuid = null;
	public UUID notifyUuid = null;
	ProgressListener progressListener;
	ConnectionListener connectionListener;
	/**
	 * Filled by parseScanRecord, with one entry per MAC.
	 */
	ArrayList<TreadmillInfoModel> treadmills = new ArrayList<TreadmillInfoModel>();
	public ResultListener resultListener;

	/**
	 * Returns false when the system has no Bluetooth manager or adapter. onCreate ignores the
	 * result, so bluetoothAdapter can stay null, and enableNotification then only logs and
	 * returns.
	 */
	private boolean initBluetooth() {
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
	 * Both callbacks are built during field initialization with this service passed in, before
	 * onCreate runs.
	 */
	private BluetoothAdapter.LeScanCallback scanCallback = new HrmScanCallback(this);
	private final BluetoothGattCallback gattCallback = new HRMGattCallback(this);

	public void enableNotification(BluetoothGattCharacteristic characteristic,boolean enable) {
		if (bluetoothAdapter == null || gatt == null) {
			Log.e("BluetoothNotification", "BluetoothAdapter not initialized");
			return;
		}
		// This call only enables local delivery; the remote device starts sending notifications
		// once the descriptor is written. Only the characteristic whose UUID equals notifyUuid
		// gets that write, on its first descriptor.
		gatt.setCharacteristicNotification(characteristic, enable);
		if (notifyUuid.equals(characteristic.getUuid())) {
			BluetoothGattDescriptor descriptor = characteristic.getDescriptors().get(0);
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(descriptor);
		}
	}

	/** 获取广播内容 */
	public boolean parseScanRecord(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// Returns true only when this call added a new device.
		offset = 0;
		validFrame = false;
		found = false;
		int length;
		if (scanRecord == null) {
			return false;
		}
		// Every read is checked against the record length, so a truncated record returns false
		// instead of throwing.
		while (offset < scanRecord.length && scanRecord[offset] != 0x00) {
			// The length byte is read as signed, so a value of 0x80 or more is negative and ends
			// the parse with false.
			length = scanRecord[offset];
			if (length < 0) {
				return false;
			}
			offset += length + 1;
			if (offset + 1 >= scanRecord.length) {
				return false;
			}
			if ((scanRecord[offset + 1] & 0xff) == 0xff) {
				// offset + 13 is the last byte the checksum reads, so it must be in range.
				if (offset + 13 >= scanRecord.length) {
					return false;
				}
				valueA = (scanRecord[offset + 2] & 0xff);
				valueB = (scanRecord[offset + 3] & 0xff) << 8;
				valueC = (scanRecord[offset + 4] & 0xff) << 16;
				timeA = (long) (scanRecord[offset + 5] & 0xff) << 24;
				valueD = (scanRecord[offset + 6] & 0xff);
				valueE = (scanRecord[offset + 7] & 0xff) << 8;
				valueF = (scanRecord[offset + 8] & 0xff) << 16;
				timeB = (long) (scanRecord[offset + 9] & 0xff) << 24;

				int checkValue = scanRecord[offset + 2] & 0xff;
				for (int i = 0; i < 11; i++) {
					checkValue ^= scanRecord[offset + 3 + i] & 0xff;
				}
				if (checkValue == 0) {
					validFrame = true;
				}
				break;
			}
		}
		// a through c build the little-endian value of bytes offset+2..5; for example, 01 02 00 00
		// gives 1 + 512 = 513, which becomes the model key.
		int a = valueB + valueA;
		int b = a + valueC;
		long c = b + timeA;
		resultValue = "" + c;
		// d and e build the same kind of value from bytes offset+6..9, giving the device number
		// that is kept as the note.
		long d = valueD + valueE + valueF;
		long e = (d + timeB);
		for (int j = 0;j < treadmills.size();j ++) {
			// Entries are compared by MAC, not by model key.
			if (treadmills.get(j).getDevice().getAddress() .equals(device.getAddress())) {
				treadmills.get(j).setRssi(rssi);
				found = true;
			}
		}
		if (!found && validFrame) {
			TreadmillInfoModel model = new TreadmillInfoModel(device, resultValue, rssi);
			model.setNote("" + e);
			treadmills.add(model);
			return true;
		}else{
			return false;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns the binder created in onCreate; LocalBinder declares no members.
		return binder;
	}

	@Override
	public void onCreate() {
		binder = new LocalBinder();
		handler = new Handler();
		initBluetooth();
		super.onCreate();
	}

	/** 扫描进度监听与连接状态监听：回调函数 */
	public interface ProgressListener {
		/** 扫描进度 */
		void onProgress(int amount);
	}

	public interface ResultListener {
		/*扫描结果列表回调函数*/
		void onResult(boolean result, ArrayList<TreadmillInfoModel> treadmilsLsit);
	}

	public interface ConnectionListener {
		/*是否连接成功*/
		void isConnected();
	}

	/** 本地绑定器 */
	public class LocalBinder extends Binder {

	}

}
