/*
 * Static helpers over the default Bluetooth adapter. getPairedDevice turns an address string into
 * a remote device object and returns null when there is no adapter or the address is malformed; it
 * does not check bonding.
 */
package com.velveria.pclinklibrary.android.bluetooth.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class BluetoothUtil {
    public static BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public static BluetoothDevice getPairedDevice(String address) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter == null || !BluetoothAdapter.checkBluetoothAddress(address) ? null : adapter.getRemoteDevice(address);
    }
}
