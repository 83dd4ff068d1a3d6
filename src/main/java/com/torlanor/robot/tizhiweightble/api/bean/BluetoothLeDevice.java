/*
 * Wraps a scanned BluetoothDevice and exposes only its address and name.
 */
package com.torlanor.robot.tizhiweightble.api.bean;

import android.bluetooth.BluetoothDevice;

/**
 * 扫描到的秤
 */
public class BluetoothLeDevice {
    private final BluetoothDevice device;

    public BluetoothLeDevice(BluetoothDevice device) {
        this.device = device;
    }

    public String getAddress() {
        return device.getAddress();
    }

    /**
     * BluetoothDevice.getName can return null when no name is known.
     */
    public String getName() {
        return device.getName();
    }
}
