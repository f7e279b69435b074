/*
 * Plain holder of a device's name, address, model, alias, version, serial and token strings. The
 * fields are package-visible, and only name, address and model have getters here.
 */
package com.garberen.train.bluetooth;

public class DeviceInfo {
	String name;
	String address;
	String model;
	String alias;
	String version;
	String serial;
	String token;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getName() {
		return name;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
