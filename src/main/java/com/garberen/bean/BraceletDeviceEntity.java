/*
 * A scanned device with name, address, signal strength and raw scan record. Equality and hash use
 * only the address, so the same device seen again with a new rssi matches its earlier entry in a
 * list or set.
 */
package com.garberen.bean;

/**
 * 扫描到的手环: 同一地址算同一个设备
 */
public class BraceletDeviceEntity {

    private String name;
    private String address;
    private int rssi;
    private byte[] scanRecord;

    public BraceletDeviceEntity(String name, String address, int rssi, byte[] scanRecord) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BraceletDeviceEntity)) {
            return false;
        }
        String other = ((BraceletDeviceEntity) o).address;
        // A null address equals only another null address.
        return address == null ? other == null : address.equals(other);
    }

    @Override
    public int hashCode() {
        // Built from the same field as equals, so equal devices share a hash.
        return address == null ? 0 : address.hashCode();
    }
}
