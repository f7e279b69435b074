package com.garberen.train.bluetooth;

import java.util.List;

public abstract class PacketCallback {
    public abstract byte[] getPayload();

    /**
     * length is the number of valid bytes in data; BraceletGattCallback passes data.length and an
     * empty items list.
     */
    public abstract void onPacket(byte[] data, int length, List<PacketData> items);

    public abstract void reset();
}
