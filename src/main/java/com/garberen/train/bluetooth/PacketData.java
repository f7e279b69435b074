/*
 * Holds a byte array and its integer index as a plain mutable pair, set and read through
 * accessors.
 */
package com.garberen.train.bluetooth;

/**
 * data就是一段数据，index就是这段数据的序号
 */
public class PacketData {
    int index;
    byte[] data;



    public void setIndex(int index) {
        this.index = index;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }
}
