/*
 * Serializable record of one scanned treadmill or one named data entry. The scan constructor keeps
 * the device, model key and rssi, and setters add the name, remark, note, serial, key and
 * connection state. getDisplayName prefers the stored name over the device's own name.
 */
package com.garberen.train.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class TreadmillInfoModel implements Serializable{

	private static final long serialVersionUID = 7002516502770748480L;
	/** Transient: a BluetoothDevice is neither Serializable nor plain data for the scan log's JSON. */
	private transient BluetoothDevice device;
	private String address;
	private String deviceName;
	private int rssi;
	private String note = "";

	private int steps;
	private String remark;

	private String name;
	private String data;
	private boolean connected;
	private String key;
	private String serial;

	public TreadmillInfoModel() {

	}

	/**
	 * The model key parsed from the scan record is kept in address, not the MAC. The MAC comes from
	 * getDevice().
	 */
	public TreadmillInfoModel(BluetoothDevice device, String modelKey, int rssi) {
		this.device = device;
		this.address = modelKey;
		this.rssi = rssi;
	}

	/**
	 * Builds an entry with no device, so getDisplayName then needs name to be non-null.
	 */
	public TreadmillInfoModel(String name,String data,int steps) {
		this.name = name;
		this.data = data;
		this.steps = steps;
	}

	public BluetoothDevice getDevice() {
		return device;
	}
	public void setRssi(int rssi){
	    this.rssi = rssi;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getSteps() {
		return steps;
	}

	/**
	 * The parameter is named note but it sets remark, not the note field.
	 */
	public void setRemark(String note) {
		remark = note;
	}

	public int getRssi() {
		return rssi;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getData(){
		return data;
	}

	public String getDisplayName() {
		// Falls back to the device only when name is null. device is null after deserialization
		// and for objects built without one, so that case throws NullPointerException.
		return name == null ? device.getName() : name;
	}

	public boolean isConnected() {
		return connected;
	}
}
