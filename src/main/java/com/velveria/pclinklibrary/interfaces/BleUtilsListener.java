/*
 * BleUtils calls onScanned with the device and signal strength of each scan result.
 */
package com.velveria.pclinklibrary.interfaces;

import android.bluetooth.BluetoothDevice;

public interface BleUtilsListener {
    void onScanned(BluetoothDevice device, int rssi);

    void onLost(BluetoothDevice device);
}
