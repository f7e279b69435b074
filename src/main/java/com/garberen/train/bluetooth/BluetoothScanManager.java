/*
 * Collects nearby bracelets and treadmills from BLE scan results that the caller passes in.
 * onBraceletScan keeps devices whose name carries the bracelet prefix. onTreadmillScan parses the
 * manufacturer data of each advertising record into a model key and a device number, refreshes the
 * rssi of devices already listed by MAC, and records the first record seen per device name. The
 * parse writes into instance fields rather than locals, so calls must not run concurrently. The
 * getters hand out the live list and map, and the clear methods empty them.
 */
package com.garberen.train.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.garberen.bean.BraceletDeviceEntity;
import com.garberen.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BluetoothScanManager {
	private static final String tag = "BluetoothScanManager";
	/**
	 * Parse state for onTreadmillScan: offset walks the record and the byte fields hold the
	 * shifted bytes of the two little-endian values; found and validFrame are reset at the start
	 * of every call.
	 */
	private int offset;
	private int byteA;
	private int byteB;
	private int byteC;
	private int byteD;
	private int byteE;
	private int byteF;
	private long modelKeyTopByte;
	private long deviceNumberTopByte;
	private boolean found = false;
	private boolean validFrame = false;
	private String modelKey;
	private ArrayList<TreadmillInfoModel> treadmills = new ArrayList<TreadmillInfoModel>();
	private ArrayList<BraceletDeviceEntity> bracelets = new ArrayList<BraceletDeviceEntity>();
	private TreadmillInfoLoader infoLoader;
	private Context context;
	private Map<String, TreadmillInfoModel> nameModelMap;
	public BluetoothScanManager(Context context) {
		this.context = context;
	}

	/**
	 * 根据设备地址取其型号值的最高字节
	 */
	public int getModelTypeByAddress(String address) {
		// Returns 0 when no listed treadmill has this MAC. The loop does not stop at a match, so
		// the last matching entry decides. The stored model key is parsed with Long.valueOf and
		// divided by 268435456 (1024*1024*256, which is 2^28), so the key "536870912" gives 2.
		int modelType = 0;
		for (int j = 0;j < treadmills.size();j ++) {
			if (treadmills.get(j).getDevice().getAddress() .equals(address)) {
				modelType = (int) (Long.valueOf(treadmills.get(j).getAddress())/(1024*1024*256));
			}
		}
		return modelType;
	}
	
	public void clearTreadmills(){
		treadmills.clear();
		// The map is emptied rather than dropped, so getDeviceMap keeps returning the same map
		// object, now empty.
		if(nameModelMap != null){
			nameModelMap.clear();
		}
		
	}

	public void onBraceletScan(final BluetoothDevice mBluetoothDevice, final int rssi,
			final byte[] scanRecord) {
		try {
			if (mBluetoothDevice == null)
				return;
			String name = mBluetoothDevice.getName();
			// An empty name is replaced by the MAC. A null name stays null, and the next test
			// skips that device.
			if (name != null && name.equals(""))
				name = mBluetoothDevice.getAddress();
			// split takes the part before the first underscore, so only names that contain an
			// underscore and whose first part equals the fixed prefix are kept.
			if (name != null && name.contains("_") && name.split("_")[0].equals("K18S")){
				BraceletDeviceEntity braceletDeviceEntity = new BraceletDeviceEntity(name, mBluetoothDevice.getAddress(), rssi, scanRecord);
				// contains relies on BraceletDeviceEntity.equals. A repeat advertisement of a
				// listed bracelet is ignored, so its rssi is not refreshed here.
				if (!bracelets.contains(braceletDeviceEntity)){
					bracelets.add(braceletDeviceEntity);
					Log.e(tag, "initBraceletScan: 手环蓝牙 name=" + name + ",address=" + mBluetoothDevice.getAddress());
				}
			}
		} catch (Exception e) {
			// Any exception is printed and the device is dropped for this call.
			e.printStackTrace();
		}
	}
	
	public void clearBracelets(){
		bracelets.clear();
	}
	
	public void onTreadmillScan(BluetoothDevice mBluetoothDevice, int rssi,
			byte[] scanRecord) {
		try {
			// Created on the first treadmill scan and reused for every later one.
			if (infoLoader == null) {
				infoLoader = new TreadmillInfoLoader(context);
			}
			offset = 0;
			validFrame = false;
			found = false;
			int length;
			
			// Each advertising structure starts with a length byte, and a zero length byte ends
			// the walk. Adding length + 1 moves offset to the next structure's length byte, and
			// offset + 1 is that structure's type.
			while (scanRecord[offset] != 0x00) {
				length = scanRecord[offset] & 0xff;
				offset += length + 1;
				// Type 0xff marks manufacturer-specific data. Its payload starts at offset + 2:
				// bytes 2..5 form the model key and bytes 6..9 the device number, both
				// little-endian.
				if ((scanRecord[offset + 1] & 0xff) == 0xff) {
					byteA = (scanRecord[offset + 2] & 0xff);
					byteB = (scanRecord[offset + 3] & 0xff) << 8;
					byteC = (scanRecord[offset + 4] & 0xff) << 16;
					modelKeyTopByte = (long) (scanRecord[offset + 5] & 0xff) << 24;
					byteD = (scanRecord[offset + 6] & 0xff);
					byteE = (scanRecord[offset + 7] & 0xff) << 8;
					byteF = (scanRecord[offset + 8] & 0xff) << 16;
					deviceNumberTopByte = (long) (scanRecord[offset + 9] & 0xff) << 24;

					// The XOR of the 12 bytes offset+2 through offset+13 must be 0, so the last
					// byte equals the XOR of the 11 before it; for example, 01 02 followed by
					// zeros needs a last byte of 03. The walk stops at the first manufacturer
					// structure whether or not it passes.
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
			// Little-endian value of bytes offset+2..5. For example, 01 02 00 00 gives "513". It
			// becomes the item's address and the info loader's key.
			modelKey = (byteA + byteB + byteC + modelKeyTopByte) + "";
			// The same little-endian sum is built for bytes offset+6..9, and the result is stored
			// as the item's note.
			long deviceNumber = (byteD + byteE + byteF + deviceNumberTopByte);
			// Entries are matched by MAC; every matching entry gets the new rssi and marks the
			// device as already listed.
			for (int j = 0;j < treadmills.size();j ++) {
				if (treadmills.get(j).getDevice().getAddress() .equals(mBluetoothDevice.getAddress())) {
					treadmills.get(j).setRssi(rssi);
					found = true;
				}
			}
			
			String mBluetoothDeviceName = mBluetoothDevice.getName();
			if(StringUtils.isNotEmpty(mBluetoothDeviceName)){
				if(nameModelMap == null){
					nameModelMap = new HashMap<String, TreadmillInfoModel>();
				}
				// Only the first record seen for each name is kept, even if a later record with
				// that name comes from another MAC. The entry is stored even when the checksum
				// failed.
				if(false == nameModelMap.containsKey(mBluetoothDeviceName)){
					TreadmillInfoModel model = new TreadmillInfoModel();
					model.setDeviceName(mBluetoothDeviceName);
					model.setRemark(Arrays.toString(scanRecord));
					model.setAddress(modelKey);
					nameModelMap.put(mBluetoothDeviceName, model);
					
				}
			}
			// Only a new address whose frame passed the checksum is listed and handed to the
			// info loader.
			if (!found && validFrame) {
				TreadmillInfoModel item = new TreadmillInfoModel(mBluetoothDevice, modelKey, rssi);
				item.setNote("" + deviceNumber);
				item.setDeviceName(mBluetoothDevice.getName());
				item.setRemark(Arrays.toString(scanRecord));
				treadmills.add(item);
				Log.e(tag, "initScanData: 跑步机 name=" + mBluetoothDevice.getName() + ",address=" + mBluetoothDevice.getAddress()+",model="+modelKey);
				// The item is already in the list when the loader is asked to fill it in by model
				// key.
				infoLoader.loadModelInfo(modelKey, item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the internal list itself, so callers see later scans and clearBracelets calls.
	 */
	public ArrayList<BraceletDeviceEntity> getBracelets() {
		return bracelets;
	}

	public ArrayList<TreadmillInfoModel> getTreadmills() {
		return treadmills;
	}
	
	/**
	 * Null until the first treadmill record with a non-empty name.
	 */
	public Map<String, TreadmillInfoModel> getDeviceMap(){
		return nameModelMap;
		
	}
	
}
