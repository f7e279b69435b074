package com.garberen.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.widget.Toast;

/**
 * 蓝牙工具类: adapter state checks, plus the run screen's "connected" and "bluetooth usable"
 * flags.
 */
public class BluetoothUtil {

    private static boolean connected;
    private static boolean bluetoothEnabled = true;

    private static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * True when the device has a Bluetooth adapter.
     */
    public static boolean isSupported(Context context) {
        return getAdapter(context) != null;
    }

    public static boolean isEnabled(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isBluetoothEnabled(Context context) {
        return isEnabled(context);
    }

    /**
     * True when Bluetooth is on. Otherwise tells the user: a toast when there is no adapter, the
     * "open Bluetooth" dialog when it is off.
     */
    public static boolean checkBluetooth(Activity activity) {
        if (!isSupported(activity)) {
            Toast.makeText(activity, "该设备不支持蓝牙", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isEnabled(activity)) {
            DialogHelper.showWaitDialog(activity);
            return false;
        }
        return true;
    }

    public static void setBluetoothEnabled(boolean enabled) {
        bluetoothEnabled = enabled;
    }

    public static void setConnected(boolean isConnected) {
        connected = isConnected;
    }
}
